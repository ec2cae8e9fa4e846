/*
 * Defines the binder contract for a remote player factory, with Stub receiving numbered
 * transactions in the service process and Proxy2 sending them from a client. Each Proxy2 method
 * writes the interface token and its arguments in a fixed order and calls transact with a numeric
 * code; two-way calls then read an exception header and a result. Stub.onTransact reads the same
 * fields in the same order and hands most codes to RemotePlayerFactoryImpl. Callback binders that
 * arrive are turned into the local object when it lives in this process, or into a Stub.Proxy over
 * the binder otherwise. Codes 20 through 25 write no reply, and Proxy2 sends its two such calls,
 * 24 and 25, with the one-way flag.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import auth.util.AppLog;

import com.baidu.cyberplayer.sdk.k1_2;
import com.baidu.cyberplayer.sdk.remote.DuMediaPrefetchOptions;

import downloader.CyberDownloader;

import java.util.HashMap;

import ui.CipherUtils;

/**
 * Proxy2 sends createPlayer as code 1, getFactoryBinder as 4, setPrefetchListener as 6,
 * isSupported as 7, removeTask as 8, getCurrentTime as 11, isRemoteReady as 13, getKernelVersion
 * as 14, setDownloaderInfoListener as 18, setInstallListener as 19, setLogLevel as 24 and
 * startPrefetch as 25. The Stub also answers codes that no method here sends.
 */
public interface RemotePlayerFactory extends IInterface
{
    public IBinder createPlayer(PlayerClient client, int type, String tag) throws RemoteException;

    public IBinder getControlPointBinder() throws RemoteException;

    public IBinder getDlnaSearchBinder() throws RemoteException;

    public IBinder getFactoryBinder() throws RemoteException;

    public int getKernelVersion() throws RemoteException;

    public long getCurrentTime() throws RemoteException;

    public boolean isSupported(String key) throws RemoteException;

    public boolean isRemoteReady() throws RemoteException;

    public boolean removeTask(String key) throws RemoteException;

    public void setPrefetchListener(PrefetchListener listener) throws RemoteException;

    public void setDownloaderInfoListener(DownloaderInfoListener listener) throws RemoteException;

    public void setInstallListener(InstallListener listener) throws RemoteException;

    public void setLogLevel(int level) throws RemoteException;

    /**
     * The twelve arguments travel positionally as three strings, three ints, a string, four ints,
     * then a presence flag for options, so any change to this list must change
     * Proxy2.startPrefetch and Stub cases 5 and 25 together.
     */
    public void startPrefetch(String firstValue, String secondValue, String thirdValue, int firstInt, int secondInt, int thirdInt, String fourthValue, int fourthInt, int fifthInt, int sixthInt, int seventhInt, DuMediaPrefetchOptions options) throws RemoteException;

    /**
     * A concrete subclass must be a RemotePlayerFactoryImpl, because many cases cast this to that
     * class and would throw ClassCastException otherwise. Codes 2, 3, 7, 9, 11, 12, 14 and 23 do
     * their work without the cast.
     */
    static abstract class Stub extends Binder implements RemotePlayerFactory
    {
        public static final int NO_FLAGS = 0;

        /**
         * The Stub is its own binder, whereas Proxy2 returns the remote binder it was given.
         */
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch(code) {
                // Interface descriptor query
                case 1598968902: {
                    // Written without a writeNoException header, so the reply holds only the
                    // descriptor string.
                    reply.writeString("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    PlayerClient client = null;
                    // A null binder leaves client null, and createPlayer then receives null.
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // queryLocalInterface yields a local object only when the binder was
                        // created in this process and attached under that descriptor; otherwise
                        // the binder is a reference into another process.
                        IInterface local = binder.queryLocalInterface("com.baidu.cyberplayer.sdk.remote.IDuMediaPlayerClient");
                        if (local != null && local instanceof PlayerClient) {
                            client = (PlayerClient)local;
                        }
                        else {
                            // The remote field of the new PlayerClient.Stub.Proxy is set to the
                            // caller's binder on the next line.
                            client = new PlayerClient.Stub.Proxy();
                            ((PlayerClient.Stub.Proxy)client).remote = binder;
                        }
                    }
                    // type is read into a variable before the tag string is read inside the call
                    // below, keeping the binder, int, string order that Proxy2.createPlayer
                    // writes.
                    int type = data.readInt();
                    IBinder result = ((RemotePlayerFactoryImpl)this).createPlayer(client, type, data.readString());
                    // The header comes before the result binder, which may be null;
                    // Proxy2.createPlayer reads them back with readException and then
                    // readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    IBinder binder = data.readStrongBinder();
                    // The listener is read but not passed on
                    if (binder != null) {
                        IInterface local = binder.queryLocalInterface("com.baidu.cyberplayer.sdk.remote.IRemoteDlnaSearchListener");
                        if (local != null && local instanceof DlnaSearchListener) {
                            DlnaSearchListener listener = (DlnaSearchListener)local;
                        }
                    }
                    // The reply carries the binder from getDlnaSearchBinder on this object.
                    // Proxy2.getDlnaSearchBinder throws instead of sending code 2.
                    IBinder result = getDlnaSearchBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    IBinder binder = data.readStrongBinder();
                    // The listener is read but not passed on
                    if (binder != null) {
                        IInterface local = binder.queryLocalInterface("com.baidu.cyberplayer.sdk.remote.IRemoteCtrlPointListener");
                        if (local != null && local instanceof ControlPointListener) {
                            ControlPointListener listener = (ControlPointListener)local;
                        }
                    }
                    data.readString();
                    data.readString();
                    // The reply carries the binder from getControlPointBinder on this object.
                    // Proxy2.getControlPointBinder throws instead of sending code 3.
                    IBinder result = getControlPointBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    // Answers Proxy2.getFactoryBinder, which reads the header and then this
                    // binder.
                    IBinder result = ((RemotePlayerFactoryImpl)this).getFactoryBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    // The layout is three strings, three ints, a string, four ints, a presence
                    // flag and then the options. Proxy2.startPrefetch writes it under code 25, and
                    // case 25 below reads it the same way.
                    String firstValue = data.readString();
                    String secondValue = data.readString();
                    String thirdValue = data.readString();
                    int firstInt = data.readInt();
                    int secondInt = data.readInt();
                    int thirdInt = data.readInt();
                    String fourthValue = data.readString();
                    int fourthInt = data.readInt();
                    int fifthInt = data.readInt();
                    int sixthInt = data.readInt();
                    int seventhInt = data.readInt();
                    DuMediaPrefetchOptions options = null;
                    // A zero flag means no options were sent and options stays null. Any nonzero
                    // flag hands the parcel to CREATOR at the current position, so what the sender
                    // wrote after the flag must be what CREATOR reads.
                    if (data.readInt() != 0) {
                        options = DuMediaPrefetchOptions.CREATOR.createFromParcel(data);
                    }

                    ((RemotePlayerFactoryImpl)this).startPrefetchSync(firstValue, secondValue, thirdValue, firstInt, secondInt, thirdInt, fourthValue, fourthInt, fifthInt, sixthInt, seventhInt, options);
                    // Code 5 replies only after startPrefetchSync returns, so its caller waits for
                    // that call, whereas code 25 calls startPrefetch and sends nothing back.
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    PrefetchListener listener = null;
                    // Converted the same way as the client in code 1. A null binder passes null to
                    // setPrefetchListener.
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface local = binder.queryLocalInterface("com.baidu.cyberplayer.sdk.remote.IPrefetchListener");
                        if (local != null && local instanceof PrefetchListener) {
                            listener = (PrefetchListener)local;
                        }
                        else {
                            // listener and proxy name the same object, so setting remote after the
                            // assignment still reaches what setPrefetchListener receives.
                            PrefetchListener.Stub.Proxy proxy = new PrefetchListener.Stub.Proxy();
                            listener = proxy;
                            proxy.remote = binder;
                        }
                    }
                    ((RemotePlayerFactoryImpl)this).setPrefetchListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    // The boolean from k1_2.h is sent as 1 or 0, and Proxy2.isSupported turns any
                    // nonzero int back into true.
                    int supported = k1_2.h(data.readString()) ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(supported);
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    ((RemotePlayerFactoryImpl)this).removeTask(data.readString());
                    reply.writeNoException();
                    // The reply int is fixed at 1 whatever removeTask returned, so
                    // Proxy2.removeTask reports true whenever the call gets here without an
                    // exception.
                    reply.writeInt(1);
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    data.readString();
                    data.readInt();
                    data.readLong();
                    data.readString();
                    if (data.readInt() != 0) {
                        DuMediaPrefetchOptions.CREATOR.createFromParcel(data);
                    }

                    // The call on k1_2.a runs only when k1_2.g(1) is true. Either way the case
                    // replies with a bare no-exception header, so the caller cannot tell the two
                    // outcomes apart.
                    if (k1_2.g(1)) {
                        k1_2.a.u();
                    }

                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    ((RemotePlayerFactoryImpl)this).setIntOption(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    // The time is taken in this process by CipherUtils.getCurrentTime and sent as
                    // a long. Proxy2.getCurrentTime must read it with readLong to stay in step.
                    long currentTime = CipherUtils.getCurrentTime();
                    reply.writeNoException();
                    reply.writeLong(currentTime);
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    data.readInt();
                    data.readString();
                    DuMediaPrefetchOptions options = null;
                    if (data.readInt() != 0) {
                        options = DuMediaPrefetchOptions.CREATOR.createFromParcel(data);
                    }

                    RemoteDownloader remoteDownloader = null;
                    // When k1_2.g(1) is false, only an error is logged and remoteDownloader stays
                    // null, so the reply carries a null binder that the caller has to check for.
                    if (!k1_2.g(1)) {
                        AppLog.error("RemoteServiceImpl", "RemoteDownloader has not load kernel, create failed!");
                    }
                    else {
                        remoteDownloader = new RemoteDownloader();
                        // Registering under the downloader descriptor means a caller in this same
                        // process gets this object back from queryLocalInterface rather than a
                        // proxy.
                        remoteDownloader.attachInterface(remoteDownloader, "com.baidu.cyberplayer.sdk.remote.IRemoteDownloader");
                        // Each created downloader gets its own RemoteCallbackList, set before
                        // setListener below links the CyberDownloader to this object.
                        remoteDownloader.callbacks = new RemoteCallbackList<>();
                        // A caller that sent flag 0 gets default options. The e0 map is created
                        // when missing, so the put below never meets a null map.
                        DuMediaPrefetchOptions prefetchOptions = options == null ? new DuMediaPrefetchOptions() : options;
                        if (prefetchOptions.e0 == null) {
                            prefetchOptions.e0 = new HashMap();
                        }

                        // put overwrites any is_remote value the caller sent, so the stored value
                        // is always the string "1".
                        prefetchOptions.e0.put("is_remote", String.valueOf(1));
                        CyberDownloader cyberDownloader = new CyberDownloader();
                        // The delegate is cleared, and the log line always reports remote as false
                        // for this in-process downloader.
                        cyberDownloader.delegate = null;
                        AppLog.info("CyberDownloader", "CyberDownloader construct remote = " + false);
                        // A null getImpl only logs an error. Construction continues, and the
                        // downloader is still linked and returned.
                        if (cyberDownloader.getImpl() == null) {
                            AppLog.error("CyberDownloader", "construct on uninstalled");
                        }
                        remoteDownloader.downloader = cyberDownloader;
                        // RemoteDownloader both holds the downloader and is set as its listener,
                        // so events from cyberDownloader are delivered to it.
                        cyberDownloader.setListener(remoteDownloader);
                        AppLog.info("RemoteDownloader", "RemoteDownloader mDownloader = " + remoteDownloader.downloader);
                    }

                    reply.writeNoException();
                    // Sends the RemoteDownloader itself as a binder, or null when the k1_2.g(1)
                    // check failed.
                    reply.writeStrongBinder(remoteDownloader);
                    return true;
                }
                case 13: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    // The readiness flag goes out as 1 or 0, and Proxy2.isRemoteReady treats any
                    // nonzero value as true.
                    int ready = ((RemotePlayerFactoryImpl)this).isRemoteReady() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(ready);
                    return true;
                }
                case 14: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    // The int from k1_2.j is passed back unchanged to Proxy2.getKernelVersion.
                    int kernelVersion = k1_2.j();
                    reply.writeNoException();
                    reply.writeInt(kernelVersion);
                    return true;
                }
                case 15: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    ((RemotePlayerFactoryImpl)this).setOption(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 16: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    ((RemotePlayerFactoryImpl)this).setExtraOption(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 17: {
                    // Arguments are two strings and then a string array, read in that order.
                    // createStringArray gives null when the sender wrote a null array.
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    ((RemotePlayerFactoryImpl)this).setOptionValues(data.readString(), data.readString(), data.createStringArray());
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    DownloaderInfoListener listener = null;
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // Same conversion as code 6: the local object if it is a
                        // DownloaderInfoListener, otherwise a Proxy over the binder, and null for
                        // a null binder.
                        IInterface local = binder.queryLocalInterface("com.baidu.cyberplayer.sdk.remote.IDownloaderInfoListener");
                        if (local != null && local instanceof DownloaderInfoListener) {
                            listener = (DownloaderInfoListener)local;
                        }
                        else {
                            DownloaderInfoListener.Stub.Proxy proxy = new DownloaderInfoListener.Stub.Proxy();
                            listener = proxy;
                            proxy.remote = binder;
                        }
                    }
                    ((RemotePlayerFactoryImpl)this).setDownloaderInfoListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case 19: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    InstallListener listener = null;
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // Same conversion as code 6, for InstallListener. A null binder passes
                        // null to setInstallListener.
                        IInterface local = binder.queryLocalInterface("com.baidu.cyberplayer.sdk.remote.IDuMediaInstallListener");
                        if (local != null && local instanceof InstallListener) {
                            listener = (InstallListener)local;
                        }
                        else {
                            InstallListener.Stub.Proxy proxy = new InstallListener.Stub.Proxy();
                            listener = proxy;
                            proxy.remote = binder;
                        }
                    }
                    ((RemotePlayerFactoryImpl)this).setInstallListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case 20: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    ((RemotePlayerFactoryImpl)this).setOption(data.readString(), data.readString());
                    // This is the same setOption call as code 15 with nothing written to reply.
                    // Codes 21 and 22 likewise repeat 16 and 17 without a reply.
                    return true;
                }
                case 21: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    ((RemotePlayerFactoryImpl)this).setExtraOption(data.readString(), data.readString());
                    return true;
                }
                case 22: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    ((RemotePlayerFactoryImpl)this).setOptionValues(data.readString(), data.readString(), data.createStringArray());
                    return true;
                }
                case 23: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    data.readString();
                    data.readInt();
                    data.readLong();
                    data.readString();
                    if (data.readInt() != 0) {
                        DuMediaPrefetchOptions.CREATOR.createFromParcel(data);
                    }

                    // This is the same work as code 9 but writes no reply, which suits a caller
                    // that does not wait.
                    if (k1_2.g(1)) {
                        k1_2.a.u();
                    }

                    return true;
                }
                case 24: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    ((RemotePlayerFactoryImpl)this).setLogLevel(data.readInt());
                    // Proxy2.setLogLevel sends this code one-way with a null reply parcel, so
                    // nothing may be written here.
                    return true;
                }
                case 25: {
                    data.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    String firstValue = data.readString();
                    String secondValue = data.readString();
                    String thirdValue = data.readString();
                    int firstInt = data.readInt();
                    int secondInt = data.readInt();
                    int thirdInt = data.readInt();
                    String fourthValue = data.readString();
                    int fourthInt = data.readInt();
                    int fifthInt = data.readInt();
                    int sixthInt = data.readInt();
                    int seventhInt = data.readInt();
                    DuMediaPrefetchOptions options = null;
                    if (data.readInt() != 0) {
                        options = DuMediaPrefetchOptions.CREATOR.createFromParcel(data);
                    }

                    ((RemotePlayerFactoryImpl)this).startPrefetch(firstValue, secondValue, thirdValue, firstInt, secondInt, thirdInt, fourthValue, fourthInt, fifthInt, sixthInt, seventhInt, options);
                    // Target of Proxy2.startPrefetch. Unlike code 5, it calls startPrefetch and
                    // returns without a reply, because the sender passes the one-way flag and does
                    // not wait.
                    return true;
                }
            }

            // Codes not listed fall to Binder.onTransact, which handles the framework's built-in
            // codes and returns false for any other.
            return super.onTransact(code, data, reply, flag);
        }

        /**
         * Client-side sender that writes each call's arguments for one Stub code. remote must be
         * set to the service's binder before any call, since every method and asBinder go through
         * that field.
         */
        public static final class Proxy2 implements RemotePlayerFactory
        {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * client must be null or a PlayerClient.Stub, because it is cast to that class and
             * sent as its own binder. Any other PlayerClient throws ClassCastException here.
             */
            @Override
            public final IBinder createPlayer(PlayerClient client, int type, String tag) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    PlayerClient.Stub clientBinder = null;
                    if (client != null) {
                        clientBinder = ((PlayerClient.Stub) client);
                    }

                    data.writeStrongBinder(clientBinder);
                    data.writeInt(type);
                    data.writeString(tag);
                    // Flag 0 makes this a blocking two-way call, and the thread waits until the
                    // service has filled reply.
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }

                    // readException consumes the header that writeNoException put there, or
                    // rethrows an exception the service wrote in its place, before the result is
                    // read.
                    reply.readException();
                    return reply.readStrongBinder();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Always throws NoSuchMethodError without sending anything, so this proxy never
             * produces code 3.
             */
            @Override
            public final IBinder getControlPointBinder() throws RemoteException {
                throw new NoSuchMethodError();
            }

            /**
             * Always throws NoSuchMethodError without sending anything, so this proxy never
             * produces code 2.
             */
            @Override
            public final IBinder getDlnaSearchBinder() throws RemoteException {
                throw new NoSuchMethodError();
            }

            /**
             * Sends code 4 with only the token and returns the binder from the reply, which may be
             * null.
             */
            @Override
            public final IBinder getFactoryBinder() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    if (!this.remote.transact(4, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }

                    reply.readException();
                    return reply.readStrongBinder();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 14 and returns the int that the stub wrote after the header.
             */
            @Override
            public final int getKernelVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    if (!this.remote.transact(14, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }

                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 11. readLong matches the stub's writeLong; reading an int here would
             * return a wrong value.
             */
            @Override
            public final long getCurrentTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    if (!this.remote.transact(11, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }

                    reply.readException();
                    return reply.readLong();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the key under code 7. A reply of 1 gives true, and 0 gives false.
             */
            @Override
            public final boolean isSupported(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    data.writeString(key);
                    if (!this.remote.transact(7, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }

                    reply.readException();
                    if (reply.readInt() != 0) {
                        return true;
                    }

                    return false;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 13 and converts the reply int, with any nonzero value meaning ready.
             */
            @Override
            public final boolean isRemoteReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    if (!this.remote.transact(13, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }

                    reply.readException();
                    if (reply.readInt() != 0) {
                        return true;
                    }

                    return false;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the key under code 8. Because the stub always writes 1, this returns true
             * unless an exception comes back.
             */
            @Override
            public final boolean removeTask(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    data.writeString(key);
                    if (!this.remote.transact(8, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }

                    reply.readException();
                    if (reply.readInt() != 0) {
                        return true;
                    }

                    return false;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null listener is sent as a null binder, which the stub passes on as null.
             * Otherwise listener.asBinder() is sent, and the service gets the local object or a
             * proxy depending on where the listener lives.
             */
            @Override
            public final void setPrefetchListener(PrefetchListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    IBinder listenerBinder = null;
                    if (listener != null) {
                        listenerBinder = listener.asBinder();
                    }

                    data.writeStrongBinder(listenerBinder);
                    if (!this.remote.transact(6, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }

                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the listener binder under code 18, or null, with the same conversion on the
             * service side as code 6.
             */
            @Override
            public final void setDownloaderInfoListener(DownloaderInfoListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    IBinder listenerBinder = null;
                    if (listener != null) {
                        listenerBinder = listener.asBinder();
                    }

                    data.writeStrongBinder(listenerBinder);
                    if (!this.remote.transact(18, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }

                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the listener binder under code 19, or null, with the same conversion on the
             * service side as code 6.
             */
            @Override
            public final void setInstallListener(InstallListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    IBinder listenerBinder = null;
                    if (listener != null) {
                        listenerBinder = listener.asBinder();
                    }

                    data.writeStrongBinder(listenerBinder);
                    if (!this.remote.transact(19, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }

                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Flag 1 is the one-way flag: no reply parcel is used, the call returns without
             * waiting, and any failure in the service does not come back here.
             */
            @Override
            public final void setLogLevel(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    data.writeInt(level);
                    if (!this.remote.transact(24, data, null, 1)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                }
                finally {
                    data.recycle();
                }
            }

            /**
             * Also one-way, under code 25. The argument order must stay in step with the reads in
             * Stub cases 5 and 25.
             */
            @Override
            public final void startPrefetch(String firstValue, String secondValue, String thirdValue, int firstInt, int secondInt, int thirdInt, String fourthValue, int fourthInt, int fifthInt, int sixthInt, int seventhInt, DuMediaPrefetchOptions options) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemotePlayerFactory");
                    data.writeString(firstValue);
                    data.writeString(secondValue);
                    data.writeString(thirdValue);
                    data.writeInt(firstInt);
                    data.writeInt(secondInt);
                    data.writeInt(thirdInt);
                    data.writeString(fourthValue);
                    data.writeInt(fourthInt);
                    data.writeInt(fifthInt);
                    data.writeInt(sixthInt);
                    data.writeInt(seventhInt);
                    // Writes 1 followed by the options' e0 map, or 0 alone. The stub reads the
                    // flag and then hands the rest to DuMediaPrefetchOptions.CREATOR, so what
                    // follows the flag has to be what CREATOR reads.
                    if (options != null) {
                        data.writeInt(1);
                        data.writeMap(options.e0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    if (!this.remote.transact(25, data, null, 1)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                }
                finally {
                    data.recycle();
                }
            }
        }
    }
}
