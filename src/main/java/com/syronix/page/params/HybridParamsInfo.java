package com.syronix.page.params;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.action.core.CoreShowDialogAction;

import java.io.Serializable;

/**
 * How a hybrid page is shown: its address and title, and the window settings that the page's
 * window config changes while it runs. It travels in the intent (extra "HybridParamsInfo"); the
 * intent's own "url" and "title" extras are read over it.
 */
public class HybridParamsInfo implements Serializable {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HYBRID_FLAG = "hybridFlag";

    public String url;
    public String title;
    /** 1: the page is shown in the app's special mode. */
    public int specialMode;
    public boolean showTitleBar = true;
    /** 1: the status bar is hidden. */
    public int hideStatusBar;
    /** Keeps the screen on while the page shows. */
    public boolean allLight;
    public boolean showShareBtn;
    public CoreShareWebAction.CommonShareBean shareData;
    /** Back first shows dialogData, and answers dialogCallback with the button chosen. */
    public boolean backShowDialog;
    public CoreShowDialogAction.DialogBean dialogData;
    public transient HybridWebView.ActionCallback dialogCallback;
    /** Back closes the page at once instead of going back in its history. */
    public boolean backDisabled;
    public boolean swapBackDisabled;
    public boolean fullScreen;
    /** A screen the page starts that can't be found is skipped instead of failing. */
    public boolean safeStartActivity;
    /** Set between a press of the home key and the page's next resume. */
    public boolean homeKeyPressed;

    /** The trace flag the page was opened with (1: the page's load is traced). */
    public static int getHybridFlag(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra(EXTRA_HYBRID_FLAG, 0);
    }

    public void readFromIntent(Intent intent) {
        String inputUrl = intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(inputUrl)) {
            url = inputUrl;
        }
        String inputTitle = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(inputTitle)) {
            title = inputTitle;
        }
    }
}
