/*
 * Runs once with an activity and a cursor, builds an Album from the row at activity.f0.d, may
 * raise its h0 by one, and passes the album to activity.H0.
 */
package app.matisse;

import android.database.Cursor;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.ui.MatisseActivity;

import app.provider.ItemAnimationHelper;

public final class AlbumLoadTask implements Runnable {
    public final MatisseActivity activity;
    public final Cursor cursor;

    public AlbumLoadTask(MatisseActivity activity, Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        // With a null or closed cursor nothing is read and H0 is not called.
        if (cursor == null || cursor.isClosed())
            return;
        cursor.moveToPosition(activity.f0.d);
        Album album = Album.valueOf(cursor);
        // For example, an h0 of 5 becomes 6 only when e0 equals Album.i0 and the capture flag is
        // set.
        if (Album.i0.equals(album.e0) && ItemAnimationHelper.AnimationParams.INSTANCE.capture) {
            album.h0 += 1L;
        }
        activity.H0(album);
    }
}
