package ads;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Puts a loaded image (kind 1: a video's cover) on its image view; a failed load leaves it empty. */
public final class GalleryClickTask extends CustomTarget<Drawable> {
    public final ImageView imageView;
    public final int kind;

    public GalleryClickTask(ImageView imageView, int kind) {
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        imageView.setImageDrawable(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
