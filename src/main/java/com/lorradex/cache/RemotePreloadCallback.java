/*
 * Bridges preload-callback events across a Function boundary as SparseArray messages whose key 0
 * holds an opcode: 1 for success, 2 for failure, 3 for cancel. An instance built from a local
 * callback is the receiving end: apply decodes each message and calls that delegate. An instance
 * built from a Function is the sending end: its callback methods encode their arguments instead.
 * Status objects cross in wrapped form and are rewrapped on arrival, while null passes through
 * unchanged.
 */
package com.lorradex.cache;

import android.util.SparseArray;

import androidx.appcompat.app.b;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.keep.ATSKeep;

import java.util.function.Function;

@ATSKeep
@ClassMeta(values = {0, 1, 754, 70})
public class RemotePreloadCallback implements VideoPreloader.Callback, Function {
    // Set only by the callback constructor and read only by apply. Both fields are volatile, so a
    // value assigned on one thread is seen by readers on other threads.
    public volatile VideoPreloader.Callback delegate;
    public volatile Function remote;

    public RemotePreloadCallback(VideoPreloader.Callback callback) {
        this.delegate = callback;
    }

    @Override
    public Object apply(Object input) {
        // Input layout: slot 0 holds the opcode, slot 1 the status or null, slot 2 the code, and
        // for failures slot 3 the message. Example: {0:2, 1:s, 2:404, 3:"timeout"} ends in
        // delegate.onVideoPreloadFail(a wrapper around s, 404, "timeout").
        SparseArray args = (SparseArray) input;
        switch (((Integer) args.get(0)).intValue()) {
            case 1:
                Object successStatus = args.get(1);
                Object successCode = args.get(2);
                Object wrappedSuccess = successStatus != null ? new RemoteCommonLoginStatus((Function) successStatus) : successStatus;
                this.delegate.onVideoPreloadSuccess((CommonLoginStatus) wrappedSuccess, (Integer) successCode);
                return null;
            case 2:
                Object failStatus = args.get(1);
                Object failCode = args.get(2);
                Object failMsg = args.get(3);
                Object wrappedFail = failStatus != null ? new RemoteCommonLoginStatus((Function) failStatus) : failStatus;
                this.delegate.onVideoPreloadFail((CommonLoginStatus) wrappedFail, (Integer) failCode, (String) failMsg);
                return null;
            case 3:
                Object cancelStatus = args.get(1);
                Object cancelCode = args.get(2);
                Object wrappedCancel = cancelStatus != null ? new RemoteCommonLoginStatus((Function) cancelStatus) : cancelStatus;
                this.delegate.cancel((CommonLoginStatus) wrappedCancel, (Integer) cancelCode);
                return null;
            // An unknown opcode is ignored and returns null, as every case here does.
            default:
                return null;
        }
    }

    public RemotePreloadCallback(Function function) {
        this.remote = function;
    }

    @Override
    public void cancel(CommonLoginStatus commonLoginStatus, int i) {
        // Builds the opcode-3 message that apply's case 3 reads. A non-null status is wrapped
        // first, and the receiving apply casts slot 1 to Function before rewrapping it.
        SparseArray args = new SparseArray();
        args.put(0, 3);
        if (commonLoginStatus != null) {
            RemoteCommonLoginStatus remoteStatus = new RemoteCommonLoginStatus(commonLoginStatus);
            commonLoginStatus = remoteStatus;
        }
        args.put(1, commonLoginStatus);
        args.put(2, i);
        b.i(this.remote, args);
    }

    @Override
    public void onVideoPreloadFail(CommonLoginStatus commonLoginStatus, int i, String str) {
        SparseArray args = new SparseArray();
        args.put(0, 2);
        if (commonLoginStatus != null) {
            RemoteCommonLoginStatus remoteStatus = new RemoteCommonLoginStatus(commonLoginStatus);
            commonLoginStatus = remoteStatus;
        }
        args.put(1, commonLoginStatus);
        args.put(2, i);
        args.put(3, str);
        b.i(this.remote, args);
    }

    @Override
    public void onVideoPreloadSuccess(CommonLoginStatus commonLoginStatus, int i) {
        SparseArray args = new SparseArray();
        args.put(0, 1);
        if (commonLoginStatus != null) {
            RemoteCommonLoginStatus remoteStatus = new RemoteCommonLoginStatus(commonLoginStatus);
            commonLoginStatus = remoteStatus;
        }
        args.put(1, commonLoginStatus);
        args.put(2, i);
        b.i(this.remote, args);
    }
}
