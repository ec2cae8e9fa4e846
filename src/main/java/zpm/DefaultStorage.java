package zpm;

import com.baidu.homework.base.NetGateway;

import app.AppHolder;

/**
 * The settings the app runs the module download with: the app's own server, 30 seconds, the
 * installed version.
 */
public class DefaultStorage implements Storage {
    private static final int DOWNLOAD_TIMEOUT_SECONDS = 30;

    @Override
    public String getHost() {
        return NetGateway.getHost("");
    }

    @Override
    public int downloadTimeout() {
        return DOWNLOAD_TIMEOUT_SECONDS;
    }

    @Override
    public String getAppVersion() {
        return AppHolder.getAppVersion();
    }
}
