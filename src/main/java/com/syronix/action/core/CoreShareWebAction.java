package com.syronix.action.core;

/**
 * The core library's share action; what the page asks to share is read into a
 * {@link CommonShareBean} that the app's share provider (webaction.ShareAction) turns into a share
 * dialog.
 */
public class CoreShareWebAction {

    /** One share request of a page. */
    public static class CommonShareBean implements java.io.Serializable {
        /** 0: link share; 1: image share (imgBase64 when given, else the image at shareImg). */
        public int shareStyle;
        public String shareTitle;
        public String shareContent;
        public String shareUrl;
        /** An image URL, or the name of a raw resource to save. */
        public String shareImg;
        public String imgBase64;
        public String shareOrigin;
        /** The text of a share to Weibo. */
        public String shareTextWeibo;
        /** The share channels offered, by type; null offers them all. */
        public java.util.List<Integer> typeArr;
    }
}
