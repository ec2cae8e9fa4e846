/*
 * Defines the English practice tab request, keyed by a book id, together with the nested reply
 * shape. The reply is a list of units, each unit has sub-modules, and each sub-module may hold
 * example pairs of original text and translation. The request follows the same path as the sibling
 * models: buildInput creates the only Input, the constructor records the response class and path
 * in InputBase, and getParams and toString expose bookId. Robust's PatchProxy may take over any of
 * the three methods.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import AppHolder.FunctionItem;

public class Tabenglish implements Serializable{
    
    /**
     * Starts as an empty ArrayList, so code that loops over an empty reply runs zero times instead
     * of failing on null.
     */
    public List<ListItem> list = new ArrayList<ListItem>();
    /**
     * Units nest three levels deep (ListItem, then SubModuleItem, then ExampleItem), and every
     * list and string starts out non-null.
     */
    public static class ListItem implements Serializable{
        public int unitId = 0; /*单元id*/
        public int prePractice = 0;
        public int curPracticeStat = 0;
        public int curPractice = 0;
        public int isPracticed = 0; /*是否做过*/
        public String unitNamePrefix = ""; /*unit名*/
        public String unitNameSuffix = ""; /*副标题*/
        public List<SubModuleItem> subModule = new ArrayList<SubModuleItem>(); /*模块信息*/
        public static class SubModuleItem implements Serializable{
            public String moduleName = ""; /*模块名*/
            /**
             * A long, unlike the int fields of the unit, so it can hold values outside the int
             * range.
             */
            public long moduleType = 0; /*模块类型*/
            public String url = ""; /*跳转链接*/
            /**
             * Empty by default, like subModule one level up.
             */
            public List<ExampleItem> example = new ArrayList<ExampleItem>();
            public static class ExampleItem implements Serializable{
                public String originalText = ""; /*原文*/
                public String translation = ""; /*译文*/
            }
        }
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 英语练习
         */
        public String bookId;
        
        /**
         * Private; the response class, path, empty pid and method number are fixed before bookId
         * is stored.
         */
        private Input(String bookId){
            __aClass = Tabenglish.class;
            
            __url = "/kspractice/englishpractice/tabenglish";
            __pid = "";
            __method = 1;
            this.bookId = bookId;
        }
        
        /**
         * 英语练习
         */
        public static Input buildInput(String bookIdParam) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // bookId needs no boxing, so the Object array holds it directly and the Class array
            // lists String.class.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bookIdParam}, null, changeQuickRedirect, true, 29009, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(bookIdParam);
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29007, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A single entry; a null bookId is stored as a null value.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("bookId", bookId);
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29008, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(FunctionItem.prefixFor(__pid));
            sb.append("/kspractice/englishpractice/tabenglish?");
            
            // Book id b1 gives /kspractice/englishpractice/tabenglish?&bookId=b1 after the prefix.
            sb.append("&bookId=").append(bookId);
            
            return sb.toString();
        }
    }
}
