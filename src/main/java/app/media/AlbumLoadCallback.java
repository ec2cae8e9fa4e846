/*
 * Reacts to an album media query by giving the callback adapter a value read from the first row,
 * or null when there is no usable row. After either outcome it calls c() on the collection it was
 * given. Reset events are ignored.
 */
package app.media;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;
import com.dradenor.camera.view.ViewCallbackAdapter;

public final class AlbumLoadCallback implements AlbumMediaCollection.AlbumMediaCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ViewCallbackAdapter callback;
    public final AlbumMediaCollection collection;

    public AlbumLoadCallback(ViewCallbackAdapter viewCallbackAdapter, AlbumMediaCollection albumMediaCollection) {
        this.callback = viewCallbackAdapter;
        this.collection = albumMediaCollection;
    }

    @Override // com.zhihu.matisse.internal.model.AlbumMediaCollection.AlbumMediaCallbacks
    public final void onAlbumMediaLoad(Cursor cursor) {
        if (PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 12563, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewCallbackAdapter callback = this.callback;
        // A null, empty or closed cursor leads to call(null). Only otherwise is the cursor moved
        // to row 0 and read as an Item.
        if ((cursor == null || cursor.getCount() <= 0 || cursor.isClosed()) ? false : true) {
            cursor.moveToPosition(0);
            callback.call(Item.valueOf(cursor).g0);
        } else {
            callback.call(null);
        }
        // Runs after both branches, including when no row was delivered.
        this.collection.c();
    }

    @Override // com.zhihu.matisse.internal.model.AlbumMediaCollection.AlbumMediaCallbacks
    public final void onAlbumMediaReset() {
    }
}
