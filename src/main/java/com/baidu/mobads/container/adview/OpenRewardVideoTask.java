/*
 * Opens the reward video screen. It loads MobRewardVideoActivity by name through reflection and
 * builds a RewardVideoActivityImpl from the owner's ad data and the given callback. That impl is
 * stored on the owner and handed to the class's static setActivityImp before the activity is
 * started.
 */
package com.baidu.mobads.container.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.mobads.container.activity.RewardVideoActivityImpl;
import com.baidu.mobads.container.util.ReflectUtils;
import com.baidu.mobads.sdk.api.IActivityImpl;

public class OpenRewardVideoTask implements Runnable {
    final AdContainerView owner;
    final RewardVideoActivityImpl.Callback activityListener;
    final Context context;


    public OpenRewardVideoTask(AdContainerView owner, RewardVideoActivityImpl.Callback activityListener_, Context context) {
        this.owner = owner;
        this.activityListener = activityListener_;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Class rewardVideoClass = ReflectUtils.loadClass("com.baidu.mobads.sdk.api.MobRewardVideoActivity");
            owner.rewardActivityImpl = new RewardVideoActivityImpl(owner.adData,
                    this.activityListener);
            ReflectUtils.invokeStatic(rewardVideoClass, "setActivityImp", new Class[]{IActivityImpl.class},
                    new Object[]{owner.rewardActivityImpl});
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, ReflectUtils.loadClass("com.baidu.mobads.sdk.api.MobRewardVideoActivity"));
        // A non-Activity context has no task to launch into, and Android's startActivity throws
        // there unless FLAG_ACTIVITY_NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
