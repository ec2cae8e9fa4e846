package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.HuaweiApiInterface;
import com.huawei.hms.jos.games.mobile.CheckResult;

/**
 * Interface providing mobile device check APIs.
 */
public interface MobileClient extends HuaweiApiInterface {
    /**
     * Checks a mobile device used to log in to a game.
     *
     * @param appId App ID
     * @param playId Player ID
     * @param playerName Player name
     * @param sign Signature
     * @param token Player token
     * @param ts Timestamp
     * @return {@link Task} <{@link CheckResult}> Check result
     */
    Task<CheckResult> checkMobile(String appId, String playId, String playerName, String sign, String token, String ts);
}
