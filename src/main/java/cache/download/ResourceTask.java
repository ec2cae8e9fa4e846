/*
 * A Runnable whose meaning depends on taskType, with the three argument slots cast according to
 * it. Type 0 stores a new configuration on a ModuleManager, merges incoming records into
 * RecordCache and then calls enqueuePrioritizedRecords. Any other type asks the Cronet engine to
 * resolve a host. Callers must pass arguments of the types each branch casts to, or run() fails
 * with ClassCastException.
 */
package cache.download;

import com.meituan.robust.PatchProxy;
import com.syronix.zpm.bean.Record;
import com.syronix.zpm.bean.ZPMBean;
import com.dradenor.org.chromium.net.CronetEngine;

import app.stats.RecordCache;
import app.stats.ZpmCacheFiles;
import app.stats.ZpmLog;

import java.io.File;
import java.util.List;

import app.network.CronetEngineHolder;
import httpdns.CaptureTask;

import dns.ResolveCallback;

public final class ResourceTask implements Runnable {

    public final int taskType;

    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    public ResourceTask(int taskType, Object firstArg, Object secondArg, Object thirdArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // Merges the new records into the cache and starts the update
                ModuleManager moduleManager = (ModuleManager) this.firstArg;
                ZPMBean zpmBean = (ZPMBean) this.secondArg;
                List records = (List) this.thirdArg;
                // The config is replaced even when the record list is empty; only the cache merge
                // and the enqueue are skipped in that case.
                if (!PatchProxy.proxy(new Object[]{zpmBean, records}, moduleManager, ModuleManager.changeQuickRedirect, false, 10796, new Class[]{ZPMBean.class, List.class}, Void.TYPE).isSupported) {
                    moduleManager.config = zpmBean;
                    ZpmLog.log("\u5f00\u59cb\u66f4\u65b0 %S", records.toString());
                    if (!records.isEmpty()) {
                        // Loading, merging and saving happen under the RecordCache class lock, so
                        // two such tasks cannot interleave a read-modify-write of the shared map.
                        synchronized (RecordCache.class) {
                            if (!PatchProxy.proxy(new Object[]{records}, null, RecordCache.changeQuickRedirect, true, 10895, new Class[]{List.class}, Void.TYPE).isSupported && !records.isEmpty()) {
                                RecordCache.loadRecords();
                                for (Record record : (List<Record>) records) {
                                    Record cached = RecordCache.records.get(record.name);
                                    if (cached != null) {
                                        File file = ZpmCacheFiles.getCachedFile(cached.url, cached.name);
                                        // A cached record is kept only if its upversion is at
                                        // least the incoming one and its cached file is still
                                        // found. For example, cached 5 with its file against
                                        // incoming 4 keeps the cache, incoming 6 replaces it, and
                                        // a missing file replaces it at any version.
                                        if (cached.upversion >= record.upversion && file != null) {
                                            continue;
                                        }
                                    }
                                    RecordCache.records.put(record.name, record);
                                }
                                RecordCache.saveRecords();
                            }
                        }
                        // Runs after the lock is released, once the merged records have been
                        // saved.
                        moduleManager.enqueuePrioritizedRecords();
                    }
                }
                return;
            }
            default: {
                // Resolves the host over IPv4, bypassing the custom DNS rules
                String host = (String) this.firstArg;
                ResolveCallback callback = (ResolveCallback) this.secondArg;
                CaptureTask captureTask = (CaptureTask) this.thirdArg;
                CronetEngine engine = CronetEngineHolder.instance.engine;
                // Without an engine no resolution starts and the callback is not invoked here.
                if (engine != null) {
                    CronetEngine.DnsResolver resolver = engine.newDnsResolver(host, callback, captureTask);
                    resolver.setSkipZybDnsRules(true);
                    resolver.resolveIPv4();
                }
                return;
            }
        }
    }
}
