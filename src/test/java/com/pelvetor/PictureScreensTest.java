package com.pelvetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picture screens, with a content provider standing for the device's MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {
	/** Picture 1 is 48 x 48 pixels, picture 2 is 8 x 8. */
	public static class DevicePictures extends ContentProvider {
		private static final File[] FILES = { new File("stubs/icon_red.png"),
				new File("src/main/res/drawable/ais_ad_bg.png") };

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { 1 });
			cursor.addRow(new Object[] { 2 });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(FILES[Integer.parseInt(uri.getLastPathSegment()) - 1],
					ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void registerPictures() {
		Robolectric.setupContentProvider(DevicePictures.class, "media");
	}

	/** Waits for the image loader to put a picture into the view, and returns its width. */
	private int shownWidth(ImageView view) throws InterruptedException {
		for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	private int shownWidth(Class<? extends Activity> screen, String imagePath) throws InterruptedException {
		Intent intent = new Intent().putExtra("IMAGEPATH", imagePath);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		return shownWidth((ImageView) activity.findViewById(R.id.ivPicture));
	}

	@Test
	public void glassAndEditShowThePictureTheyAreHanded() throws Exception {
		assertEquals(48, shownWidth(ActivityGlass.class, "content://media/external/images/media/1"));
		assertEquals(8, shownWidth(ActivityEdit.class, "content://media/external/images/media/2"));
	}

	@Test
	public void galleryShowsTheDevicePictures() throws Exception {
		GridView grid = (GridView) Robolectric.buildActivity(ActivityGallery.class).setup().get()
				.findViewById(R.id.gvGallery);
		assertEquals(2, grid.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, shownWidth((ImageView) grid.getChildAt(1)));
	}
}
