/*
 * Param changes window settings, such as texts, colors, button images, bar and back handling, and
 * takes share and dialog data from the shared Plugin types. Result is empty.
 */
package com.syronix.action.model;

import com.syronix.action.data.PluginDialogData;
import com.syronix.action.data.PluginShareData;

public class HYCore_windowConfigModel {
    public static class Result {

    }

    public static class Param {
        public long canScrollBouncing;

        public String customBtnBgImg;

        public String customBtnBgImg2;

        public String customText;

        public long customTextWeight;

        /**
         * This field and the other -1 fields here start at -1, not 0, so a value the caller never
         * sets stays distinct from an explicit 0.
         */
        public long hideStatusBar = -1;

        public long hideNavBar = -1;

        public long staBarStyle = -1;

        /**
         * showCustomBtn and showCustomBtn2 have no -1 start and begin at 0 like any primitive
         * long.
         */
        public long showCustomBtn;

        public long showCustomBtn2;

        public long showShareBtn = -1;

        //全屏
        public long allLight = -1;

        public long backShowDialog = -1;

        public long blockNavigateBack = -1;


        public PluginDialogData dialogData;

        public String leftBtnImg;

        public String navBarBgColor;

        public String navBarBorderColor;

        public long navBarLayout;

        public String shareBtnBgImg;

        public PluginShareData shareData;

        public String title;

        public long titleWeight;

        public String customTextColor = "ff000000";

        public String titleColor = "ff000000";


    }

}
