package app.blur;

import android.graphics.Canvas;

/**
 * 高斯模糊渲染策略
 *
 */
public interface BlurStrategy {

    /**
     * 重置绘制标记，并关闭 BlurView 的强制模糊。
     */
    void drawBlurBackground(Canvas canvas);
    /**
     * 当前是否在绘制 gaussionBackgroundBitmap
     */
    boolean isDrawingOn(Canvas canvas);
    /**
     * 指定当前模糊渲染帧。
     *
     * @param blurNeedDraw 是否重新生成高斯模糊底
     */
    void drawFrame(Canvas canvas, boolean blurNeedDraw);

    /**
     * 删除 preDraw Listener
     */
    void detach();
    /**
     * 销毁当前模糊渲染器，和释放资源
     */
    void destroy();
    /**
     * 重新测量，适配模糊大小
     */
    void remeasure();

    /**
     * Changes take effect on the next regenerated blur frame, since the radius is read only when
     * blurring.
     */
    void setBlurRadius(float blurRadius);
}
