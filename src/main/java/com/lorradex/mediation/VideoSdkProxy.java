/*
 * Routes VideoSdk calls straight to a VideoSdk delegate or, when none is set, through a Function
 * that receives a SparseArray with an op code in slot 0 and the arguments in later slots. The
 * codes are 1 for the live player, 2 for the player, 3 for preload, 4 for the status check, 5 for
 * the debug log, 6 for the preloader, 7 for the cache dir and 8 for the live support code. Factory
 * results come back from function as Function objects and are wrapped in matching proxy classes
 * before return. apply reports the current target under code -5 and swaps in a new Function under
 * code -4.
 */
package com.lorradex.mediation;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.lorradex.dh.ATSKeep;
import com.lorradex.cache.CacheManager;
import com.lorradex.cache.RemoteVideoPreloader;
import com.lorradex.cache.VideoCacheDirProxy;
import com.lorradex.cache.VideoPlayer;
import com.lorradex.cache.VideoPlayerProxy;
import com.lorradex.cache.VideoPreloader;
import com.lorradex.annotation.ClassMeta;

import java.util.function.Function;

import org.json.JSONObject;

@ClassMeta(values = {0, 1, 25, 550})
@ATSKeep
public class VideoSdkProxy implements VideoSdk, Function {

    @Override
    public VideoPlayer createTTLiveVideoPlayer(Context context, boolean flag, long longValue, JSONObject json, Looper looper) {
        if (delegate != null) {
            return delegate.createTTLiveVideoPlayer(context, flag, longValue, json, looper);
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 1);
            p.put(1, context);
            // Primitive arguments are autoboxed, so slot 2 holds a Boolean and slot 3 a Long.
            p.put(2, flag);
            p.put(3, longValue);
            p.put(4, json);
            p.put(5, looper);
            Object rp = function.apply(p);
            // A null result passes through as null. A non-null one must be a Function, or the cast
            // throws ClassCastException, and it is wrapped in a VideoPlayerProxy.
            return (rp != null) ? new VideoPlayerProxy((Function) rp) : (VideoPlayer) rp;
        }
    }

    @Override
    public VideoPlayer createTTVideoPlayer(Context context, String sig) {
        if (delegate != null) {
            return delegate.createTTVideoPlayer(context, sig);
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 2);
            p.put(1, context);
            p.put(2, sig);
            Object rp = function.apply(p);
            return (rp != null) ? new VideoPlayerProxy((Function) rp) : (VideoPlayer) rp;
        }
    }

    @Override
    public CacheManager createVideoCacheDir() {
        if (delegate != null) {
            return delegate.createVideoCacheDir();
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 7);
            Object rp = function.apply(p);
            // Follows the same wrapping rule as the player factories, but uses VideoCacheDirProxy.
            return (rp != null) ? new VideoCacheDirProxy((Function) rp) : (CacheManager) rp;
        }
    }

    @Override
    public VideoPreloader createVideoPreload() {
        if (delegate != null) {
            return delegate.createVideoPreload();
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 6);
            Object rp = function.apply(p);
            // The result is wrapped in a RemoteVideoPreloader, and null stays null.
            return (rp != null) ? new RemoteVideoPreloader((Function) rp) : (VideoPreloader) rp;
        }
    }

    @Override
    public int getLiveSupportCode() {
        if (delegate != null) {
            return delegate.getLiveSupportCode();
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 8);
            // Unboxing needs function to return an Integer, and a null result throws
            // NullPointerException.
            return (int) function.apply(p);
        }
    }

    @Override
    public boolean isTTVideoOk() {
        if (delegate != null) {
            return delegate.isTTVideoOk();
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 4);
            // Needs a Boolean result: null or another type throws.
            return (boolean) function.apply(p);
        }
    }

    @Override
    public void openDebugLog(boolean z) {
        if (delegate != null) {
            delegate.openDebugLog(z);
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 5);
            p.put(1, z);
            function.apply(p);
        }
    }

    @Override
    public void preloadTTVideo(Context context, String str, int type, String[] strings, long[] longs, boolean z) {
        if (delegate != null) {
            delegate.preloadTTVideo(context, str, type, strings, longs, z);
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 3);
            p.put(1, context);
            p.put(2, str);
            // Slot 3 holds the int type boxed as an Integer, and the two arrays are stored as
            // references.
            p.put(3, type);
            p.put(4, strings);
            p.put(5, longs);
            p.put(6, z);
            function.apply(p);
        }
    }

    public volatile VideoSdk delegate;
    public volatile Function function;

    public VideoSdkProxy(VideoSdk delegate) {
        this.delegate = delegate;
    }

    public VideoSdkProxy(Function function) {
        this.function = function;
    }

    @Override
    public Object apply(Object args) {
        SparseArray<Object> p = (SparseArray<Object>) args;
        int p0 = (int) p.get(0);
        switch (p0) {
            case -5:
                if (delegate != null) {
                    return delegate;
                } else {
                    return function;
                }
            case -4:
                Function f1 = (Function) p.get(1);
                // A null Function in slot 1 leaves the current target in place. Otherwise delegate
                // is cleared, so later calls go through the new function.
                if (f1 != null) {
                    delegate = null;
                    function = f1;
                }
                break;
            default:
        }
        return null;
    }
}
