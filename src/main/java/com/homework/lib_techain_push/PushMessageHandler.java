/*
 * Receives a push message's Bundle together with a Context.
 */
package com.homework.lib_techain_push;

import android.content.Context;
import android.os.Bundle;

/**
 * 类描述：推送消息处理
 */
public interface PushMessageHandler {
    void dealWith(Bundle bundle, Context context);
}
