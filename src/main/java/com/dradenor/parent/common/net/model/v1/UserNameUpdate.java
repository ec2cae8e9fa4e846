/*
 * Updates the user's name with a single uname value; the outer class declares no response fields.
 * The private constructor is reached only through buildInput. getParams puts uname in the map
 * unchanged, including null, and toString appends u.b(uname) after Config.getHost() and the
 * endpoint path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.u;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserNameUpdate implements Serializable {

    public static class Input extends InputBase {
        public String uname;

        @Override
        public Map<String,Object> getParams(){
            Map<String,Object> params = new HashMap<String,Object>();
            // Single-entry map; a null uname becomes a null value under the uname key.
            params.put("uname", uname);
            return params;
        }
        public static final String URL = "/parent/user/nameupdate";
        private Input(String uname){
            __aClass = UserNameUpdate.class;
            __url = URL;
            __method = 1;
            this.uname = uname;

        }
    
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.getHost()).append(URL);
            sb.append("?&uname=").append(u.b(uname));

            return sb.toString();
        }
    
        public static Input buildInput(String uname){
            return  new Input(uname);
        }
    }
}
