/*
 * Models the cashier request, which sends one items string. The reply carries the product, offered
 * coupons, pay channels, quantity, fees in fen and a coin deduction. Input is built only through
 * buildInput and sets method code 0, where the other Input classes here set 1. getParams and
 * toString both read items after first letting the Robust PatchProxy return a patched result.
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

/**
 * totalFee and reduceFee are ints in fen, so 12.50 yuan is stored as 1250. coin is a separate int
 * that is not derived from either fee here.
 */
public class PlatPayCashier implements Serializable {
    //购买项目的信息
    public Product product = new Product();
    //优惠券
    public List<CouponsItem> coupons = new ArrayList<CouponsItem>();
    //支付方式
    public List<PayChannelsItem> payChannels = new ArrayList<PayChannelsItem>();
    //购买商品数量
    public int quantity = 0;
    //总费用(单位：分)
    public int totalFee = 0;
    //优惠整费用(单位：分)
    public int reduceFee = 0;
    //账户扣除的币
    public int coin = 0;
    //收银台返回的订单号信息
    public String cashier = "";

    /**
     * price and fee are both ints, while priceString is text. Nothing here derives any one of them
     * from another.
     */
    public static class Product implements Serializable {
        //服务类型
        public int serviceId = 0;
        //服务的年级
        public int itemId = 0;
        //苹果支付id(苹果支付需要)
        public String iapId = "";
        //价格名称
        public String name = "";
        //价格说明
        public List<DescItem> desc = new ArrayList<DescItem>();
        //费用
        public String priceString = "";
        //费用(计算好优惠)
        public int price = 0;
        //费用(计算好优惠)
        public int fee = 0;

        /**
         * Each price note is a key/value string pair, and desc keeps them in reply order as a
         * list.
         */
        public static class DescItem implements Serializable {
            //价格说明字段
            public String key = "";
            //价格说明值
            public String value = "";
        }

    }

    public static class CouponsItem implements Serializable {
        //优惠券code
        public String code = "";
    }

    /**
     * selected is an int defaulting to 0 rather than a boolean. Nothing here stops more than one
     * channel from being marked 1.
     */
    public static class PayChannelsItem implements Serializable {
        //支付渠道id
        public int channelId = 0;
        //支付方式标签
        public String payChannel = "";
        public String name = "";
        //默认为0，选中为1
        public int selected = 0;
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String items;

        /**
         * __method is 0 here. __pid is left unset, and toString starts directly with the path.
         */
        private Input(String items) {
            this.__aClass = PlatPayCashier.class;
            this.__url = "/support/pay/cashier";
            this.__method = 0;
            this.items = items;
        }

        
        public static Input buildInput(String items){
            
            // The single argument and its class are passed in matching arrays, with null as the
            // receiver for this static method.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, null, changeQuickRedirect, true, 28958, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            }
                
            return new Input(items);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28956, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>)result.result;
            }
                
            HashMap<String, Object> map = new HashMap<String, Object>();
            // items goes under the key "items" as it is, including null.
            map.put("items", items);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28957, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            }
                
            StringBuilder builder = new StringBuilder();
            builder.append("/support/pay/cashier")
                .append("?");
            // Example: items "a" gives "/support/pay/cashier?&items=a". A null items shows as
            // "null".
            builder.append("&items=").append(items);
            return builder.toString();
        }
    }
}
