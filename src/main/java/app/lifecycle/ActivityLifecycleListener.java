package app.lifecycle;

import android.app.Activity;

/**
 * Activity 生命周期监听器
 */
public interface ActivityLifecycleListener {
    
    /**
     * Activity 进入时回调
     * @param activity Activity 实例
     */
    void onEnter(Activity activity);
    
    /**
     * Activity 退出时回调
     * @param activity Activity 实例
     */
    void onExit(Activity activity);
}
