/*
 * Callback contract receiving an EnBook through onData and network errors through onError.
 */
package net;

import base.BaseCallback;

import com.baidu.homework.common.net.NetError;

import app.practice.EnBook;

public interface EnglishListScreen extends BaseCallback {
	
	void onData(EnBook synBook);
	
	void onError(NetError error);
}
