// Small working replacement of an outside permission library: request code 9 stands for the storage
// permission (reading images, from Android 13 on). A permission already held is answered at once;
// otherwise the system is asked, and the answer comes back through ArthisoftActivity.
package com.aispermission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

public class PermissionUtils {

    public interface OnRequestedPermissionListener {
        void onPermissionResult(int responsePermission, boolean isPermissionGranted);
    }

    private static final SparseArray<OnRequestedPermissionListener> waiting = new SparseArray<>();

    public static void requestPermission(Activity activity, int requestCode,
            OnRequestedPermissionListener listener) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionResult(requestCode, true);
        } else {
            waiting.put(requestCode, listener);
            activity.requestPermissions(new String[] { permission }, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        OnRequestedPermissionListener listener = waiting.get(requestCode);
        if (listener == null)
            return;
        waiting.remove(requestCode);
        listener.onPermissionResult(requestCode,
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
