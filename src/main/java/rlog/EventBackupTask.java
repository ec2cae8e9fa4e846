/*
 * Fills in one event through the client, serialises it with the client's serializer, and appends
 * the JSON to the LogManager's local log without trying an upload.
 */
package rlog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.rlog.logger.BaseEvent;

public final class EventBackupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9994, new Class[0], Void.TYPE).isSupported) {
            this.logger.fillEvent(event);
            String json = this.logger.gsonHolder.serialize(this.event);
            // A null or empty serialisation is dropped instead of being appended.
            if (!TextUtils.isEmpty(json)) {
                this.logger.sender.appendLog(json);
            }
        }
    }

    public final RLogClient logger;
    public final BaseEvent event;

    public EventBackupTask(RLogClient logger, BaseEvent event) {
        this.logger = logger;
        this.event = event;
    }

}
