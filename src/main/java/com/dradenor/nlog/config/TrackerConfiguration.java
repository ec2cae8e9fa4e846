/*
 * Holds tracker settings set through chainable setters and read through getters, with numeric
 * defaults in place until a setter overrides them. build() finishes the object: it takes the
 * Application from AppContext as context and derives configUrl by formatting a URL template with
 * appTrackerId. The template is testConfigUrl when it has been filled, otherwise the
 * nlog_configUrl resource. setTestConfigUrl must therefore run before build() to take effect, and
 * build() replaces whatever setConfigUrl stored.
 */
package com.dradenor.nlog.config;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.nlog.R;

import java.util.Arrays;

public final class TrackerConfiguration {

    /**
     * Null until build() assigns the Application.
     */
    private Context context;

    private String appTrackerId;

    private boolean isDisabled;

    private boolean isOnlyWifi;

    private int sendInterval = 120;

    private int sendIntervalWifi = 60;

    private int retryExceptionCount = 3;

    private int sessionTimeout = 30;

    private int storageExpires = 10;

    /**
     * Starts empty; build() overwrites it.
     */
    private String configUrl = "";

    /**
     * Starts empty, which build() treats as no test URL.
     */
    private String testConfigUrl = "";

    private String commonParameter;
    private boolean doReplaceHost;

    public final TrackerConfiguration setAppTrackerId(String appTrackerId) {
        this.appTrackerId = appTrackerId;
        return this;
    }

    public final TrackerConfiguration setDisabled(boolean disabled) {
        isDisabled = disabled;
        return this;
    }

    public final TrackerConfiguration setOnlyWifi(boolean onlyWifi) {
        isOnlyWifi = onlyWifi;
        return this;
    }

    public final TrackerConfiguration setSendInterval(int sendInterval) {
        this.sendInterval = sendInterval;
        return this;
    }

    public final TrackerConfiguration setSendIntervalWifi(int sendIntervalWifi) {
        this.sendIntervalWifi = sendIntervalWifi;
        return this;
    }

    public final TrackerConfiguration setRetryExceptionCount(int retryExceptionCount) {
        this.retryExceptionCount = retryExceptionCount;
        return this;
    }

    public final TrackerConfiguration setSessionTimeout(int sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
        return this;
    }

    public final TrackerConfiguration setStorageExpires(int storageExpires) {
        this.storageExpires = storageExpires;
        return this;
    }

    public final TrackerConfiguration setConfigUrl(String configUrl) {
        // Throws on a null argument; the value lasts only until build() replaces it.
        Intrinsics.checkParameterIsNotNull(configUrl, "configUrl");
        this.configUrl = configUrl;
        return this;
    }

    /**
     * Reads the test template from resources so that a later build() formats it in place of
     * nlog_configUrl.
     */
    public final TrackerConfiguration setTestConfigUrl() {
        Application application = AppContext.getApplication();
        // Kotlin's Intrinsics check throws with this message if the Application is null.
        Intrinsics.checkExpressionValueIsNotNull(application, "InitApplication.getApplication()");
        String string = application.getResources().getString(R.string.nlog_configUrl_test);
        Intrinsics.checkExpressionValueIsNotNull(string, "InitApplication.getAppli…ring.nlog_configUrl_test)");
        this.testConfigUrl = string;
        return this;
    }

    public final TrackerConfiguration build() {
        Application application = AppContext.getApplication();
        Intrinsics.checkExpressionValueIsNotNull(application, "InitApplication.getApplication()");
        this.context = application;
        String urlFormat;
        // Unless StringUtils.isEmpty reports testConfigUrl empty, the test template takes
        // precedence over the production resource.
        if (!StringUtils.isEmpty(this.testConfigUrl)) {
            urlFormat = this.testConfigUrl;
        } else {
            Context context = this.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            urlFormat = context.getResources().getString(R.string.nlog_configUrl);
            Intrinsics.checkExpressionValueIsNotNull(urlFormat, "context.resources.getStr…(R.string.nlog_configUrl)");
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Exactly one argument is supplied: a template "%s/config" with appTrackerId "abc" gives
        // "abc/config", a null id prints as "null", and a template with two specifiers throws
        // MissingFormatArgumentException.
        String url = String.format(urlFormat, Arrays.copyOf(new Object[]{this.appTrackerId}, 1));
        Intrinsics.checkExpressionValueIsNotNull(url, "java.lang.String.format(format, *args)");
        // Replaces any configUrl given to setConfigUrl.
        this.configUrl = url;
        return this;
    }

    public final String getAppTrackerId() {
        // Null until setAppTrackerId is called.
        return this.appTrackerId;
    }

    public final boolean getDisabled() {
        return this.isDisabled;
    }

    public final boolean getOnlyWifi() {
        return this.isOnlyWifi;
    }

    public final int getSendInterval() {
        return this.sendInterval;
    }

    public final int getSendIntervalWifi() {
        return this.sendIntervalWifi;
    }

    public final int getRetryExceptionCount() {
        return this.retryExceptionCount;
    }

    public final int getSessionTimeout() {
        return this.sessionTimeout;
    }

    public final int getStorageExpires() {
        return this.storageExpires;
    }

    public final String getTestConfigUrl() {
        // Empty until setTestConfigUrl is called.
        return this.testConfigUrl;
    }

    public final String getConfigUrl() {
        // Before build() this is the setConfigUrl value or the empty default.
        return this.configUrl;
    }


    /**
     * Whether the rule file's URL takes the host of the config URL; the tracker config keeps the
     * rule file's own host unless this is set.
     */
    public final boolean getDoReplaceHost() {
        return this.doReplaceHost;
    }
}
