/*
 * Immutable value holder for a coupon's display settings: whether it shows, its amount text, and
 * whether its button is clickable and animated. equals and hashCode both use all four fields, so
 * policies with equal values match in sets and maps. toString prints every field.
 */
package ad.splash;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CouponPolicy {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String amountText;
    public final boolean buttonAnimated;
    public final boolean buttonClickable;
    public final boolean show;

    /**
     * The parameter order (amountText, show, buttonClickable, buttonAnimated) differs from the
     * order toString prints, so positional callers must follow this signature.
     */
    public CouponPolicy(String amountText, boolean show, boolean buttonClickable, boolean buttonAnimated) {
        this.show = show;
        this.amountText = amountText;
        this.buttonClickable = buttonClickable;
        this.buttonAnimated = buttonAnimated;
    }

    @Override
    public final boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2764, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this != obj) {
            // amountText.equals is called on this object's field, so amountText must be non-null
            // here; the constructor does not check it.
            return (obj instanceof CouponPolicy) && this.show == ((CouponPolicy) obj).show && this.amountText.equals(((CouponPolicy) obj).amountText) && this.buttonClickable == ((CouponPolicy) obj).buttonClickable && this.buttonAnimated == ((CouponPolicy) obj).buttonAnimated;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2763, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each field is
        // folded in with a multiplier of 31, e.g. show=true contributes 1231 * 31^3, and int
        // overflow wraps silently.
        return (((((this.show ? 1231 : 1237) * 31) + this.amountText.hashCode()) * 31 + (this.buttonClickable ? 1231 : 1237)) * 31) + (this.buttonAnimated ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "CouponPolicy(show=" + this.show + ", amountText=" + this.amountText + ", buttonClickable=" + this.buttonClickable + ", buttonAnimated=" + this.buttonAnimated + ")";
    }
}
