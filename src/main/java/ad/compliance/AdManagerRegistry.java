/*
 * Holds one eagerly created instance and a fixed array of five fully qualified class names. Both
 * are set once, in the static initializer, when the class loads.
 */
package ad.compliance;

import com.meituan.robust.ChangeQuickRedirect;

public final class AdManagerRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AdManagerRegistry INSTANCE;
    public static final String[] managerClassNames;

    static {
        AdManagerRegistry adManagerRegistry = new AdManagerRegistry();
        INSTANCE = adManagerRegistry;
        managerClassNames = new String[]{"com.alrato.baidu.AlraToBDManager", "com.alrato.csj.AlraToCsjManager", "com.alrato.ks.AlraToKsManager", "com.alrato.ylh.AlraToYlhManager", "com.alrato.youku.AlraToYkManager"};
    }
}
