/*
 * Updates a student's class id and name through one request that has no response fields. Both
 * values are Strings: buildInput hands them to the private constructor, getParams puts them in the
 * map as given, and toString passes each through u.b after the endpoint path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.u;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StudentUpdate implements Serializable {

    public static class Input extends InputBase {
        public String class_id;
        public String name;

        @Override
        public Map<String,Object> getParams(){
            Map<String,Object> params = new HashMap<String,Object>();
            // The key uses the underscore form class_id, matching the field name, unlike the
            // camelCase keys of the other requests.
            params.put("class_id", class_id);
            params.put("name", name);
            return params;
        }
        public static final String URL = "/parenthomework/student/update";
        private Input(String class_id, String name){
            __aClass = StudentUpdate.class;
            __url = URL;
            __method = 1;
            this.class_id = class_id;
            this.name = name;

        }
    
        /**
         * toString yields Config.getHost(), /parenthomework/student/update?&class_id=,
         * u.b(class_id), &name= and u.b(name), in that order.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.getHost()).append(URL);
            sb.append("?&class_id=").append(u.b(class_id));
            sb.append("&name=").append(u.b(name));

            return sb.toString();
        }
    
        public static Input buildInput(String class_id, String name){
            return  new Input(class_id, name);
        }
    }
}
