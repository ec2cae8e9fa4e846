package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds request-control settings in the nested CfgItem: a name, a list of URL pattern strings and
 * a domain, each empty by default. The outer class has no fields.
 */
public class Reqctrl implements Serializable {

    public static class CfgItem implements Serializable {

        //配置项名   註解：string 
        public String name = "";

        //配置项url模式   註解：array - string 
        public List<String> patterns = new  ArrayList<String>();

        //指定执行此配置的域名   註解：string 
        public String domain = "";

        public CfgItem() {

            name = "";

            patterns = new ArrayList<String>();

            domain = "";

        }
    }
    public Reqctrl() {

    }
}
