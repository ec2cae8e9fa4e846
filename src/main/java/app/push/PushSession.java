/*
 * Holds the PushAccount that init and alias retries pass along for PushUtils.setAlias.
 */
package app.push;

import com.meituan.robust.ChangeQuickRedirect;

import push.PushAccount;

public final class PushSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PushAccount account;
}
