/*
 * Defines a Binder interface for controlling a downloader: adding a CyberDownloadItem, starting,
 * pausing, stopping and cancelling, acting on single tasks named by a string, and reading byte
 * counts and per-task Bundles. The nested Stub turns each incoming transaction code into one call
 * on the implementing subclass. For each call it checks the caller's interface token, reads the
 * arguments in the order the caller wrote them, and writes the no-exception header before any
 * result. Listener registration (code 12) has no interface method and goes to a callbacks field,
 * so the Stub must then be a RemoteDownloaderImpl.
 */
package app.binder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.cyberplayer.sdk.remote.CyberDownloadItem;

public interface RemoteDownloader extends IInterface {
    void addTask(CyberDownloadItem cyberDownloadItem) throws RemoteException;

    void cancelAll() throws RemoteException;

    void cancelTask(String str) throws RemoteException;

    /**
     * The stub returns this value to the caller as a long, written after the no-exception header.
     */
    long getDownloadedBytes() throws RemoteException;

    /**
     * A null result is allowed; the stub sends it as a 0 flag with no Bundle after it.
     */
    Bundle getTaskInfo(String str) throws RemoteException;

    void pause() throws RemoteException;

    void pauseTask(String str) throws RemoteException;

    void release() throws RemoteException;

    void removeTask(String str) throws RemoteException;

    void resumeTask(String str) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    /**
     * Can receive null when the caller sent no binder in transaction 13.
     */
    void unregisterListener(RemoteDownloaderListener remoteDownloaderListener) throws RemoteException;

    /**
     * Subclasses supply the method bodies; this class only decodes transactions and replies.
     */
    public static abstract class Stub extends Binder implements RemoteDownloader {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Starts as null so transaction 13 passes null to unregisterListener when the parcel
            // holds no binder.
            RemoteDownloaderListener remoteDownloaderListener = null;
            RemoteDownloaderListener remoteDownloaderListener2;
            IInterface i;
            CyberDownloadItem cyberDownloadItem;
            if (code == 1) {
                // Parcel.enforceInterface throws SecurityException if the caller wrote a different
                // descriptor, so no method runs for a mismatched client.
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                // The caller writes an int flag before the item: 0 means null, and anything else
                // means an item follows that CREATOR can read.
                if (parcel.readInt() != 0) {
                    cyberDownloadItem = CyberDownloadItem.CREATOR.createFromParcel(parcel);
                } else {
                    cyberDownloadItem = null;
                }
                addTask(cyberDownloadItem);
                // The caller's proxy reads this header with readException before anything else, so
                // it must come first in every reply.
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                cancelTask(parcel.readString());
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                removeTask(parcel.readString());
                reply.writeNoException();
                return true;
            } else if (code == 4) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                pauseTask(parcel.readString());
                reply.writeNoException();
                return true;
            } else if (code == 5) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                start();
                reply.writeNoException();
                return true;
            } else if (code == 6) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                pause();
                reply.writeNoException();
                return true;
            } else if (code == 7) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                stop();
                reply.writeNoException();
                return true;
            } else if (code == 8) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                cancelAll();
                reply.writeNoException();
                return true;
            } else if (code == 9) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                // The method runs before the header is written, so a thrown RemoteException leaves
                // the reply empty.
                long downloadedBytes = getDownloadedBytes();
                reply.writeNoException();
                reply.writeLong(downloadedBytes);
                return true;
            } else if (code == 10) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                resumeTask(parcel.readString());
                reply.writeNoException();
                return true;
            } else if (code == 11) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                Bundle taskInfo = getTaskInfo(parcel.readString());
                reply.writeNoException();
                // Null is written as a 0 flag, and a Bundle as flag 1 followed by its contents;
                // the caller must read the flag first.
                if (taskInfo != null) {
                    reply.writeInt(1);
                    // Flag 1 equals Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the Bundle
                    // as a return value.
                    taskInfo.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            } else if (code == 12) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder == null) {
                    remoteDownloaderListener2 = null;
                } else {
                    // If the binder lives in this process, queryLocalInterface returns the
                    // listener object itself and calls skip IPC. Otherwise the binder is wrapped
                    // in a proxy whose remote field must be set before onEvent can transact.
                    IInterface localInterface = readStrongBinder.queryLocalInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloaderListener");
                    if (localInterface == null || !(localInterface instanceof RemoteDownloaderListener)) {
                        RemoteDownloaderListener.RemoteDownloaderListenerStub.RemoteDownloaderListenerProxy proxy = new RemoteDownloaderListener.RemoteDownloaderListenerStub.RemoteDownloaderListenerProxy();
                        proxy.remote = readStrongBinder;
                        remoteDownloaderListener2 = proxy;
                    } else {
                        remoteDownloaderListener2 = (RemoteDownloaderListener) localInterface;
                    }
                }
                // registration goes straight to the implementation's callback list
                ((RemoteDownloaderImpl) this).callbacks.register(remoteDownloaderListener2);
                reply.writeNoException();
                return true;
            } else if (code == 13) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                // A null binder leaves remoteDownloaderListener null from its declaration.
                if (readStrongBinder2 != null) {
                    i = readStrongBinder2.queryLocalInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloaderListener");
                    if (i == null || !(i instanceof RemoteDownloaderListener)) {
                        RemoteDownloaderListener.RemoteDownloaderListenerStub.RemoteDownloaderListenerProxy proxy = new RemoteDownloaderListener.RemoteDownloaderListenerStub.RemoteDownloaderListenerProxy();
                        proxy.remote = readStrongBinder2;
                        remoteDownloaderListener = proxy;
                    } else {
                        remoteDownloaderListener = (RemoteDownloaderListener) i;
                    }
                }
                unregisterListener(remoteDownloaderListener);
                reply.writeNoException();
                return true;
            } else if (code == 14) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                release();
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, parcel, reply, flags);
            } else {
                // For this code the stub replies with its descriptor string only, with no
                // no-exception header.
                reply.writeString("com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                return true;
            }
        }
    }
}
