package app.startup4;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

import bundle.ModuleInfo;

/**
 * The module tree that the start-up hands to the module loader: the modules the app declares for
 * the module manager to check and update.
 */
public final class EnvConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ArrayList<ModuleInfo> moduleInfos = new ArrayList<>();
}
