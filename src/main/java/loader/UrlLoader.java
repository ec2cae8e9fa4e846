package loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Loads image URLs for Glide as a stream over HTTP(S) (Glide's HttpUrlFetcher does the fetch),
 * with the app's timeout.
 */
public class UrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /** Connect and read timeout of an image request, in milliseconds. */
    public static final int TIMEOUT_MS = 15000;

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        return new LoadData<>(model, new HttpUrlFetcher(model, TIMEOUT_MS));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }

    /** Registered by the app's Glide module in place of Glide's own URL loader. */
    public static class UrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        public UrlLoaderFactory(Context context) {
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new UrlLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
