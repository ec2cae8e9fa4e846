// Stand-in for Baidu CyberPlayer's remote-player request (the SDK is not served): the media Uri and its
// headers, as app.binder.RequestCreator rebuilds it from a parcel.
package com.baidu.cyberplayer.sdk.remote;

import android.net.Uri;

import java.util.HashMap;

public final class a_2 {
    public Uri e0;
    public HashMap<String, String> f0;
}
