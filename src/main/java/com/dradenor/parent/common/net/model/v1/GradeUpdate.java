/*
 * Posts a type and grade pair to /parent/user/gradeupdate. GradeUpdate itself declares no fields
 * and only serves as the reply type named in __aClass. The Input flow is the usual one: buildInput
 * creates it, getParams hands the two ints over as boxed values and toString formats them. Each of
 * these gives PatchProxy.proxy the first chance to answer.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

public class GradeUpdate implements java.io.Serializable {
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int type;
        public int grade;

        /**
         * Private, so instances come only from buildInput.
         */
        private Input(int type, int grade) {
            __aClass = GradeUpdate.class;
            __url = "/parent/user/gradeupdate";
            // No __pid is assigned here, so the field keeps whatever InputBase sets, and toString
            // leaves the pid out.
            __method = 1;

            this.type = type;
            this.grade = grade;
        }

        public static Input buildInput(int type, int grade) {
            // The primitive ints are boxed for the Object array and described by Integer.TYPE, so
            // the Class array matches the int parameters.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(grade)}, null, changeQuickRedirect, true, 28742, new Class[]{Integer.TYPE, Integer.TYPE}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(type, grade);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28740, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // Autoboxed to Integer; being primitives, these entries are never null.
            params.put("type", type);
            params.put("grade", grade);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28741, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: type 2 and grade 5 give /parent/user/gradeupdate?&type=2&grade=5.
            sb.append("/parent/user/gradeupdate?");
            sb.append("&type=").append(type);
            sb.append("&grade=").append(grade);
            return sb.toString();
        }
    }
}
