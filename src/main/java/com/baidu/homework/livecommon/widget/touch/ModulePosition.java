/*
 * Rectangle of a drop slot or view area, keyed by optionIndex, plus an optional center used as the
 * animation target. Rectangles built for a source view or its parent use -1 as their index.
 */
package com.baidu.homework.livecommon.widget.touch;

public class ModulePosition {

    public int optionIndex;

    public Position leftTop;
    public Position rightBottom;

    /**
     * Null until setCenterPosition is called; animateTo reads it, so any slot used as a drop
     * target needs it set.
     */
    public Position centerPosition;   //当前元素的中心坐标

    @Override
    public String toString() {
        return "ModulePosition{" +
                "optionIndex=" + optionIndex +
                ", leftTop=" + leftTop +
                ", rightBottom=" + rightBottom +
                ", centerPosition=" + centerPosition +
                '}';
    }

    /**
     * 设置当前元素的中心坐标
     */
    public void setCenterPosition(Position centerPosition) {
        this.centerPosition = centerPosition;
    }

    public ModulePosition(int optionIndex, Position leftTop, Position rightBottom) {
        this.optionIndex = optionIndex;
        this.leftTop = leftTop;
        this.rightBottom = rightBottom;
    }

}
