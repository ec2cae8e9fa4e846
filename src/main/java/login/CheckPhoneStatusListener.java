/*
 * Reduces a SessionCheckPhoneStatus response to an ItemRecord holding the login type, antispam
 * type and antispam URL, then passes it to a ResultCallback. The Object overload casts and
 * delegates. The typed overload runs only when PatchProxy does not handle the call and a listener
 * is present, so a null listener drops the result without notice.
 */
package login;

import app.account.ItemRecord;
import callback.ResultCallback;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SessionCheckPhoneStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckPhoneStatusListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback listener;

    public CheckPhoneStatusListener(ResultCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11046,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((SessionCheckPhoneStatus) response));
        }
    }

    public void onResponse(SessionCheckPhoneStatus response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11045,
                new Class[]{SessionCheckPhoneStatus.class}, Void.TYPE).isSupported &&this.listener != null) {
            ItemRecord item = null;
            if(response != null) {
                int loginType = response.loginType;
                SessionCheckPhoneStatus.Antispam antispam = response.antispam;
                int spamType = antispam.spamType;
                String spamUrl = antispam.spamUrl;
                // ItemRecord fields serve as plain slots: startIndex takes loginType, endIndex
                // takes spamType and tag takes spamUrl, so the callback must read them with this
                // mapping in mind.
                item = new ItemRecord();
                item.startIndex = loginType;
                item.endIndex = spamType;
                item.tag = spamUrl;
            }

            this.listener.callback(item);
        }
    }

}
