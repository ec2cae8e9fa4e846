/*
 * Opens a course view from the page for one of two body types, each wrapped in a loading dialog
 * around a network request. Type 0 with positive courseId and lessonId asks the server for a
 * routing url and opens it, or opens the lesson route by path when no url comes back. Type 1 with
 * a positive orderId requests the order's pay detail. Any other combination of fields does
 * nothing, and the page callback is never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Coursetradepaydetail;
import com.baidu.homework.common.net.model.v1.Getapprouterurl;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.baidu.homework.common.ui.dialog.core.WaitingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveGoCourseViewAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
        // type defaults to -1 so an absent type matches neither branch. The ids default to 0,
        // which fails the >0 checks, so {type: 0, courseId: 12} does nothing because lessonId is
        // 0.
        final int type = params.optInt("type", -1);
        final int orderId = params.optInt("orderId", 0);
        final int courseId = params.optInt("courseId", 0);
        final int lessonId = params.optInt("lessonId", 0);

        if (type == 0 && courseId > 0 && lessonId > 0) {

            // 跳转直播课程
            // 请求上课路由，如果上课路由为空 则 跳转课程详情

            final WaitingDialog waitingDialog = WaitingDialog.show(activity, "加载中...");
            // The ids go into the request input as a JSON string; for example, courseId 12 and
            // lessonId 34 give {courseId:12,lessonId:34}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseId", courseId);
            jsonObject.put("lessonId", lessonId);
            ApiRequest.request(activity, Getapprouterurl.Input.buildInput(jsonObject.toString()),
                    new ApiRequest.ResponseListener<Getapprouterurl>() {
                        @Override
                        public void onResponse(Getapprouterurl response) {
                            // The dialog is dismissed first in both the success and error
                            // listeners, so it closes however the request ends.
                            waitingDialog.dismiss();
                            // A null response or an empty jmpUrlForCourseIndex opens the route by
                            // path with course_id set to courseId. Otherwise the server's url is
                            // passed to LiveHelper.openUrl.
                            if (response == null || TextUtils.isEmpty(response.jmpUrlForCourseIndex)) {
                                // 跳转直播课程
                                ARouter.getInstance()
                                        .build("/teachsenior/live/seniorlessonmain")
                                        .withInt("course_id", courseId)
                                        .withString("from", "from_web_class").navigation();
                            } else {
                                // 走后台路由
                                LiveHelper.openUrl(activity, response.jmpUrlForCourseIndex);
                            }
                        }
                    }, new ApiRequest.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            // A network error only closes the dialog and shows a failure toast;
                            // nothing is opened.
                            waitingDialog.dismiss();
                            ToastUtil2.showToast("获取数据失败");
                        }
                    });

        } else if (type == 1 && orderId > 0) {

            final WaitingDialog waitingDialog = WaitingDialog.show(activity, "加载中...");
            // This uses the same dialog handling as type 0: the dialog closes on either result,
            // and a failure also shows a toast.
            ApiRequest.request(activity, Coursetradepaydetail.Input.buildInput(orderId),
                    new ApiRequest.ResponseListener<Coursetradepaydetail>() {
                        @Override
                        public void onResponse(Coursetradepaydetail response) {
                            waitingDialog.dismiss();
                        }
                    }, new ApiRequest.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            waitingDialog.dismiss();
                            ToastUtil2.showToast("获取数据失败");
                        }
                    });
        }
    }
}
