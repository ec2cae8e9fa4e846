/*
 * Rebuilds an a_2 from a parcel: reads a Uri into e0, then a counted list of string pairs into a
 * new HashMap stored in f0.
 */
package app.binder;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public final class RequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        com.baidu.cyberplayer.sdk.remote.a_2 request = new com.baidu.cyberplayer.sdk.remote.a_2();
        request.e0 = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        request.f0 = new HashMap<String, String>();
        // With a count of 2, four strings are read as key, value, key, value. A count of 0 or less
        // leaves f0 empty, and a repeated key keeps the later value.
        int readInt = parcel.readInt();
        for (int i = 0; i < readInt; i++) {
            request.f0.put(parcel.readString(), parcel.readString());
        }
        return request;
    }

    @Override
    public final Object[] newArray(int i) {
        return new com.baidu.cyberplayer.sdk.remote.a_2[i];
    }
}
