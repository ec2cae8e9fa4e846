/*
 * Describes the request that deletes search records, sent as one string of ids. The outer class
 * has no fields. Input stores it in __aClass together with a path under /parentsearch rather than
 * /parent.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 删除拍题记录
 */
@SuppressWarnings("serial")
public class DeleteFuseRecords implements Serializable {


    public static class Input extends InputBase {
        public static final String URL = "/parentsearch/record/deletefuserecords";

        /**
         * All ids travel in this one string, so a caller deleting several records must join them
         * into it before calling buildInput.
         */
        public String deleteSids;


        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("deleteSids", this.deleteSids);

            return __parameters;
        }

        private Input(String deleteSids) {
            __aClass = DeleteFuseRecords.class;
            __url = URL;
            __method = 0x01;

            this.deleteSids = deleteSids;

        }

        @Override
        public String toString() {
            // The whole id string is passed through urlEncode as a single value.
            return Config.getHost() + URL + "?&deleteSids=" + StringUtils.urlEncode(this.deleteSids);
        }

        public static Input buildInput(String deleteSids) {
            return new Input(deleteSids);
        }
    }
}
