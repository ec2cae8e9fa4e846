package ui.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 贝塞尔插值器
 * 控制点固定为 (0.42, 0) 与 (1, 1)，即 cubic-bezier(0.42, 0, 1, 1)
 * 曲线起点为 (0, 0)，终点为 (1, 1)
 */
public final class CubicBezierInterpolator implements Interpolator {

    /**
     * When a patch is installed, getInterpolation returns the patch result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 游标变量：记录上一次插值进度对应的采样索引位置
     * 作用：减少从 0 开始循环遍历的次数，提升连续动画的性能
     * 初始值为 0，确保动画从头开始时能正常计算
     */
    public int cursor = 0;

    /**
     * 第一个控制点（对应 cubic-bezier(x1,y1,x2,y2) 的 x1、y1）
     * 取值：(0.42, 0.0)
     */
    public final PointF controlPoint1 = new PointF();

    /**
     * 第二个控制点（对应 cubic-bezier(x1,y1,x2,y2) 的 x2、y2）
     * 取值：(1.0, 1.0)
     */
    public final PointF controlPoint2 = new PointF();

    /**
     * 构造函数：初始化贝塞尔曲线控制点
     */
    public CubicBezierInterpolator() {
        // 设置第一个控制点坐标（对应 cubic-bezier 的 x1, y1）
        controlPoint1.x = 0.42f;
        controlPoint1.y = 0f;
        // 设置第二个控制点坐标（对应 cubic-bezier 的 x2, y2）
        controlPoint2.x = 1f;
        controlPoint2.y = 1f;
    }

    /**
     * 三次贝塞尔曲线公式计算（起点固定为 0，终点固定为 1）
     *
     * @param t  动画时间进度（0~1，0=开始，1=结束）
     * @param p1 第一个控制点对应方向的坐标（x1/y1）
     * @param p2 第二个控制点对应方向的坐标（x2/y2）
     * @return 计算后的插值结果（对应该时间进度下的贝塞尔曲线值）
     */
    public static double bezier(double t, double p1, double p2) {
        // 计算时间进度的补数（1-t），避免重复计算提升效率
        double invT = 1d - t;
        // With p0 = 0 and p3 = 1 the formula reduces to t³ + 3(1-t)t²·p2 + 3(1-t)²t·p1.
        double tSquared = t * t;
        double invTSquared = invT * invT;

        // 三次贝塞尔曲线标准公式：B(t) = (1-t)³p0 + 3(1-t)²tp1 + 3(1-t)t²p2 + t³p3，其中 p0=0，p3=1
        return tSquared * t * 1.0 + (invT * 3.0 * tSquared * p2 + (invTSquared * 3.0 * t * p1 + invTSquared * invT * 0.0));
    }

    /**
     * 动画插值核心方法：根据时间进度返回动画属性的插值结果
     *
     * @param input 输入的动画时间进度（0~1，由系统动画框架传入）
     * @return 该时间点下的动画插值结果
     */
    @Override
    public float getInterpolation(float input) {
        // A patch may replace the whole computation, including the cursor update.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Float(input)}, this, changeQuickRedirect, false, 32850, new Class[]{float.class}, float.class);
        if (patchResult.isSupported) {
            return (Float) patchResult.result;
        }
        // 采样精度为4096
        int precision = 4096;

        // 采样时间 t；若未进入循环则沿用输入进度
        float t = input;

        // An input at or before the previous sample (a reused or reversed animation) scans from 0.
        if (cursor > 0 && bezier(1.0f * (cursor - 1) / precision, controlPoint1.x, controlPoint2.x) >= input) {
            cursor = 0;
        }
        // 核心循环：从游标位置开始采样贝塞尔曲线的 x 坐标，找到首个不小于输入进度的采样点
        for (int i = cursor; i < precision; i++) {
            // 将循环变量转换为采样时间 t（0~1 之间，分度为 1/precision）
            t = 1.0f * i / precision;

            // 计算当前采样点的贝塞尔 x 坐标（x 代表时间轴，对应输入的 input 进度）
            double x = bezier(t, controlPoint1.x, controlPoint2.x);

            // If no sample reaches input, t remains at 4095/4096, the last sample, not at input.
            if (x >= input) {
                cursor = i; // 保存当前采样点
                break;
            }
        }

        // 按最后一次采样时间计算 y 坐标（y 代表属性变化值）
        double result = bezier(t, controlPoint1.y, controlPoint2.y);

        // 接近结束态时重置游标并取终点值，确保下一次执行从头计算
        if (result > 0.999d) {
            cursor = 0;
            result = 1.0d;
        }

        // 将双精度结果强制转换为单精度，返回给动画系统使用
        return (float) result;
    }
}
