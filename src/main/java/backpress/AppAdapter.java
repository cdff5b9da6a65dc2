/*
 * Lists AppModel rows. Each row shows an icon that Picasso loads from appIconPath, the app name,
 * and a button that opens appDownloadPath with ACTION_VIEW through the given activity.
 */
package backpress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvetor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppAdapter extends ArrayAdapter<AppModel> {
    private final Context context;
    private final Activity activity;
    private ArrayList<AppModel> apps;

    public AppAdapter(Context context, ArrayList<AppModel> appModels, Activity activity) {
        // The resource id -1 is never used, because getView inflates its own row layout.
        super(context, -1, appModels);
        this.context = context;
        this.activity = activity;
        // This is the same list given to super, so rows added or removed through the adapter are
        // seen here too.
        this.apps = appModels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so every call inflates a new row. attachToRoot is false because
        // the list adds the row itself.
        View rowView = inflater.inflate(R.layout.app_item, parent, false);

        ImageView mAppIconIV = rowView.findViewById(R.id.app_iv);
        Picasso.with(context).load(apps.get(position).appIconPath).into(mAppIconIV);

        TextView mAppNameTV = rowView.findViewById(R.id.app_tv);
        mAppNameTV.setText(apps.get(position).appName);

        Button mDownloadBtn = rowView.findViewById(R.id.app_btn);
        // The download path rides on the button's tag, so the shared click handler reads it from
        // the clicked view.
        mDownloadBtn.setTag(apps.get(position).appDownloadPath);
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Concatenating with "" turns a null tag into the text "null" instead of throwing.
                String appDownloadPath = "" + v.getTag();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appDownloadPath)));
            }
        });

        return rowView;
    }
}
