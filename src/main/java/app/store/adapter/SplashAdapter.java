/*
 * Supplies an AdapterView from three parallel string lists, ids, images and titles, all read at
 * the same position. The row count comes from ids alone. images and titles must each hold at least
 * as many entries, or getView throws IndexOutOfBoundsException. Each row shows a title and a
 * Glide-loaded image in list_appstore_splace and reuses a holder kept in the view's tag.
 */
package app.store.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class SplashAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<String> ids = new ArrayList();
    public ArrayList<String> images = new ArrayList();
    public ArrayList<String> titles = new ArrayList();

    public SplashAdapter(Activity activity, ArrayList<String> ids, ArrayList<String> images, ArrayList<String> titles) {
        this.activity = activity;
        this.ids = ids;
        this.titles = titles;
        this.images = images;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        new SparseBooleanArray(this.ids.size());
    }

    @Override
    public int getCount() {
        // Only ids sets the count; the other two lists are never checked against it.
        return this.ids.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself rather than an element of any list.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        SplashViewHolder holder;
        DisplayMetrics displaymetrics = this.activity.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Only new rows look up their views; reused rows take the holder from their tag.
        if (convertView == null) {
            rowView = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore_splace, parent, false);
            holder = new SplashViewHolder();
            holder.icon = rowView.findViewById(R.id.imglogo);
            holder.name = rowView.findViewById(R.id.txtname);
            rowView.setTag(holder);
        } else {
            holder = (SplashViewHolder) convertView.getTag();
            rowView = convertView;
        }
        holder.name.setText(this.titles.get(position));
        // The launcher icon shows until Glide has loaded the image from this position's images
        // entry.
        Glide.with(this.activity).load(this.images.get(position)).placeholder(R.mipmap.ic_launcher).into(holder.icon);
        // System.gc is only a request that the runtime may ignore, and nothing after it depends on
        // a collection having run.
        System.gc();
        return rowView;
    }

    public static class SplashViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
