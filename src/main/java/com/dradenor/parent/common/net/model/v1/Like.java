/*
 * Describes a like request that carries a likeId string and an int type, and the outer class
 * declares no reply fields. As in ImageUpload and MessageUnreadNum, the constructor sets no __pid,
 * and toString starts at the path. buildInput consults PatchProxy before falling back to the
 * private constructor.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Like implements Serializable {

    public static class Input extends InputBase {
        public String likeId;
        public int type;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so every instance passes through buildInput's patch check.
         */
        private Input(String likeId, int type){
            __aClass = Like.class;
            __url = "/parent/bbs/like";
            __method = 1;
            this.likeId = likeId;
            this.type = type;
        }

        /**
         * type is boxed for the Object array and listed as int.class, in the same order as the
         * parameters.
         */
        static public Input buildInput(String likeId, int type){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{likeId, new Integer(type)}, null, changeQuickRedirect, true, 28776, new Class[]{String.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(likeId, type);
        }

        @Override
        public String toString(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28775, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For example, buildInput("9", 1) gives /parent/bbs/like?&likeId=9&type=1. A null
            // likeId would appear as null.
            StringBuilder sb = new StringBuilder();
            sb.append("/parent/bbs/like");
            sb.append("?");
            sb.append("&likeId=");
            sb.append(likeId);
            sb.append("&type=");
            sb.append(type);
            return sb.toString();
        }

        @Override
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28774, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

            // The keys match those in toString, and type is autoboxed to Integer.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("likeId", likeId);
            map.put("type", type);
            return map;
        }
    }
}
