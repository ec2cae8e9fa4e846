package com.syronix.action.core;

/**
 * The core library's window-config action; what a page asks of its window is read into a
 * {@link WindowConfigBean}, which the hosting page applies (applyWindowConfig). -1 leaves a
 * setting as it is.
 */
public class CoreWindowConfigAction {

    public static class WindowConfigBean {
        public int hideStatusBar = -1;
        public int hideNavBar = -1;
        public int staBarStyle = -1;
        public int showShareBtn = -1;
        public CoreShareWebAction.CommonShareBean shareData;
        public String title;
        public int allLight = -1;
        public int backShowDialog = -1;
        public CoreShowDialogAction.DialogBean dialogData;
        public int blockNavigateBack = -1;
        public String navBarBorderColor;
        public int showCustomBtn;
        public String customBtnBgImg;
        public int titleWeight;
        public String navBarBgColor;
        public int showCustomBtn2;
        public String customBtnBgImg2;
        public String customText;
        public int customTextWeight;
        public String customTextColor;
        public String leftBtnImg;
        public int navBarLayout;
        public String titleColor;
    }
}
