/*
 * Describes one request and its response: the nested Input holds a grade id and a scene id, and
 * the outer class holds the fields of the reply. Callers get an Input from buildInput and then
 * read getParams for the request body or toString for a full URL. Each Input method first asks the
 * Robust PatchProxy whether a loaded hot patch replaces it, and returns the patch's result if so.
 * KnowledgeListItem is one entry of the reply's list.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SummerplayIndex implements Serializable {

    /**
     * The constructor is private, so instances are made only through buildInput, which lets a hot
     * patch take over construction.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long gradeId; // 年级id
        public long sceneId; // 场景id

        private Input(long gradeId, long sceneId) {
            // These base-class fields record the response class, the request path, the host key
            // passed to HostConfig.getHost in toString, and the request method code.
            __aClass = SummerplayIndex.class;
            __url = "/parentarith/summerplay/index";
            __pid = "";
            __method = 1;
            this.gradeId = gradeId;
            this.sceneId = sceneId;
        }

        /**
         * 构造该接口的参数
         *
         * @param gradeId 年级id
         * @param sceneId 场景id
         */
        public static Input buildInput(long gradeId, long sceneId) {
            // buildInput is static, so the receiver is null and the static flag is true; the Class
            // array must match the parameter types for the patch lookup.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(gradeId), new Long(sceneId)}, null,
                    changeQuickRedirect, true, 25463, new Class[]{long.class, long.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(gradeId, sceneId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25461,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The keys match the query names used in toString, and both ids are boxed to Long.
            Map<String, Object> params = new HashMap<>();
            params.put("gradeId", gradeId);
            params.put("sceneId", sceneId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25462,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The query starts with "?&" so each parameter carries its own leading "&"; the ids
            // are numbers and need no encoding, e.g. gradeId 3 and sceneId 7 give
            // ".../summerplay/index?&gradeId=3&sceneId=7".
            return HostConfig.getHost(__pid) + "/parentarith/summerplay/index?&gradeId=" + gradeId + "&sceneId=" + sceneId;
        }
    }

    /**
     * Reply fields start as empty strings, zero or an empty list rather than null.
     */
    public String title = ""; // 主标题
    public String titlepic = ""; // 暑假标题图片
    public String subTitle = ""; // 副标题
    public String deadlinePic = ""; // 截止日图片
    public String weeklistUrl = "";
    public long indexListOffset = 0;
    public List<KnowledgeListItem> knowledgeList = new ArrayList<>();

    /**
     * Serializable so that an outer object holding these items in knowledgeList can be serialized
     * whole.
     */
    public static class KnowledgeListItem implements Serializable {
        public long subjectType = 0; // 科目值
        public String subjectPic = ""; // 科目图标
        public String icon = "";
        public long chapterId = 0; // 章节id
        public String chapterName = ""; // 章节名称
        public long sectionId = 0; // 小节id
        public String sectionName = ""; // 小节标题
        public long curPractice = 0;
        public String pic = "";
        public long lock = 0;
        public String lockDesc = ""; // 描述
        public String jumpUrl = ""; // 跳转链接
        public long state = 0;
    }
}
