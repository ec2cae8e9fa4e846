package app.network;

import com.dradenor.org.chromium.net.CronetSetting;

import java.util.List;

public final class CronetLogForwarder implements CronetSetting.LogObserver {

    @Override
    public final void onLog(int priority, String bizKeyword, String message) {
        try {
            // 确保 NetworkConfig 已初始化 (read under its class lock, as ReportEvent reads its config)
            List<Object> entries = NetworkConfig.getListeners();

            UrlKeyParser.onCronetLog(bizKeyword, message);
        } catch (Throwable ignored) {
        }

    }
}
