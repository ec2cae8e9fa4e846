/*
 * Defines a Binder interface for an extractor that takes an a_2 request, reports progress and
 * status changes, returns an info Bundle, and can be finished. RemoteExtractorStub decodes
 * transaction codes 1 to 5 into calls on a subclass. RemoteExtractorProxy encodes the same calls
 * with matching codes and argument order on the client side. Each side must write and read the
 * fields in the same sequence, since a Parcel is read strictly in order. Each proxy method uses a
 * data parcel and a reply parcel and returns both to the pool in finally.
 */
package app.binder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteExtractor extends IInterface {
    Bundle getInfo() throws RemoteException;

    void onProgress(int status, String taskUrl, long size) throws RemoteException;

    void onStatusChanged(int status, String filePath, String url) throws RemoteException;

    void setRequest(com.baidu.cyberplayer.sdk.remote.a_2 request) throws RemoteException;

    void finish() throws RemoteException;

    /**
     * Receives transactions in the process that implements the extractor; asBinder returns this
     * object because it is the Binder itself.
     */
    public static abstract class RemoteExtractorStub extends Binder implements RemoteExtractor {
        // read by the proxy when a transaction is not handled; the value is not used
        public static final int DEFAULT_CODE;

        static {
            DEFAULT_CODE = 0;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel parcel, Parcel reply, int i) throws RemoteException {
            int status;
            String result;
            com.baidu.cyberplayer.sdk.remote.a_2 request;
            String filePath;
            long size;
            Bundle bundle;
            if (code == 1) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                // Reads the 0 or 1 flag the proxy writes before the request. The proxy always
                // writes 1, so requests from it always take the createFromParcel branch.
                if (parcel.readInt() != 0) {
                    request = (com.baidu.cyberplayer.sdk.remote.a_2) com.baidu.cyberplayer.sdk.remote.a_2.a.createFromParcel(parcel);
                } else {
                    request = null;
                }
                setRequest(request);
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                // Reads int, string, then long, the same order that
                // RemoteExtractorProxy.onProgress writes them.
                status = parcel.readInt();
                filePath = parcel.readString();
                size = parcel.readLong();
                onProgress(status, filePath, size);
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                status = parcel.readInt();
                filePath = parcel.readString();
                // The second string is the third argument of onStatusChanged, written last by the
                // proxy.
                result = parcel.readString();
                onStatusChanged(status, filePath, result);
                reply.writeNoException();
                return true;
            } else if (code == 4) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                bundle = getInfo();
                reply.writeNoException();
                // A null Bundle is sent as a 0 flag alone. Otherwise the flag is 1, followed by
                // the Bundle written with the return-value flag.
                if (bundle != null) {
                    reply.writeInt(1);
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            } else if (code == 5) {
                parcel.enforceInterface("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                finish();
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, parcel, reply, i);
            } else {
                reply.writeString("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                return true;
            }
        }

        /**
         * Client-side half: each method writes the interface token first, because the stub's
         * enforceInterface checks it before reading anything else.
         */
        public static final class RemoteExtractorProxy implements RemoteExtractor {
            /**
             * Must be assigned before any call; every method transacts on it.
             */
            public IBinder remote;

            @Override
            public final void onStatusChanged(int status, String filePath, String url) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                    obtain.writeInt(status);
                    obtain.writeString(filePath);
                    obtain.writeString(url);
                    // Code 3 matches the stub's onStatusChanged branch; flags 0 block until the
                    // reply arrives.
                    if (!remote.transact(3, obtain, obtain2, 0)) {
                        int defaultCode = RemoteExtractorStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void setRequest(com.baidu.cyberplayer.sdk.remote.a_2 request) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                    // The presence flag is written as 1 unconditionally, followed by the request's
                    // own fields.
                    obtain.writeInt(1);
                    request.writeToParcel(obtain, 0);
                    if (!remote.transact(1, obtain, obtain2, 0)) {
                        int defaultCode = RemoteExtractorStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void onProgress(int status, String filePath, long url) throws RemoteException {
                Parcel obj = Parcel.obtain();
                Parcel parcel = Parcel.obtain();
                try {
                    obj.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                    obj.writeInt(status);
                    obj.writeString(filePath);
                    obj.writeLong(url);
                    // The long parameter is written last, after status and filePath, which the
                    // stub expects.
                    if (!remote.transact(2, obj, parcel, 0)) {
                        int defaultCode = RemoteExtractorStub.DEFAULT_CODE;
                    }
                    parcel.readException();
                } finally {
                    parcel.recycle();
                    obj.recycle();
                }
            }

            @Override
            public final void finish() throws RemoteException {
                Parcel obj = Parcel.obtain();
                Parcel parcel = Parcel.obtain();
                try {
                    obj.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                    // No arguments follow the token; the stub calls finish and writes only the
                    // header.
                    if (!remote.transact(5, obj, parcel, 0)) {
                        int defaultCode = RemoteExtractorStub.DEFAULT_CODE;
                    }
                    parcel.readException();
                } finally {
                    parcel.recycle();
                    obj.recycle();
                }
            }

            @Override
            public final Bundle getInfo() throws RemoteException {
                Parcel obj = Parcel.obtain();
                Parcel parcel = Parcel.obtain();
                try {
                    obj.writeInterfaceToken("com.baidu.cyberplayer.sdk.remote.IRemoteExtractor");
                    // Code 4 asks the stub for getInfo; its reply carries the header, a flag, then
                    // the Bundle if present.
                    if (!remote.transact(4, obj, parcel, 0)) {
                        int defaultCode = RemoteExtractorStub.DEFAULT_CODE;
                    }
                    parcel.readException();
                    // A 0 flag means the remote returned null, so no Bundle is read.
                    if (parcel.readInt() != 0) {
                        return (Bundle) Bundle.CREATOR.createFromParcel(parcel);
                    }
                    return null;
                } finally {
                    parcel.recycle();
                    obj.recycle();
                }
            }
        }
    }
}
