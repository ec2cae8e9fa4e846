/*
 * Submits manual correction data for a homework submission to
 * /parenthomework/homework/manualcorrection, with an empty __pid and __method 1. The outer class
 * declares no fields, so it only names the reply type. All content travels in Input, whose five
 * string fields (class id, submission id, submission detail id, manual data and image) are set
 * once by buildInput through the private constructor. getParams and toString read these fields in
 * the same order the constructor takes them. Each Input method defers to PatchProxy.proxy when
 * that returns a supported result.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/*
家长端人工反馈接口
 */
public class HomeworkManualcorrection implements java.io.Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fields use snake_case names and are sent under exactly these keys, so renaming a field
         * alone leaves the map key unchanged.
         */
        public String class_id; // classId
        public String submit_id; // 作业ID
        public String submit_detail_id; // 作业详情Id
        public String manual_data; // manual data
        public String image; // 图片

        /**
         * All five parameters are Strings, so swapping two at a call site still compiles but sends
         * the values under the wrong keys.
         */
        private Input(String class_id, String submit_id, String submit_detail_id, String manual_data, String image) {
            __aClass = HomeworkManualcorrection.class;
            __url = "/parenthomework/homework/manualcorrection";
            __pid = "";
            __method = 1;

            this.class_id = class_id;
            this.submit_id = submit_id;
            this.submit_detail_id = submit_detail_id;
            this.manual_data = manual_data;
            this.image = image;
        }

        public static Input buildInput(String class_id, String submit_id, String submit_detail_id, String manual_data, String image) {
            // The Object and Class arrays both list five entries in constructor order.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{class_id, submit_id, submit_detail_id, manual_data, image}, null, changeQuickRedirect, true, 28751, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(class_id, submit_id, submit_detail_id, manual_data, image);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28749, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A new HashMap on each call; a null argument stays as a null value under its key.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("class_id", class_id);
            params.put("submit_id", submit_id);
            params.put("submit_detail_id", submit_detail_id);
            params.put("manual_data", manual_data);
            params.put("image", image);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28750, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // __pid is empty, so the text starts at the path, e.g.
            // /parenthomework/homework/manualcorrection?&class_id=c&submit_id=s&submit_detail_id=d&manual_data=m&image=null
            // for a null image.
            sb.append(__pid).append("/parenthomework/homework/manualcorrection?");
            sb.append("&class_id=").append(class_id);
            sb.append("&submit_id=").append(submit_id);
            sb.append("&submit_detail_id=").append(submit_detail_id);
            sb.append("&manual_data=").append(manual_data);
            sb.append("&image=").append(image);
            return sb.toString();
        }
    }
}
