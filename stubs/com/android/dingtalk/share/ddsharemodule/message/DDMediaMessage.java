/* Stand-in for the DingTalk share SDK's shared message (not served). */
package com.android.dingtalk.share.ddsharemodule.message;

/** What a share carries: a title, a text, a thumbnail and the web page or image itself. */
public class DDMediaMessage {
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
    public byte[] mThumbData;
    public IMediaObject mMediaObject;

    /** The shared object: a web page or an image. */
    public interface IMediaObject {
    }
}
