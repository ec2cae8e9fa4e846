/*
 * Binds album rows from a cursor to list item views. newView inflates the album_list_item layout
 * without attaching it. bindView reads an Album from the current cursor row, fills the name and
 * media-count labels, and passes the cover view to the configured image engine for a thumbnail
 * sized by media_grid_size.
 */
package app.album;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.Album;

import app.picker.PickerConfig;

public final class AlbumAdapter extends CursorAdapter {

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        final Album album = Album.a(cursor);
        final TextView name = (TextView) view.findViewById(R.id.album_name);
        // An album whose e0 equals Album.i0 shows the album_name_all_car string instead of its own
        // g0 name.
        name.setText(Album.i0.equals(album.e0) ? context.getString(R.string.album_name_all_car) : album.g0);

        final TextView count = (TextView) view.findViewById(R.id.album_media_count);
        // The count is wrapped in parentheses, so 12 is shown as "(12)".
        count.setText("(" + String.valueOf(album.h0) + ")");

        // Any exception from the dimension lookup or thumbnail loading is only printed, so the row
        // still shows its text labels.
        try {
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.media_grid_size);
            PickerConfig.InstanceHolder.INSTANCE.imageEngine.loadThumbnail(context, dimensionPixelSize, (ImageView) view.findViewById(R.id.album_cover), album.f0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false);
    }

    public AlbumAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }
}
