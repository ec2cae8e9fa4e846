/*
 * Subclass of k_2 whose load entry points return GlideRequest objects and whose options stay typed
 * as GlideOptions. Each override first consults a Robust patch hook under its own id. Several then
 * consult a second hook under the id of a GlideRequest-typed variant, and after that fall back to
 * c or to the superclass. The casts in those fallbacks throw ClassCastException if the superclass
 * hands back some other j_2.
 */
package app.requests;

import auth.util.n;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import h6.j_2;
import h6.k_2;

import java.io.File;

public final class GlideRequests extends k_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All four arguments go straight to the k_2 constructor; nothing else is stored here.
     */
    public GlideRequests(h6.c glide, a7.h lifecycle, n treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final void u(@NonNull d7.g options) {
        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 826, new Class[]{d7.g.class}, Void.TYPE).isSupported) {
            return;
        }
        // Options that are already GlideOptions pass through unchanged. Any other d7.g is applied
        // to a fresh GlideOptions via G, so the stored options always keep the GlideOptions type.
        if (options instanceof GlideOptions) {
            super.u(options);
        } else {
            super.u(new GlideOptions().G(options));
        }
    }

    @Override
    @CheckResult
    @NonNull
    public final j_2 c(@NonNull Class cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 827, new Class[]{Class.class}, j_2.class);
        if (proxy.isSupported) {
            return (j_2) proxy.result;
        }
        // The second hook, with GlideRequest as its declared return type, lets a patch target the
        // typed factory apart from the override.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 808, new Class[]{Class.class}, GlideRequest.class);
        if (proxy2.isSupported) {
            return (GlideRequest) proxy2.result;
        }
        // Builds a new request on each call from the inherited e0 and f0, this manager and the
        // requested class.
        return new GlideRequest<>(e0, this, cls, f0);
    }

    @CheckResult
    @NonNull
    public final GlideRequest<Bitmap> asBitmap() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 812, new Class[0], GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        // The cast holds only when super.h() yields a GlideRequest.
        return (GlideRequest) super.h();
    }

    @Override
    @CheckResult
    @NonNull
    public final j_2 h() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 842, new Class[0], j_2.class);
        if (proxy.isSupported) {
            return (j_2) proxy.result;
        }
        // Delegating to asBitmap means a patch on id 812 also changes what h returns.
        return asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public final j_2 k() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 840, new Class[0], j_2.class);
        if (proxy.isSupported) {
            return (j_2) proxy.result;
        }
        // Two hooks run in turn, first the override's id 840 and then 814, before the plain code
        // runs.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 814, new Class[0], GlideRequest.class);
        if (proxy2.isSupported) {
            return (GlideRequest) proxy2.result;
        }
        // Goes through c with Drawable rather than the superclass, so the result is always a
        // GlideRequest built by this class unless a patch intervenes.
        return (GlideRequest) c(Drawable.class);
    }

    @Override
    @CheckResult
    @NonNull
    public final j_2 l() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 841, new Class[0], j_2.class);
        if (proxy.isSupported) {
            return (j_2) proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 813, new Class[0], GlideRequest.class);
        if (proxy2.isSupported) {
            return (GlideRequest) proxy2.result;
        }
        // Unlike k, the fallback here is the superclass method, so its result is only cast.
        return (GlideRequest) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public final j_2 n() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 830, new Class[0], j_2.class);
        if (proxy.isSupported) {
            return (j_2) proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 823, new Class[0], GlideRequest.class);
        if (proxy2.isSupported) {
            return (GlideRequest) proxy2.result;
        }
        // Same two-hook pattern, with ids 830 then 823, before deferring to super.n.
        return (GlideRequest) super.n();
    }

    @Override
    @CheckResult
    @NonNull
    public final j_2 o(@Nullable Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 836, new Class[]{Uri.class}, j_2.class);
        if (proxy.isSupported) {
            return (j_2) proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 818, new Class[]{Uri.class}, GlideRequest.class);
        if (proxy2.isSupported) {
            return (GlideRequest) proxy2.result;
        }
        // A null uri is forwarded as is; it is not rejected here.
        return (GlideRequest) super.o(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public final j_2 p(@Nullable File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 835, new Class[]{File.class}, j_2.class);
        if (proxy.isSupported) {
            return (j_2) proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 819, new Class[]{File.class}, GlideRequest.class);
        if (proxy2.isSupported) {
            return (GlideRequest) proxy2.result;
        }
        // The file, possibly null, passes unchanged to super.p after hooks 835 and 819.
        return (GlideRequest) super.p(file);
    }

    @Override
    @CheckResult
    @NonNull
    public final j_2 q(@DrawableRes @Nullable @RawRes Integer num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 834, new Class[]{Integer.class}, j_2.class);
        if (proxy.isSupported) {
            return (j_2) proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 820, new Class[]{Integer.class}, GlideRequest.class);
        if (proxy2.isSupported) {
            return (GlideRequest) proxy2.result;
        }
        // num carries a drawable or raw resource id, per its annotations, and null is forwarded
        // unchanged.
        return (GlideRequest) super.q(num);
    }

    @Override
    @CheckResult
    @NonNull
    public final j_2 r(@Nullable String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 837, new Class[]{String.class}, j_2.class);
        if (proxy.isSupported) {
            return (j_2) proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 817, new Class[]{String.class}, GlideRequest.class);
        if (proxy2.isSupported) {
            return (GlideRequest) proxy2.result;
        }
        // The string model goes to super.r after hooks 837 and 817, and the result is cast to
        // GlideRequest.
        return (GlideRequest) super.r(str);
    }
}
