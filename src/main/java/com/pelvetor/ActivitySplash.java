/*
 * Shows a splash layout, asks the application to load its promotion, then after 1000 ms opens the
 * home screen and finishes. Leaving earlier cancels the pending start in onPause and finishes, so
 * home is not opened.
 */
package com.pelvetor;

import ais.application.AdApplication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.arthisoftlib.ArthisoftActivity;

public class ActivitySplash extends ArthisoftActivity {

	Handler mHandler = new Handler();

	Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			startActivity(new Intent(getApplicationContext(),ActivityHome.class));
			finish();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		((AdApplication)getApplication()).loadAisPromotion(this);
		mHandler.postDelayed(mRunnable, 1000);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mRunnable);
		finish();
	}

}
