/*
 * Serializable item holding an integer status, 0 by default, and a list of integer sub-statuses,
 * initially empty.
 */
package com.baidu.homework.activity.search.singlequestion.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UTItem implements Serializable, INoProguard {
    public int status = 0;           // item 状态
    public List<Integer> subList = new ArrayList<>();  // item 子状态
}
