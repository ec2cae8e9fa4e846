/*
 * Mutable holder for one grade item's display fields; every String field starts as an empty string
 * rather than null. Each setter stores its argument unless a Robust patch claims that method's
 * slot, in which case the assignment is skipped. debug does nothing past its patch check.
 */
package app.practice.grade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GradeItemModel {
    /**
     * Robust patch hook shared by every method of the class. Each PatchProxy check consults it
     * before the plain body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int position;
    public String title = "";
    public String code = "";
    public String subtitle = "";
    /**
     * position, type and count have no setters and are written directly as public fields.
     */
    public int type;
    public int count;
    public String hint = "";
    public String value = "";

    public final void debug(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22713, new Class[]{String.class}, Void.TYPE).isSupported) {
        }
    }

    public final void setTitle(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22708, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.title = str;
        }
    }

    public final void setCode(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22709, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.code = str;
        }
    }

    public final void setValue(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22712, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.value = str;
        }
    }

    public final void setSubtitle(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22710, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.subtitle = str;
        }
    }

    public final void setHint(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22711, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.hint = str;
        }
    }
}
