/*
 * Describes a request that sends a grade id and an identity value to the cuiduserinfoset path. The
 * outer class declares no response fields, and callers get a request only through buildInput.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.net.HostProvider;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentUserCuiduserinfoset implements Serializable{
    
    public static class Input extends InputBase{
        public static final String URL = "/parent/user/cuiduserinfoset";
        public int gradeId;
        public int identity;
        
        @Override
        public Map<String,Object> getParams(){
            // Builds a new map on each call, boxing both ints under their field names.
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("gradeId",gradeId);
            params.put("identity",identity);
            return params;
        }
        
        /**
         * Sets the base-class fields that the request layer reads: the response class, the path,
         * the method code and the pid.
         */
        private Input(int gradeId, int identity){
            this.__aClass = ParentUserCuiduserinfoset.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;
            this.gradeId = gradeId;
            this.identity = identity;
        }
        
        @Override
        public String toString(){
            // The host is looked up from __pid. For gradeId 3 and identity 1, the string ends in
            // "?&gradeId=3&identity=1".
            String str = HostProvider.getHost(this.__pid) + "/parent/user/cuiduserinfoset?";
            str += "&gradeId=" + gradeId;
            str += "&identity=" + identity;
            return str;
        }
        
        public static Input buildInput(int gradeId, int identity){
            return new Input(gradeId, identity);
        }
    }
    
}
