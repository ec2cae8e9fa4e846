/*
 * Models the reply to uploading one study record and builds that upload request. buildInput is the
 * only way to get an Input, and its constructor fixes the reply class, path, host key and method.
 * getParams and toString expose the same seven values, one as a map and one as an encoded URL.
 * Each Input method first yields to a Robust patch when PatchProxy reports one.
 */
package com.dradenor.sdk.player.ui.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *  @description  学习记录上传
 */
public class Submitstudyrecord implements Serializable {
    /**
     * The reply carries only this flag. False is also what an instance holds when nothing sets it.
     */
    public boolean data = false;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Every value is a String, so numbers and flags such as duration and finish state must be
         * formatted as text by the caller.
         */
        public String cuid;
        public String gradeId;
        public String isFinish;
        public String record;
        public String recordType;
        public String studyDuration;
        public String typeId;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33263, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Seven keys, one per field. Each name must match its query name in toString, and null
            // arguments become null values.
            HashMap hashMap = new HashMap();
            hashMap.put("cuid", this.cuid);
            hashMap.put("recordType", this.recordType);
            hashMap.put("gradeId", this.gradeId);
            hashMap.put("typeId", this.typeId);
            hashMap.put("studyDuration", this.studyDuration);
            hashMap.put("isFinish", this.isFinish);
            hashMap.put("record", this.record);
            return hashMap;
        }

        private Input(String cuid, String recordType, String gradeId, String typeId, String studyDuration, String isFinish, String record) {
            this.__aClass = Submitstudyrecord.class;
            // __pid "vip" is the key that toString hands to HostConfig.getHost to pick the host.
            this.__url = "/vipols/think/submitstudyrecord";
            this.__pid = "vip";
            this.__method = 0;
            this.cuid = cuid;
            this.recordType = recordType;
            this.gradeId = gradeId;
            this.typeId = typeId;
            this.studyDuration = studyDuration;
            this.isFinish = isFinish;
            this.record = record;
        }

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33264, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Example: cuid a, recordType 1, gradeId 3, typeId 7, studyDuration 60, isFinish 1,
            // record r gives host +
            // /vipols/think/submitstudyrecord?&cuid=a&recordType=1&gradeId=3&typeId=7&studyDuration=60&isFinish=1&record=r.
            return HostConfig.getHost(this.__pid) + "/vipols/think/submitstudyrecord?&cuid=" + StringUtil.encode(this.cuid) + "&recordType=" + StringUtil.encode(this.recordType) + "&gradeId=" + StringUtil.encode(this.gradeId) + "&typeId=" + StringUtil.encode(this.typeId) + "&studyDuration=" + StringUtil.encode(this.studyDuration) + "&isFinish=" + StringUtil.encode(this.isFinish) + "&record=" + StringUtil.encode(this.record);
        }

        /**
         * Position decides meaning: str through str7 are cuid, recordType, gradeId, typeId,
         * studyDuration, isFinish and record. With seven String parameters, a swap compiles
         * silently.
         */
        public static Input buildInput(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, str3, str4, str5, str6, str7}, null, changeQuickRedirect, true, 33265, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(str, str2, str3, str4, str5, str6, str7);
        }
    }
}
