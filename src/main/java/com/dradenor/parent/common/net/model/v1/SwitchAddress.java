/*
 * Models the location switch request: an Input carrying a city code and a city name, paired with a
 * reply class whose Data holds no fields. buildInput is the only way to create an Input. Its
 * private constructor sets the InputBase fields for the practice switchlocation path, and
 * getParams and toString each read cityCode and city back out. Every method first lets Robust's
 * PatchProxy take the call when a patch is installed.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import AppHolder.FunctionItem;

public class SwitchAddress implements Serializable{
    
    /**
     * The nested Data has no members, so a reply carries nothing beyond the object itself; the
     * field is pre-filled so it is never null on a new instance.
     */
    public Data data = new Data();
    public static class Data implements Serializable{
        
    }

    public static class Input extends InputBase {
        /**
         * Null until a Robust patch is installed; all three methods below read it before doing
         * their own work.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 切换地址
         */
        public int cityCode; /*城市cid*/
        public String city; /*城市名字*/
        
        private Input(int cityCode, String city){
            __aClass = SwitchAddress.class;
            
            __url = "/parentarith/practice/switchlocation";
            __pid = "";
            __method = 1;
            this.cityCode = cityCode;
            this.city = city;
        }
        
        /**
         * 切换地址
         * @param cityCodeParam 城市cid
         * @param cityParam 城市名字
         */
        public static Input buildInput(int cityCodeParam, String cityParam) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // cityCode is boxed into an Integer for the argument array, and Integer.TYPE records
            // the int signature.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cityCodeParam), cityParam}, null, changeQuickRedirect, true, 29006, new Class[]{Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(cityCodeParam, cityParam);
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29004, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Two entries: cityCode boxed to Integer, and city, which may be null.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("cityCode", cityCode);
            map.put("city", city);
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29005, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(FunctionItem.prefixFor(__pid));
            sb.append("/parentarith/practice/switchlocation?");
            
            // With cityCode 110000 and city Beijing, the text after the prefix is
            // /parentarith/practice/switchlocation?&cityCode=110000&city=Beijing.
            sb.append("&cityCode=").append(cityCode);
            sb.append("&city=").append(city);
            
            return sb.toString();
        }
    }
}
