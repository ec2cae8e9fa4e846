/*
 * Keeps a process-wide list of VIP barrage data in a static field, next to one shared instance and
 * a redirect field.
 */
package app.barrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.sdk.player.ui.component.mask.widget.VipBarrageData;

import java.util.List;

public final class BarrageStore {
    public static List<VipBarrageData> vipBarrages;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final BarrageStore INSTANCE = new BarrageStore();
}
