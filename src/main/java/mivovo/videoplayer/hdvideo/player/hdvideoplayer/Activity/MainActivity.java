/*
 * Lists the device's videos grouped by folder. onCreate wires the views, reads settings from
 * "MyPref", broadcasts a media scan and, once reading storage is allowed, calls loadVideos.
 * loadVideos queries MediaStore, builds VideoFolder and VideoItem lists and attaches a
 * FolderAdapter in list or grid form, depending on the stored "type". The options menu switches
 * the layout, sorts or reverses the folders, restarts the screen, shares a store link and opens
 * settings. The static preferences, editor and flags are shared with SettingActivity. openFolder
 * hands the chosen folder to VideosListActivty through that class's static fields.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.util.ScreenHelper;

import app.videos.list.FolderAdapter;
import app.videos.list.MainSearchListener;
import app.video.model.VideoFolder;
import app.video.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.BackActvity;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.SplashScreen;

public class MainActivity extends BaseActivity {
   /**
    * Default for "background_play" when preferences are read; SettingActivity assigns it whenever
    * its checkbox changes.
    */
   public static boolean backgroundPlay;
   /**
    * Assigned in onCreate, so it is null until a MainActivity has been created; loadVideos,
    * onOptionsItemSelected and SettingActivity's listeners all depend on that order.
    */
   public static SharedPreferences sharedPreferences;
   /**
    * One editor shared by every writer; each writer commits right after putting its values.
    */
   public static SharedPreferences.Editor editor;
   public static String textColorHex = "#FFFFFFFF";
   /**
    * Parsed once when the class loads; here it is only logged.
    */
   public static int textColor = Color.parseColor(MainActivity.textColorHex);
   /**
    * Default for "single_video" when preferences are read.
    */
   public static boolean singleVideo = false;
   // When false, onCreate restarts the activity once
   public static boolean refreshed = true;
   /**
    * 1 means a vertical list and 0 a two-column grid, mirroring the stored "type"; any other value
    * leaves the adapter untouched.
    */
   public int layoutType;
   /**
    * Mirrors the stored "menu_item" and picks the toggle icon in onPrepareOptionsMenu.
    */
   public boolean gridView;
   public int durationColumn;
   public int resolutionColumn;
   public int dateTakenColumn;
   public boolean backgroundPlayEnabled;
   public boolean singleVideoPlay;
   public GridLayoutManager gridLayoutManager;
   public LinearLayoutManager linearLayoutManager;
   public SwipeRefreshLayout swipeRefreshLayout;
   public RecyclerView recyclerView;
   /**
    * One entry per bucket name. The same list object goes to each new FolderAdapter, so in-place
    * sorting shows once notifyDataSetChanged is called.
    */
   public ArrayList<VideoFolder> folders;
   public FolderAdapter adapter;
   /**
    * Size text of the row currently being read; it is overwritten on each cursor row.
    */
   public String fileSize;
   /**
    * Whether the current row's bucket matched an existing folder.
    */
   public boolean folderFound;

   public MainActivity() {
      this.folders = new ArrayList<>();
   }

   /**
    * Rebuilds folders from MediaStore, installs a fresh adapter and returns the same list object.
    * onCreate must have set sharedPreferences, recyclerView, both layout managers and
    * swipeRefreshLayout first.
    */
   public final ArrayList<VideoFolder> loadVideos() {
      // Cleared first so that a second call does not add every video again, and its first video
      // starts a new folder.
      this.folders.clear();
      this.folderFound = false;
      ContentResolver contentResolver = this.getApplicationContext().getContentResolver();
      Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      String[] projection = new String[5];
      projection[0] = "_data";
      projection[1] = "bucket_display_name";
      projection[2] = "resolution";
      projection[3] = "datetaken";
      projection[4] = "duration";
      // Without the storage permission the query is not run: an empty cursor with the same
      // columns leaves the list empty.
      Cursor cursor = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
            ? contentResolver.query(uri, projection, null, null, null) : new MatrixCursor(projection);
      // getColumnIndexOrThrow throws if a column is absent; the MatrixCursor declares the same
      // five columns, so the permission-less path passes too.
      int dataColumn = cursor.getColumnIndexOrThrow("_data");
      int bucketColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
      this.resolutionColumn = cursor.getColumnIndexOrThrow("resolution");
      this.dateTakenColumn = cursor.getColumnIndexOrThrow("datetaken");
      this.durationColumn = cursor.getColumnIndexOrThrow("duration");
      int folderIndex = 0;

      while(cursor.moveToNext()) {
         String path = cursor.getString(dataColumn);
         String resolution = cursor.getString(this.resolutionColumn);
         File file = new File(path);
         // A video at the storage root has no bucket name: its folder's own name stands in.
         String bucket = cursor.isNull(bucketColumn) ? file.getParentFile().getName() : cursor.getString(bucketColumn);
         String sizeText;
         // A path with no file on disk gets "Unknown" as its size.
         if (!file.isFile()) {
            sizeText = "Unknown";
         } else {
            double size = file.length();
            String value;
            String unit;
            // Units step at 1024, 1048576 and 2^30 bytes, and values are rounded to two decimals
            // via round(x*100)/100. For example, 1572864 bytes gives 1.5 and then "1.5MB", while
            // 512 bytes prints as "512.0B" because it is a double.
            if (size < 1024.0D) {
               value = String.valueOf(size);
               unit = "B";
            } else if (size >= 1024.0D && size < 1048576.0D) {
               double rounded = Math.round(size / 1024.0D * 100.0D);
               value = String.valueOf(rounded / 100.0D);
               unit = "KB";
            } else if (size >= 1048576.0D && size < 1.073741824E9D) {
               double rounded = Math.round(size / 1048576.0D * 100.0D);
               value = String.valueOf(rounded / 100.0D);
               unit = "MB";
            } else {
               double rounded = Math.round(size / 1.073741824E9D * 100.0D);
               value = String.valueOf(rounded / 100.0D);
               unit = "GB";
            }

            sizeText = value.concat(unit);
         }

         this.fileSize = sizeText;
         // This reads the same column as durationColumn, looked up again by name.
         Long duration = cursor.getLong(cursor.getColumnIndex("duration"));
         // The duration in milliseconds is read as a UTC time of day, so 3723000 ms gives
         // "01:02:03". Durations of 24 hours or more wrap around, because only the hour of the day
         // is read.
         Calendar calendar = Calendar.getInstance();
         calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
         calendar.setTimeInMillis(duration);
         String durationText = String.format("%02d:%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));

         // Look for an existing folder with the same bucket name
         for(int i = 0; i < this.folders.size(); ++i) {
            if (this.folders.get(i).name.equals(bucket)) {
               this.folderFound = true;
               folderIndex = i;
               break;
            }

            this.folderFound = false;
         }

         // The folder's videos are copied into a new list with the item appended, and that list
         // replaces the folder's own.
         if (this.folderFound) {
            ArrayList<VideoItem> videos = new ArrayList<>();
            videos.addAll(this.folders.get(folderIndex).videos);
            VideoItem item = new VideoItem();
            item.path = path;
            item.resolution = resolution;
            item.duration = durationText;
            item.size = this.fileSize;
            videos.add(item);
            this.folders.get(folderIndex).videos = videos;
         } else {
            ArrayList<VideoItem> videos = new ArrayList<>();
            VideoItem item = new VideoItem();
            item.path = path;
            item.resolution = resolution;
            item.duration = durationText;
            item.size = this.fileSize;
            videos.add(item);
            VideoFolder folder = new VideoFolder();
            folder.name = bucket;
            folder.videos = videos;
            this.folders.add(folder);
         }
      }
      cursor.close();

      // Folders come out in order of the bucket's first appearance in the cursor, with no sort
      // order requested; reversing it puts the last-seen bucket first.
      Collections.reverse(this.folders);
      // A missing "type" defaults to 1, the list layout.
      this.layoutType = sharedPreferences.getInt("type", 1);
      if (this.layoutType == 1) {
         this.adapter = new FolderAdapter(this, this.folders, this.swipeRefreshLayout, this.layoutType);
         this.recyclerView.setLayoutManager(this.linearLayoutManager);
         this.recyclerView.setAdapter(this.adapter);
         this.adapter.activity = this;
      } else if (this.layoutType == 0) {
         this.adapter = new FolderAdapter(this, this.folders, this.swipeRefreshLayout, this.layoutType);
         this.recyclerView.setLayoutManager(this.gridLayoutManager);
         this.recyclerView.setAdapter(this.adapter);
         this.adapter.activity = this;
      }

      return this.folders;
   }

   /**
    * The intent carries no extras: the folder, adapter and play flags reach VideosListActivty
    * through its static fields, so they are set before startActivity.
    */
   public void openFolder(VideoFolder folder) {
      Intent intent = new Intent(this, VideosListActivty.class);
      VideosListActivty.folder = folder;
      VideosListActivty.folderAdapter = this.adapter;
      VideosListActivty.backgroundPlay = this.backgroundPlayEnabled;
      VideosListActivty.singleVideoPlay = this.singleVideoPlay;
      this.startActivity(intent);
      SplashScreen.onScreenChange();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_main);
      // FLAG_FULLSCREEN hides the status bar.
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      Log.e("hii", "setColorText: " + textColor);
      ScreenHelper.mainScreen = this;
      Toolbar toolbar = this.findViewById(R.id.toolbar);
      this.setSupportActionBar(toolbar);
      // This is a separate file from the default preferences that BaseActivity reads the theme
      // from.
      sharedPreferences = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
      editor = sharedPreferences.edit();
      this.gridView = sharedPreferences.getBoolean("menu_item", false);
      // Nothing is pending here, so this commit writes no new values.
      editor.commit();
      // Stored values take priority; the static flags count only when a key has never been
      // written.
      this.backgroundPlayEnabled = sharedPreferences.getBoolean("background_play", backgroundPlay);
      this.singleVideoPlay = sharedPreferences.getBoolean("single_video", singleVideo);
      this.recyclerView = this.findViewById(R.id.video_recyclerview);
      LinearLayout layout = this.findViewById(R.id.main_activity_layout);
      this.recyclerView.setHasFixedSize(true);
      this.linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
      this.swipeRefreshLayout = this.findViewById(R.id.swipe_container);
      // The grid has two columns.
      this.gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 2);
      this.recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.getApplicationContext(), R.anim.layout_animation_from_bottom));
      ScreenHelper.setStatusBarColor(this, ScreenHelper.getPrimaryDarkColor(this));
      // SettingActivity.openMain clears refreshed. restart finishes and relaunches this activity,
      // and resetting the flag keeps the new instance from doing the same. This instance still
      // goes on below to request permissions or load videos.
      if (!refreshed) {
         this.restart();
         refreshed = true;
      }

      // From KitKat onward, a MEDIA_SCANNER_SCAN_FILE broadcast with no data is sent; earlier
      // versions broadcast MEDIA_MOUNTED for the external storage root and show a toast.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
         this.sendBroadcast(scanIntent);
      } else {
         StringBuilder builder = new StringBuilder("file://");
         builder.append(Environment.getExternalStorageDirectory());
         Intent mountedIntent = new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse(builder.toString()));
         this.sendBroadcast(mountedIntent);
         Toast.makeText(this.getApplicationContext(), "Media Scanner Triggered...", Toast.LENGTH_SHORT).show();
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
         // The request, for all five permissions, is made whenever reading storage is not granted,
         // since the media query needs it, and loading then waits for onRequestPermissionsResult.
         // Otherwise videos load right away.
         if (readPermission != PackageManager.PERMISSION_GRANTED) {
            // Returning here skips loadVideos until onRequestPermissionsResult. Request code 123
            // is not checked there.
            this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_SETTINGS", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA"}, 123);
            return;
         }
      }

      this.loadVideos();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.main_menu, menu);
      SearchView searchView = (SearchView)menu.findItem(R.id.menu_search).getActionView();
      // Search text is handled by MainSearchListener, which holds this activity.
      MainSearchListener listener = new MainSearchListener(this);
      searchView.setOnQueryTextListener(listener);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      case R.id.list_layout:
         // Each branch toggles the layout, stores the new "type" and "menu_item", swaps the icon
         // and installs a new adapter over the same folders list. Unlike loadVideos, these
         // adapters are built with the application context.
         int type = this.layoutType;
         if (type == 1) {
            editor.putInt("type", 0);
            this.gridView = true;
            editor.putBoolean("menu_item", this.gridView);
            editor.commit();
            item.setIcon(R.mipmap.ic_list_view);
            // This re-reads the value just committed, so layoutType becomes 0 here and 1 in the
            // other branch.
            this.layoutType = sharedPreferences.getInt("type", 0);
            this.adapter = new FolderAdapter(this.getApplicationContext(), this.folders, this.swipeRefreshLayout, this.layoutType);
            this.recyclerView.setLayoutManager(this.gridLayoutManager);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.activity = this;
         } else if (type == 0) {
            this.gridView = false;
            editor.putBoolean("menu_item", this.gridView);
            editor.putInt("type", 1);
            editor.commit();
            item.setIcon(R.mipmap.ic_grid_view);
            this.layoutType = sharedPreferences.getInt("type", 1);
            this.adapter = new FolderAdapter(this.getApplicationContext(), this.folders, this.swipeRefreshLayout, this.layoutType);
            this.recyclerView.setLayoutManager(this.linearLayoutManager);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.activity = this;
         }
         break;
      case R.id.menu_add_folder:
         Toast.makeText(this, "Add folder", Toast.LENGTH_SHORT).show();
         break;
      case R.id.menu_refresh:
         this.restart();
         break;
      case R.id.menu_shareapp:
         Intent shareIntent = new Intent("android.intent.action.SEND");
         shareIntent.setType("text/plain");
         StringBuilder link = new StringBuilder("https://play.google.com/store/apps/details?id=");
         link.append(this.getApplicationContext().getPackageName());
         shareIntent.putExtra("android.intent.extra.TEXT", "Enjoy FULL HD Video Player In this App \n" + link.toString());
         this.startActivity(Intent.createChooser(shareIntent, "Share"));
         break;
      case R.id.menu_sortby_asc:
         // Sorts ascending by upper-cased name, so "beta" and "Beta" compare equal and keep their
         // relative order.
         Collections.sort(this.folders, new Comparator<VideoFolder>() {
            @Override
            public int compare(VideoFolder first, VideoFolder second) {
               return first.name.toUpperCase().compareTo(second.name.toUpperCase());
            }
         });
         this.adapter.notifyDataSetChanged();
         break;
      case R.id.menu_sortby_desc:
         // Reverses whatever order the list has, so the result is descending by name only right
         // after an ascending sort.
         Collections.reverse(this.folders);
         this.adapter.notifyDataSetChanged();
         break;
      case R.id.menu_setting:
         this.startActivity(new Intent(this, SettingActivity.class));
      }

      // Every case falls through to this, so the return value always comes from the superclass.
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onBackPressed() {
      // Back opens BackActvity instead of finishing this activity.
      this.startActivity(new Intent(this, BackActvity.class));
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      MenuItem item;
      // The icon shows the layout a tap would switch to: the grid shows the list icon, and the
      // list shows the grid icon.
      if (this.gridView) {
         item = menu.findItem(R.id.list_layout);
         item.setIcon(R.mipmap.ic_list_view);
      } else {
         item = menu.findItem(R.id.list_layout);
         item.setIcon(R.mipmap.ic_grid_view);
      }

      return super.onPrepareOptionsMenu(menu);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Loads whatever the grant results are; without the storage permission the list stays empty.
      this.loadVideos();
   }

   @Override
   public void onRestart() {
      // Only calls BaseActivity, keeping its recreate-on-theme-change check.
      super.onRestart();
   }

   /**
    * Finishes and restarts with the same intent, so onCreate runs again and reloads the videos
    * from scratch.
    */
   public void restart() {
      Intent intent = this.getIntent();
      this.finish();
      this.startActivity(intent);
   }
}
