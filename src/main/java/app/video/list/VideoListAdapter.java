/*
 * Shows a folder's videos in a RecyclerView as grid or list rows, each with a thumbnail, name,
 * size, resolution, duration and an embedded player. videos is the list currently shown and
 * originalVideos is the full set. The filter builds a subset from originalVideos and swaps it into
 * videos, and the click listeners read videos when tapped. A row tap goes through playVideo, which
 * sets up the row's player, starts it full screen and then notifies SplashScreen. Swipe-to-refresh
 * only redraws the current rows after one second and stops the spinner; it does not reload any
 * files.
 */
package app.video.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import app.video.model.VideoFolder;
import app.video.model.VideoItem;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.VideosListActivty;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.SplashScreen;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.VideoDataView.VideoStanderd;

public class VideoListAdapter
    extends RecyclerView.Adapter
    implements Filterable {

    /**
     * These are view-type codes. getItemViewType compares displayMode with gridViewType, so any
     * other displayMode value gives list rows.
     */
    public int gridViewType = 0;
    public int listViewType = 1;
    public ArrayList<VideoItem> videos;
    public Context context;
    public VideosListActivty activity;
    /**
     * Both fields start as the same list object from the folder; only a non-empty filter makes
     * videos a separate list.
     */
    public ArrayList<VideoItem> originalVideos;
    public SwipeRefreshLayout swipeRefresh;
    public int displayMode;
    public boolean singleVideoPlay;

    /**
     * videosFolder.videos must be non-null, because getItemCount calls size on it directly.
     */
    public VideoListAdapter(Context context, VideoFolder videosFolder, SwipeRefreshLayout swipeRefresh, int displayMode, boolean singleVideoPlay) {

        this.context = context;
        this.originalVideos = videosFolder.videos;
        this.videos = videosFolder.videos;
        this.swipeRefresh = swipeRefresh;
        this.displayMode = displayMode;
        this.singleVideoPlay = singleVideoPlay;
    }

    @Override
    public int getItemCount() {
        // Counts the list currently shown, which after filtering may be a subset.
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        VideoItem video = videos.get(position);
        // Built from the stored path and used for the row's file name, the size check and the
        // player calls.
        File file = new File(video.path);

        // The formatted size is built but not used; sizeText shows the stored size.
        if (file.isFile()) {
            double mbSize;
            double bytes = file.length();
            String output;

            if (bytes < 1024) {

                String.valueOf(String.valueOf(bytes)).concat("B");
            } else if (bytes > 1024 & bytes < 1048576) {
                // Example: 1536 bytes gives 1.5, and Math.round(150.0) / 100.0 keeps two decimals,
                // which gives the text 1.5KB.
                mbSize = bytes / 1024;
                output = String.valueOf(String.valueOf(Math.round(mbSize * 100.0D) / 100.0D));
                String.valueOf(output).concat("KB");
            } else {
                mbSize = bytes / (1024 * 1204);
                output = String.valueOf(String.valueOf(Math.round(mbSize * 100.0D) / 100.0D));
                String.valueOf(output).concat("MB");
            }
        }

        // The displayed name is the path's last segment, not a stored field.
        videoViewHolder.nameText.setText(file.getName());

        // The same path is loaded twice, once into the row thumbnail and once into the player's
        // thumbnail.
        Glide.with(context)
            .load(video.path)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .into(videoViewHolder.thumbnail);

        // Size, resolution and duration show the stored strings unchanged.
        videoViewHolder.sizeText.setText(video.size);
        videoViewHolder.resolutionText.setText(video.resolution);

        // playVideo makes the same call with 2 before it starts playback.
        videoViewHolder.videoPlayer.setUpWithUrl(video.path, file.getName(), 1);
        Glide.with(context)
            .load(video.path)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .into(videoViewHolder.videoPlayer.thumbImageView);

        // New listeners are made on every bind because they capture this video and file. A
        // recycled holder would otherwise act on its previous item. The position is read from
        // the holder at tap time, since rows below a removed one are not rebound.
        videoViewHolder.linearLayout.setOnClickListener(new ItemOptionClickListener(this, videoViewHolder, video, file, position));

        videoViewHolder.moreButton.setOnClickListener(new ItemMoreClickListener(this, file, video, position, videoViewHolder));

        videoViewHolder.durationText.setText(video.duration);

        // Each bind replaces the refresh listener with an equivalent one for this same adapter, so
        // rebinding does not change what a refresh does.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // viewType comes from getItemViewType, and VideoViewHolder looks up the id set that
        // matches it, so the layout chosen here and that lookup must agree.
        if (viewType == gridViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_name_grid_cell_item, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_name_cell_item, parent, false);
        }
        return new VideoViewHolder(view, viewType);


    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so a change to displayMode reaches a row only when it is
        // rebound.
        if (displayMode == gridViewType) {
            return gridViewType;
        }
        return listViewType;
    }

    @Override
    public Filter getFilter() {

        // Each call makes a new Filter, and its results are written back to this adapter's videos
        // field.
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // Matches the lowercased query against the lowercased full path, so text in folder
                // names matches too.
                // An empty string restores the full list. Runs on the worker thread, so only
                // publishResults swaps videos.
                String searchString = charSequence.toString();
                ArrayList<VideoItem> result;
                // Example: the query "cam" keeps /sdcard/DCIM/Camera/a.mp4, because the lowercased
                // path contains "cam".
                if (searchString.isEmpty()) {
                    // The empty case returns originalVideos itself, so videos and originalVideos
                    // become one object again.
                    result = originalVideos;
                } else {
                    ArrayList<VideoItem> filteredList = new ArrayList<>();
                    for (VideoItem model : originalVideos) {
                        if (model.path.toLowerCase().contains(searchString.toLowerCase())) {
                            filteredList.add(model);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Android calls this on the UI thread. The cast works because performFiltering
                // always stores an ArrayList of VideoItem. notifyDataSetChanged rebinds every row,
                // so taps afterwards read the filtered list.
                videos = (ArrayList<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The steps run in order. The player first receives the list, position, flag, file, context
     * and activity, with position passed twice. It is then set up with this path and the value 2,
     * started and put full screen. SplashScreen is told only after all of that.
     */
    public void playVideo(VideoViewHolder videoViewHolder, VideoItem video, File file, ArrayList<VideoItem> videos, int position, boolean singleVideoPlay) {

        videoViewHolder.videoPlayer.initGlobals(video, videos, position, singleVideoPlay, file, position, context, activity);
        videoViewHolder.videoPlayer.setUpWithUrl(video.path, file.getName(), 2);
        videoViewHolder.videoPlayer.startVideo();
        videoViewHolder.videoPlayer.startWindowFullscreen();

        SplashScreen.onVideoStarted();
    }
    /**
     * Reloads nothing: it waits 1000 ms, rebinds every row from the current list and hides the
     * spinner. new Handler() binds to the calling thread's Looper, so it must be called on a
     * thread that has one, as onRefresh is.
     */
    public void refreshList() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                swipeRefresh.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * This is an inner class so it can read listViewType, and any viewType other than listViewType
     * takes the grid ids.
     */
    public class VideoViewHolder
        extends RecyclerView.ViewHolder {

        public ImageView moreButton;
        public ImageView thumbnail;
        public LinearLayout linearLayout;
        public TextView nameText;
        public TextView sizeText;
        public TextView durationText;
        public TextView resolutionText;
        public VideoStanderd videoPlayer;

        public VideoViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == listViewType) {
                moreButton = itemView.findViewById(R.id.video_name_more);
                linearLayout = itemView.findViewById(R.id.video_linear_layout);
                thumbnail = itemView.findViewById(R.id.video_image_view);
                nameText = itemView.findViewById(R.id.video_name_text);
                sizeText = itemView.findViewById(R.id.file_size_text);
                resolutionText = itemView.findViewById(R.id.video_reso_text);
                durationText = itemView.findViewById(R.id.video_duration);
                ImageView videoFullScreen = itemView.findViewById(R.id.video_full_screen);

                videoPlayer = itemView.findViewById(R.id.videoplayer);

            } else {
                moreButton = itemView.findViewById(R.id.video_more_grid);
                linearLayout = itemView.findViewById(R.id.video_linear_layout_grid);
                thumbnail = itemView.findViewById(R.id.video_image_view_grid);
                nameText = itemView.findViewById(R.id.video_name_text_grid);
                sizeText = itemView.findViewById(R.id.video_file_size_grid);

                durationText = itemView.findViewById(R.id.video_duration_grid);

                videoPlayer = itemView.findViewById(R.id.videoplayer_grid);
                resolutionText = itemView.findViewById(R.id.video_reso_text_grid);
            }
        }
    }
}
