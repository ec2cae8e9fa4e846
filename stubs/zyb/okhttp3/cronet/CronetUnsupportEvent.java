// Stand-in for CronetUnsupportEvent of the app's fork of OkHttp (zyb.okhttp3.cronet, not served): the runtime-log
// event that app.network.CronetSupport sends once when the device can't run Cronet (its ABI list in ext1).
package zyb.okhttp3.cronet;

import com.syronix.rlog.logger.CommonBaseEvent;

public class CronetUnsupportEvent extends CommonBaseEvent {
    public CronetUnsupportEvent() {
        super("appState", "CronetUnsupport");
    }
}
