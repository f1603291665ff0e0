/*
 * Supplies an AdapterView with rows built from a list of StringTriple entries, each with a label,
 * an icon and an install button. getView inflates list_appstore1 only when no row can be reused
 * and keeps its three views in a holder stored as the view's tag. Glide fills the icon from the
 * entry's type string. Tapping the button hands the entry's url to whatever activity handles a
 * VIEW intent, and a toast appears when none can.
 */
package app.store.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.data.StringTriple;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class AppInstallAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<StringTriple> apps = new ArrayList();

    public AppInstallAdapter(Activity activity, ArrayList<StringTriple> apps) {
        this.activity = activity;
        this.apps = apps;
        new SparseBooleanArray(apps.size());
    }

    @Override
    public int getCount() {
        return this.apps.size();
    }

    @Override
    public Object getItem(int position) {
        return this.apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the list's order or size changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AppInstallViewHolder holder;
        // A null convertView means there is no row to reuse; otherwise the tag set below is read
        // back, so every inflated row must be tagged with its holder.
        if (convertView == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore1, parent, false);
            holder = new AppInstallViewHolder();
            holder.icon = view.findViewById(R.id.imglogo);
            holder.name = view.findViewById(R.id.txtname);
            holder.installButton = view.findViewById(R.id.tv_install);
            view.setTag(holder);
        } else {
            holder = (AppInstallViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.name.setText(this.apps.get(position).label);
        holder.name.setSelected(true);
        // The image source is the entry's type field, not url, and the launcher icon shows until
        // Glide has loaded it.
        Glide.with(this.activity).load(this.apps.get(position).type).placeholder(R.mipmap.ic_launcher).into(holder.icon);

            // A new listener on each bind replaces the one a reused row carried, so the button
            // always acts on the position just bound.
            holder.installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(AppInstallAdapter.this.apps.get(position).url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        AppInstallAdapter.this.activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast toast = Toast.makeText(AppInstallAdapter.this.activity, "You don't have Google Play installed", Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            });

        return view;
    }

    public static class AppInstallViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView installButton;
    }
}
