/*
 * Exposes one instance created when the class loads, and carries no other state.
 */
package holder2;

import com.meituan.robust.ChangeQuickRedirect;

//单例 直接创建
public final class Singleton {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Singleton INSTANCE = new Singleton();

}
