/*
 * Exposes the multipath operations for the app that owns the given Context. Each method first runs
 * the manufacturer check and, only if it passes, forwards the call to the shared MultiPathHelper
 * with the context's package name added as the first argument. On other devices the int methods
 * return 7010, the same value MultiPathHelper returns when the manager throws, and the void
 * methods do nothing. Callers therefore cannot tell the two cases apart from the return value
 * alone. Callbacks are passed through unchanged.
 */
package com.huawei.hms.jos.games.networkmultipath;

import android.content.Context;
import android.os.Build;

import com.huawei.hms.support.log.HMSLog;

/**
 * 加速通道操作类实现类
 */
public class NetworkClientImpl implements NetworkClient {

    /**
     * May be null. The package name is read from it on every call rather than cached.
     */
    private Context context;

    public NetworkClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public int getMultiPathSupported() {
        int ret = 7010;
        // The manufacturer comparison is an exact, case-sensitive equals, so a value with
        // different casing fails and returns 7010 without calling the helper.
        if (isHuaweiDevice()) {
            ret = MultiPathHelper.getInstance().getMultiPathSupported(getPackageNameOf(context));
        }
        return ret;
    }

    @Override
    public int getMultiPathSwitch() {
        int ret = 7010;
        if (isHuaweiDevice()) {
            ret = MultiPathHelper.getInstance().getMultiPathSwitch(getPackageNameOf(context));
        }
        return ret;
    }

    @Override
    public int setMultiPathGuide(IMultiPathCallback callback) {
        int ret = 7010;
        if (isHuaweiDevice()) {
            ret = MultiPathHelper.getInstance().setMultiPathGuide(getPackageNameOf(context), callback);
        }
        return ret;
    }

    @Override
    public int enableMultiPathPolicy(String policyId, String info, IMultiPathCallback callback) {
        int ret = 7010;
        if (isHuaweiDevice()) {
            ret = MultiPathHelper.getInstance().enableMultiPathPolicy(getPackageNameOf(context), policyId, info, callback);
        }
        return ret;
    }

    @Override
    public int disableMultiPathPolicy(String policyId) {
        int ret = 7010;
        if (isHuaweiDevice()) {
            ret = MultiPathHelper.getInstance().disableMultiPathPolicy(getPackageNameOf(context), policyId);
        }
        return ret;
    }

    @Override
    public void updateMultiPathAppRtt(int rtt) {
        // On other devices this returns silently apart from the error logged by isHuaweiDevice.
        if (isHuaweiDevice()) {
            MultiPathHelper.getInstance().updateMultiPathAppRtt(getPackageNameOf(context), rtt);
        }
    }

    @Override
    public void updateMultiPathAppReconnectTimes(int times) {
        if (isHuaweiDevice()) {
            MultiPathHelper.getInstance().updateMultiPathAppReconnectTimes(getPackageNameOf(context), times);
        }
    }

    @Override
    public void updateMultiPathAppBandWidth(int bandWidth) {
        if (isHuaweiDevice()) {
            MultiPathHelper.getInstance().updateMultiPathAppBandWidth(getPackageNameOf(context), bandWidth);
        }
    }

    @Override
    public int setMultiPathApp(String speedPathApp, IMultiPathCallback callback) {
        int ret = 7010;
        if (isHuaweiDevice()) {
            // The speedPathApp parameter becomes MultiPathHelper's appParam.
            ret = MultiPathHelper.getInstance().setMultiPathApp(getPackageNameOf(context), speedPathApp, callback);
        }
        return ret;
    }

    /**
     * A null context logs an error and yields a null package name. That null is still passed on to
     * MultiPathHelper rather than stopping the call.
     */
    private String getPackageNameOf(Context context) {
        String packageName = null;
        if (context == null) {
            HMSLog.e("NetworkClientImpl", "NetworkClientImpl context is null");
        } else {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    private boolean isHuaweiDevice() {
        // The constant is on the left of equals, so a null MANUFACTURER simply gives false. The
        // check runs on every operation and logs an error each time it fails.
        if ("HUAWEI".equals(Build.MANUFACTURER)) {
            return true;
        }
        HMSLog.e("NetworkClientImpl", "product manufacturer is not huawei");
        return false;
    }
}
