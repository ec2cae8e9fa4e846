package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Keeps uids in a HashSet, so adding an already stored uid has no effect.
 */
public class RealNameShowedUids implements Serializable {

    //去重
    public HashSet<Long> list = new HashSet<Long>();

    public RealNameShowedUids() {

    }
}
