package app.uri;

import android.content.Intent;
import android.text.TextUtils;

import com.syronix.action.core.CoreShareWebAction;
import com.syronix.action.core.CoreShowDialogAction;

import java.io.Serializable;

/**
 * What a hybrid web page is opened with: the address or inline HTML it loads and how the page and
 * its web view are set up. It travels in the page's intent (extra "HybridParamsInfo"); the page then
 * reads the intent's own extras (applyIntentExtras) and the flags in the address (applyUrlFlags).
 */
public class HybridParams implements Serializable {
    public static final String EXTRA_PARAMS = "HybridParamsInfo";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TITLE_MODE = "titleMode";

    /** The address the page was opened with, and the one the loader loads (the same unless rewritten). */
    public String inputUrl;
    public String sourceUrl;
    /** Inline HTML, loaded when there is no address. */
    public String inputHtml;
    /** 1: the address is loaded with a POST of postParam. */
    public int postFunction;
    public String postParam = "";

    public String title;
    /** 1: the page has no title bar. */
    public int titleMode;

    /** 1: dark status bar icons. */
    public int mStabarStyle;
    /** 1: the page draws under the status bar. */
    public int mStabarFull;
    /** 1: the status bar is hidden. */
    public int isHideStatus;
    /** -1: left as it is; 0 shown; else the system navigation bar is hidden. */
    public int isHideSysNavigationBar = -1;
    public boolean ableSlipBack;
    public boolean stayApp = true;
    public boolean isKeepScreenOn;

    /** 1: landscape, following the sensor; landscapeType 1 and zybIsLandscape: fixed landscape. */
    public int isLandscape;
    public int landscapeType;
    public boolean zybIsLandscape;

    public boolean isX5Kit;
    /** Which core web actions the page may use (HybridActionSwitch). */
    public int useHybridCoreActionSwitch;
    public String bgColor;
    public boolean disableLongPress;
    public boolean useWideViewPort;
    public boolean blockImage;
    public boolean ignoreUnknownProtocol;
    /** Whether the page uses the web cache, and how: 1 forced, 2 none, else normal. */
    public boolean isCacheWeb;
    public int cacheStrategy;

    public boolean isShowShare;
    public boolean isShowNewShare;
    public CoreShareWebAction.CommonShareBean newShareBean;
    public ShareInfo shareInfo;
    /** The dialog shown when the page is left with back. */
    public CoreShowDialogAction.DialogBean backDialogBean;

    /** What the page shares from its title bar's share entry. */
    public static class ShareInfo implements Serializable {
    }

    /** Reads the page's own extras: its address, title and title mode. */
    public void applyIntentExtras(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            inputUrl = url;
        }
        String pageTitle = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(pageTitle)) {
            title = pageTitle;
        }
        if (intent.hasExtra(EXTRA_TITLE_MODE)) {
            titleMode = intent.getIntExtra(EXTRA_TITLE_MODE, 0);
        }
    }

    /** Reads the flags the address carries; the page loads the address it was given. */
    public void applyUrlFlags() {
        if (TextUtils.isEmpty(sourceUrl)) {
            sourceUrl = inputUrl;
        }
    }
}
