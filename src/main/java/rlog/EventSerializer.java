/*
 * Turns a BaseEvent into JSON with the held Gson instance, unless a patch supplies the string. The
 * gson field must be assigned before serialize is called, because nothing in this class creates
 * it.
 */
package rlog;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.rlog.logger.BaseEvent;

public final class EventSerializer {
    public Gson gson;

    public final String serialize(BaseEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, EventSerializer.changeQuickRedirect, false, 10003, new Class[]{BaseEvent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.gson.toJson(event);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
