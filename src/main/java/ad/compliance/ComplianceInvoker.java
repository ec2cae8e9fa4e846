/*
 * Turns a boolean pass/fail result into a compliance report for one ad slot. invoke unboxes the
 * flag and first offers the call to the patch hook registered on ComplianceManager. Otherwise it
 * passes the context, slot id, expiry time and a null last argument to
 * ComplianceManager.INSTANCE.reportResult.
 */
package ad.compliance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function1;

import common.Unit;

public final class ComplianceInvoker implements Function1 {
    public final int $slotId;
    public final long $expireTime;
    public final AdContext $context;

    public ComplianceInvoker(AdContext context, int slotId, long expireTime) {
        this.$context = context;
        this.$slotId = slotId;
        this.$expireTime = expireTime;
    }

    @Override
    public final Object invoke(Object p1) {
        // Unboxing throws if p1 is null or is not a Boolean; below, true maps to COMPLIANT and
        // false to NON_COMPLIANT.
        boolean passed = ((Boolean) p1).booleanValue();
        // The flag is packed as a byte of 1 or 0 to fill the boolean slot in the signature array.
        Object[] args = new Object[]{
                this.$context, new Integer(this.$slotId), new Long(this.$expireTime), new Byte((byte) (passed ? 1 : 0))
        };
        ChangeQuickRedirect quickRedirect = ComplianceManager.changeQuickRedirect;
        // Hotfix hook: an installed patch may take over this static call.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, null, quickRedirect, true, 3288,
                new Class[]{AdContext.class, int.class, long.class, boolean.class}, Unit.class);
        if (patchProxyResult.isSupported) {
            return (Unit) patchProxyResult.result;
        }
        ComplianceManager.INSTANCE.reportResult(
                this.$context,
                this.$slotId,
                this.$expireTime,
                passed ? ComplianceStatus.COMPLIANT : ComplianceStatus.NON_COMPLIANT,
                null
        );
        return Unit.INSTANCE;
    }
}
