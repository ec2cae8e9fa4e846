package com.baidu.homework.common.net;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The load callback of a {@link RecyclingImageView} bind, split out of the view: it hands the
 * outcome of a load of the view {@code this$0} on to the caller's {@link RecyclingImageView.BindCallback}.
 */
public class RecyclingImageView$LoadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final RecyclingImageView.BindCallback val$a;
    public final RecyclingImageView this$0;

    public RecyclingImageView$LoadCallback(RecyclingImageView view, RecyclingImageView.BindCallback callback) {
        this.this$0 = view;
        this.val$a = callback;
    }
}
