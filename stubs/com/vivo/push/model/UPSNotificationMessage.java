// Stand-in for the vivo push SDK (not served by any registry): called members only.

package com.vivo.push.model;

/** A notification that the vivo push service delivered. */
public class UPSNotificationMessage {
    private final String skipContent;

    public UPSNotificationMessage(String skipContent) {
        this.skipContent = skipContent;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
