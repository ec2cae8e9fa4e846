/* Stand-in for the DingTalk share SDK's image object (not served). */
package com.android.dingtalk.share.ddsharemodule.message;

import android.net.Uri;

/** An image by its bytes, content Uri (API 30 on), file path or web address. */
public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public byte[] mImageData;
    public Uri mImageUri;
    public String mImagePath;
    public String mImageUrl;
}
