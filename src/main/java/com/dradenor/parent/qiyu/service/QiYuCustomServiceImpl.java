/*
 * Single entry point the app uses to drive the Qiyu customer-service SDK. Each public operation
 * first calls tryInit, which asks QiYuManager to initialize the SDK and prints any exception, so
 * the SDK call that follows still runs. invokeCustomService turns a JSON payload into a QiyuInfo
 * through QiYuInfoCollector and passes its user type, consult source and URL list to QiYuManager.
 * sendGoodsCardToCustomService hands card building to GoodsCardInfoSender. maybeInit restricts
 * initialization to activities whose class names start with the SDK's package prefix.
 */
package com.dradenor.parent.qiyu.service;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.QiyuTracker;
import com.qiyukf.unicorn.api.Unicorn;
import com.dradenor.parent.qiyu.QiYuManager;
import com.dradenor.parent.qiyu.utils.GoodsCardInfoSender;
import com.dradenor.parent.qiyu.utils.QiYuInfoCollector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class QiYuCustomServiceImpl {
    public static final QiYuCustomServiceImpl INSTANCE = new QiYuCustomServiceImpl();

    private QiYuCustomServiceImpl() {
    }

    public final void maybeInit(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (isInstanceOfQiyuActivity(activity)) {
            tryInit();
        }
    }

    /**
     * Matches the fully qualified class name by prefix, so any class under com.qiyukf qualifies;
     * for example com.qiyukf.a.B gives true and com.example.B gives false. A null activity maps to
     * an empty name and gives false.
     */
    private final boolean isInstanceOfQiyuActivity(Activity activity) {
        String className;
        if (activity == null) {
            className = "";
        } else {
            className = activity.getClass().getName();
        }
        Intrinsics.checkNotNullExpressionValue(className, "pkgName");
        return className.startsWith("com.qiyukf");
    }

    /**
     * Called before every SDK operation. Exceptions are printed, not rethrown, so callers never
     * learn that initialization failed.
     */
    private final void tryInit() {
        try {
            QiYuManager.INSTANCE.initQiYuSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void invokeCustomService(JSONObject json) {
        tryInit();
        QiyuInfo info = QiYuInfoCollector.INSTANCE.transfer(json);
        QiYuManager.INSTANCE.setUserInfo(info.getUserType(), info.getSource(), info.getUrls());
    }

    public final void sendGoodsCardToCustomService(JSONObject json) {
        tryInit();
        GoodsCardInfoSender.INSTANCE.sendCard(json);
    }

    public final void onBehavior(Activity activity, String label, JSONObject json) {
        tryInit();
        QiyuTracker.onBehavior(activity, label, json);
    }

    public final void logout() {
        tryInit();
        Unicorn.logout();
    }

    /**
     * Carries the three values passed to QiYuManager.setUserInfo. After construction through
     * Companion.with, userType and urls are non-null, while source may still be null.
     */
    public static final class QiyuInfo {
        public static final Companion Companion = new Companion(null);
        private String userType;
        private ConsultSource source;
        private List<String> urls;

        public static final class Companion {
            private Companion() {
            }

            /**
             * Normalizes input: a null userType becomes "" and null urls become a new empty list,
             * while source passes through unchanged. For example, with(null, null, null) yields
             * ("", null, []).
             */
            public final QiyuInfo with(String userType, ConsultSource source, List<String> urls) {
                String str = userType;
                if (userType == null) {
                    str = "";
                }
                if (urls == null) {
                    urls = new ArrayList<>();
                }
                return new QiyuInfo(str, source, urls, null);
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        private QiyuInfo(String userType, ConsultSource source, List<String> urls) {
            this.userType = userType;
            this.source = source;
            this.urls = urls;
        }

        public final ConsultSource getSource() {
            return this.source;
        }

        public final List<String> getUrls() {
            return this.urls;
        }

        public final String getUserType() {
            return this.userType;
        }

        public final void setSource(ConsultSource consultSource) {
            this.source = consultSource;
        }

        /**
         * The Intrinsics check rejects null, which keeps urls non-null after construction.
         */
        public final void setUrls(List<String> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            this.urls = list;
        }

        public final void setUserType(String str) {
            // Like setUrls, this keeps userType non-null by rejecting a null argument.
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.userType = str;
        }

        public QiyuInfo(String userType, ConsultSource source, List urls, DefaultConstructorMarker defaultConstructorMarker) {
            this(userType, source, urls);
        }
    }
}
