/*
 * Implements AppInfoProvider to supply log endpoints and identity values. The three URL getters
 * each pick a test or production address based on isTestEnvironment. The identity getters read the
 * user manager, the application and the app holder. getSessionId creates one random UUID per
 * process, using double-checked locking on the volatile cachedValue. Several getters consult the
 * PatchProxy hook first and return the hook's result when it is supported.
 */
package com.dradenor.parent.base;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;

import env.EnvUtils;
import appinfo.AppNameHolder;
import app.nlog.AppInfoProvider;
import stats.StatsConfigBuilder;

import java.util.UUID;

public final class ServerUrlProvider implements AppInfoProvider {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Session id shared by every instance. It is volatile so that the unsynchronized first read in
    * getSessionId sees a fully published value.
    */
   public static volatile String cachedValue;

   public final String getNlogUrl() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28187, new Class[0], String.class);
      if(proxyResult.isSupported){
         return (String)proxyResult.result;
      }else{
         return isTestEnvironment()?"https://log.example/nlogtj/yikeselltips":"https://log.example/nlogtj/jiazhangbang";
      }
   }

   public final String getAutoTrackUrl() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28189, new Class[0], String.class);
      if(proxyResult.isSupported){
         return (String)proxyResult.result;
      }else{
         return isTestEnvironment()?"https://tools.example/ship/autotrack":"https://log.example/log/kousuan_autotrack/na";
      }
   }

   public final String getRuleUrl() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28188, new Class[0], String.class);
      if(proxyResult.isSupported){
         return (String)proxyResult.result;
      }else{
         // The test rule URL is built from the configured base URL, while production uses a fixed
         // rule file.
         return isTestEnvironment()?ApiConfig.getBaseUrl()+"/nlogRule.php":"https://log.example/nlogtj/rule/jiazhangbang_android_1.0.0.rule";
      }
   }

   /** The app's id, as the app holder gives it. */
   @Override
   public final String getAppId() {
      return app.AppHolder.getAppId();
   }

   public final String getUserName() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28185, new Class[0], String.class);
      if(proxyResult.isSupported){
         return (String)proxyResult.result;
      }else{
         // With no current user the name is an empty string rather than null.
         UserInfo.User user = UserManager.getInstance().getUser();
         return user == null?"":user.uname;
      }
   }

   @Override
   @NonNull
   public final StatsConfigBuilder getStatsConfig() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28194, new Class[0], StatsConfigBuilder.class);
      if(proxyResult.isSupported){
         return (StatsConfigBuilder)proxyResult.result;
      }else{
         StatsConfigBuilder config = new StatsConfigBuilder();
         // useTestConfig follows QA or debug builds directly, not isTestEnvironment. As a result,
         // an online release build with the test switch on still gets the production stats config.
         PatchProxyResult qaResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28192, new Class[0], Boolean.TYPE);
         config.useTestConfig = qaResult.isSupported ? (Boolean)qaResult.result : BaseApplication.isQaOrDebug();
         return config;
      }
   }

   @NonNull
   public final String getCuid() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28193, new Class[0], String.class);
      return (String)(proxyResult.isSupported ? proxyResult.result : BaseApplication.getCuid());
   }

   @Override
   public final String getUid() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28184, new Class[0], String.class);
      return proxyResult.isSupported ? (String)proxyResult.result : String.valueOf(UserManager.getInstance().getUid());
   }

   @Override
   public final String getAppName() {
      return AppNameHolder.getAppName(BaseApplication.getApplication());
   }

   /** The cuid is the device id the logs are keyed by. */
   @Override
   public final String getDeviceId() {
      return getCuid();
   }

   /** One session per run of the process, kept in {@link #cachedValue}. */
   @Override
   public final String getSessionId() {
      String sessionId = cachedValue;
      // Double-checked: the outer read avoids locking once the id is set, and the inner re-check
      // stops two threads that both saw null from creating different ids.
      if (sessionId == null) {
         synchronized (ServerUrlProvider.class) {
            if (cachedValue == null) {
               cachedValue = UUID.randomUUID().toString();
            }
            sessionId = cachedValue;
         }
      }
      return sessionId;
   }

   @Override
   public final String getChannel() {
      return BaseApplication.getChannel();
   }

   @Override
   public final String getAppVersion() {
      return BaseApplication.getVersionName();
   }

   /**
    * Returns true for QA or debug builds and for any environment other than ONLINE. An online
    * release build returns true only when the test switch is on.
    */
   public final boolean isTestEnvironment() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28190, new Class[0], Boolean.TYPE);
      if(proxyResult.isSupported){
         return (Boolean)proxyResult.result;
      }else{
         // Online non-QA builds use test endpoints only when the test switch is on
         if (!BaseApplication.isQaOrDebug() && ApiConfig.environment == ApiConfig.Environment2.ONLINE) {
            PatchProxyResult switchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28195, new Class[0], Boolean.TYPE);
            boolean testEnabled;
            if (switchResult.isSupported) {
               testEnabled = (Boolean)switchResult.result;
            } else {
               // Defaults to false, so an exception from EnvUtils keeps production endpoints.
               // Example: a release build in ONLINE where isTestEnabled throws returns false.
               testEnabled = false;
               try {
                  testEnabled = EnvUtils.isTestEnabled();
               } catch (Throwable e) {
               }
            }

            if (!testEnabled) {
               return false;
            }
         }

         return true;
      }
   }
}
