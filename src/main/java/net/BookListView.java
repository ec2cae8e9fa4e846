/*
 * Callback contract receiving SynBook updates through onProgress and network errors through
 * onError.
 */
package net;

import base.BaseCallback;

import com.baidu.homework.common.net.NetError;

import app.practice.SynBook;

public interface BookListView extends BaseCallback {
	
	void onProgress(SynBook synBook);
	
	void onError(NetError error);

}
