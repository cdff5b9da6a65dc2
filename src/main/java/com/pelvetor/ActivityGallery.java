package com.pelvetor;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Where the collage begins: the pictures on the device, newest first, in a grid.
 */
public class ActivityGallery extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		final ArrayList<String> pictures = new ArrayList<String>();
		Cursor cur = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cur != null) {
			while (cur.moveToNext())
				pictures.add(ContentUris.withAppendedId(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						cur.getLong(0)).toString());
			cur.close();
		}
		GridView gvGallery = findViewById(R.id.gvGallery);
		gvGallery.setAdapter(new ArrayAdapter<String>(this, -1, pictures) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = convertView == null ? new ImageView(
						getContext()) : (ImageView) convertView;
				imageView.setLayoutParams(new GridView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 300));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(pictures.get(position), imageView);
				return imageView;
			}
		});
	}
}
