/*
 * Response model for the location endpoint, with a request that takes no parameters. The response
 * holds three lists. hotCity entries pair a province id and name with a city id and name, and
 * directlyCity entries carry only a city id and name. provinces entries each nest their own citys
 * list. Input.buildInput() builds the request; getParams returns a new empty map each time, and
 * toString yields the host, the path and a trailing "?".
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Location implements Serializable {
    /**
     * The three lists are filled separately. Nothing in these classes stops a city from appearing
     * in more than one list, or links entries across lists beyond equal provinceId and cityId
     * values.
     */
    public List<HotCityItem> hotCity = new ArrayList<>();
    public List<DirectlyCityItem> directlyCity = new ArrayList<>();
    public List<ProvincesItem> provinces = new ArrayList<>();

    public static class ProvincesItem implements Serializable {
        public int provinceId = 0;
        public String province = "";
        public String provincePinyin = "";
        public List<CitysItem> citys = new ArrayList<>();

        public static class CitysItem implements Serializable {
            public int cityId = 0;
            public String city = "";

        }

    }

    public static class DirectlyCityItem implements Serializable {
        public int cityId = 0;
        public String city = "";

    }

    public static class HotCityItem implements Serializable {
        public int provinceId = 0;
        public String provinceName = "";
        public int cityId = 0;
        public String city = "";

    }

    public static class Input extends InputBase {
        public static final String URL = "/parent/index/location";

        private Input() {
            __aClass = Location.class;
            __url = URL;
            __method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            // The path is repeated as a literal rather than built from URL, so both must be edited
            // together.
            StringBuilder sb = new StringBuilder(Config.getHost() + "/parent/index/location?");
            return sb.toString();
        }

        public static Input buildInput() {
            return new Input();
        }

    }

}
