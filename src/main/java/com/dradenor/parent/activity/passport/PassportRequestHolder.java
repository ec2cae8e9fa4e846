/*
 * Plain holder for a mutable Volley request reference, null until assigned, and a UserInfoLoader
 * created once per holder.
 */
package com.dradenor.parent.activity.passport;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.activity.user.tab.UserInfoLoader;

/**
 * 持有当前请求和用户信息加载器
 */
public final class PassportRequestHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Request<?> request;
    public final UserInfoLoader tabHelper = new UserInfoLoader();


}
