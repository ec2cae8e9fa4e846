/*
 * Enumerates the purchase scenes a payment comes from, each with a numeric code from PayScene and
 * a label. fromCode turns the code carried in a payment message back into a constant, and getText
 * gives the source label used in every payment stat.
 */
package app.pay2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import paycodes.PayScene;

public enum PayType {
    PAY_DEFAULT(PayScene.PAY_DEFAULT.value, "默认"),
    PAY_ACTIVATE_PLAN(PayScene.PAY_ACTIVATE_PLAN.value, "套餐页"),
    PAY_SINGLE_ORDER(PayScene.PAY_SINGLE_ORDER.value, "单次订单"),
    PAY_MONTH(PayScene.PAY_MONTH.value, "一对一包月"),
    PAY_RENEWALS(PayScene.PAY_RENEWALS.value, "包月续费"),
    PAY_TUTOR_FIRST_ORDER(PayScene.PAY_TUTOR_FIRST_ORDER.value, "辅导首单订单"),
    PAY_TUTOR_TIMES_ORDER(PayScene.PAY_TUTOR_TIMES_ORDER.value, "辅导包次订单"),
    PAY_COMPOSITION_GAME(PayScene.PAY_COMPOSITION_GAME.value, "作文大赛出书订单");
    public static ChangeQuickRedirect changeQuickRedirect;
    private int pos;
    private String text;

    PayType(int pos, String text) {
        this.pos = pos;
        this.text = text;
    }

    public static PayType fromCode(int pos) {
        // A supported redirect alone decides the result, and the lookup below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos)}, null, PayType.changeQuickRedirect, true, 9862, new Class[]{Integer.TYPE}, PayType.class);
        if (proxyResult.isSupported) {
            return (PayType) proxyResult.result;
        }
        // The map is rebuilt on each call; if two constants shared a code, the later one in
        // declaration order would win.
        HashMap<Integer, PayType> map = new HashMap<>();
        for (PayType value : values()) {
            map.put(value.pos, value);
        }
        // A code with no match, e.g. one not taken from PayScene, returns PAY_DEFAULT rather than
        // null.
        return map.containsKey(pos) ? map.get(pos) : PAY_DEFAULT;
    }

    public final int getPos() {
        return this.pos;
    }

    public final String getText() {
        return this.text;
    }
}
