/*
 * Value holder for one flag, haveTopExampleLeft, with equality, hashing and a readable string
 * built from it. Both constructors leave the flag true, so instances made either way compare equal
 * and share one hash.
 */
package app.camera2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SubTabTopExampleEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean haveTopExampleLeft;

    public SubTabTopExampleEntity() {
        this(0);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SubTabTopExampleEntity) && this.haveTopExampleLeft == ((SubTabTopExampleEntity) obj).haveTopExampleLeft;
    }

    public final int hashCode() {
        boolean value = this.haveTopExampleLeft;
        if (value) {
            value = true;
        }
        // Gives 31 when the flag is true and 0 when it is false.
        return (value ? 1 : 0) * 31;
    }

    public final String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12075, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only the left flag varies in the output; the other two parts are fixed text.
        StringBuilder stringBuilder2 = new StringBuilder("SubTabTopExampleEntity(haveTopExample=false, haveTopExampleLeft=");
        stringBuilder2.append(this.haveTopExampleLeft);
        stringBuilder2.append(", haveTopExampleRight=false)");
        return stringBuilder2.toString();
    }

    /**
     * The int argument is never read; the flag becomes true whatever value is passed.
     */
    public SubTabTopExampleEntity(int i) {
        this.haveTopExampleLeft = true;
    }
}
