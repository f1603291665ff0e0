/*
 * Supplies an AdapterView with display-only rows for a list of StringTriple entries: each row has
 * a label and an icon and no click handling. Rows are inflated from list_appstore only when none
 * can be reused, and they keep their views in a holder stored as the view's tag. Glide loads each
 * icon from the entry's type string and shows the launcher icon as a placeholder.
 */
package app.store.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.data.StringTriple;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class AppStoreAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<StringTriple> apps = new ArrayList();

    public AppStoreAdapter(Activity activity, ArrayList<StringTriple> apps) {
        this.activity = activity;
        this.apps = apps;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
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
        // Ids are positions, so they do not stay stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AppViewHolder holder;
        // Reused rows get the holder stored by setTag, so each inflated row must be tagged before
        // it can be reused.
        if (convertView == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore, parent, false);
            holder = new AppViewHolder();
            holder.icon = view.findViewById(R.id.imglogo);
            holder.name = view.findViewById(R.id.txtname);
            TextView install = view.findViewById(R.id.tv_install);
            view.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
            view = convertView;
        }

        // The label is set selected so that a marquee-ellipsized TextView in the layout can
        // scroll.
        holder.name.setText(this.apps.get(position).label);
        holder.name.setSelected(true);
        Glide.with(this.activity).load(this.apps.get(position).type).placeholder(R.mipmap.ic_launcher).into(holder.icon);
        return view;
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class AppViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
