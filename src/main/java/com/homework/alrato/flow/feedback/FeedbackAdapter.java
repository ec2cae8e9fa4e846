/*
 * Exposes a FeedBackPresenter as an AlraToReportFuncAdapter.ReportAdapterListener by holding it in
 * a final delegate field that the constructor sets once and nothing reassigns.
 */
package com.homework.alrato.flow.feedback;

import com.homework.fastad.flow.feedback.AlraToReportFuncAdapter;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 把反馈 presenter 适配为上报回调接口
 */
public final class FeedbackAdapter implements AlraToReportFuncAdapter.ReportAdapterListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FeedBackPresenter delegate;

    public FeedbackAdapter(FeedBackPresenter feedBackPresenter) {
        this.delegate = feedBackPresenter;
    }
}
