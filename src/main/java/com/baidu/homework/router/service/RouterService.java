/*
 * Provider contract whose implementations act on a routed Uri within the given Activity.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RouterService extends IProvider {
    void handleUri(Activity activity, Uri uri);
}
