/*
 * Holds one shared INSTANCE and a PatchProxy redirect field, with no other state.
 */
package app.state2;

import com.meituan.robust.ChangeQuickRedirect;

public final class ConfigRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ConfigRegistry INSTANCE = new ConfigRegistry();

}
