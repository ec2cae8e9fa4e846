/*
 * Serializable result of one analyzer: a type name fixed at construction, plus item lists that are
 * filled in afterwards.
 */
package com.tencent.bugly.proguard;

import java.io.Serializable;
import java.util.List;

public final class FdAnalysisResult implements Serializable {
    public List<FdAnalysisItem> analysisItems;
    List<FdAnalysisItem> pendingItems;
    public final String typeName;

    public FdAnalysisResult(String str) {
        this.typeName = str;
    }
}
