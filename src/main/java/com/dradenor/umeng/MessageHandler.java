/*
 * Receives notification and custom messages from the push SDK and logs each raw payload. It then
 * passes only the message's custom string to a String overload, which is empty here, so a subclass
 * can override those overloads to act on the payload.
 */
package com.dradenor.umeng;

import android.content.Context;

import com.baidu.homework.common.b.TagLogger;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class MessageHandler extends UmengMessageHandler{
	
	private static final TagLogger log = TagLogger.a("MessageHandler");
	
	@Override
	public void dealWithNotificationMessage(Context context, UMessage message) {
		log.c("dealWithNotificationMessage:" + message.getRaw().toString());
		dealWithNotificationMessage(message.custom);
	}
	
	@Override
	public void dealWithCustomMessage(Context context, UMessage message) {
		log.c("dealWithCustomMessage:" + message.getRaw().toString());
		dealWithCustomMessage(message.custom);
	}
	
	/**
	 * Empty hook that receives the custom string of a custom message.
	 */
	public void dealWithCustomMessage(final String customContent){
		
	}
	
	/**
	 * Empty hook that receives the custom string of a notification message.
	 */
	public void dealWithNotificationMessage(final String customContent){
		
	}
}
