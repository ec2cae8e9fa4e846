/*
 * Declares a one-method callback interface that sends download events (a URL, two ints and an
 * optional Bundle) across a Binder connection. Its nested proxy packs the arguments into a parcel
 * and calls transact with code 1.
 */
package app.binder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteDownloaderListener extends IInterface {
    void onEvent(String url, int originStatus, int status, Bundle args) throws RemoteException;

    public static abstract class RemoteDownloaderListenerStub extends Binder implements RemoteDownloaderListener {
        // read by the proxy when a transaction is not handled; the value is not used
        public static final int DEFAULT_CODE;

        static {
            DEFAULT_CODE = 0;
        }

        public static final class RemoteDownloaderListenerProxy implements RemoteDownloaderListener {
            /**
             * Set right after construction, as RemoteDownloader.Stub does; onEvent and asBinder
             * both depend on it.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onEvent(String taskUrl, int event, int what, Bundle args) throws RemoteException {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                android.os.Parcel obtain2 = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemoteDownloaderListener");
                    obtain.writeString(taskUrl);
                    obtain.writeInt(event);
                    obtain.writeInt(what);
                    // The Bundle is preceded by a 0 or 1 flag, so the receiver knows whether to
                    // read one.
                    if (args != null) {
                        obtain.writeInt(1);
                        args.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flags 0 make this a synchronous call that waits for the reply parcel.
                    if (!remote.transact(1, obtain, obtain2, 0)) {
                        int defaultCode = RemoteDownloaderListenerStub.DEFAULT_CODE;
                    }
                    // Rethrows an exception that the remote side recorded in its reply header.
                    obtain2.readException();
                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
