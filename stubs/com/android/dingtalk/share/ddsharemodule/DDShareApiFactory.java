/*
 * Stand-in for the DingTalk share SDK's API factory (not served; the DingTalk app and its share
 * service are outside apps and are not rebuilt). The API finds no DingTalk app on this device, so
 * registering fails, nothing is supported and no request is delivered; the callers then show their
 * own "not installed" path.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public final class DDShareApiFactory {
    private DDShareApiFactory() {
    }

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new ShareApi();
    }

    private static final class ShareApi implements IDDShareApi {
        @Override
        public boolean registerApp(String appId) {
            return isDDAppInstalled();
        }

        @Override
        public boolean isDDAppInstalled() {
            return false;
        }

        @Override
        public boolean isDDSupportAPI() {
            return false;
        }

        @Override
        public boolean isDDSupportDingAPI() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean sendReqToDing(BaseReq req) {
            return false;
        }

        /** DingTalk's answer would come in an intent that it starts; none comes here. */
        @Override
        public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
            return false;
        }
    }
}
