/*
 * Handles the two buttons of the game package download prompt. Each button logs an analytics event
 * carrying the package's URL, platform id, package id and size. The left button then backs out
 * through the downloader's activity, and the right one starts the download for the id given at
 * construction.
 */
package com.dradenor.parent.explain.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import analytics.Analytics;

import app.dialog.ToastUtil;

/**
 * 游戏包下载提示弹窗的按钮回调
 */
public final class DownloadNoteClickListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final GamePackageDownloader info;
    /**
     * Passed unchanged to startDownload when the right button is pressed.
     */
    public final long downloadId;

    public DownloadNoteClickListener(GamePackageDownloader info, long downloadId) {
        this.info = info;
        this.downloadId = downloadId;
    }

    @Override
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // pkgSize is turned into a string by concatenation before it is logged.
        Analytics.logEvent("EXPLAIN_GAME_DOWNLOAD_NOTE_CLICK_BACK","pkgUrl", info.pkgUrl, "platId", info.platId, "pkgId", info.pkgId, "pkgSize", info.pkgSize + "");
        info.activity.onBackPressed();
    }

    @Override
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Analytics.logEvent("EXPLAIN_GAME_DOWNLOAD_NOTE_CLICK_CONTINUE","pkgUrl", info.pkgUrl, "platId", info.platId, "pkgId", info.pkgId, "pkgSize", info.pkgSize + "");
        info.startDownload(downloadId);
    }
}
