package com.pelvetor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the picture whose URI comes in the IMAGEPATH extra, through the global ImageLoader.
 */
public class ActivityEdit extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("IMAGEPATH"),
				(ImageView) findViewById(R.id.ivPicture));
	}
}
