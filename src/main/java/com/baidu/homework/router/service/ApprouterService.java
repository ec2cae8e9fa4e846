/*
 * Router provider contract that builds an Intent from a URI string and starts a page chosen by a
 * tag, using a request code.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ApprouterService extends IProvider {
    Intent buildIntent(Context context, String uriString);

    void startPage(Activity activity, String tag, int requestCode);
}
