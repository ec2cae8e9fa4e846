package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.entity.Album;

/**
 * Stands in for the Matisse picture chooser's AlbumMediaCollection (not served): loads an album's
 * pictures from MediaStore, newest first, and hands the cursor to the callbacks; c() is the same
 * as onDestroy(), which closes the cursor.
 */
public class AlbumMediaCollection {

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }

    private Context context;
    private AlbumMediaCallbacks callbacks;
    private Cursor cursor;

    public void onCreate(Context context, AlbumMediaCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** Album id "-1" stands for all pictures; any other id is a MediaStore bucket. */
    public void load(Album album, boolean enableCapture) {
        if (context == null || callbacks == null) {
            return;
        }
        boolean all = Album.ALL_ID.equals(album.getId());
        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID},
                all ? null : "bucket_id=?", all ? null : new String[]{album.getId()},
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        callbacks.onAlbumMediaLoad(cursor);
    }

    public void onDestroy() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
        if (callbacks != null) {
            callbacks.onAlbumMediaReset();
        }
        callbacks = null;
    }

    public void c() {
        onDestroy();
    }
}
