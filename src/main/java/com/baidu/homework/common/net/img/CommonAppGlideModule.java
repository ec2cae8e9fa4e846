/*
 * Glide module with two setup hooks. One registers UrlStreamLoaderFactory on the registry for the
 * pair of g models and InputStream. The other sets a memory cache of one twentieth of the heap
 * limit and a 50 MB disk cache in a "glide" folder under the app cache directory. It then adds
 * GlideBuilderOption when that option reports itself enabled.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;

import com.baidu.homework.common.net.img.loader.factory.UrlStreamLoaderFactory;
import com.baidu.homework.common.utils.FileUtils;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.c.g;

import java.io.File;
import java.io.InputStream;

public class CommonAppGlideModule extends com.bumptech.glide.c.a_2 {

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(Context context, d_2 glide, i registry) {
        try {
            registry.b(g.class, InputStream.class, new UrlStreamLoaderFactory(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Context context, e_2 builder) {
        try {
            // set custom memory and disk cache . 设置自定义内存和磁盘缓存

            long memoryCacheSizeBytes = Runtime.getRuntime().maxMemory() / 20;
            // Integer division of the heap limit: a 256 MB maxMemory gives 13,421,772 bytes.
            builder.a(new com.bumptech.glide.load.b.b.g(memoryCacheSizeBytes));

            // set custom disk cache path and cache size . 设置自定义磁盘缓存路径和缓存大小
            String cachePath = FileUtils.getDirectory(FileUtils.PathType.CACHE).getAbsolutePath() + File.separator + "glide";
            // Computed in int arithmetic as 52,428,800 and then widened to long.
            long diskCacheSizeBytes = 1024 * 1024 * 50; // 50 MB
            builder.a(new com.bumptech.glide.load.b.b.d(cachePath, diskCacheSizeBytes));

            // Any exception in this block is swallowed, so the steps after the one that failed are
            // skipped without notice.
            if (GlideBuilderOption.isEnabled()) {
                builder.a(new GlideBuilderOption());
            }
        } catch (Exception e) {
        }
    }
}
