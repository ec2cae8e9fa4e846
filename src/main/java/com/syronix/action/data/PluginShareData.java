package com.syronix.action.data;

/**
 * What a page asks the app to share, as the share bean of the core actions reads it: title, text,
 * link, image (URL or base64), origin and style (0 link, 1 image).
 */
public class PluginShareData {

    public String shareTitle;

    public String shareContent;

    public String shareUrl;

    public String shareImg;

    public String imgBase64;

    public String shareOrigin;

    public long shareStyle;
}
