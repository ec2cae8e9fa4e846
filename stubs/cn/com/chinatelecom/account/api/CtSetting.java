// Stand-in for the China Telecom account SDK (not served by any registry): called members only.

package cn.com.chinatelecom.account.api;

/** Timeouts of a China Telecom pre-login request. */
public class CtSetting {
    private int connTimeout = 3000;
    private int readTimeout = 3000;
    private int totalTimeout = 4000;

    public int getConnTimeout() {
        return connTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getTotalTimeout() {
        return totalTimeout;
    }
}
