package com.dradenor.parent.activity.search.widget;

import java.util.List;

import app.search.image.CorrectionResult.ExpArea;

/**
 * 区域选项卡监听
 */
public interface AreaTabListener {
    /**
     * 选项卡改变时
     *
     * @param areas      区域列表
     * @param screenType 题目下标
     * @param areaIndex  区域下标
     */
    void onAreaTab(List<ExpArea> areas, int screenType, int areaIndex);
}
