/*
 * Describes one request to the homework submission endpoint and its reply: the outer class holds
 * the returned submit_id, and the nested Input carries the four request values. A caller can only
 * get an Input through buildInput, because the constructor is private. The constructor fixes the
 * response type, path, pid and method number in the InputBase fields before it copies the
 * arguments. getParams and toString then read those same four fields, one into a key-value map and
 * the other into URL-like text. Each of the three methods first offers the call to Robust's
 * PatchProxy and runs its own body only when no patch takes it.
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

public class Submitpaper implements Serializable{
    
    /**
     * Defaults to the empty string, so a freshly built object never holds null here.
     */
    public String submit_id = ""; /*提交Id*/

    public static class Input extends InputBase {
        /**
         * Stays null unless the Robust runtime installs a patch, and PatchProxy.proxy reads it on
         * every call to decide whether to divert the method.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 提交作业对象
         */
        public int submitType; /*提交类别*/
        public String imageInfo; /*图片信息*/
        public String sids; /*被标记题目的sid*/
        public String homework_id; /*作业ID*/
        
        /**
         * Private, so buildInput is the only way in; the InputBase fields are set first, and
         * __aClass names the type the reply is read into.
         */
        private Input(int submitType, String imageInfo, String sids, String homework_id){
            __aClass = Submitpaper.class;
            
            __url = "/parenthomework/homework/submitpaper";
            __pid = "";
            __method = 1;
            this.submitType = submitType;
            this.imageInfo = imageInfo;
            this.sids = sids;
            this.homework_id = homework_id;
        }
        
        /**
         * 提交作业
         * @param submitTypeParam 提交类别
         * @param imageInfoParam 图片信息
         * @param sidsParam 被标记题目的sid
         * @param homeworkIdParam 作业ID
         */
        public static Input buildInput(int submitTypeParam, String imageInfoParam, String sidsParam, String homeworkIdParam) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // The int is boxed into an Integer for the Object array, while Integer.TYPE keeps the
            // primitive int in the parameter type list; the fixed number passed here differs from
            // the ones in getParams and toString.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(submitTypeParam), imageInfoParam, sidsParam, homeworkIdParam}, null, changeQuickRedirect, true, 29003, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Input.class);
            // When a patch handles the call, its object replaces the normal construction;
            // otherwise control falls through and a new Input is built.
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(submitTypeParam, imageInfoParam, sidsParam, homeworkIdParam);
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29001, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new HashMap is made on each call, so changing the returned map leaves the Input
            // untouched; submitType is boxed to Integer, and null strings become null values
            // because HashMap accepts them.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("submitType", submitType);
            map.put("imageInfo", imageInfo);
            map.put("sids", sids);
            map.put("homework_id", homework_id);
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29002, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // Unlike the map, this text begins with whatever FunctionItem.prefixFor returns for
            // the empty pid.
            sb.append(FunctionItem.prefixFor(__pid));
            sb.append("/parenthomework/homework/submitpaper?");
            
            // Every pair starts with an ampersand, so the query opens with ?&, and values are
            // appended as they are, with a null field shown as the text null; submitType 2,
            // imageInfo img, sids 3,4 and homework_id 9 give
            // ...submitpaper?&submitType=2&imageInfo=img&sids=3,4&homework_id=9.
            sb.append("&submitType=").append(submitType);
            sb.append("&imageInfo=").append(imageInfo);
            sb.append("&sids=").append(sids);
            sb.append("&homework_id=").append(homework_id);
            
            return sb.toString();
        }
    }
}
