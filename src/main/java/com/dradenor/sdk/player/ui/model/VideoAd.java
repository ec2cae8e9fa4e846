package com.dradenor.sdk.player.ui.model;

import java.io.Serializable;

/** The floating ad a video may carry: its icon image url and the link it opens. */
public class VideoAd implements Serializable {
    private String icon;
    private String link;

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
