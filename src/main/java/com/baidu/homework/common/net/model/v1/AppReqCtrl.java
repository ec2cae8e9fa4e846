/*
 * Describes the /pluto/app/reqctrl request and its response. Input.buildInput(grade) makes a
 * request whose path, response class and method code 1 are fixed in the private constructor.
 * getParams hands grade to the caller as a one-entry map, and toString renders the same request as
 * a readable URL. The response holds a list of CfgItem entries, each with a name, a domain and a
 * list of string patterns.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.host.HostConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppReqCtrl implements Serializable {

    public List<CfgItem> cfg = new ArrayList<CfgItem>();

    public static class Input extends InputBase {

        public int grade;

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("grade", grade);
            return map;
        }

        private Input(int grade) {
            __url = "/pluto/app/reqctrl";
            __aClass = AppReqCtrl.class;
            __method = 1;
            this.grade = grade;
        }

        @Override
        public String toString() {
            // With grade 3 this gives the default host followed by /pluto/app/reqctrl?&grade=3, so
            // the ? is always followed by an &.
            return HostConfig.getDefaultHost() + __url + "?&grade=" + grade;
        }

        public static Input buildInput(int grade) {
            return new Input(grade);
        }

    }

    /**
     * Every field starts as an empty string or an empty list, so a new item holds no nulls.
     */
    public static class CfgItem implements Serializable {
    	
        public String name= "";
    	
        public List<String> patterns = new ArrayList<String>();
    	
        public String domain= "";
    }
}
