/*
 * Contract for loading an image from a Uri into an ImageView, at a single size or at explicit
 * width and height.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

public interface ImageLoader {

    void loadImage(Context context, int size, ImageView view, Uri imageUrl);

    void loadImageSized(FragmentActivity activity, int width, int height, ImageView view, Uri imageUrl);
}
