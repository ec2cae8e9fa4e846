/*
 * Holds the correction guide's animated scale plus the matrix and bounds that a bubble renderer
 * exposes through getGuideImpl.
 */
package com.homework.handwriting.bubble;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

public final class CorrectGuideImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    //引导相关
    public float guideScale = 1f;
    public final Matrix guideMatrix = new Matrix();
    public final RectF guideBounds = new RectF();

    /**
     * 动画，修改的变量（由属性动画 "guideScale" 调用）
     */
    @Keep
    public final void setGuideScale(float s) {
        // ImageDecorFuseContainer finds this setter by the name "guideScale" in
        // ObjectAnimator.ofFloat, so renaming either breaks the animation.
        this.guideScale = s;
    }
}
