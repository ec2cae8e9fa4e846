/*
 * Holds a list of ad entries, typed only as Object, that starts out empty rather than null.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdInfoStoreBean implements Serializable{
	public List<Object> adInfos = new ArrayList<Object>();
}
