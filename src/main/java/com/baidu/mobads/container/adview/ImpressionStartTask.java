/*
 * Background task that records the impression-start event for the ad instance's unique id with the
 * EventMonitor, then reports the impression with "0". doInBackground delegates to
 * sendImpressionStart, which always returns null.
 */
package com.baidu.mobads.container.adview;

import com.baidu.mobads.container.components.monitor.AdEvent;
import com.baidu.mobads.container.components.monitor.core.EventMonitor;
import com.baidu.mobads.container.executor.ManagedTask;

public class ImpressionStartTask extends ManagedTask {
    final AdContainerView owner;

    public ImpressionStartTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() {
        return sendImpressionStart();
    }

    public Void sendImpressionStart() {
        EventMonitor.getInstance(AdContainerView.getAppContext(owner)).record(owner.mAdInstanceInfo.getUniqueId(),
                AdEvent.AD_EVENT_IMPRESSION_START);
        owner.reportImpression("0");
        return null;

    }

}
