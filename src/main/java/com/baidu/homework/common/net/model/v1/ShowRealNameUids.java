/*
 * Holds a set of user ids, so each id is kept once.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.HashSet;

public class ShowRealNameUids implements Serializable {

    public HashSet<Long> list = new HashSet<Long>();

}
