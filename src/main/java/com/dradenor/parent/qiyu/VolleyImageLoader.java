/*
 * Supplies bitmaps to the customer-service SDK's image-loader interface and caches each image as a
 * JPEG in the app's temporary directory. loadImage first looks for a cached file and decodes it.
 * If there is none, it downloads the image to that same path through ApiRequest and decodes it
 * when the download callback fires. Results reach the caller only through the listener, on success
 * or on a download error.
 */
package com.dradenor.parent.qiyu;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.android.volley.l_2;
import com.android.volley.g0_2;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.FileUtils.PathType;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.io.File;
import java.util.UUID;

public final class VolleyImageLoader implements UnicornImageLoader {
    @Override
    public void loadImage(final String url, int width, int height, final
    ImageLoaderListener listener) {
        // A null url skips all work, so the listener is never called.
        if (url != null) {
            final File dir = FileUtils.getDir(PathType.TMP);
            // The file name is a name-based UUID derived from the whole URL, so distinct URLs get
            // distinct files.
            String substring = UUID.nameUUIDFromBytes(url.getBytes()).toString();
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
            final File file = new File(dir, substring + ".jpg");

            // A file left by an earlier call for the same URL is reused without any age or content
            // check, and no network request is made.
            if (file.exists()) {
                try {
                    Bitmap bitmap = BitmapUtils2.decodeFile(file, 1000000L);
                    // A null decode result is dropped: neither onLoadComplete nor onLoadFailed is
                    // called, and the same holds when decoding throws.
                    if (bitmap != null && listener != null) {
                        listener.onLoadComplete(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ApiRequest.getInstance().download(file.getPath(), url, new l_2.a_2() {
                    @Override
                    public void onResponse(File response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        // Decoding reads the captured `file`, which is the path handed to
                        // download, not the `response` argument.
                        super.onResponse(response);
                        try {
                            Bitmap bitmap = BitmapUtils2.decodeFile(file, 1000000L);
                            if (bitmap != null && listener != null) {
                                listener.onLoadComplete(bitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(g0_2 e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        super.onError(e);
                        if (listener != null) {
                            // The download error is handed to the listener cast to Throwable, and
                            // no bitmap is delivered.
                            listener.onLoadFailed((Throwable) e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public Bitmap loadImageSync(final String url, final int width, final int height) {
        // Returns null whatever the arguments are, so synchronous requests never get a bitmap.
        return null;
    }
}
