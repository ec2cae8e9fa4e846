/*
 * Request for the identity update endpoint, sending one int named identity. The outer class
 * declares no fields and is referenced only as the response type in __aClass. buildInput(identity)
 * is the entry point, and getParams and toString both expose the value under the key "identity".
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IdentityUpdate implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/parent/user/identityupdate";

        /**
         * Any int is accepted; there is no check on the value of identity.
         */
        private Input(int identity) {
            __aClass = IdentityUpdate.class;
            __url = URL;
            __method = 1;
            this.identity = identity;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("identity", identity);
            return params;
        }

        public int identity;

        @Override
        public String toString() {
            // For identity 2 this gives host + "/parent/user/identityupdate?&identity=2"; the path
            // literal must be kept in step with URL.
            StringBuilder sb = new StringBuilder(Config.getHost() + "/parent/user/identityupdate?");
            sb.append("&identity=" + identity);
            return sb.toString();
        }

        public static Input buildInput(int identity) {
            return new Input(identity);
        }

    }

}
