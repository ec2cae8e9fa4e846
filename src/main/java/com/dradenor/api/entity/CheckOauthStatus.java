/*
 * Holds a list of oauth entries from the SessionOauthCheck model, set once by the constructor.
 */
package com.dradenor.api.entity;

import com.baidu.homework.common.net.model.v1.SessionOauthCheck;

import java.util.List;

public class CheckOauthStatus {
    public List<SessionOauthCheck.OauthListItem> oauthList;

    public CheckOauthStatus(List<SessionOauthCheck.OauthListItem> oauthList) {
        this.oauthList = oauthList;
    }
}
