/*
 * Button handler for a location alert in the practice activity that holds the chapter id and city
 * name to apply. The left button closes the dialog and logs a cancel event. The right button asks
 * the activity's city-switch presenter to post a switch-address request for that chapter and city,
 * then logs a confirm event. Both the success callback and the error callback of that request
 * receive the presenter.
 */
package com.dradenor.parent.activity.practice;

import android.content.Context;

import app.chapter.SwitchAddressErrorCallback;
import app.chapter.SwitchAddressSuccessCallback;
import app.dialog.ToastUtil;
import app.adx.report.EventLogUtils;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.presenter.SwitchCityPresenter;
import com.dradenor.parent.common.net.model.v1.SwitchAddress;

public final class PracticeLocationAlertListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeNewModelActivity activity;
    public final long chapterId;
    public final String cityName;

    public PracticeLocationAlertListener(PracticeNewModelActivity practiceNewModelActivity, long chapterId, String cityName) {
        this.activity = practiceNewModelActivity;
        this.chapterId = chapterId;
        this.cityName = cityName;
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The left button only dismisses the dialog; no request is sent.
        this.activity.getDialogUtil().dismissDialog();
        EventLogUtils.logParams("PRACTICE_LOCATION_ALERT_CANCEL_CLICK");
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeNewModelActivity activity = this.activity;
        SwitchCityPresenter switchCityPresenter = activity.switchCityPresenter;
        // Without a presenter the request is skipped, but the confirm event below is still logged.
        if (switchCityPresenter != null) {
            // The long id is narrowed to int for the request; a value above Integer.MAX_VALUE
            // wraps, so 2147483648 becomes -2147483648.
            int chapterId = (int) this.chapterId;
            String cityName = this.cityName;
            // The check uses the presenter's redirect field, so a patch for the presenter's
            // request step can replace the post entirely.
            if (!PatchProxy.proxy(new Object[]{activity, new Integer(chapterId), cityName}, switchCityPresenter, SwitchCityPresenter.changeQuickRedirect,
                    false, 23308, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                // The post request is kept on the presenter (cancelled in clearView) and its result
                // goes to the presenter's view.
                switchCityPresenter.cityRequest = NetRequest.post(activity, SwitchAddress.Input.buildInput(chapterId, cityName),
                        new SwitchAddressSuccessCallback(switchCityPresenter), new SwitchAddressErrorCallback(switchCityPresenter));
            }
        }
        // This event is logged whether or not a request was sent.
        EventLogUtils.logParams("PRACTICE_LOCATION_ALERT_OK_CLICK");
    }
}
