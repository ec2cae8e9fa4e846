/*
 * Hybrid feature part using BaseStateView's setConfig and empty init unchanged.
 */
package app.hybrid;

import com.meituan.robust.ChangeQuickRedirect;

public final class HybridFeatureImpl extends BaseStateView implements HybridFeature {
    public static ChangeQuickRedirect changeQuickRedirect;
}
