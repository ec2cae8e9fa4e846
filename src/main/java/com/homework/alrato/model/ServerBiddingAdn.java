/*
 * Describes one ad network entry for server bidding: network and slot ids, a filter strategy,
 * token, account id and a free-form SDK info map.
 */
package com.homework.alrato.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.Map;

public class ServerBiddingAdn implements Serializable, INoProguard {
    /**
     * 广告平台id
     */
    public String adnId;
    /**
     * 广告代码位id
     */
    public String codePosId;
    public int filterStrategy;

    public String token;
    public Map<String, Object> sdkInfo;

    public String accountId;
}
