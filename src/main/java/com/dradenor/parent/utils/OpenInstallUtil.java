/*
 * Reports the install channel to the server. The OpenInstall callback supplies a channel code and
 * bind data, which are sent through ApiRequest together with the given type and platform
 * "android". A success for type "1" sets a startup flag, and once that flag is set
 * uploadInstallChannel skips the upload.
 */
package com.dradenor.parent.utils;

import android.content.Context;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.a.a_2;
import com.fm.openinstall.b.b_2;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.StartUpSp;
import com.dradenor.parent.common.net.model.v1.UploadChannel;

public class OpenInstallUtil {

    public static void uploadInstallChannel() {
        // Errors leave the flag false, so the upload is tried again on the next call.
        if (!StartUpSp.getInstance().getBoolean("upload_channel_success", false)) {
            uploadChannel(BaseApplication.getApplication(), "1");
        }
    }

    public static void uploadChannel(Context context, final String type) {
        OpenInstall.getInstall(new a_2() {
            @Override
            public void onInstallFinish(com.fm.openinstall.b.a_2 installData, b_2 error) {
                super.onInstallFinish(installData, error);
            }

            @Override
            public void onInstall(com.fm.openinstall.b.a_2 data) {
                String channelCode = data.a();
                String bindData = data.b();
                UploadChannel.Input input = UploadChannel.Input.buildInput(channelCode, type, "android", bindData);
                ApiRequest.request(context, input, new ApiRequest.ResponseListener<UploadChannel>() {
                    @Override
                    public void onResponse(UploadChannel response) {
                        // Other types send the same request but never set the flag, so they can
                        // repeat.
                        if ("1".equals(type)) {
                            StartUpSp.getInstance().putBoolean("upload_channel_success", true);
                        }
                    }
                }, new ApiRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                    }
                });
            }
        });
    }
}
