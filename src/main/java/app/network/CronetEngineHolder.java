/*
 * Builds one shared Cronet engine when the static instance is created and exposes it through the
 * final engine field, which is null when Cronet is unsupported or the build throws. Setup runs in
 * a fixed order: builder options (Brotli, HTTP/2, disabled cache, QUIC off, no quality estimator),
 * the build, then DoH headers and DoH server configuration, then scheduler assignment and observer
 * registration. All steps after the build run only if it succeeds, and the engine is stored only
 * at the end.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dradenor.org.chromium.net.CronetEngine;
import com.dradenor.org.chromium.net.CronetSetting;
import com.dradenor.parent.base.ProxyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppInfo;
import logger.ErrorReporter;

public final class CronetEngineHolder {

    /**
     * Created eagerly when the class initialises, so the whole build sequence runs on first access
     * to this class.
     */
    public static final CronetEngineHolder instance = new CronetEngineHolder();
    public final CronetEngine engine;

    public CronetEngineHolder() {
        CronetEngine engine = null;

        // 1. 获取 Application 实例
        ProxyApplication application = NetworkConfig.application;

        // 2. 检查是否支持 Cronet，不支持则直接返回
        if (!CronetSupport.isSupported()) {
            // Returns before NetworkConfig.reset and any builder work, so DoH setup and observer
            // registration never happen for unsupported devices.
            this.engine = null;
            return;
        }

        NetworkConfig.reset();

        try {
            // 4. 构建 CronetEngine.Builder
            CronetEngine.Builder builder = new CronetEngine.Builder(application)
                    .enableBrotli(true)
                    .enableHttp2(true)
                    // 设置HTTP缓存策略：不启用缓存，最大容量50MB
                    .enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISABLED, 50 * 1024 * 1024);

            // 5. 在 NetworkConfig 类锁上同步一次，然后关闭 QUIC 协议
            synchronized (NetworkConfig.class) {
            }
            builder.enableQuic(false);

            // 6. 为列表中的每一项添加 QUIC Hint
            CopyOnWriteArrayList<Object> listeners = NetworkConfig.getListeners();
            if (!listeners.isEmpty()) {
                for (Object item : listeners) {
                    builder.addQuicHint(
                            null,
                            0,
                            0
                    );
                }
            }

            // 7. 设置是否启用网络质量估计器
            boolean enableEstimator = false;
            builder.enableNetworkQualityEstimator(enableEstimator);
            Log.i("zybnetwork", "enableNetworkQualityEstimator: " + enableEstimator);

            // 8. 构建最终的 CronetEngine 实例
            engine = builder.build();

            Log.i("zybnetwork", "cronetEngine is used.");

        } catch (Throwable t) {
            ErrorReporter.report(t);
            // Any throwable while building, errors included, is reported and gives a null engine,
            // and no DoH or observer setup follows.
            this.engine = null;
            return;
        }

        // 9. 添加 DoH 请求头
        Map<String, String> pendingHeaders = NetworkConfig.takePendingHeaders();
        // A null map adds nothing; each present entry becomes a DoH header, added before the fixed
        // z-from header.
        if (pendingHeaders != null) {
            for (Map.Entry<String, String> requestHeader : pendingHeaders.entrySet()) {
                engine.addDohHeader(requestHeader.getKey(), requestHeader.getValue());
            }
        }

        // 10. 添加固定 Header "z-from"
        engine.addDohHeader("z-from", AppInfo.getAppId2());

        // 11. 配置 DoH：读取服务器IP 并随机打乱访问顺序
        if (!TextUtils.isEmpty(NetworkConfig.appVersion) && !TextUtils.isEmpty(NetworkConfig.appChannel)) {
            // DoH is configured only when both appVersion and appChannel are non-empty, and they
            // become the first two DoH config values.
            String dohConfig = NetworkConfig.appVersion;
            String dohChannel = NetworkConfig.appChannel;

            // 从 SharedPreferences 读取之前保存的 DOH服务器IP 地址（分号分隔）
            if (PreferencesHolder.sharedPreferences == null) {
                // Created on first need and kept in PreferencesHolder, so later engine builds
                // reuse the same instance.
                PreferencesHolder.sharedPreferences =
                        NetworkConfig.application.getSharedPreferences("cronet_preference", Context.MODE_PRIVATE);
            }
            // A saved "a;b;c" splits into three addresses, and a missing key falls back to
            // HostShuffler.hosts. shuffleHosts copies its input, so the fixed-size Arrays.asList
            // result is not modified.
            String savedIpListString = PreferencesHolder.sharedPreferences.getString("cronet_doh_server_ips", "");
            // 解析保存的 IP 列表，
            List<String> serverIpList = !savedIpListString.isEmpty()
                    ? Arrays.asList(savedIpListString.split(";"))
                    : new ArrayList<>();
            // 根据本地是否保存过IP列表决定使用的IPList
            List<String> dohServerIpList = serverIpList.isEmpty()
                    ? HostShuffler.shuffleHosts(HostShuffler.hosts)
                    : HostShuffler.shuffleHosts(serverIpList);

            // The shuffled order is joined back with semicolons, for example [c, a, b] becomes
            // "c;a;b".
            String dohServerIp = dohServerIpList.isEmpty() ? "" : TextUtils.join(";", dohServerIpList);

            engine.setDohConfigs(dohConfig, dohChannel, dohServerIp, NetworkConfig.defaultHost);
        }

        // 12. 为 appInfo 指定调度线程池
        NetworkConfig.appInfo.scheduler = BackgroundExecutors.singleThreadScheduler;

        // 13. 注册全局设置观察者
        CronetSetting.getGlobalSettings().addObserver(new CronetLogForwarder());

        // 14. 注册 HttpURLConnection 观察者
        CronetSetting.HttpURLConnectionObserverMgr.getInstance().addObserver(
                new RequestListenerInstaller(this)
        );

        // 16. 保存构建好的 CronetEngine 实例到成员变量
        this.engine = engine;
    }
}
