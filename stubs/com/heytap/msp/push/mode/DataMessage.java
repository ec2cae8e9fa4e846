// Stand-in for the OPPO (HeyTap) push SDK (not served by any registry): called members only.

package com.heytap.msp.push.mode;

/** A data message of the HeyTap push service. */
public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
