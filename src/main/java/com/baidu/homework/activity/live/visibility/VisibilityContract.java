/*
 * Groups the listener type that trackers call with the position of an item that became visible.
 */
package com.baidu.homework.activity.live.visibility;

public interface VisibilityContract {

    public interface OnItemVisibleListener{
        void onItemVisible(int position);
    }

}
