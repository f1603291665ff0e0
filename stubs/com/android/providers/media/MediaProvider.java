/*
 * Stand-in for the device's media store and media scanner, which Robolectric does not have. It serves
 * MediaStore.Video.Media.EXTERNAL_CONTENT_URI (authority "media") from an in-memory SQLite table with the
 * columns the app reads, and answers ACTION_MEDIA_SCANNER_SCAN_FILE broadcasts: a scanned file that
 * exists gets a row, one that does not loses its rows. Tests and the README's start register it; the
 * app's manifest does not.
 */
package com.android.providers.media;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaProvider extends ContentProvider {
    private static final String TABLE = "video";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " bucket_display_name TEXT, resolution TEXT, datetaken INTEGER, duration INTEGER)");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        getContext().registerReceiver(new ScanReceiver(), filter);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (hasId(uri)) {
            selection = "_id = ?";
            selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
        }
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (hasId(uri)) {
            selection = "_id = ?";
            selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
        }
        int count = db.delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Unlike query and delete here, update ignores an id at the end of the URI and sends no
        // change notice. The device's media store applies such an id and notifies observers of an
        // update.
        return db.update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/video";
    }

    private static boolean hasId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    /** The media scanner: brings the table in line with one file on disk. */
    private class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            File file = new File(intent.getData().getPath());
            String[] args = {file.getAbsolutePath()};
            if (!file.isFile()) {
                db.delete(TABLE, "_data = ?", args);
                return;
            }
            Cursor cursor = db.query(TABLE, new String[]{"_id"}, "_data = ?", args, null, null, null);
            boolean known = cursor.moveToFirst();
            cursor.close();
            if (!known) {
                // A new row gets only the path, folder name and modification time, and a file
                // already known is left as it is. The device's scanner also reads a video's
                // duration and resolution, so those columns stay null here.
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("bucket_display_name", file.getParentFile().getName());
                values.put("datetaken", file.lastModified());
                db.insert(TABLE, null, values);
            }
        }
    }
}
