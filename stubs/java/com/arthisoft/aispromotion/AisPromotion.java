// Stand-in for the ad promotion service (no ad service here): hands its listener a plain banner AdView of
// 320 x 50 dp on the main thread, and shows a plain AdView full screen as the interstitial.
package com.arthisoft.aispromotion;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class AisPromotion {

    public interface PromotionAdLoadedListener {
        void onAdLoaded(boolean isLoaded, View adView, int width, int height);
    }

    private static Context appContext;

    public static void setupAdmob(Context context, String adUnitId) {
        appContext = context.getApplicationContext();
    }

    public static void setInterstitialId(Context context, String interstitialId) {
    }

    public static void setOnPromotionAdLoadedListener(final PromotionAdLoadedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                float density = appContext.getResources().getDisplayMetrics().density;
                listener.onAdLoaded(true, new AdView(appContext), (int) (320 * density), (int) (50 * density));
            }
        });
    }

    public static void showInterstitialAd(Context context) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(new AdView(context));
        dialog.show();
    }

    public static void destroy() {
    }
}
