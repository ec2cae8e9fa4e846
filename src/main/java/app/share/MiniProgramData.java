package app.share;

import com.dradenor.parent.utils.share.WxMiniProgramData;

/**
 * A mini program a page shares (MiniProgramParser reads it from the page's share params): the
 * WeChat mini-program card and the extra data the card hands to the program.
 */
public class MiniProgramData extends WxMiniProgramData {
    public String extra;
}
