// Stand-in for the ad service's banner view (no ad service here): a plain view that shows the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    public void destroy() {
    }
}
