/*
 * Implements EventSender, is marked with @ServiceImpl, and forwards each event to the static
 * rlog.EventSender.send, a class that shares the interface's simple name.
 */
package rlog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.rlog.logger.BaseEvent;
import com.dradenor.router.annotation.ServiceImpl;

import app.logging.EventSender;

@ServiceImpl
public class RLogServiceImpl implements EventSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void send(BaseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10005, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        rlog.EventSender.send(event);
    }
}
