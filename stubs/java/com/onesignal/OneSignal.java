// Stand-in for the push service's client (no push service here): set-up does nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static class Builder {
        public void init() {
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }
}
