package ais.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.pelvetor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdApplicationTest {
	private final AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void showMoreAppsOpensTheStorePage() {
		app.showMoreApps(activity);
		assertEquals(app.getString(R.string.more_apps_play_arthisoft),
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void sendFeedbackOffersAnEmailNamingAppAndVersion() {
		app.sendFeedback(activity);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@third-studio.example", email.getData().getSchemeSpecificPart());
		assertEquals("Feedback of Photo Designer V1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void promotionShowsTheInterstitialAndReportsEachBanner() {
		app.loadInterstitial(activity);
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial.isShowing());

		final List<Boolean> loaded = new ArrayList<Boolean>();
		app.setOnAdLoadedListener(new AdApplication.AdLoadedListener() {
			@Override
			public void onAdLoaded(boolean isLoaded) {
				loaded.add(isLoaded);
			}
		});
		app.loadAisPromotion(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(true), loaded);
	}
}
