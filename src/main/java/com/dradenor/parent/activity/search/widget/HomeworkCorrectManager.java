/*
 * Holds the ordered correction items laid over a picture and keeps at most one of them focused. It
 * answers touch hit tests by mapping a point into an item's own space and testing it against that
 * item's bitmap, delete-button or scale-button bounds. Hit tests walk the list from its end, so
 * later-added items win, and getSticker tries the focused item before any other. One inverse
 * matrix and two point arrays are fields that each hit test overwrites instead of allocating new
 * ones. The container's matrix is pushed to every item, and all items' point data can be exported
 * as one JSON array string.
 */
package com.dradenor.parent.activity.search.widget;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeworkCorrectManager {

    /**
     * 图标集合
     */
    private final ArrayList<BaseCorrectItem> mStickerList = new ArrayList<>();

    /**
     * 待用矩阵，用于矩阵求逆
     */
    private Matrix mTmpMatrix = new Matrix();

    /**
     * 聚焦的图标
     */
    private BaseCorrectItem mFocusSticker;

    /**
     * Receives the point mapped through mTmpMatrix in getSticker; mTmpPoint below holds a copy of
     * transPoint's result that the edge helpers adjust before the button bounds test.
     */
    private final float[] dstPoints = new float[2];
    private float[] mTmpPoint = new float[2];

    /**
     * 添加图标
     */
    public final void addSticker(BaseCorrectItem sticker) {
        // Null is ignored, and the same item can be added twice because the list does not check
        // for duplicates.
        if (sticker != null) {
            mStickerList.add(sticker);
        }
    }

    /**
     * 返回所有图标
     */
    public final List<BaseCorrectItem> getStickerList() {
        // The live list is returned, so a caller's changes alter what later hit tests and exports
        // see.
        return mStickerList;
    }

    /**
     * 删除图标
     */
    public final void removeSticker(BaseCorrectItem sticker) {
        mStickerList.remove(sticker);
        // Focus is dropped before release so the manager does not keep pointing at a released
        // item; sticker must be non-null because release is called on it even when it was not in
        // the list.
        if (sticker == mFocusSticker) {
            mFocusSticker = null;
        }
        sticker.release();
    }

    /**
     * 删除所有图标
     */
    public final void removeAllSticker() {
        mFocusSticker = null;
        int size = mStickerList.size();
        for (int i = 0; i < size; i++) {
            mStickerList.get(i).release();
        }
        mStickerList.clear();
    }

    /**
     * 设置focus的图标
     */
    public final void setFocusSticker(BaseCorrectItem focusSticker) {
        // A null argument leaves focus as it was; an item not in the list still becomes
        // mFocusSticker while every listed item is unfocused.
        if (focusSticker != null) {
            this.mFocusSticker = focusSticker;
            int N = mStickerList.size();
            //清除其他图标的focus状态
            for (int i = 0; i < N; i++) {
                BaseCorrectItem sticker = mStickerList.get(i);
                if (sticker.equals(focusSticker)) {
                    sticker.setFocus(true);
                } else {
                    sticker.setFocus(false);
                }
            }
        }
    }

    /**
     * 清除所有图标的focus状态
     */
    public final void clearAllFocus() {
        mFocusSticker = null;
        int N = mStickerList.size();
        for (int i = 0; i < N; i++) {
            BaseCorrectItem sticker = mStickerList.get(i);
            sticker.setFocus(false);
        }
    }

    /**
     * 根据坐标点返回该点所在的图标，要反序遍历
     */
    public final BaseCorrectItem getSticker(float x, float y) {
        float[] point;
        //先看是否是当前选中图标
        if (mFocusSticker != null) {
            Matrix matrix = mFocusSticker.getMatrix();
            if (matrix != null) {
                matrix.invert(mTmpMatrix);
            }
            point = mFocusSticker.transPoint(x, y);
            mTmpMatrix.mapPoints(dstPoints, point);
            if (mFocusSticker.getStickerBitmapBound() != null &&
                    mFocusSticker.getStickerBitmapBound().contains(dstPoints[0], dstPoints[1])) {
                return mFocusSticker;
            }
        }

        int N = mStickerList.size();

        // Runs from the end of the list, so with nothing focused and the point inside A and C, C
        // is returned.
        for (int i = N - 1; i >= 0; i--) {
            BaseCorrectItem sticker = mStickerList.get(i);
            Matrix matrix = sticker.getMatrix();
            if (matrix != null) {
                matrix.invert(mTmpMatrix);
            }
            point = sticker.transPoint(x, y);
            mTmpMatrix.mapPoints(dstPoints, point);
            if (sticker.getStickerBitmapBound() != null &&
                    sticker.getStickerBitmapBound().contains(dstPoints[0], dstPoints[1])) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * 把图片容器的matrix传递到各个图标
     */
    public final void notifyContainerMatrix(Matrix matrix) {
        int N = mStickerList.size();
        for (int i = N - 1; i >= 0; i--) {
            BaseCorrectItem sticker = mStickerList.get(i);
            sticker.setContainerMatrix(matrix);
        }
    }

    /**
     * 获取删除图标in rect
     */
    public final BaseCorrectItem getDelButton(float x, float y) {
        int N = mStickerList.size();
        for (int i = N - 1; i >= 0; i--) {
            BaseCorrectItem item = mStickerList.get(i);
            if (item.getMatrix() != null) {
                item.getMatrix().invert(mTmpMatrix);
            }
            float[] point = item.transPoint(x, y);
            mTmpPoint[0] = point[0];
            mTmpPoint[1] = point[1];
            item.tranLeftTopEdge(mTmpPoint);
            // Only a focused item's delete button counts, so unfocused items are skipped even when
            // the point falls in their button bounds.
            if (item.isFocus() && item.getDelBitmapBound() != null &&
                    item.getDelBitmapBound().contains(mTmpPoint[0], mTmpPoint[1])) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获取放大图标in rect
     */
    public final BaseCorrectItem getScaleButton(float x, float y) {
        int N = mStickerList.size();
        for (int i = N - 1; i >= 0; i--) {
            BaseCorrectItem item = mStickerList.get(i);
            if (item.getMatrix() != null) {
                item.getMatrix().invert(mTmpMatrix);
            }
            float[] point = item.transPoint(x, y);
            mTmpPoint[0] = point[0];
            mTmpPoint[1] = point[1];
            item.tranRightBottomEdge(mTmpPoint);
            if (item.isFocus() && item.getScaleBitmapBound() != null &&
                    item.getScaleBitmapBound().contains(mTmpPoint[0], mTmpPoint[1])) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获取所有图标的顶点数据
     */
    public final String getSticksData() {
        //所有图标的数据
        JSONArray jsonArray = new JSONArray();
        final int N = mStickerList.size();
        for (int n = 0; n < N; n++) {
            BaseCorrectItem sticker = mStickerList.get(n);
            JSONObject item = sticker.getDesPoints();
            // Items with no point data are left out, and an empty list gives "[]".
            if (item != null) {
                jsonArray.put(item);
            }
        }
        return jsonArray.toString();
    }
}
