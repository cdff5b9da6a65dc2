// Small working replacement of an outside library's helper: the display size.
package com.arthisoftlib;

import android.content.Context;
import android.util.DisplayMetrics;

public class AISCommon {
    private final Context context;

    public AISCommon(Context context) {
        this.context = context;
    }

    /** Returns {width, height} of the display in pixels. */
    public int[] getScreenSizeInPixels() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }
}
