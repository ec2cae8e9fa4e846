// Stand-in for UrlRequest of the app's fork of Chromium's Cronet network stack (com.dradenor.org.chromium.net,
// not served): only its Builder, which CronetSetting.HttpURLConnectionObserver is handed before a request is
// created so that it can add a finish listener. No Cronet engine is built here (see CronetEngine), so no
// builder is ever made or handed out.
package com.dradenor.org.chromium.net;

public abstract class UrlRequest {

    public abstract static class Builder {
        /** Sets the listener told with the request's RequestFinishedInfo when it has ended. */
        public abstract Builder setRequestFinishedListener(RequestFinishedInfo.Listener listener);
    }
}
