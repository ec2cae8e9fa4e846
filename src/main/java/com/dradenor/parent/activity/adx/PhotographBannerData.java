/*
 * Holds one banner entry built from an ad exchange item: its creative id, image, ad flags, the
 * source item and optional tracking parameters. The caller fills the fields first, then calls
 * initParams with the entry's list position, because the parameters are derived from the stored
 * item and creative id.
 */
package com.dradenor.parent.activity.adx;

import com.dradenor.parent.common.net.model.v1.AdxAdExchange.ListItem;
import com.dradenor.parent.utils.StatEventUtil.ParamManager;

public final class PhotographBannerData {
    private String creativeid = "";

    private String img = "";
    private boolean isAd;
    private boolean needShowAd;
    private ListItem itemInfo;
    private ParamManager params;

    public final String getCreativeid() {
        return this.creativeid;
    }

    public final void setCreativeid(String creativeid) {
        this.creativeid = creativeid;
    }

    public final String getImg() {
        return this.img;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final boolean isAd() {
        return this.isAd;
    }

    public final void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    public final boolean getNeedShowAd() {
        return this.needShowAd;
    }

    public final void setNeedShowAd(boolean needShowAd) {
        this.needShowAd = needShowAd;
    }

    public final ListItem getItemInfo() {
        return this.itemInfo;
    }

    public final void setItemInfo(ListItem listItem) {
        this.itemInfo = listItem;
    }

    public final ParamManager getParams() {
        return this.params;
    }

    public final void setParams(ParamManager paramManager) {
        this.params = paramManager;
    }

    /**
     * Builds tracking parameters only for items whose dspname is "IMP", in any letter case. For
     * any other item, or with no item set, params stay as they were. The rank is one-based: an
     * entry at index 0 gets rank "1".
     */
    public final void initParams(int index) {
        ListItem listItem = this.itemInfo;
        if (listItem == null) {
            return;
        }
        if ("IMP".equalsIgnoreCase(listItem.dspname)) {
            ParamManager paramManager = new ParamManager(listItem.adurl);
            paramManager.setTagId(this.creativeid);
            paramManager.setEntranceId("10002");
            paramManager.setRankId(String.valueOf(index + 1));
            paramManager.setProjectName(String.valueOf(listItem.customerid));
            // The "in_JiaZhang_Banner_" value is applied only when the ParamManager built from
            // adurl reports no last-from value of its own.
            if (!paramManager.hasLastFrom()) {
                paramManager.setLastFrom("in_JiaZhang_Banner_" + this.creativeid);
            }
            this.params = paramManager;
        }
    }
}
