/*
 * Configures the app's Glide instance. The memory cache is capped at one twentieth of the maximum
 * heap, and the disk cache lives in a glide folder under the app cache directory. A custom
 * connectivity monitor is installed when a brand check passes, and GlideUrl streams are loaded
 * through UrlLoader. Glide calls applyOptions while it builds its singleton and registerComponents
 * after that. Each of the two methods first lets a Robust patch take over, then runs its body
 * inside a try block.
 */
package com.dradenor.parent.common.net.img;

import android.content.Context;

import androidx.annotation.NonNull;

import app.requests.ConnectivityMonitorFactoryImpl;

import com.baidu.homework.common.net.img.AppGlideModuleDelegate;
import com.baidu.homework.common.utils.DirectoryManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.InputStream;

/**
 * The annotation lets Glide's annotation processor find this class as the application module.
 */
@GlideModule
public class ZybAppGlideModule extends AppGlideModuleDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returning false stops Glide from also reading modules declared in the manifest, so only this
     * module's settings apply.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // If the Robust patch proxy reports the call as supported, the patch has handled it and
        // nothing below runs.
        if (PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 28688, new Class[]{Context.class, GlideBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // override default memory cache size and disk cache location
        try {
            // Any exception in this block is caught and ignored, so the steps before it stay
            // applied and the rest are skipped.
            MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
            builder.setMemorySizeCalculator(calculator);
            // The calculator is always installed, but its cache is replaced when it is larger than
            // maxMemory / 20. With a 256 MB heap the cap is 268435456 / 20 = 13421772 bytes, so a
            // computed 20 MB cache becomes a 13421772-byte LruResourceCache.
            long maxMemory = Runtime.getRuntime().maxMemory();
            long maxSize = maxMemory / 20;
            if (calculator.getMemoryCacheSize() > maxSize) {
                builder.setMemoryCache(new LruResourceCache(maxSize));
            }

            // The disk cache goes to "<cache dir>/glide" with Glide's default disk size.
            File cacheDirectory = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE);
            String cacheLocation = cacheDirectory.getAbsolutePath() + File.separator + "glide";
            builder.setDiskCache(new DiskLruCacheFactory(cacheLocation, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
            // The custom factory is set only when isHuaweiBrand() returns true; otherwise Glide's
            // own connectivity monitoring stays.
            if (ConnectivityMonitorFactoryImpl.isHuaweiBrand()) {
                builder.setConnectivityMonitorFactory(new ConnectivityMonitorFactoryImpl());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        if (PatchProxy.proxy(new Object[]{context, glide, registry}, this, changeQuickRedirect, false, 28687, new Class[]{Context.class, Glide.class, Registry.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Registry.replace removes the existing GlideUrl-to-InputStream loaders, so network
            // image loads go through UrlLoaderFactory; a failure here is only printed.
            registry.replace(GlideUrl.class, InputStream.class, new loader.UrlLoader.UrlLoaderFactory(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
