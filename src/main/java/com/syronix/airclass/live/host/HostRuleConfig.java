/*
 * Serializable holder for the host rewrite rules that HostSwitch reads back from preferences.
 */
package com.syronix.airclass.live.host;

import com.baidu.homework.common.net.model.v1.Reqctrl;

import java.io.Serializable;
import java.util.List;

public class HostRuleConfig implements Serializable {
    public List<Reqctrl.CfgItem> cfgItems;
}
