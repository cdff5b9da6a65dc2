/*
 * An Application subclass that sets up the shared image loader at startup and keeps one banner
 * view, delivered by AisPromotion callbacks, which it moves into whatever layout the current
 * screen registers. loadAisPromotion must run first: it configures AisPromotion and registers the
 * callback. Each callback stores the view and its size, puts it into the registered layout, then
 * tells the listener. setAdToLayout and the link helpers overwrite the shared context field, and
 * destroy clears the banner, layout, context, listener and flags.
 */
package ais.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.arthisoft.aispromotion.AisPromotion;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pelvetor.R;

import java.util.Locale;

public class AdApplication extends Application {

	public interface OnAppBackPressedListener {
		public void onAppBackPressed();
	}

	public interface AdLoadedListener {
		public void onAdLoaded(boolean isLoaded);
	}

	public boolean isAisPromotionLoaded;
	boolean isBannerAdLoaded;
	int bannerWidth, bannerHeight;
	View bannerAdView;
	LinearLayout adLayout;
	Context context;
	/**
	 * Set to VISIBLE in onCreate and applied to the ad layout in setAdToLayout; no shown code
	 * changes it.
	 */
	private int visibility;
	public boolean shouldShowAlert = false;
	/**
	 * Compared with the layout's context in setAdToLayout: whenever the two differ, the layout is
	 * forced to VISIBLE.
	 */
	private Context homeActivityContext;
	boolean isFromMoreButton = false, isMainAdShown = false;

	AdLoadedListener adLoadListener;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once at process start, so ImageLoader.getInstance() is configured before any screen
		// loads images.
		initImageLoader(getApplicationContext());
		visibility = View.VISIBLE;
	}

	public void loadAisPromotion(Context con) {
		isAisPromotionLoaded = true;
		context = con;
		// The ad unit ids come from string resources; they are set before the load callback is
		// registered.
		AisPromotion.setupAdmob(context, getString(R.string.AD_UNIT_ID));
		AisPromotion.setInterstitialId(context,
				getString(R.string.INTERSTITIAL_UNIT_ID));
		AisPromotion
				.setOnPromotionAdLoadedListener(new AisPromotion.PromotionAdLoadedListener() {

					@Override
					public void onAdLoaded(boolean isLoaded, View adView,
							int width, int height) {
						Log.e("AdApplication", "onAdLoaded: width:" + width
								+ " Height:" + height);
						// Release the previous AdMob banner when it is being replaced by another kind of view
						if (bannerAdView instanceof AdView) {
							if (!(adView instanceof AdView))
								((AdView) bannerAdView).destroy();
						}
						isBannerAdLoaded = isLoaded;
						bannerAdView = adView;
						bannerWidth = width;
						bannerHeight = height;

						// A layout registered before the ad arrived gets the view here, without
						// calling setAdToLayout again.
						if (adLayout != null)
							setAdToLayout(adLayout, context);

						// The listener is passed the result of each callback, as kept in
						// isBannerAdLoaded.
						if (adLoadListener != null)
							adLoadListener.onAdLoaded(isLoaded);
					}
				});
	}

	public void showMoreApps(Context context) {
		this.context = context;
		String linkToOpen = context.getString(R.string.more_apps_play_arthisoft);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(linkToOpen));
		this.context.startActivity(intent);
	}

	public void rateApp(Context context) {
		this.context = context;
		// The link is the resource prefix with the package name appended, so the same resource
		// serves any package.
		String linkToOpen = context.getString(R.string.rate_app_play)
				+ context.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(linkToOpen));
		context.startActivity(intent);
	}

	public void likeOnFacebook(Context context) {
		this.context = context;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(getString(R.string.like_us_facebook_arthisoft)));
		context.startActivity(intent);
	}

	public static void initImageLoader(Context context) {
		// The thread priority works out to Thread.NORM_PRIORITY - 2 = 3, and the disk cache to 50
		// * 1024 * 1024 = 52,428,800 bytes; LIFO serves the newest requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		// Both caches are emptied right after init, so every launch starts without cached images.
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
	}

	public void setAdToLayout(ViewGroup adviewLayout, Context activityContext) {
		context = activityContext;
		this.adLayout = (LinearLayout) adviewLayout;
		if (bannerAdView == null) {
			Log.e("setAdToLayout ", "bannerAdView null");
		} else {
			Log.e("setAdToLayout ", "bannerAdView not null");

			// A View may have only one parent, so it is detached before addView. removeAllViews
			// also drops any other children of that old parent.
			if (bannerAdView.getParent() != null)
				((ViewGroup) bannerAdView.getParent()).removeAllViews();
			adLayout.removeAllViews();

			bannerAdView.setBackgroundResource(R.drawable.ais_ad_bg);

			// The size is the one passed by the last load callback.
			adLayout.addView(bannerAdView, new LinearLayout.LayoutParams(bannerWidth,
					bannerHeight));

			adLayout.invalidate();
			// The stored visibility applies first; the check below can override it with VISIBLE.
			adLayout.setVisibility(visibility);
			if (homeActivityContext != context)
				adLayout.setVisibility(View.VISIBLE);
		}
	}

	public void loadInterstitial(Context context) {
		AisPromotion.showInterstitialAd(context);
	}

	/**
	 * Resets the flags so the next loadAisPromotion starts fresh, and lets go of the registered
	 * layout, its context and the listener, so later callbacks reach no finished screen.
	 */
	public void destroy() {

		bannerAdView = null;
		adLayout = null;
		context = null;
		adLoadListener = null;
		shouldShowAlert = false;
		isFromMoreButton = false;
		isMainAdShown = false;
		isAisPromotionLoaded = false;
		AisPromotion.destroy();
	}

	public void sendFeedback(Context context) {
		try {
			// Package-name substrings are tested in order, lowercased with the default locale; a
			// name matching both tests takes the first address.
			String receiver = null;
			if (context.getPackageName().toLowerCase(Locale.getDefault())
					.contains("arthisoft")) {
				receiver = "feedback@first-studio.example";
			} else if (context.getPackageName()
					.toLowerCase(Locale.getDefault()).contains("gamecastor")) {
				receiver = "feedback@second-studio.example";
			} else {
				receiver = "feedback@third-studio.example";
			}
			// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
					.fromParts("mailto", receiver, null));

			// The subject reads "Feedback of <app_name> V<versionName>". getPackageInfo can throw
			// NameNotFoundException, which the catch below handles.
			emailIntent
					.putExtra(
							Intent.EXTRA_SUBJECT,
							"Feedback of "
									+ context
											.getResources()
											.getString(
													com.edmodo.cropper.R.string.app_name)
									+ " V"
									+ context
											.getPackageManager()
											.getPackageInfo(
													context.getPackageName(), 0).versionName);
			emailIntent.putExtra(Intent.EXTRA_TEXT, "Experience regarding "
					+ context.getResources().getString(
							com.edmodo.cropper.R.string.app_name)
					+ " : \n");
			context.startActivity(Intent.createChooser(emailIntent,
					"Send email..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only one listener is held: a later call replaces the earlier one, and destroy clears it.
	 */
	public void setOnAdLoadedListener(AdLoadedListener adLoadedListener) {
		adLoadListener = adLoadedListener;
	}

}
