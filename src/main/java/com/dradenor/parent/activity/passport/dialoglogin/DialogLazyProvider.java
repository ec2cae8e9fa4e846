/*
 * Returns a freshly built value chosen by the type fixed at construction, so one class can serve
 * as several zero-argument suppliers. Types 0, 1 and 4 give new objects and 2 and 3 give fixed
 * text. Any other value, negative ones included, builds the search-record directory path.
 */
package com.dradenor.parent.activity.passport.dialoglogin;

import android.support.v4.media.TextJoiner;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SegmentSeekBarView;

import base.AppContextHolder;

import handwriting.share.HandwritingSharePanel;

import search.history.HistoryRecordUtil;

import ui.sheet.SheetDialogFactory;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * 按类型延迟提供对象
 */
public final class DialogLazyProvider implements Function0 {
    /**
     * Selector read on every invoke; it never changes after construction.
     */
    public final int type;

    public DialogLazyProvider(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                // The one-key view's repository, built as LoginDialogOneKeyView.newUserPassportRepository builds it.
                return new com.dradenor.parent.activity.passport.SytaRexManager2(0);
            case 1:
                // the segment bar's drawing path
                return new android.graphics.Path();
            case 2:
                return "无此代码位 点击组频控记录";
            case 3:
                return "无此广告位 激励组频控记录";
            // A runtime patch registered on HandwritingSharePanel can supply the factory instead;
            // otherwise each call makes a new SheetDialogFactory.
            case 4: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, HandwritingSharePanel.changeQuickRedirect, true,
                        4907, new Class[0], SheetDialogFactory.class);
                return result.isSupported ? (SheetDialogFactory) result.result : new SheetDialogFactory();
            }
            default: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, HistoryRecordUtil.changeQuickRedirect, true,
                        14701, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // 搜索记录目录
                String absolutePath = AppContextHolder.context.getFilesDir().getAbsolutePath();
                String separator = File.separator;
                return TextJoiner.c(absolutePath, separator, "SearchRecord", separator);
            }
        }
    }
}
