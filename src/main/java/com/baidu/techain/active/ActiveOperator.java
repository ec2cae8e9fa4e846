/*
 * Hand-written binder interface with three calls: isForeground, activate and deactivate.
 * ActiveOperatorStub is the receiving side; a process subclasses it, and its onTransact maps
 * transaction codes 1, 2 and 3 to those methods. asInterface returns the local object when the
 * binder lives in the same process. Otherwise it returns an ActiveOperatorProxy, which marshals
 * each call into a Parcel and sends it. The descriptor string must match on both sides, because
 * each transaction checks it with enforceInterface.
 */
package com.baidu.techain.active;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ActiveOperator extends IInterface {
    boolean isForeground() throws RemoteException;

    void activate() throws RemoteException;

    void deactivate() throws RemoteException;

    abstract class ActiveOperatorStub extends Binder implements ActiveOperator {
        public ActiveOperatorStub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it directly.
            attachInterface(this, "com.baidu.techain.active.IActiveOperator");
        }

        public static ActiveOperator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface("com.baidu.techain.active.IActiveOperator");
            // For a local binder, calls go straight to the object without any parceling.
            if (queryLocalInterface != null && (queryLocalInterface instanceof ActiveOperator)) {
                return (ActiveOperator) queryLocalInterface;
            }
            return new ActiveOperatorProxy(obj);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case 1://TRANSACTION_isForeground
                    parcel.enforceInterface("com.baidu.techain.active.IActiveOperator");
                    boolean _result = isForeground();
                    parcel2.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false. The proxy treats
                    // any nonzero value as true.
                    parcel2.writeInt(_result ? 1 : 0);
                    return true;
                case 2://TRANSACTION_activate
                    parcel.enforceInterface("com.baidu.techain.active.IActiveOperator");
                    // The proxy sends activate and deactivate one-way, so no reply is written.
                    activate();
                    return true;
                case 3://TRANSACTION_deactivate
                    parcel.enforceInterface("com.baidu.techain.active.IActiveOperator");
                    deactivate();
                    return true;
                // This code is Binder's INTERFACE_TRANSACTION, and the reply is the descriptor.
                case 1598968902://INTERFACE_TRANSACTION
                    parcel2.writeString("com.baidu.techain.active.IActiveOperator");
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        /**
         * This fallback is used by the proxy when transact reports that the code was not handled.
         * It stays null until ActiveOperatorProxy.defaultImpl is assigned.
         */
        public static ActiveOperator getDefaultImpl() {
            return ActiveOperatorProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class ActiveOperatorProxy implements ActiveOperator {
            public static ActiveOperator defaultImpl;
            private IBinder remote;

            ActiveOperatorProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean isForeground() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.baidu.techain.active.IActiveOperator");
                    // If transact returns false and a default implementation is set, the call goes
                    // to that implementation. Otherwise the reply is read, and readException
                    // rethrows any exception raised in the remote process.
                    if (this.remote.transact(1, _data, _reply, 0) || ActiveOperatorStub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    boolean isForeground = ActiveOperatorStub.getDefaultImpl().isForeground();
                    return isForeground;
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }
            }

            @Override
            public final void activate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.baidu.techain.active.IActiveOperator");
                    // Flag 1 is FLAG_ONEWAY: the call returns without waiting, and there is no
                    // reply parcel.
                    if (this.remote.transact(2, _data, (Parcel) null, 1) || ActiveOperatorStub.getDefaultImpl() == null) {
                        return;
                    }
                    ActiveOperatorStub.getDefaultImpl().activate();
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final void deactivate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.baidu.techain.active.IActiveOperator");
                    if (this.remote.transact(3, _data, (Parcel) null, 1) || ActiveOperatorStub.getDefaultImpl() == null) {
                        return;
                    }
                    ActiveOperatorStub.getDefaultImpl().deactivate();
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
