/*
 * Models the /superplat/explain/getpkginfo request, sent with an empty __pid and __method 0, and
 * its reply. The reply holds a question id, an int status and an Info object of package metadata:
 * ids, environment, OS, version, URL, size, supported app version bounds, timestamps and
 * descriptive texts. Input is created only through buildInput, which stores four request
 * arguments. getParams and toString read those same four fields, so a new argument has to be added
 * to the constructor, the map and the string together. Each Input method first lets
 * PatchProxy.proxy supply the result.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/*
三方包版本更新接口
 */
public class ExplainGetpkginfo implements java.io.Serializable {
    public String question = ""; // 题目id
    public int status = 0; // 状态
    /**
     * Created at declaration, so info is not null on a freshly built reply object.
     */
    public Info info = new Info(); // 返回信息
    /**
     * Every Info field is a String except pkgSize, an int; minVc and maxVc, the version bounds,
     * are kept as strings too.
     */
    public static class Info implements java.io.Serializable {
            public String platId = ""; // 业务线平台id
                public String pkgId = ""; // 包id
                public String env = ""; // 生效环境
                public String versionNo = ""; // 版本号
                public String os = ""; // 操作系统
                public String pkgUrl = ""; // 包url
                public int pkgSize = 0; // 包大小
                public String htmlUrl = ""; // html兜底页面地址
                public String minVc = ""; // app支持最小版本
                public String maxVc = ""; // app支持最大版本
                /**
                 * A String here, unlike the int status on the outer class.
                 */
                public String status = ""; // 状态
                public String operator = ""; // 创建者
                public String createdAt = ""; // 创建时间
                public String updatedAt = ""; // 最后更新时间
                public String env_desc = ""; // 生效环境描述
                public String os_desc = ""; // 操作系统解释
                public String status_desc = ""; // 状态解释
                public String params = ""; // 参数
                }

    /**
     * This Input extends the dradenor InputBase rather than the baidu one imported by some sibling
     * files.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String question; // 题目id
        public String platId; // 业务线平台id
        public String pkgId; // 包id
        public String ext; // 扩展参数

        private Input(String question, String platId, String pkgId, String ext) {
            __aClass = ExplainGetpkginfo.class;
            __url = "/superplat/explain/getpkginfo";
            // With an empty pid, toString starts straight at the path, e.g.
            // /superplat/explain/getpkginfo?&question=q&platId=p&pkgId=k&ext=null for a null ext.
            __pid = "";
            __method = 0;

            this.question = question;
            this.platId = platId;
            this.pkgId = pkgId;
            this.ext = ext;
        }

        public static Input buildInput(String question, String platId, String pkgId, String ext) {
            // The four String arguments go in both as values and as a matching Class array, in the
            // constructor's order.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{question, platId, pkgId, ext}, null, changeQuickRedirect, true, 28733, new Class[]{String.class, String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(question, platId, pkgId, ext);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28731, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Keys mirror the field names, ext included; null arguments stay as null-valued
            // entries.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("question", question);
            params.put("platId", platId);
            params.put("pkgId", pkgId);
            params.put("ext", ext);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28732, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(__pid).append("/superplat/explain/getpkginfo?");
            sb.append("&question=").append(question);
            sb.append("&platId=").append(platId);
            sb.append("&pkgId=").append(pkgId);
            sb.append("&ext=").append(ext);
            return sb.toString();
        }
    }
}
