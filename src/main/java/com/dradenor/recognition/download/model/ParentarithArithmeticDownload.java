/*
 * Describes the request and response for the parentarith arithmetic download endpoint. The nested
 * Input holds the endpoint path, a pid used to look up the host, and a method code. Callers obtain
 * an Input through buildInput because its constructor is private. The outer class and its nested
 * YwOnlineModel each hold a path, version and md5 string, all starting empty so that a new
 * instance has no null fields.
 */
package com.dradenor.recognition.download.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.baidu.homework.base.NetGateway;

public class ParentarithArithmeticDownload implements Serializable{
 
     public static class Input extends InputBase {
         public static ChangeQuickRedirect changeQuickRedirect;
         /**
          * Private, so instances come only from buildInput, whose result a loaded patch can
          * replace.
          */
         private Input(){
             this.__aClass = ParentarithArithmeticDownload.class;
             this.__url ="/parentarith/arithmetic/download";
             this.__pid = "zybksfxx";
             this.__method = 1;
         }
         public static Input buildInput(){
             // When a patch is loaded for this method, PatchProxy reports isSupported and its
             // result replaces the normal body below.
             PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33100, new Class[0], Input.class);
             if (proxy.isSupported) {
                 return (Input) proxy.result;
             }
             return new Input();
         }
         @Override
         public Map<String,Object> getParams(){
             PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33098, new Class[0], Map.class);
             if (proxy.isSupported) {
                 return (Map) proxy.result;
             }
             // A new empty map each call, so the request sends no parameters.
             return new java.util.HashMap<>();
         }
         @Override
         public String toString() {
             PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33099, new Class[0], String.class);
             if (proxy.isSupported) {
                 return (String) proxy.result;
             }
             // Nothing follows the trailing question mark, leaving an empty query string.
             return NetGateway.getHost(this.__pid) + "/parentarith/arithmetic/download?";
         }
     }
 
    /**
     * 出参
     */
    public ParentarithArithmeticDownload() {
        this.path = "";
        this.version = "";
        this.md5 = "";
        this.ywOnlineModel = new YwOnlineModel();
    }
    public String path;
    public String version;
    public String md5;
    public YwOnlineModel ywOnlineModel;

    /**
     * 小学语文线上packageDTO
     */
    public static class  YwOnlineModel implements Serializable {
        public YwOnlineModel() {
            this.path = "";
            this.version = "";
            this.md5 = "";
        }
       public String path;
       public String version;
       public String md5;
    }
}
