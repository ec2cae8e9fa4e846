/*
 * Describes a unified payment request and its reply. Input carries the cart items, pay channel,
 * total fee, coupons, a gray flag and extra info, and PlatPayUnified holds the reply's orderId,
 * channelId, payChannel and payParam. Callers get an Input only through buildInput, whose private
 * constructor sets the URL, method code and response class before copying the arguments. getParams
 * and toString then read those same six fields.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply fields start at 0 or the empty string, so they are non-null until something assigns them.
 */
public class PlatPayUnified implements Serializable {
	
	public long orderId = 0L;
	public int channelId = 0;
	public String payChannel = "";
	public String payParam = "";
	

	public static class Input extends InputBase {

		public String items;
		public String payChannel;
		public int totalFee;
		public String coupons;
		public int isGray;
		public String extInfo;

		
        private Input(String items,String payChannel,int totalFee,String coupons,int isGray,String extInfo){
            // Ties this request to PlatPayUnified as its response class and to the
            // /support/pay/unified path.
            __aClass = PlatPayUnified.class;
            __url = "/support/pay/unified";
            __method = 1;

            this.items = items;
            this.payChannel = payChannel;
            this.totalFee = totalFee;
            this.coupons = coupons;
            this.isGray = isGray;
            this.extInfo = extInfo;
        }

        public static Input buildInput(String items,String payChannel,int totalFee,String coupons,int isGray,String extInfo){
            return new Input(items,payChannel,totalFee,coupons,isGray,extInfo);
        }

		@Override
		public Map<String, Object> getParams() {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("items", items);
			param.put("payChannel", payChannel);
			param.put("totalFee", totalFee);
			param.put("coupons", coupons);
			param.put("isGray", isGray);
			param.put("extInfo", extInfo);
			return param;
		}
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("/support/pay/unified");
			sb.append("?");
			sb.append("&items=");
			sb.append(items);
			sb.append("&payChannel=");
			sb.append(payChannel);
			sb.append("&totalFee=");
			sb.append(totalFee);
			sb.append("&coupons=");
			sb.append(coupons);
			sb.append("&isGray=");
			sb.append(isGray);
			sb.append("&extInfo=");
			sb.append(extInfo);
			return sb.toString();
		}

        
    }

}
