package com.dradenor.parent.activity.search.widget;

import com.dradenor.parent.activity.search.core.SearchResult;

import java.util.List;

public interface OnDecorTabListener {

    /**
     * 语义区域被点击
     *
     * @param data 语义分析数据
     * @param index 点击的位置
     * @param scale 图片的缩放比例
     */
    void onAreaTab(List<SearchResult.ExpAreasItem> data, int index, int scale);
}
