/*
 * Carries execVideoPreload calls across a Function boundary as one SparseArray message: opcode 1
 * in slot 0, the context in slot 1, the status in slot 2 and the callback in slot 3. An instance
 * built from a local preloader runs that preloader from apply, and one built from a Function
 * encodes calls instead.
 */
package com.lorradex.cache;

import android.content.Context;
import android.util.SparseArray;

import androidx.appcompat.app.b;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.keep.ATSKeep;

import java.util.function.Function;

@ATSKeep
@ClassMeta(values = {0, 1, 754, 118})
public class RemoteVideoPreloader implements VideoPreloader, Function {
    public volatile VideoPreloader delegate;
    public volatile Function remote;

    public RemoteVideoPreloader(VideoPreloader preloader) {
        this.delegate = preloader;
    }

    @Override
    public Object apply(Object input) {
        SparseArray args = (SparseArray) input;
        switch (((Integer) args.get(0)).intValue()) {
            case 1:
                Object context = args.get(1);
                Object status = args.get(2);
                Object callback = args.get(3);
                // Status and callback arrive as Functions and are rewrapped, so the delegate's
                // callback events go through a RemotePreloadCallback that encodes them as opcode
                // messages. Null stays null.
                Object wrappedStatus = status != null ? new RemoteCommonLoginStatus((Function) status) : status;
                Object wrappedCallback = callback != null ? new RemotePreloadCallback((Function) callback) : callback;
                this.delegate.execVideoPreload((Context) context, (CommonLoginStatus) wrappedStatus, (VideoPreloader.Callback) wrappedCallback);
                return null;
            default:
                return null;
        }
    }

    public RemoteVideoPreloader(Function function) {
        this.remote = function;
    }

    @Override
    public void execVideoPreload(Context context, CommonLoginStatus commonLoginStatus, VideoPreloader.Callback callback) {
        SparseArray args = new SparseArray();
        args.put(0, 1);
        args.put(1, context);
        if (commonLoginStatus != null) {
            RemoteCommonLoginStatus remoteStatus = new RemoteCommonLoginStatus(commonLoginStatus);
            commonLoginStatus = remoteStatus;
        }
        args.put(2, commonLoginStatus);
        // The caller's callback is wrapped so the far side's apply can build a Function-backed
        // callback around it.
        if (callback != null) {
            RemotePreloadCallback preloadCallback = new RemotePreloadCallback(callback);
            callback = preloadCallback;
        }
        args.put(3, callback);
        b.i(this.remote, args);
    }
}
