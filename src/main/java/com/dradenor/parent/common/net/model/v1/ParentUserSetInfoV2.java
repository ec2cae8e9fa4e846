/*
 * Defines the request that sends a parent's profile settings as seven int values, and its reply, a
 * single updateRet flag that starts false. buildInput is the only way to create an Input; it fills
 * the endpoint settings and stores the seven values in the order given. getParams and toString
 * expose those values under the same seven keys, one as a map and the other as a query-like
 * string. Each Input method first lets the Robust PatchProxy answer and falls through to its own
 * body only when no patch handles the call.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentUserSetInfoV2 implements Serializable{

    public boolean updateRet = false;

    public static class Input extends InputBase {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * All seven parameters are plain ints, in the same order as in buildInput and getParams.
         * Swapping two arguments at a call site compiles without error, so callers must keep this
         * order.
         */
        private Input(int identity,int gradeId,int ywBook,int mathBook,int semester,int englishBook,int opType) {
            __aClass = ParentUserSetInfoV2.class;
            __url = "/parent/user/setinfov2";
            __pid = "";
            __method = 1;
            this.identity = identity;
            this.gradeId = gradeId;
            this.ywBook = ywBook;
            this.mathBook = mathBook;
            this.semester = semester;
            this.englishBook = englishBook;
            this.opType = opType;
        }

        public int identity;

        public int gradeId;

        public int ywBook;

        public int mathBook;

        public int semester;

        public int englishBook;

        public int opType;


        public static Input buildInput(int identity,int gradeId,int ywBook,int mathBook,int semester,int englishBook,int opType) {
            // Boxes the seven ints into the argument array and lists int.class seven times to
            // describe this exact signature to the patch lookup.
            PatchProxyResult proxyResult = PatchProxy.proxy(
                    new Object[]{identity, gradeId, ywBook, mathBook, semester, englishBook, opType}, null,
                    changeQuickRedirect, true, 28869,
                    new Class[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class},
                    Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(identity, gradeId, ywBook, mathBook, semester, englishBook, opType);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28867,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            // Keys match the field names exactly, each value is boxed to Integer, and a new map is
            // returned on each call.
            Map<String, Object> postParam = new HashMap<>();
            postParam.put("identity", identity);
            postParam.put("gradeId", gradeId);
            postParam.put("ywBook", ywBook);
            postParam.put("mathBook", mathBook);
            postParam.put("semester", semester);
            postParam.put("englishBook", englishBook);
            postParam.put("opType", opType);
            return postParam;
        };


        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28868,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example with __pid empty, identity 1, gradeId 2 and the rest 0:
            // /parent/user/setinfov2?&identity=1&gradeId=2&ywBook=0&mathBook=0&semester=0&englishBook=0&opType=0.
            // The trailing empty string adds nothing.
            return __pid+ "/parent/user/setinfov2"
                    + "?&identity=" + identity
                    + "&gradeId=" + gradeId
                    + "&ywBook=" + ywBook
                    + "&mathBook=" + mathBook
                    + "&semester=" + semester
                    + "&englishBook=" + englishBook
                    + "&opType=" + opType
                    + "";
        }

        }
}
