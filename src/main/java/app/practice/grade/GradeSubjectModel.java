/*
 * Mutable holder for a grade subject's name, description and tag, with position, type and count as
 * plain int fields. The strings start empty, and each setter assigns only when Robust does not
 * take over its slot.
 */
package app.practice.grade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GradeSubjectModel {
    /**
     * Robust hook consulted by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int position;
    public String name = "";
    public String desc = "";
    public int type;
    public int count;
    public String tag = "";

    /**
     * Has no body past the patch check, so calling it has no effect unless a patch handles it.
     */
    public final void debug(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22717, new Class[]{String.class}, Void.TYPE).isSupported) {
        }
    }

    public final void setName(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22714, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.name = str;
        }
    }

    public final void setDesc(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22715, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.desc = str;
        }
    }

    public final void setTag(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22716, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.tag = str;
        }
    }
}
