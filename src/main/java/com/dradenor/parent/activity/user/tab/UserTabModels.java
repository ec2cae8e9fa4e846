/*
 * Creates one ApiClient and one UserInfoLoader per instance and exposes them as the final fields
 * pageModel and dataModel.
 */
package com.dradenor.parent.activity.user.tab;

import com.meituan.robust.ChangeQuickRedirect;

import net.rentarex.ApiClient;

public final class UserTabModels {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserInfoLoader dataModel;
    public final ApiClient pageModel;

    public UserTabModels() {
        ApiClient apiClient = new ApiClient();
        UserInfoLoader userInfoLoader = new UserInfoLoader();
        this.pageModel = apiClient;
        this.dataModel = userInfoLoader;
    }
}
