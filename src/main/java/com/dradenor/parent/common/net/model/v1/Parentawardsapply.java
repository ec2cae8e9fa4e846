/*
 * Models a request to /parent/awards/apply and its reply of sum, msg, award_amount and a detail
 * list of untyped objects. buildInput takes module, correctAmount, uniqueKey and recordId, and the
 * private constructor stores them with the reply class, the path and the method code. getParams
 * hands the four values to the request layer as a map, while toString prints them as a query
 * string. Both read the same fields, so a change to one field shows up in both outputs.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.v;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.h;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Parentawardsapply implements Serializable {
    public int sum = 0;
    public String msg = "";
    /**
     * The list is typed as Object, so callers must cast each entry themselves.
     */
    public List<Object> detail = new ArrayList<Object>();
    public int award_amount = 0;

    public static class Input extends InputBase {
        /**
         * There are two int and two String fields; toString passes only the Strings through v.b.
         */
        public int correctAmount;
        public int module;
        public String recordId;
        public String uniqueKey;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24758, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // module and correctAmount are autoboxed to Integer when put into the map.
            params.put("module", this.module);
            params.put("correctAmount", this.correctAmount);
            params.put("uniqueKey", this.uniqueKey);
            params.put("recordId", this.recordId);
            return params;
        }

        private Input(int module, int correctAmount, String uniqueKey, String recordId) {
            __aClass = Parentawardsapply.class;
            __url = "/parent/awards/apply";
            __method = 1;
            this.module = module;
            this.correctAmount = correctAmount;
            this.uniqueKey = uniqueKey;
            this.recordId = recordId;
        }
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24759, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: module 2, correctAmount 5, uniqueKey "k" and recordId "r" give the prefix +
            // "/parent/awards/apply?&module=2&correctAmount=5&uniqueKey=" + v.b("k") +
            // "&recordId=" + v.b("r").
            return h.a() + "/parent/awards/apply?" + "&module=" + module + "&correctAmount=" + correctAmount + "&uniqueKey=" + v.b(uniqueKey) + "&recordId=" + v.b(recordId);
        }

        public static Input buildInput(int module, int correctAmount, String uniqueKey, String recordId) {
            // The argument array must follow the same order as the Class array: two Integer.TYPE
            // entries, then two String.class entries.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(module), Integer.valueOf(correctAmount), uniqueKey, recordId}, null, changeQuickRedirect, true, 24760, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(module, correctAmount, uniqueKey, recordId);
        }
    }
}
