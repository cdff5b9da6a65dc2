package com.pelvetor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backpress.AppModel;
import backpress.AppTable;
import backpress.AppsAdapter;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would (mvn -B test -Dtest=StartApp): the splash, then after 1 s the home
 * screen it asks for. Prints what the home screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(ActivitySplash.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class, next).setup().get();
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}

		System.out.println("Title: " + ((TextView) home.findViewById(R.id.tvHomeTitle)).getText());
		System.out.println("Menu expanded: "
				+ ((FloatingActionsMenu) home.findViewById(R.id.fbHomeMain)).isExpanded());
		ViewGroup ads = home.findViewById(R.id.ll_home_ads);
		System.out.println("Banner in ll_home_ads: "
				+ (ads.getChildCount() > 0 ? ads.getChildAt(0).getClass().getName() : "none"));
		System.out.println("Apps stored:");
		for (AppModel app : new AppsAdapter(home, AppTable.TABLE_NAME).getApps())
			System.out.println("  " + app.appName + "  " + app.appDownloadPath + "  " + app.appIconPath);

		View decor = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/home.png");
	}
}
