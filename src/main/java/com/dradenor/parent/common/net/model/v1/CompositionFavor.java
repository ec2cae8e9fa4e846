/*
 * Describes the request that adds a composition to favorites, whose reply holds a single status
 * number. Input carries an id, an integer type and a cuid. getParams sends all three as map
 * entries. toString joins them into one query string, encoding the two strings and writing the int
 * as plain digits.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 收藏范文
 */
@SuppressWarnings("serial")
public class CompositionFavor implements Serializable {

    public int status = 0;


    public static class Input extends InputBase {
        public static final String URL = "/parent/composition/favor";

        public String id;
        public int type;
        public String cuid;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("id", this.id);
            // The int is autoboxed to an Integer in the map, while id and cuid stay as the given
            // String references.
            __parameters.put("type", this.type);
            __parameters.put("cuid", this.cuid);

            return __parameters;
        }

        private Input(String id, int type, String cuid) {
            __aClass = CompositionFavor.class;
            __url = URL;
            __method = 0x01;

            this.id = id;
            this.type = type;
            this.cuid = cuid;

        }

        @Override
        public String toString() {
            // With id "a1", type 2 and cuid "c9", this yields the host followed by
            // "/parent/composition/favor?&id=a1&type=2&cuid=c9", since URL encoding leaves letters
            // and digits unchanged.
            return Config.getHost() + URL + "?&id=" + StringUtils.urlEncode(this.id) + "&type=" + this.type + "&cuid=" + StringUtils.urlEncode(this.cuid);
        }

        public static Input buildInput(String id, int type, String cuid) {
            return new Input(id, type, cuid);
        }
    }
}
