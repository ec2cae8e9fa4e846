/*
 * Wraps each MultiPathManager operation for a given package so that no Exception reaches the
 * caller. Every int-returning method starts from 7010 and returns it unchanged if the manager call
 * throws; otherwise it returns the manager's own result. The void update methods only log a
 * failure. Methods that take an IMultiPathCallback wrap it in a MultiPathResultListener, which
 * forwards each netInfo string through notifyCallback and tolerates a null callback. One lazily
 * created instance is shared through getInstance, and the class keeps no other state.
 */
package com.huawei.hms.jos.games.networkmultipath;

import com.huawei.network.multipath.api.MultiPathManager;
import com.huawei.network.multipath.api.MultiPathResultListener;
import com.huawei.hms.support.log.HMSLog;

/**
 * 加速通道处理类
 */
public class MultiPathHelper {
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static MultiPathHelper instance;

    /**
     * The method is synchronized so that two threads calling it for the first time at once cannot
     * create two instances.
     */
    public static synchronized MultiPathHelper getInstance() {
        if (instance == null) {
            instance = new MultiPathHelper();
        }
        return instance;
    }

    public int getMultiPathSupported(String packageName) {
        // 7010 is returned only if the manager call throws an Exception. Errors are not caught and
        // still propagate to the caller.
        int ret = 7010;
        try {
            ret = MultiPathManager.getInstance().getMultiPathSupported(packageName);
        } catch (Exception exp) {
            HMSLog.e("MultiPathHelper", "MultiPathHelper getMultiPathSupported meet exception : " + exp.toString());
        }
        return ret;
    }

    public int getMultiPathSwitch(String packageName) {
        int ret = 7010;
        try {
            ret = MultiPathManager.getInstance().getMultiPathSwitch(packageName);
        } catch (Exception exp) {
            HMSLog.e("MultiPathHelper", "MultiPathHelper getMultiPathSwitch meet exception : " + exp.toString());
        }
        return ret;
    }

    public int setMultiPathGuide(String packageName, final IMultiPathCallback callback) {
        int ret = 7010;
        try {
            // The callback is not called here. It runs only when the manager invokes onResult on
            // this listener, so it may run after this method has returned.
            ret = MultiPathManager.getInstance().setMultiPathGuide(packageName, new MultiPathResultListener() {
                @Override
                public void onResult(String netInfo) {
                    notifyCallback(callback, netInfo);
                }
            });
        } catch (Exception exp) {
            HMSLog.e("MultiPathHelper", "MultiPathHelper setMultiPathGuide meet exception : " + exp.toString());
        }
        return ret;
    }

    public int enableMultiPathPolicy(String packageName, String policyId, String info, final IMultiPathCallback callback) {
        int ret = 7010;
        try {
            // Same pattern as setMultiPathGuide: the returned code reflects only the registration,
            // and results arrive later through the listener.
            ret = MultiPathManager.getInstance().enableMultiPathPolicy(packageName, policyId, info, new MultiPathResultListener() {
                @Override
                public void onResult(String netInfo) {
                    notifyCallback(callback, netInfo);
                }
            });
        } catch (Exception exp) {
            HMSLog.e("MultiPathHelper", "MultiPathHelper enableMultiPathPolicy meet exception : " + exp.toString());
        }
        return ret;
    }

    public int disableMultiPathPolicy(String packageName, String policyId) {
        int ret = 7010;
        try {
            ret = MultiPathManager.getInstance().disableMultiPathPolicy(packageName, policyId);
        } catch (Exception exp) {
            HMSLog.e("MultiPathHelper", "MultiPathHelper disableMultiPathPolicy meet exception : " + exp.toString());
        }
        return ret;
    }

    /**
     * There is no return value, so a failure here is visible only in the log.
     */
    public void updateMultiPathAppRtt(String packageName, int rtt) {
        try {
            MultiPathManager.getInstance().updateMultiPathAppRtt(packageName, rtt);
        } catch (Exception exp) {
            HMSLog.e("MultiPathHelper", "MultiPathHelper updateMultiPathAppRtt meet exception : " + exp.toString());
        }
    }

    public void updateMultiPathAppReconnectTimes(String packageName, int times) {
        try {
            MultiPathManager.getInstance().updateMultiPathAppReconnectTimes(packageName, times);
        } catch (Exception exp) {
            HMSLog.e("MultiPathHelper", "MultiPathHelper updateMultiPathAppReconnectTimes meet exception : " + exp.toString());
        }
    }

    public void updateMultiPathAppBandWidth(String packageName, int bandWidth) {
        try {
            MultiPathManager.getInstance().updateMultiPathAppBandWidth(packageName, bandWidth);
        } catch (Exception exp) {
            HMSLog.e("MultiPathHelper", "MultiPathHelper updateMultiPathAppBandWidth meet exception : " + exp.toString());
        }
    }

    public int setMultiPathApp(String packageName, String appParam, final IMultiPathCallback callback) {
        int ret = 7010;
        try {
            // appParam is passed through unchanged, and the listener forwards results the same way
            // as the other registering methods.
            ret = MultiPathManager.getInstance().setMultiPathApp(packageName, appParam, new MultiPathResultListener() {
                @Override
                public void onResult(String netInfo) {
                    notifyCallback(callback, netInfo);
                }
            });
        } catch (Exception exp) {
            HMSLog.e("MultiPathHelper", "MultiPathHelper setMultiPathApp meet exception : " + exp.toString());
        }
        return ret;
    }

    /**
     * Because of this null check, callers may pass no callback, and results are then dropped
     * without error.
     */
    private void notifyCallback(IMultiPathCallback callback, String netInfo) {
        if (callback != null) {
            callback.onCallback(netInfo);
        }
    }
}
