package com.dradenor.parent.activity.web;

import com.meituan.robust.ChangeQuickRedirect;

public final class WebPatchStub {
    public static ChangeQuickRedirect changeQuickRedirect;
}
