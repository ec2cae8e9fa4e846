/*
 * Lazily builds one FdAnalyzerSet from the listeners currently held in ListenerRegistry and caches
 * it. Later calls return the cached set even if the registered listeners have changed since.
 */
package com.tencent.bugly.proguard;

import java.util.ArrayList;

public final class FdLeakDumpHelper {
    public FdAnalyzerSet analyzerSet;
    public int fdLimit;

    public final FdAnalyzerSet getAnalyzerSet() {
        if (this.analyzerSet == null) {
            ArrayList dumpSources = new ArrayList();
            ArrayList listeners = ListenerRegistry.Holder.instance.getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                // Every registered listener must be an FdDumpSource; any other type fails this
                // cast with ClassCastException.
                dumpSources.add((FdDumpSource) listeners.get(i));
            }
            this.analyzerSet = new FdAnalyzerSet(dumpSources);
        }
        return this.analyzerSet;
    }
}
