/*
 * Turns the plugin-side share, window-config and dialog beans into their core-action counterparts
 * by copying every field one by one. Each overload first gives an installed PatchProxy redirect
 * the chance to return its own result, then maps null input to null output. The window-config
 * overload calls the share and dialog overloads for its nested beans, so one call converts the
 * whole tree. Values are assigned directly, so any object-typed field ends up shared between
 * source and result rather than duplicated.
 */
package com.syronix.action.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.action.core.CoreShowDialogAction;
import com.syronix.action.core.CoreWindowConfigAction;
import com.syronix.action.plugin.CoreSharePluginAction;
import com.syronix.action.plugin.CoreShowDialogPluginAction;
import com.syronix.action.plugin.CoreWindowConfigPluginAction;

public final class ConvertUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each field has to be listed by hand; a field added to both bean classes but not here stays
     * at its default in the result.
     */
    public static CoreShareWebAction.CommonShareBean convert(CoreSharePluginAction.CommonShareBean dataBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataBean}, null, changeQuickRedirect, true, 3257, new Class[]{CoreSharePluginAction.CommonShareBean.class}, CoreShareWebAction.CommonShareBean.class);
        if (result.isSupported) {
            return (CoreShareWebAction.CommonShareBean) result.result;
        }
        // Null in gives null out, which is what lets the window-config overload pass nested beans
        // without checking them first.
        if (dataBean == null) return null;

        CoreShareWebAction.CommonShareBean data = new CoreShareWebAction.CommonShareBean();
        data.shareTitle = dataBean.shareTitle;
        data.shareContent = dataBean.shareContent;
        data.shareUrl = dataBean.shareUrl;
        data.shareImg = dataBean.shareImg;
        data.shareOrigin = dataBean.shareOrigin;
        // typeArr is assigned, not cloned, so the source and the result refer to the same object.
        data.typeArr = dataBean.typeArr;

        data.shareStyle = dataBean.shareStyle;
        data.shareIcon = dataBean.shareIcon;
        data.imgBase64 = dataBean.imgBase64;
        data.fileExtension = dataBean.fileExtension;
        data.shotScreen = dataBean.shotScreen;
        data.directChannel = dataBean.directChannel;
        data.shareTextWeibo = dataBean.shareTextWeibo;
        data.miniProgramId = dataBean.miniProgramId;
        data.miniProgramPath = dataBean.miniProgramPath;

        return data;
    }

    /**
     * Converts the whole window-config tree: flat fields are copied and the nested share and
     * dialog beans go through their own overloads.
     */
    public static CoreWindowConfigAction.WindowConfigBean convert(CoreWindowConfigPluginAction.WindowConfigBean dataBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataBean}, null, changeQuickRedirect, true, 3258, new Class[]{CoreWindowConfigPluginAction.WindowConfigBean.class}, CoreWindowConfigAction.WindowConfigBean.class);
        if (result.isSupported) {
            return (CoreWindowConfigAction.WindowConfigBean) result.result;
        }
        if (dataBean == null) return null;
        CoreWindowConfigAction.WindowConfigBean data = new CoreWindowConfigAction.WindowConfigBean();
        data.hideStatusBar = dataBean.hideStatusBar;
        data.hideNavBar = dataBean.hideNavBar;
        data.staBarStyle = dataBean.staBarStyle;
        data.showShareBtn = dataBean.showShareBtn;
        // A missing share bean stays null here because the nested overload returns null for null
        // input.
        data.shareData = convert(dataBean.shareData);
        data.title = dataBean.title;
        data.allLight = dataBean.allLight;

        data.backShowDialog = dataBean.backShowDialog;
        // As with shareData, a null dialog bean stays null rather than becoming an empty
        // DialogBean.
        data.dialogData = convert(dataBean.dialogData);
        data.blockNavigateBack = dataBean.blockNavigateBack;
        data.navBarBorderColor = dataBean.navBarBorderColor;
        data.showCustomBtn = dataBean.showCustomBtn;
        data.customBtnBgImg = dataBean.customBtnBgImg;
        data.titleWeight = dataBean.titleWeight;
        data.navBarBgColor = dataBean.navBarBgColor;
        data.showCustomBtn2 = dataBean.showCustomBtn2;
        data.customBtnBgImg2 = dataBean.customBtnBgImg2;
        data.customText = dataBean.customText;
        data.customTextWeight = dataBean.customTextWeight;
        data.customTextColor = dataBean.customTextColor;
        data.leftBtnImg = dataBean.leftBtnImg;
        data.navBarLayout = dataBean.navBarLayout;
        data.titleColor = dataBean.titleColor;

        return data;
    }

    /**
     * Same pattern as the share overload: redirect check, null guard, then a field-by-field copy
     * into a new core bean.
     */
    public static CoreShowDialogAction.DialogBean convert(CoreShowDialogPluginAction.DialogBean dataBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataBean}, null, changeQuickRedirect, true, 3259, new Class[]{CoreShowDialogPluginAction.DialogBean.class}, CoreShowDialogAction.DialogBean.class);
        if (result.isSupported) {
            return (CoreShowDialogAction.DialogBean) result.result;
        }
        if (dataBean == null) return null;

        CoreShowDialogAction.DialogBean data = new CoreShowDialogAction.DialogBean();
        data.title = dataBean.title;
        data.description = dataBean.description;
        data.negative = dataBean.negative;
        data.positive = dataBean.positive;
        data.neutral = dataBean.neutral;
        data.cancelOutSide = dataBean.cancelOutSide;

        return data;
    }
}
