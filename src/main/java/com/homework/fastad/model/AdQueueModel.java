package com.homework.fastad.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.homework.alrato.model.SmartDropResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The ad queue that the strategy server answers for an ad position: the code positions to load in
 * order and the smart-drop results of the bidding requests by code position.
 */
public class AdQueueModel implements Serializable, INoProguard {
    public List<CodePos> codePosList;
    public Map<String, SmartDropResult> bidReqMap;

    /** the request of an ad position's queue */
    public static class Request extends InputBase {
    }
}
