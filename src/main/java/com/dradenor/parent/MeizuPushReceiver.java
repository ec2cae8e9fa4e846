/*
 * Receives the push SDK's status callbacks for registration, tag and alias subscription,
 * unregistration and the push switch, and ignores each one, since every override has an empty
 * body.
 */
package com.dradenor.parent;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Each override is final, so a subclass cannot handle these statuses; any handling has to be added
 * in these bodies.
 */
public class MeizuPushReceiver extends MzPushMessageReceiver {
    @Override
    public final void onRegisterStatus(Context context, RegisterStatus registerStatus) {

    }

    @Override
    public final void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public final void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public final void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public final void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }
}
