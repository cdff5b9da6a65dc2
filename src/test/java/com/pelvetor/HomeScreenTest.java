package com.pelvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ais.application.AdApplication;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backpress.AppTable;
import backpress.AppsAdapter;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
	private final ActivityHome home = controller.get();

	private Intent click(int id) {
		home.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private void installHandler(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void facebookShareGoesToTheAppOrElseTheWebSharer() {
		Intent web = click(R.id.button1);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u="));

		installHandler("com.facebook.katana");
		Intent toApp = click(R.id.button1);
		assertEquals(Intent.ACTION_SEND, toApp.getAction());
		assertEquals("com.facebook.katana", toApp.getPackage());
	}

	@Test
	public void tweetGoesToTheTwitterAppOnly() {
		assertNull(click(R.id.button2));
		installHandler("com.twitter.android");
		Intent tweet = click(R.id.button2);
		assertEquals("com.twitter.android.Share", tweet.getComponent().getClassName());
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.pelvetor"));
	}

	@Test
	public void settingsDialogLikeRateAndMoreApps() {
		click(R.id.fbHomeSetting);
		Dialog settings = ShadowDialog.getLatestDialog();
		assertTrue(settings.isShowing());
		int width = app.getResources().getDisplayMetrics().widthPixels;
		int height = app.getResources().getDisplayMetrics().heightPixels;
		assertEquals(width - width / 4, settings.getWindow().getAttributes().width);
		assertEquals(height / 3, settings.getWindow().getAttributes().height);

		settings.findViewById(R.id.ll_st_more).performClick();
		assertSame(settings, ShadowDialog.getLatestDialog());

		settings.findViewById(R.id.ll_st_like).performClick();
		assertEquals(app.getString(R.string.like_us_facebook_arthisoft),
				shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(settings.isShowing());

		click(R.id.fbHomeSetting);
		settings.findViewById(R.id.ll_st_rate).performClick();
		assertEquals(app.getString(R.string.rate_app_play) + "com.pelvetor",
				shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(settings.isShowing());

		new AppsAdapter(app, AppTable.TABLE_NAME).insert("One", "http://d/1", "http://i/1.png");
		settings.findViewById(R.id.ll_st_more).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.apps_lv);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void backShowsTheExitDialogWithTheStoredAppsOnTop() throws Exception {
		home.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.btnNo).performClick();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());

		String icon = new File("stubs/icon_red.png").toURI().toString();
		new AppsAdapter(app, AppTable.TABLE_NAME).insert("One", "http://d/1", icon);
		home.onBackPressed();
		assertTrue(exit.isShowing());
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.apps_lv);
		View row = null;
		for (int i = 0; i < 200 && (row == null || ((ImageView) row.findViewById(R.id.app_iv)).getDrawable() == null); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			row = list.getChildAt(0);
			Thread.sleep(20);
		}
		assertEquals("One", ((TextView) row.findViewById(R.id.app_tv)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.app_iv)).getDrawable());
		row.findViewById(R.id.app_btn).performClick();
		assertEquals("http://d/1", shadowOf(app).getNextStartedActivity().getDataString());

		exit.findViewById(R.id.btnYes).performClick();
		assertTrue(home.isFinishing());
		assertFalse(exit.isShowing());
	}

	@Test
	public void homeTakesTheBannerOnEveryResumeAndReleasesTheAdOnDestroy() {
		Typeface title = ((TextView) home.findViewById(R.id.tvHomeTitle)).getTypeface();
		assertEquals("Font/ScriptFont.ttf", shadowOf(title).getFontDescription().getFamilyName());
		AdApplication myApp = (AdApplication) app;
		myApp.loadAisPromotion(home);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup ads = home.findViewById(R.id.ll_home_ads);
		View banner = ads.getChildAt(0);
		assertNotNull(banner);

		ActivityController<ActivityHome> second = Robolectric.buildActivity(ActivityHome.class).setup();
		assertSame(banner, ((ViewGroup) second.get().findViewById(R.id.ll_home_ads)).getChildAt(0));
		assertEquals(0, ads.getChildCount());
		controller.pause().resume();
		assertSame(banner, ads.getChildAt(0));

		second.pause().stop().destroy();
		assertFalse(myApp.isAisPromotionLoaded);
	}
}
