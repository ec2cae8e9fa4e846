package com.syronix.hybrid.stat;

import com.syronix.hybrid.util.RLogUtil;

/**
 * Error states of the router that go to the remote log.
 */
public final class StateFactory {
    private StateFactory() {
    }

    /** A zyb:// url could not be turned into a page url by the route table. */
    public static void sendRouterTransformFailError(long version, String errMsg, String url, String routeUrl, String routeVersion) {
        RLogUtil.stateAppError("Hybrid_RouterTransformFail", 2, errMsg, url, routeUrl, routeVersion, String.valueOf(version));
    }
}
