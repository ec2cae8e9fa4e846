/*
 * Describes the request for the awards belongings list and its reply. buildInput creates an Input
 * with no values, getParams returns an empty map and toString joins ApiConfig.getBaseUrl() with
 * the path. The reply is a list of prizes, each with named counts. Each Input method first calls
 * PatchProxy.proxy and returns its result when isSupported is true.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.ApiConfig;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Parentawardsbelongings implements Serializable {

    public List<BelongingsItem> belongings = new ArrayList<BelongingsItem>();

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        /** 获取奖品列表 */
        public static Input buildInput() {
            // Takes no arguments, so the proxy gets empty Object[] and Class[] arrays.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28929, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        /** 获取奖品列表 */
        private Input() {
            // Sets __method to 1, unlike the 0 used by the sync-practice inputs, and leaves __pid
            // unassigned.
            this.__aClass = Parentawardsbelongings.class;
            this.__url = "/parent/awards/belongings";
            this.__method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28927, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new empty map on each call, since this request carries no values.
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28928, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The base URL is read from ApiConfig at each call, so a change there shows up in
            // later strings; the result ends at "?" with nothing after it.
            return ApiConfig.getBaseUrl() + "/parent/awards/belongings?";
        }
    }

    public static class BelongingsItem implements Serializable {
        public String prizeName = "";
        public int prizeId = 0;
        public List<SumListItem> sumList = new ArrayList<SumListItem>();


        /**
         * One named count under a prize: name labels it and sum holds the number, defaulting to 0.
         */
        public static class SumListItem implements Serializable {
            public String name = "";
            public int sum = 0;
        }
    }

}
