/*
 * Runnable that does one of two jobs, chosen by the constructor that built it and stored in mode.
 * Mode 0 applies a network route config to a RouteManager: it reports module versions, installs
 * the config in routeModelHolder and starts resource downloads. Mode 1 decodes base64 text into a
 * file, then either tags the file and adds it to the gallery or deletes it, and reports through a
 * ListenerAdapter. The generic fields first, second and extra hold different types per mode and
 * are cast back in run.
 */
package com.syronix.router;

import android.text.TextUtils;
import android.util.Base64;

import app.context.AppInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.core.CoreDownloaderAction$1;
import com.syronix.action.utils.AiTagUtil;
import com.syronix.hybrid.stat.HybridStat;
import app.prefs.FileNameUtils;
import com.baidu.homework.common.utils.IoUtils;
import imagedownload.ImageDownloader;
import imagedownload.ListenerAdapter;
import strings.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RouteUpdateTask implements Runnable {
    /**
     * 0 for route apply and 1 for the base64 file write; run treats every value other than 0 as
     * the file write.
     */
    public final int mode;
    public final Object first;
    public final String url;
    public final Object extra;
    public final Object second;


    /**
     * Mode 0: executor is the target manager, model the new config, configURL its source url for
     * the stat, and updateSize the resources to download.
     */
    public RouteUpdateTask(RouteManager executor, CameraDialogHolder model, String configURL, ArrayList updateSize) {
        this.mode = 0;
        this.first = executor;
        this.second = model;
        this.url = configURL;
        this.extra = updateSize;
    }

    /**
     * Mode 1: data is base64 text, optionally preceded by a prefix and a comma; filePath is the
     * target file, aiTag an optional tag, and listener the result receiver.
     */
    public RouteUpdateTask(String data, String filePath, String aiTag, CoreDownloaderAction$1 listener) {
        this.mode = 1;
        this.url = data;
        this.first = filePath;
        this.second = aiTag;
        this.extra = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:

                RouteManager executor = (RouteManager) first;
                CameraDialogHolder model = (CameraDialogHolder) second;
                String configURL = url;
                ArrayList updateSize = (ArrayList) extra;

                // Patch hook under a RouteManager method id; when patched, nothing below runs.
                if (!PatchProxy.proxy(new Object[]{model, configURL, updateSize}, executor, RouteManager.changeQuickRedirect, false, 10364, new Class[]{CameraDialogHolder.class, String.class, List.class}, Void.TYPE).isSupported) {
                    // The stat is sent only for a non-empty module map, with one ma-<name> entry
                    // per module holding its version as text.
                    if (!model.modules.isEmpty()) {
                        HybridStat hybridStat = HybridStat.hundredPercentStat("Hybrid_DiffRouteApply");
                        hybridStat.put("routeUrl", configURL);
                        hybridStat.put("routeVer", android.support.v4.media.session.f.f(model.timestamp, "", new StringBuilder()));
                        for (Map.Entry<String, CameraDialogHolder.CameraDialogListener> classModuleEntry : model.modules.entrySet()) {
                            CameraDialogHolder.CameraDialogListener value = classModuleEntry.getValue();
                            hybridStat.put(StringUtils.concat("ma-", value.name), Integer.toString(value.version));
                        }
                        hybridStat.send();
                    }
                    // The new config is installed before any download is started.
                    executor.routeModelHolder.setConfig(model);
                    // A non-empty list downloads those resources and then starts a mode 1 round;
                    // an empty list starts a mode 1 round and, unless patched, a mode 4 round.
                    if (!updateSize.isEmpty()) {
                        RouteResourceLoader.downloadResources(updateSize);
                        HybridLogger.debug("%s NetWorkUpdateRoute executeResourceDownload updateSize: %s ;", "RouteV3RouterManager", updateSize.size());
                        executor.triggerUpdate();
                    } else {
                        HybridLogger.debug("%s NetWorkUpdateRoute executeErrorResourceDownload 网络路由没有更新时, 尝试下载原错误类型的资源;", "RouteV3RouterManager");
                        executor.triggerUpdate();
                        if (!PatchProxy.proxy(new Object[0], executor, RouteManager.changeQuickRedirect, false, 10330, new Class[0], Void.TYPE).isSupported) {
                            executor.routeUpdater.startDownload(4);
                        }
                    }
                    // Only logs; it does not change the flow.
                    if (RouterPrefs.getBoolean2("sp_env_mode")) {
                        HybridLogger.debug("%s docker环境路由已生效,开始资源下载;", "RouteV3RouterManager");
                    }
                }
                return;
            default:
                String value = (String) first;
                String value2 = (String) second;
                // The listener given to the mode 1 constructor must be an
                // ImageDownloader.DownloadListener, or this cast throws ClassCastException.
                final ImageDownloader.DownloadListener listener2 = (ImageDownloader.DownloadListener) extra;
                Object[] objArr = {url, value, value2, listener2};
                ChangeQuickRedirect changeQuickRedirect = ImageDownloader.changeQuickRedirect;
                Class[] clsArr = new Class[4];
                clsArr[0] = String.class;
                clsArr[1] = String.class;
                clsArr[2] = String.class;
                clsArr[3] = ImageDownloader.DownloadListener.class;
                // There are two patch hooks, one taking the original listener and one taking the
                // wrapped adapter; if either is patched, run ends without writing.
                if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 9761, clsArr, Void.TYPE).isSupported) {
                    return;
                }
                ListenerAdapter listenerAdapter = new ListenerAdapter(listener2);
                if (PatchProxy.proxy(new Object[]{url, value, value2, listenerAdapter}, null, ImageDownloader.changeQuickRedirect, true, 9760, new Class[]{String.class, String.class, String.class, ImageDownloader.DownloadListener.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any url containing base64 is split at commas and the second piece is decoded;
                // for example, data:image/jpeg;base64,AAAA decodes AAAA. Flag 0 is Base64.DEFAULT.
                // Decoding runs before the try, so its exceptions leave run without reaching the
                // listener.
                byte[] decode = Base64.decode(url.contains("base64") ? url.split(",")[1] : url, 0);
                File file = new File(value);
                FileOutputStream fileOutputStream = null;
                try {
                    // The explicit close serves the normal path and closeQuietly in finally serves
                    // the error path; closing an already closed FileOutputStream has no effect.
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(decode);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // A non-empty tag is written into the file and the image is inserted as
                    // image/jpeg via AiTagUtil; an empty tag calls FileNameUtils.deleteFile on it
                    // instead.
                    if (!TextUtils.isEmpty(value2)) {
                        AiTagUtil.write(file, value2);
                        AiTagUtil.insertImageWithExif(AppInfo.getApplication(), file.getPath(), file.getName(), "image/jpeg", file.getName());
                    } else {
                        FileNameUtils.deleteFile(file);
                    }
                    listenerAdapter.onResponse(file);
                } catch (Exception e) {
                    // Errors from opening, writing, tagging or from onResponse itself all reach
                    // onError with the exception message.
                    listenerAdapter.onError(e.getMessage());
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(fileOutputStream);
                }
                return;
        }
    }
}
