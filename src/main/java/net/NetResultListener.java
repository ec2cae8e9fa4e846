/*
 * Callback contract, on top of BaseCallback, receiving a GradeSelection through onSuccess or a
 * NetError through onError.
 */
package net;

import base.BaseCallback;

import app.practice.GradeSelection;

import com.baidu.homework.common.net.NetError;

public interface NetResultListener extends BaseCallback {

	public void onSuccess(GradeSelection gradeSelection);

	public void onError(NetError netError);

}
