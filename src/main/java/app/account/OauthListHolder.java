/*
 * Holds a public list of SessionOauthCheck.OauthListItem entries; the int constructor ignores its
 * argument and leaves the list null.
 */
package app.account;

import com.baidu.homework.common.net.model.v1.SessionOauthCheck;

import java.util.List;

public final class OauthListHolder {
    public List<SessionOauthCheck.OauthListItem> oauthList;

    public OauthListHolder() {
        throw null;
    }

    public OauthListHolder(int i) {}
}
