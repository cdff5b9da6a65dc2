// Small working replacement of an outside rate-me library: counts the app's launches and, from the
// fifth on, asks the user to rate it: Rate opens this package's store page and stops asking, Later
// starts the count again, No thanks stops asking.
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final String PREFS = "apprater", LAUNCHES = "launches", DONT_SHOW = "dontshowagain";

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(DONT_SHOW, false))
            return;
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launches).apply();
        if (launches < LAUNCHES_UNTIL_PROMPT)
            return;
        new AlertDialog.Builder(context)
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putInt(LAUNCHES, 0).apply();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW, true).apply();
                    }
                })
                .show();
    }
}
