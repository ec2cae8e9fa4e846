package com.dradenor.parent.activity.report;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.common.net.model.v1.AppFeekBack;
import com.dradenor.parent.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** A page's error report sent at once with a given reason (the reasons and codes of {@link ReportUtil}). */
public class ReportHelper {

    /** The reasons of the project's path, in {@link ReportUtil}'s order. */
    public static List<ReportItem> getReportItems(int project, int path) {
        List<ReportItem> items = new ArrayList<>();
        for (ReportInfo info : ReportUtil.getReportInfos(project, path)) {
            String title = ReportUtil.INSTANCE.getReportPath().get(info.getPath());
            String content = ReportUtil.INSTANCE.getReportType().get(info.getType());
            items.add(new ReportItem(info.getType(), title == null ? "" : title, content == null ? "" : content));
        }
        return items;
    }

    /**
     * Sends the report of reason id (a type code: its path is id / 100, the path's project path / 100)
     * with the page's text as remark.
     */
    public static void startReport(final Activity activity, String title, String content, String id, String remark,
                                   String img, String sid, int npsScore) {
        int type = Integer.parseInt(id);
        int path = type / 100;
        NetRequest.post(activity, AppFeekBack.Input.buildInput(path / 100, path, id, remark, img, "", "", "", sid, npsScore),
                new NetRequest.ResponseListener<AppFeekBack>() {
                    @Override
                    public void onResponse(AppFeekBack response) {
                        ToastUtils.showToastWithContext("提交成功", activity.getApplicationContext());
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        if (netError != null && netError.getErrorInfo() != null && !TextUtils.isEmpty(netError.getErrorInfo().errorInfo)) {
                            ToastUtils.showToastWithContext(netError.getErrorInfo().errorInfo, activity.getApplicationContext());
                        }
                    }
                });
    }
}
