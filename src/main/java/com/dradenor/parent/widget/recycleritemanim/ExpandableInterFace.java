/*
 * Contract for a view that runs its own show/hide animation and names the view that expands.
 */
package com.dradenor.parent.widget.recycleritemanim;

import android.view.View;

public interface ExpandableInterFace {


    /**
     * 执行自定义动画
     */
    void doCustomAnim(boolean animIn);

    View getExpandView();
}
