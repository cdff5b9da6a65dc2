/*
 * Runs the main screen of a photo app: a floating button menu leads to settings, a collage
 * gallery, or an image pick that opens the glass or edit screen, and each feature button first
 * shows a preloaded interstitial ad. onCreate wires two share buttons, starts a server fetch of
 * promoted apps into a local table, loads ads and builds the settings and exit dialogs once; later
 * clicks only show those dialogs. The promoted list lives both in the apps field and in the
 * adapter's table, and the fetch refreshes both or falls back to the table. An image pick passes
 * through FROM, which is set before the pick and read in onActivityResult.
 */
package com.pelvetor;

import ais.application.AdApplication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backpress.AppAdapter;
import backpress.AppModel;
import backpress.AppTable;
import backpress.AppsAdapter;
import backpress.RestClient;

import com.aispermission.PermissionUtils;
import com.arthisoftlib.AISCommon;
import com.arthisoftlib.ArthisoftActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.onesignal.OneSignal;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.codechimp.apprater.AppRater;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class ActivityHome extends ArthisoftActivity implements OnClickListener {

	/**
	 * Request codes for startActivityForResult; only INTENT_GALLERY is started in this class, and
	 * both are matched in onActivityResult.
	 */
	private final int INTENT_CAMERA = 115;
	private final int INTENT_GALLERY = 110;

	private String imageFilename;
	private Typeface tf_home_title;

	private TextView tvHomeTitle;
	private AppsAdapter mAppsAdapter;

	private Dialog dialog_alert;

	/**
	 * FROM holds GLASS or EDIT once a pick starts, since the pick result does not say which button
	 * asked; it stays 0 until then, which matches neither branch.
	 */
	private int GLASS = 10, EDIT = 20;
	private int FROM = 0;
	/**
	 * Promoted apps shown by the back-press and "more" dialogs; replaced by the server fetch and
	 * by reads from mAppsAdapter.
	 */
	private ArrayList<AppModel> apps = new ArrayList<AppModel>();

	InterstitialAd mInterstitialAd;

	PlusOneButton mPlusOneButton;
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	private WindowManager.LayoutParams lp_dialog_alert;
	private String URL = "https://play.google.com/store/apps/details?id=com.pelvetor";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Must be set before DialogExit and SettingScreen, which size their dialogs through
		// AISCommon(context); loadAd and the settings actions also pass it on.
		context = this;
		AppRater.app_launched(this);
		OneSignal.startInit(this).init();
		Button button = this.findViewById(R.id.button1);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String urlToShare = " حمل افضل مصمم صور للاندرويد https://play.google.com/store/apps/details?id=com.pelvetor";
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
				// Looks for an installed handler whose package name starts with the Facebook app
				// prefix. If one exists, the intent is pinned to it; otherwise the intent is
				// replaced by a browser view of the web sharer, with the whole share text as its u
				// parameter.
				boolean facebookAppFound = false;
				List<ResolveInfo> matches = getPackageManager()
						.queryIntentActivities(intent, 0);
				for (ResolveInfo info : matches) {
					if (info.activityInfo.packageName.toLowerCase().startsWith(
							"com.facebook.katana")) {
						intent.setPackage(info.activityInfo.packageName);
						facebookAppFound = true;
						break;
					}
				}
				if (!facebookAppFound) {
					String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
							+ urlToShare;
					intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(sharerUrl));
				}
				startActivity(intent);
			}
		});

		Button button2 = this.findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tweetIntent = new Intent(Intent.ACTION_SEND);
				tweetIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								" حمل افضل مصمم صور للاندرويد https://play.google.com/store/apps/details?id=com.pelvetor");
				tweetIntent.setType("text/plain");
				PackageManager packManager = getPackageManager();
				// Only a handler whose package starts with the Twitter prefix is accepted, and its
				// exact activity is set; when none is installed the click does nothing.
				List<ResolveInfo> resolvedInfoList = packManager
						.queryIntentActivities(tweetIntent,
								PackageManager.MATCH_DEFAULT_ONLY);
				boolean resolved = false;
				for (ResolveInfo resolveInfo : resolvedInfoList) {
					if (resolveInfo.activityInfo.packageName
							.startsWith("com.twitter.android")) {
						tweetIntent.setClassName(
								resolveInfo.activityInfo.packageName,
								resolveInfo.activityInfo.name);
						resolved = true;
						break;
					}
				}
				if (resolved) {
					startActivity(tweetIntent);
				}
			}
		});
		// Adapter over the local AppTable; its rows stay between launches, so getAppsTask and the
		// dialogs can fall back to rows stored earlier.
		mAppsAdapter = new AppsAdapter(getApplicationContext(), AppTable.TABLE_NAME);

		// Asynchronous; its callbacks run later and rewrite apps and the table.
		getAppsTask();
		mPlusOneButton = findViewById(R.id.plus_one_button);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.INTERSTITIAL_UNIT_ID));
		AdRequest adRequestInter = new AdRequest.Builder().build();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				mInterstitialAd.loadAd(adRequestInter);
			}
		});
		// Loaded here, and again each time a shown ad is closed, since a shown ad is used up; the
		// collage, glass and edit buttons all show the ad loaded last.
		mInterstitialAd.loadAd(adRequestInter);
		tf_home_title = Typeface.createFromAsset(getAssets(),
				"Font/ScriptFont.ttf");
		// DefineViews needs tf_home_title created above; DialogExit and SettingScreen only build
		// their dialogs, which the back press and the settings button show later.
		DefineViews();
		DialogExit();
		SettingScreen();

	}

	LinearLayout adLayout;
	AdApplication myApp;
	private FloatingActionsMenu fbHomeMain;
	private FloatingActionButton fbHomeSetting, fbHomeCollage, fbHomeGlass, fbHomeEdit;

	private void DefineViews() {
		adLayout = findViewById(R.id.ll_home_ads);
		myApp = (AdApplication) getApplication();
		fbHomeMain = findViewById(R.id.fbHomeMain);
		fbHomeSetting = findViewById(R.id.fbHomeSetting);
		fbHomeCollage = findViewById(R.id.fbHomeCollage);
		fbHomeGlass = findViewById(R.id.fbHomeGlass);
		fbHomeEdit = findViewById(R.id.fbHomeEdit);

		tvHomeTitle = findViewById(R.id.tvHomeTitle);
		tvHomeTitle.setTypeface(tf_home_title);
		tvHomeTitle.setTextSize(19);

		fbHomeSetting.setOnClickListener(this);
		fbHomeCollage.setOnClickListener(this);
		fbHomeGlass.setOnClickListener(this);
		fbHomeEdit.setOnClickListener(this);

		// The menu starts expanded so the four action buttons are visible at once.
		fbHomeMain.expand();

	}

	@Override
	public void onClick(View v) {
		// The three feature buttons show the current interstitial before their permission request;
		// settings opens with no ad.
		switch (v.getId()) {
		case R.id.fbHomeSetting:
			Setting();
			break;

		case R.id.fbHomeCollage:
			mInterstitialAd.show();
			Collage();
			break;

		case R.id.fbHomeGlass:
			mInterstitialAd.show();
			Glass();
			break;

		case R.id.fbHomeEdit:
			mInterstitialAd.show();
			Edit();
			break;

		default:
			break;
		}

	}

	private void Setting() {
		ShowSettingDialog();
	}

	private void Collage() {
		// Request code 9 is passed in and checked in the callback, so only this request's answer
		// starts the gallery screen; a denial does nothing.
		PermissionUtils.requestPermission(context,
				9,
				new PermissionUtils.OnRequestedPermissionListener() {

					@Override
					public void onPermissionResult(int responsePermission,
							boolean isPermissionGranted) {
						if (responsePermission == 9) {
							if (isPermissionGranted) {
								startActivity(new Intent(ActivityHome.this,
										ActivityGallery.class));
							}
						}
					}
				});

	}

	private void Glass() {
		PermissionUtils.requestPermission(context,
				9,
				new PermissionUtils.OnRequestedPermissionListener() {

					@Override
					public void onPermissionResult(int responsePermission,
							boolean isPermissionGranted) {
						if (responsePermission == 9) {
							if (isPermissionGranted) {
								// Set inside the grant callback, so FROM is recorded only when the
								// pick really starts.
								FROM = GLASS;
								Intent i = new Intent(Intent.ACTION_PICK,
										android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(i, INTENT_GALLERY);
							}
						}
					}
				});

	}

	private void Edit() {
		PermissionUtils.requestPermission(context,
				9,
				new PermissionUtils.OnRequestedPermissionListener() {

					@Override
					public void onPermissionResult(int responsePermission,
							boolean isPermissionGranted) {
						if (responsePermission == 9) {
							if (isPermissionGranted) {
								FROM = EDIT;
								Intent i = new Intent(Intent.ACTION_PICK,
										android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(i, INTENT_GALLERY);
							}
						}
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case INTENT_CAMERA:
			Log.i("Image File Name", imageFilename);

			Intent intent = new Intent(
					getApplicationContext(), ActivityEdit.class);
			startActivity(intent);
			break;

		case INTENT_GALLERY:
			// A cancelled pick or missing data does nothing; otherwise the picked content URI is
			// passed as text in the IMAGEPATH extra to the screen that FROM names.
			if (resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				if (FROM == EDIT) {
					Intent editIntent = new Intent(
							getApplicationContext(), ActivityEdit.class);
					editIntent.putExtra("IMAGEPATH", selectedImage.toString());
					startActivity(editIntent);
				} else if (FROM == GLASS) {
					Intent glassIntent = new Intent(
							getApplicationContext(), ActivityGlass.class);
					glassIntent.putExtra("IMAGEPATH", selectedImage.toString());
					startActivity(glassIntent);
				}

			}
			break;
		}
	}

	/**
	 * Static field assigned in onCreate; every instance of this screen shares it.
	 */
	public static Activity context;

	/**
	 * Called on every resume, so the banner is set into ll_home_ads again each time the screen
	 * returns; the loaded callback ignores its result.
	 */
	void loadAd() {
		myApp.setAdToLayout(adLayout, context);
		myApp.setOnAdLoadedListener(new AdApplication.AdLoadedListener() {

			@Override
			public void onAdLoaded(boolean is_loaded) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadAd();

		// Initialised on each resume with the store address and request code 0.
		mPlusOneButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with loadAd: the application object's destroy is called when this screen is
		// destroyed.
		myApp.destroy();
	}

	@Override
	public void onBackPressed() {
		// The exit dialog is always shown, and the promoted-apps dialog opens after it whenever
		// the list is non-empty, so both can be on screen together; the back press itself never
		// finishes the activity.
		ShowExitDialog();
		// Reads the table again, so rows stored earlier are used even if the fetch failed.
		apps = mAppsAdapter.getApps();

		if (!apps.isEmpty()) {
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.apps_dialog);
			dialog.setTitle("استمتع بأفضل التطبيقات");
			Log.e("asdas", apps.size() + "");
			ListView mAppsLV = dialog.findViewById(R.id.apps_lv);
			AppAdapter mAppAdapter = new AppAdapter(getApplicationContext(),
					apps, this);
			mAppsLV.setAdapter(mAppAdapter);
			dialog.show();
		}
	}

	private Dialog dialog;
	private WindowManager.LayoutParams lp;

	/**
	 * Builds the settings dialog once; its three rows show promoted apps, open the like page or
	 * rate the app. Its size is stored in lp: a 1080 by 1920 screen gives 1080 - 270 = 810 wide
	 * and 1920 / 3 = 640 high.
	 */
	private void SettingScreen() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_setting);
		LinearLayout ll_st_more = dialog
				.findViewById(R.id.ll_st_more);
		LinearLayout ll_st_like = dialog
				.findViewById(R.id.ll_st_like);
		LinearLayout ll_st_rate = dialog
				.findViewById(R.id.ll_st_rate);

		Typeface tf = Typeface.createFromAsset(getAssets(), "Font/idolwild.ttf");
		int[] tvID = { R.id.tvStTitile, R.id.tvMore, R.id.tvLike, R.id.tvRate };
		for (int i = 0; i < tvID.length; i++) {
			TextView tv = dialog.findViewById(tvID[i]);
			tv.setTypeface(tf);
		}
		ll_st_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				apps = mAppsAdapter.getApps();

				if (!apps.isEmpty()) {
					// This local dialog hides the settings field, so the settings dialog stays
					// open beneath the apps list.
					final Dialog dialog = new Dialog(ActivityHome.this);
					dialog.setContentView(R.layout.apps_dialog);
					dialog.setTitle("استمتع بأفضل التطبيقات");
					Log.e("asdas", apps.size() + "");
					ListView mAppsLV = dialog
							.findViewById(R.id.apps_lv);
					AppAdapter mAppAdapter = new AppAdapter(
							getApplicationContext(), apps, ActivityHome.this);
					mAppsLV.setAdapter(mAppAdapter);
					dialog.show();
				}
			}
		});
		ll_st_like.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myApp.likeOnFacebook(context);
				// Here dialog is the settings field, which is closed once the like action starts.
				dialog.cancel();
			}
		});
		ll_st_rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myApp.rateApp(context);
				dialog.cancel();
			}
		});

		lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());

		int[] size = new AISCommon(context).getScreenSizeInPixels();
		lp.width = size[0] - (size[0] / 4);
		lp.height = size[1] / 3;
	}

	private void ShowSettingDialog() {
		dialog.show();
		// Applied each time after show, using the lp computed in SettingScreen.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setAttributes(lp);
	}

	@SuppressWarnings("deprecation")
	private void DialogExit() {
		dialog_alert = new Dialog(this);
		dialog_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_alert.setContentView(R.layout.dialog_alert);
		TextView tvAlertMessage = dialog_alert
				.findViewById(R.id.tvAlertMessage);
		LinearLayout btnYes = dialog_alert
				.findViewById(R.id.btnYes);
		LinearLayout btnNo = dialog_alert
				.findViewById(R.id.btnNo);

		tvAlertMessage.setText(getResources().getString(
				R.string.alt_message_exit));

		Typeface tf = Typeface.createFromAsset(getAssets(), "Font/idolwild.ttf");
		int[] tvID = { R.id.tvAlertMessage, R.id.tvYes, R.id.tvNo };
		for (int i = 0; i < tvID.length; i++) {
			TextView tv = dialog_alert.findViewById(tvID[i]);
			tv.setTypeface(tf);
		}

		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Yes ends this screen; No only closes the dialog.
				finish();
				dialog_alert.cancel();

			}
		});

		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_alert.cancel();

			}
		});

		lp_dialog_alert = new WindowManager.LayoutParams();
		lp_dialog_alert.copyFrom(dialog_alert.getWindow().getAttributes());

		int[] size = new AISCommon(context).getScreenSizeInPixels();
		// Height comes from the screen width, not its height: a 1080-wide screen gives 810 by 540.
		lp_dialog_alert.width = size[0] - (size[0] / 4);
		lp_dialog_alert.height = size[0] / 2;
	}

	private void ShowExitDialog() {
		dialog_alert.show();
		dialog_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_alert.getWindow().setAttributes(lp_dialog_alert);
	}

	private void getAppsTask() {
		// Posts to getApps.php with no parameters; the handler reads a JSON object with success
		// and message fields.
		RestClient.post("getApps.php", null, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					int success = response.getInt("success");
					// Only success equal to 1 is handled; any other value leaves apps and the
					// table untouched.
					if (success == 1) {

						JSONArray appsArray = response.getJSONArray("message");
						int len = appsArray.length();
						// When the table already holds rows, both it and the in-memory list are
						// cleared first, so the server list replaces them instead of adding
						// duplicates.
						if (!mAppsAdapter.isEmpty()) {
							Log.e("Empty", "1");
							mAppsAdapter.removeAll();
							apps = new ArrayList<AppModel>();
						}
						// Each entry needs app_name, app_download and app_icon, and goes both into
						// apps and into the table.
						for (int i = 0; i < len; i++) {
							JSONObject app = appsArray.getJSONObject(i);

							AppModel appModel = new AppModel();
							appModel.appDownloadPath = app
									.getString("app_download");
							appModel.appName = app.getString("app_name");
							appModel.appIconPath = app.getString("app_icon");

							Log.e("11", "1");
							apps.add(appModel);
							Log.e("22", "2");
							mAppsAdapter.insert(app.getString("app_name"),
									app.getString("app_download"),
									app.getString("app_icon"));

						}
					}

				} catch (Exception ex) {
					// Any parsing error is only logged; entries added before it stay in apps and
					// the table.
					Log.e("Error", ex + "");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// If nothing was added, apps is refilled from the table, so rows kept from an
				// earlier run still reach the dialogs.
				if (apps.size() == 0)
					apps = mAppsAdapter.getApps();
			}
		});
	}

	/**
	 * Opens a share chooser. On Lollipop and later, replacement extras give the package with the
	 * Facebook prefix only the link while other targets get the message and link; earlier versions
	 * send only the link.
	 */
	@SuppressLint("InlinedApi")
	private void doShareLink(String msg, String link) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		Intent chooserIntent = Intent.createChooser(shareIntent,
				"مشاركة بواسطة");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, msg + " " + link);
			Bundle facebookBundle = new Bundle();
			facebookBundle.putString(Intent.EXTRA_TEXT, link);
			Bundle replacement = new Bundle();
			replacement.putBundle("com.facebook.katana", facebookBundle);
			chooserIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacement);
		} else {
			shareIntent.putExtra(Intent.EXTRA_TEXT, link);
		}
		chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(chooserIntent);
	}
}
