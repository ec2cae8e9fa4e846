/*
 * Declares a page callback contract that adds a retry-loading hook.
 */
package com.baidu.homework.activity.live.web;

import com.syronix.page.PageCallback;

public interface LiveHybridCallback extends PageCallback {

    void retryLoading();
}
