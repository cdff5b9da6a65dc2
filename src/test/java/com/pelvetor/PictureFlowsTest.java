package com.pelvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Collage, Glass and Edit from the home screen's buttons: permission, picker, picture screen. */
@RunWith(RobolectricTestRunner.class)
public class PictureFlowsTest {
	private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

	private final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
	private final ShadowActivity shadowHome = shadowOf(home);

	private void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
	}

	/** Clicks the button, answers the picker with the result given, and returns what the home screen started. */
	private Intent pickThrough(int button, int resultCode) {
		grantStorage();
		home.findViewById(button).performClick();
		Intent pick = shadowHome.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowHome.receiveResult(pick, resultCode, new Intent().setData(PICKED));
		return shadowHome.getNextStartedActivity();
	}

	@Test
	public void collageOpensTheGallery() {
		grantStorage();
		home.findViewById(R.id.fbHomeCollage).performClick();
		assertEquals(ActivityGallery.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void glassOpensThePickedPicture() {
		Intent glass = pickThrough(R.id.fbHomeGlass, Activity.RESULT_OK);
		assertEquals(ActivityGlass.class.getName(), glass.getComponent().getClassName());
		assertEquals(PICKED.toString(), glass.getStringExtra("IMAGEPATH"));
	}

	@Test
	public void editOpensThePickedPicture() {
		Intent edit = pickThrough(R.id.fbHomeEdit, Activity.RESULT_OK);
		assertEquals(ActivityEdit.class.getName(), edit.getComponent().getClassName());
		assertEquals(PICKED.toString(), edit.getStringExtra("IMAGEPATH"));
	}

	@Test
	public void cancelledPickStartsNothing() {
		assertNull(pickThrough(R.id.fbHomeEdit, Activity.RESULT_CANCELED));
	}

	/** Clicks Collage on a screen without the permission, answers the request, and returns what started. */
	private Intent answerPermission(ActivityHome activity, int answer) {
		activity.findViewById(R.id.fbHomeCollage).performClick();
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
		assertEquals(9, request.requestCode);
		shadow.clearNextStartedActivities();
		activity.onRequestPermissionsResult(9, request.requestedPermissions, new int[] { answer });
		return shadow.getNextStartedActivity();
	}

	@Test
	public void permissionAskedGoesOnOnlyWhenAllowed() {
		assertNull(answerPermission(home, PackageManager.PERMISSION_DENIED));
		Intent allowed = answerPermission(Robolectric.buildActivity(ActivityHome.class).setup().get(),
				PackageManager.PERMISSION_GRANTED);
		assertEquals(ActivityGallery.class.getName(), allowed.getComponent().getClassName());
	}
}
