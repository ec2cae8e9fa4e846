// Stand-in for the Baidu techain SDK core (not served by any registry): called members only.

package com.baidu.techain.mutiprocess;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Carries a Binder across processes in a Bundle. */
public class BinderHolder implements Parcelable {
    public final IBinder binder;

    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }

    protected BinderHolder(Parcel in) {
        binder = in.readStrongBinder();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BinderHolder> CREATOR = new Creator<BinderHolder>() {
        @Override
        public BinderHolder createFromParcel(Parcel in) {
            return new BinderHolder(in);
        }

        @Override
        public BinderHolder[] newArray(int size) {
            return new BinderHolder[size];
        }
    };
}
