/*
 * Captures ArrayList<VideoVipInfo> as a Gson TypeToken so JSON arrays can be parsed into that
 * list.
 */
package com.dradenor.parent.widget;

import com.google.gson.reflect.TypeToken;
import com.dradenor.parent.common.model.VideoVipInfo;

import java.util.ArrayList;

public class VipPrivilegeClosure extends TypeToken<ArrayList<VideoVipInfo>> {

    public VipPrivilegeClosure(VipPrivilegeDialog dialog) {
    }
}
