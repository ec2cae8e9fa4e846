/*
 * A single shared VisibilityTracker whose mode controls which views are checked: a ListView, or a
 * view whose parent is a ListView, is always checked, and any other view only when mode is 0.
 * clearAll also drops the singleton, so the next getInstance builds a fresh tracker.
 */
package com.baidu.homework.activity.live.visibility;

import android.view.View;
import android.widget.ListView;

public class ModeVisibilityTracker extends VisibilityTracker {

    /*
     注意这是单例，所有调用方共享同一个注册列表
     */
    private static ModeVisibilityTracker instance = null;

    /**
     * Starts at 0, so every view is checked until setMode sets another value.
     */
    private int mode;

    private ModeVisibilityTracker() {

    }

    public static ModeVisibilityTracker getInstance() {
        if (instance == null) {
            instance = new ModeVisibilityTracker();
        }
        return instance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // 非ListView相关的view只在mode为0时检测可见性
    @Override
    public boolean isViewVisible(View view) {
        if(view instanceof ListView || view.getParent() instanceof ListView){
            return super.isViewVisible(view);
        }else if(mode == 0){
            return super.isViewVisible(view);
        }else{
            return false;
        }
    }

    @Override
    public void clearAll() {
        super.clearAll();
        if(instance != null){
            instance = null;
        }
    }
}
