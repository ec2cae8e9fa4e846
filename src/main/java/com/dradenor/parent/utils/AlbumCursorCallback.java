/*
 * Receives the result of an album media query and hands the URI of the first row to the stored
 * callback, or null when there is no readable row. It then destroys the query collection, so each
 * instance answers one load; the reset callback does nothing.
 */
package com.dradenor.parent.utils;

import android.database.Cursor;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 将相册查询结果中第一项的uri回调出去（无结果时回调null），随后销毁查询。
 */
public final class AlbumCursorCallback
        implements AlbumMediaCollection.AlbumMediaCallbacks {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final Function1<Uri, Unit> uriCallback;
    public final AlbumMediaCollection collection;

    public AlbumCursorCallback(androidx.room.i uriCallback, AlbumMediaCollection collection) {
        this.uriCallback = uriCallback;
        this.collection = collection;
    }

    @Override
    public final void onAlbumMediaLoad(Cursor cursor) {
        // When a hot patch replaces this method, the proxy reports isSupported and the body below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 29818, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        Function1<Uri, Unit> callback = uriCallback;
        // Null, empty and closed cursors all lead to a null URI, so the caller still gets one
        // answer per load.
        if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
            // Only row 0 is read; Item.valueOf builds the item from the cursor's current row, so
            // the move has to come first.
            cursor.moveToPosition(0);
            Item item = Item.valueOf(cursor);
            callback.invoke(item.uri);
        } else {
            callback.invoke(null);
        }
        // Runs after the callback in both branches, so the collection is torn down whether or not
        // a URI was found.
        collection.onDestroy();
    }

    @Override
    public final void onAlbumMediaReset() {
    }
}
