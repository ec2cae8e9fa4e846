/*
 * Describes the request that removes a composition from favorites, whose reply holds one status
 * number. Its Input matches the add-favorite request except that it sends only id and type, with
 * no cuid.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 取消收藏范文
 */
@SuppressWarnings("serial")
public class CompositionFavorDel implements Serializable {

    public int status = 0;


    public static class Input extends InputBase {
        public static final String URL = "/parent/composition/favordel";

        public String id;
        public int type;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("id", this.id);
            __parameters.put("type", this.type);

            return __parameters;
        }

        /**
         * Stores the arguments as given, without checks. A null id reaches getParams as a null map
         * value.
         */
        private Input(String id, int type) {
            __aClass = CompositionFavorDel.class;
            __url = URL;
            __method = 0x01;

            this.id = id;
            this.type = type;

        }

        @Override
        public String toString() {
            // For id "7" and type 1, this gives the host plus
            // "/parent/composition/favordel?&id=7&type=1".
            return Config.getHost() + URL + "?&id=" + StringUtils.urlEncode(this.id) + "&type=" + this.type;
        }

        public static Input buildInput(String id, int type) {
            return new Input(id, type);
        }
    }
}
