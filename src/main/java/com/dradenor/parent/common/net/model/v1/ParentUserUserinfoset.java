/*
 * Defines the request that posts gradeId, identity, pid and uname to /parent/user/userinfoset; the
 * outer class declares no response fields. Input is created only through buildInput. getParams and
 * toString expose the four values, each after first letting the Robust PatchProxy answer the call.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentUserUserinfoset implements Serializable{

    public static class Input extends InputBase {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Unlike the sibling requests, this constructor does not assign __pid, so that inherited
         * field keeps whatever InputBase gives it. The pid argument goes to this class's own pid
         * field instead.
         */
        private Input(int gradeId,int identity,String pid,String uname) {
            __aClass = ParentUserUserinfoset.class;
            __url = "/parent/user/userinfoset";
            __method = 1;
            this.gradeId = gradeId;
            this.identity = identity;
            this.pid = pid;
            this.uname = uname;
        }

        public int gradeId;

        public int identity;

        /**
         * This is a separate field from the inherited __pid, and only this one is sent by
         * getParams and toString.
         */
        public String pid;

        public String uname;


        public static Input buildInput(int gradeId,int identity,String pid,String uname) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gradeId, identity, pid, uname}, null,
                    changeQuickRedirect, true, 28878,
                    new Class[]{int.class, int.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(gradeId, identity, pid, uname);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28876,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            Map<String, Object> postParam = new HashMap<>();
            postParam.put("gradeId", gradeId);
            postParam.put("identity", identity);
            // pid and uname may be null; HashMap keeps null values, so all four keys are still
            // present.
            postParam.put("pid", pid);
            postParam.put("uname", uname);
            return postParam;
        };


        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28877,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder builder = new StringBuilder();

            // The string starts directly with the path, with no __pid prefix. For example, gradeId
            // 2, identity 1, pid p and uname u give
            // /parent/user/userinfoset?&gradeId=2&identity=1&pid=p&uname=u.
            builder
                    .append("/parent/user/userinfoset")
                    .append("?&gradeId=")
                    .append(gradeId)
                    .append("&identity=")
                    .append(identity)
                    .append("&pid=")
                    .append(pid)
                    .append("&uname=")
                    .append(uname);
            return builder.toString();
        }

        }
}
