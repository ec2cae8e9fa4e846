// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.support.hwid.result;

import android.net.Uri;

/** A signed-in HUAWEI ID. Sign-in is a device service that is not rebuilt: nothing here creates one. */
public class AuthHuaweiId {
    private String openId;
    private String unionId;
    private String displayName;
    private String avatarUriString;
    private String accessToken;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getAvatarUri() {
        return avatarUriString == null ? null : Uri.parse(avatarUriString);
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
