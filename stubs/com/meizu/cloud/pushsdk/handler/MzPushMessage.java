// Stand-in for the Meizu push SDK (not served by any registry): called members only.

package com.meizu.cloud.pushsdk.handler;

/** A notification that the Meizu push service delivered. */
public class MzPushMessage {
    private final String selfDefineContentString;

    public MzPushMessage(String selfDefineContentString) {
        this.selfDefineContentString = selfDefineContentString;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
