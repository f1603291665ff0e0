/*
 * Shows the videos of one folder in a list or grid and lets the user sort, refresh, search, play,
 * delete, share, inspect and rename them. The folder, the folder-list adapter and both playback
 * switches live in static fields that must be set before the activity starts, because onCreate and
 * the exit paths read them directly. The layout choice is saved in shared preferences and read
 * back each time the layout changes. Each item's popup menu sends its choice through
 * onVideoMenuItem to the matching helper, and a successful or failed rename ends by relaunching
 * MainActivity as a fresh task.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.videos.list.FolderAdapter;
import app.videos.list.DismissDialogListener;
import app.videos.list.VideosListItemListener;
import app.videos.list.VideosSearchListener;
import app.videos.list.RenameDialogListener;
import app.video.list.VideoListAdapter;
import app.video.model.VideoFolder;
import app.video.model.VideoItem;
import app.player.VideoPlayerView;
import common.util.ScreenHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class VideosListActivty extends BaseActivity {
    public SharedPreferences prefs;
    /**
     * Shared folder whose name titles the toolbar and whose videos list is reordered in place by
     * the sort options; onCreate dereferences it, so it must be non-null before launch.
     */
    public static VideoFolder folder;
    /**
     * Read when window focus is lost, to choose between pausing and resuming the current player.
     */
    public static boolean backgroundPlay;
    /**
     * Passed unchanged into every VideoListAdapter built here and into each popup play request.
     */
    public static boolean singleVideoPlay;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Mirrors the "menu_item" preference; true means the grid is showing, and onPrepareOptionsMenu
     * picks the toggle icon from it.
     */
    public boolean gridSelected;
    /**
     * Holds the result of the last renameTo call and selects the toast text afterwards.
     */
    public boolean renamed;
    /**
     * 1 means a vertical list and 0 a two-column grid, stored under "type"; any other stored value
     * leaves adapter null in onCreate.
     */
    public int viewType;
    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    public SwipeRefreshLayout swipeRefresh;
    public GridLayoutManager gridLayoutManager;
    /**
     * Static adapter of the folder screen, notified on home, on the second back press and after a
     * successful rename so that its counts redraw; it must be set before those paths run.
     */
    public static FolderAdapter folderAdapter;
    /**
     * Only ever set to true here, so the first back press goes to the player and every later press
     * leaves the screen.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activty);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView = findViewById(R.id.video_list_rv);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);
        swipeRefresh = findViewById(R.id.swipe_container_video);
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        // Private preference file that is shared by the layout flag and the layout type.
        prefs = getApplicationContext().getSharedPreferences("MyPrefNew",
                MODE_PRIVATE);
        prefsEditor = prefs.edit();
        gridSelected = prefs.getBoolean("menu_item", false);
        prefsEditor.commit();
        // The right-to-left entry animation plays whenever the recycler lays out a new adapter.
        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(getApplicationContext(),
                        R.anim.layout_animation_from_right);
        recyclerView.setLayoutAnimation(controller);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Throws NullPointerException if the static folder was not assigned first.
        toolbar.setTitle(folder.name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ScreenHelper.setStatusBarColor(this, ScreenHelper.getPrimaryDarkColor(this));

        // Defaults to 1, so on first run the list layout is used.
        viewType = prefs.getInt("type", 1);
        if (viewType == 1) {
            adapter = new VideoListAdapter(this, folder, swipeRefresh,
                    viewType, singleVideoPlay);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.activity = this;
        } else if (viewType == 0) {
            adapter = new VideoListAdapter(this, folder, swipeRefresh,
                    viewType, singleVideoPlay);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.activity = this;
        }

        // VideosListItemListener receives this activity and is told as item views attach and
        // detach.
        recyclerView.addOnChildAttachStateChangeListener(new VideosListItemListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.video_menu_search);

        SearchView searchView = (SearchView) searchItem.getActionView();
        // Query text goes to VideosSearchListener, which gets this activity to reach the adapter.
        searchView.setOnQueryTextListener(new VideosSearchListener(this));
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The icon shows the layout the toggle would switch to: the list icon while the grid is
        // up, the grid icon otherwise.
        if (gridSelected) {
            menu.findItem(R.id.list_item_video).setIcon(
                    R.mipmap.ic_list_view);
        } else {
            menu.findItem(R.id.list_item_video).setIcon(
                    R.mipmap.ic_grid_view);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case breaks, so every choice still reaches the superclass call at the end.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving by the up arrow stops all players and redraws the folder list before the
                // activity finishes.
                VideoPlayerView.releaseAllVideos();
                folderAdapter.notifyDataSetChanged();
                finish();
                break;

            // Opens a store search through the market scheme; NO_HISTORY keeps that screen out of
            // the back stack.
            case R.id.video_rate:
                Uri listUri = Uri
                        .parse("market://search?q=pub:Example Apps");
                Intent listIntent = new Intent(Intent.ACTION_VIEW, listUri);
                listIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                startActivity(listIntent);
                break;
            // The layout type is a constructor argument of VideoListAdapter, so each switch builds
            // a new adapter. Example: with viewType 1, "type" becomes 0 and is committed, then
            // read back as 0, and the grid manager is attached.
            case R.id.list_item_video:
                if (viewType == 1) {
                    prefsEditor.putInt("type", 0);
                    gridSelected = true;
                    prefsEditor.putBoolean("menu_item", gridSelected);
                    prefsEditor.commit();
                    item.setIcon(R.mipmap.ic_list_view);
                    viewType = prefs.getInt("type", 0);
                    adapter = new VideoListAdapter(this, folder,
                            swipeRefresh, viewType, singleVideoPlay);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(adapter);
                    adapter.activity = this;
                } else if (viewType == 0) {
                    gridSelected = false;
                    prefsEditor.putBoolean("menu_item", gridSelected);
                    prefsEditor.putInt("type", 1);
                    prefsEditor.commit();
                    item.setIcon(R.mipmap.ic_grid_view);
                    viewType = prefs.getInt("type", 1);
                    adapter = new VideoListAdapter(this, folder,
                            swipeRefresh, viewType, singleVideoPlay);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(adapter);
                    adapter.activity = this;
                }
                break;

            case R.id.video_menu_refresh:
                // Reloads the folder's videos through the adapter.
                adapter.refreshList();
                break;

            case R.id.video_menu_sortby_name:
                // Compares only the uppercased first character of each file name. Items that share
                // it keep their current relative order, because Collections.sort is stable. An
                // empty name would throw StringIndexOutOfBoundsException.
                Collections.sort(folder.videos, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        VideoItem x1 = (VideoItem) o1;
                        VideoItem x2 = (VideoItem) o2;
                        // File.getName drops the directories, so "/a/zeta.mp4" and "/b/Alpha.mp4"
                        // compare as "Z" and "A", and Alpha sorts first.
                        String sx1 = String.valueOf(new File(x1.path).getName().charAt(0))
                                .toUpperCase();
                        String sx2 = String.valueOf(new File(x2.path).getName().charAt(0))
                                .toUpperCase();

                        return sx1.compareTo(sx2);
                    }
                });

                adapter.notifyDataSetChanged();
                break;

            case R.id.video_menu_sortby_desc:
                // Reverses whatever order is showing rather than sorting, so two presses in a row
                // restore the earlier order.
                Collections.reverse(folder.videos);
                adapter.notifyDataSetChanged();
                break;

            case R.id.video_menu_sortby_asc:
                Collections.sort(folder.videos, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        VideoItem x1 = (VideoItem) o1;
                        VideoItem x2 = (VideoItem) o2;
                        // Compares the whole uppercased path, directories included; "/v/b.mp4" and
                        // "/v/A.mp4" compare as "/V/B.MP4" and "/V/A.MP4", putting A first.
                        return x1.path.toUpperCase().compareTo(
                                x2.path.toUpperCase());
                    }
                });

                adapter.notifyDataSetChanged();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles a choice from an item's popup menu; it returns true for the five known ids and false
     * for any other, which tells the popup the click was not consumed.
     */
    public boolean onVideoMenuItem(MenuItem item, int position, File path, VideoItem video, VideoListAdapter.VideoViewHolder vh, ArrayList<VideoItem> filitems, boolean singleVideoPlay) {
        switch (item.getItemId()) {
            case R.id.video_play:

                // Playback is left to the adapter, which gets the list shown at the time and the
                // tapped position.
                adapter.playVideo(vh, video, path, filitems, position, singleVideoPlay);
                return true;

            case R.id.video_delete:
                confirmDeleteVideo(path, position);
                return true;
            case R.id.video_shere:
                shareVideo(path);
                return true;
            case R.id.video_info:
                showVideoInfo(path, video);
                return true;
            case R.id.video_rename:
                // Prints the parent directory and the file name to standard output.
                System.out.println("4 :" + path.getParent());
                System.out.println("5 :" + path.getName());

                // The dialog starts with the current name, extension included;
                // RenameDialogListener gets the directory, the original name and the text field.
                File from = new File(path.getParent());
                String ogName = path.getName();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                final EditText etPrivateName = new EditText(this);
                alertDialog.setTitle("Rename");
                alertDialog.setView(etPrivateName);
                etPrivateName.setText(ogName);

                alertDialog.setPositiveButton("Yes",
                        new RenameDialogListener(this,from, ogName, etPrivateName));
                alertDialog.setNegativeButton("Cancel",
                        new DismissDialogListener(this));
                alertDialog.show();
                return true;
            default:
                return false;
        }

    }

    @SuppressLint("WrongConstant")
    public void renameVideo(File from, String ogName, String newName) {
        // Both names resolve inside the same directory, so the file can only be renamed, not
        // moved. If the target already exists, only a toast appears: no rename and no navigation.
        File file = new File(from, ogName);
        File to = new File(from, newName);
        if (to.exists())
            Toast.makeText(this, "File all ready created...", Toast.LENGTH_SHORT).show();
        else {
            Context context = getApplicationContext();
            ContentResolver resolver = context.getContentResolver();
            // renameTo returns false instead of throwing; on false the media-store steps are
            // skipped, but the "not renamed" toast and the relaunch still run.
            renamed = file.renameTo(to);

            if (renamed) {
                // Asks the scanner about the old path, then removes any media-store row already
                // recorded under the new path.
                scanMediaFile(file);
                resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + "=?",
                        new String[]{to.getAbsolutePath()});
                // refreshList runs here, again after the broadcast, and once more inside
                // scanMediaFile on KitKat and later.
                adapter.refreshList();
                // From KitKat on, only the renamed file is scanned; older versions broadcast a
                // remount of all external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(to));
                    sendBroadcast(intent);
                } else {
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED, Uri
                            .parse("file://" + Environment.getExternalStorageDirectory())));
                    Toast.makeText(getApplicationContext(),
                            "Media Scanner Triggered...", Toast.LENGTH_SHORT)
                            .show();
                }
                adapter.refreshList();
                folderAdapter.notifyDataSetChanged();
            }

            Toast.makeText(this,
                    renamed ? "File renamed..." : "File not renamed...",
                    Toast.LENGTH_SHORT).show();
            // Whether or not the rename succeeded, control returns to MainActivity, with
            // refreshed cleared first.
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK finishes this activity's task and makes MainActivity its
            // new root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MainActivity.refreshed =false;
            startActivity(intent);
        }
    }

    /**
     * Sends the video to another app through a content URI from FileProvider; getUriForFile throws
     * IllegalArgumentException if the file lies outside the provider's configured paths.
     */
    public void shareVideo(File path){

        File file = new File(path.getPath());

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");

        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "mivovo.videoplayer.hdvideo.player.hdvideoplayer.provider", file);

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // A chooser titled "Share Video" lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(shareIntent, "Share Video"));

    }

    /**
     * Asks the media scanner to pick up one file; on KitKat and later the list refresh is called
     * before the broadcast is sent.
     */
    public final void scanMediaFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            adapter.refreshList();
            sendBroadcast(intent);
        } else {
            // Before KitKat a single file cannot be scanned this way, so a remount of external
            // storage is broadcast and a toast confirms it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                    .parse("file://" + Environment.getExternalStorageDirectory())));
            Toast.makeText(getApplicationContext(),
                    "Media Scanner Triggered...", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Builds the item's popup, anchored to the tapped view; the menu is inflated before the null
     * check, and for a null video nothing is shown.
     */
    public void showVideoPopupMenu(View view, File path, VideoItem video, int position, VideoListAdapter.VideoViewHolder vh, ArrayList<VideoItem> filitems, boolean singleVideoPlay) {
        PopupMenu popup = new PopupMenu(getApplicationContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.video_list, popup.getMenu());
        if (null == video) {
            return;
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The captured arguments are passed through so the chosen action works on the row
                // that was tapped.
                return onVideoMenuItem(item, position, path, video, vh, filitems, singleVideoPlay);
            }
        });
        popup.show();
    }

    /**
     * Asks for confirmation; on Yes it looks up the media-store _ID whose DATA column equals the
     * file's absolute path and deletes that row through its content URI.
     */
    public void confirmDeleteVideo(final File path, final int itemPosition) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure want to delete ?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {


                String[] projection = {MediaStore.Video.Media._ID};

                String selection = MediaStore.Video.Media.DATA + " = ?";
                String[] selectionArgs = {path.getAbsolutePath()};

                ContentResolver contentResolver = getContentResolver();
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);

                // If no row matches the path, nothing is removed from the list and no toast
                // appears. The cursor is closed even when the delete throws.
                try {
                    if (cursor.moveToFirst()) {


                        // getColumnIndexOrThrow throws IllegalArgumentException if the projection
                        // lacks _ID.
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                        long id = cursor.getLong(columnIndex);


                        // Deleting by the appended id removes exactly the one row found by the
                        // path query.
                        contentResolver.delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), null, null);

                        // The entry is removed at the same index that is passed on, so the rows
                        // after it shift up by one. While a search is shown, the full list loses it
                        // too.
                        adapter.originalVideos.remove(adapter.videos.remove(itemPosition));
                        // A count of 1 animates only the removed row instead of redrawing the
                        // whole list.
                        adapter.notifyItemRangeRemoved(itemPosition, 1);
                        Toast.makeText(VideosListActivty.this,
                                "Video delete successfully", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } finally {
                    cursor.close();
                }

            }
        });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /**
     * Shows a properties dialog: name and path come from the File, size, resolution and duration
     * from the VideoItem's strings, and the modification time from the file system.
     */
    public void showVideoInfo(File path, VideoItem video) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.property_dialog_activity, null);
        TextView fpath = view.findViewById(R.id.property_info_text);
        TextView fsize = view.findViewById(R.id.property_size_text);
        TextView ftime = view.findViewById(R.id.property_time_text);
        TextView fresol = view.findViewById(R.id.property_resol_text);
        TextView fdur = view.findViewById(R.id.property_duration_text);
        TextView fname = view.findViewById(R.id.property_file_name);
        fname.setText(path.getName());
        fpath.setText(path.getPath());
        fsize.setText(video.size);
        // lastModified returns 0 if the file is gone, so the dialog then shows the start of the
        // epoch in local time.
        long lastModified = path.lastModified();
        // The pattern gives a two-digit day and month, a four-digit year, and a 24-hour time with
        // seconds, in the default time zone.
        SimpleDateFormat simpleFormatter = new SimpleDateFormat(
                "dd-MM-yyyy, HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastModified);

        ftime.setText(simpleFormatter.format(calendar.getTime()));

        fresol.setText(video.resolution);
        fdur.setText(video.duration);

        builder.setView(view)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Getting focus back changes nothing about playback.
        if (hasFocus) {

            return;
        }
        // With background play on, playback is resumed instead of paused.
        if (!backgroundPlay) {
            VideoPlayerView.pauseCurrent();
        } else {
            VideoPlayerView.resumeCurrent();
        }
    }


    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            VideoPlayerView.releaseAllVideos();
            folderAdapter.notifyDataSetChanged();
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            VideoPlayerView.handleBackPress();
        }

    }
}
