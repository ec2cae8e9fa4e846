/*
 * Result of one resource download, carried in a handler message. An empty or null errorReason
 * means success, and reasonCached marks a resource that was already present.
 */
package com.syronix.hybrid.task;

import com.syronix.router.RouterModel;

import java.io.Serializable;

public class DownloadFinishInfo implements Serializable {
    public RouterModel.CompressedItem item;
    public String errorReason;
    public boolean reasonCached;

    public DownloadFinishInfo(RouterModel.CompressedItem resource ,String errorInfo, boolean cached) {
        item = resource;
        errorReason = errorInfo;
        reasonCached = cached;
    }
}
