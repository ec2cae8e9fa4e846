/*
 * Plain data holder describing one process: its name, launch identifiers, type, main host,
 * foreground and network state, rx/tx counters, priority, version fields and a JSON object of
 * custom data. The constructor gives every string field an empty value, priority -1 and a fresh
 * JSONObject, and toString joins most fields into one line for logging.
 */
package app.process;

import org.json.JSONObject;

public final class ProcessInfo {
    /**
     * 进程名称
     */
    public String processName;
    /**
     * 进程自身启动的标识
     */
    public String launchID;
    /**
     * 进程类型
     */
    public String type;
    /**
     * 进程启动标识
     */
    public String processLaunchID;

    /**
     * 进程主站点
     */
    public String host;

    /**
     * 进程前后台状态
     */
    public String frontState;

    /**
     * 进程网络状态
     */
    public String netState;

    /**
     * Left at the int default of 0 by the constructor; printed by toString.
     */
    public int rx;

    public int tx;

    /**
     * 进程中的自定义数据
     */
    public JSONObject userData;

    /**
     * Set to -1 by the constructor and, unlike the other fields, not included in toString.
     */
    public int priority;

    /**
     * 进程中的主要版本号
     */
    public String appVersion;

    /**
     * 进程中的主要hotPatchVersion
     */
    public String hotPatchNum;


    /**
     * Strings start as "" rather than null, so toString prints empty values until callers assign
     * real ones; rx and tx stay 0.
     */
    public ProcessInfo() {
        this.processName = "";
        this.launchID = "";
        this.type = "";
        this.processLaunchID = "";
        this.host = "";
        this.frontState = "";
        this.netState = "";
        this.priority = -1;
        this.appVersion = "";
        this.hotPatchNum = "";
        this.userData = new JSONObject();
    }

    /**
     * Fields appear in a fixed order that differs from declaration order, with launchID and type
     * placed last.
     */
    @Override
    public final String toString() {
        return "processName = " + this.processName +
                ", processLaunchID = " + this.processLaunchID +
                ", host = " + this.host +
                ", frontState = " + this.frontState +
                ", netState = " + this.netState +
                ", rx = " + this.rx +
                ", tx = " + this.tx +
                ", appVersion = " + this.appVersion +
                ", hotPatchNum = " + this.hotPatchNum +
                ", userData = " + this.userData +
                ", launchID = " + this.launchID +
                ", type = " + this.type;
    }
}
