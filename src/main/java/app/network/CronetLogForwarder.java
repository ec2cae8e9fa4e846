package app.network;

import com.dradenor.org.chromium.net.CronetSetting;

import java.util.ArrayList;

public final class CronetLogForwarder implements CronetSetting.LogObserver {

    @Override
    public final void onLog(int priority, String bizKeyword, String message) {
        try {
            // 确保 JsonMapParser 已初始化
            ArrayList entries = JsonMapParser.entries;
            synchronized (JsonMapParser.class) {
            }

            UrlKeyParser.onCronetLog(bizKeyword, message);
        } catch (Throwable ignored) {
        }

    }
}
