// Stand-in for the Honor push SDK (not served by any registry): called members only.

package com.hihonor.push.sdk;

/** A data message of the Honor push service. */
public class HonorPushDataMsg {
    private final String data;
    private final int type;
    private final int version;
    private final long msgId;

    public HonorPushDataMsg(String data, int type, int version, long msgId) {
        this.data = data;
        this.type = type;
        this.version = version;
        this.msgId = msgId;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public long getMsgId() {
        return msgId;
    }
}
