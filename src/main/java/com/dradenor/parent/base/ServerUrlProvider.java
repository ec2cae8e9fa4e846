package com.dradenor.parent.base;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;

import env.EnvUtils;
import app.nlog.AppInfoProvider;
import stats.StatsConfigBuilder;

public final class ServerUrlProvider implements AppInfoProvider {
   public static ChangeQuickRedirect changeQuickRedirect;
   public static volatile String cachedValue;

   @Override
   public final String getNlogUrl() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28187, new Class[0], String.class);
      if(proxyResult.isSupported){
         return (String)proxyResult.result;
      }else{
         return isTestEnvironment()?"https://log.example/nlogtj/yikeselltips":"https://log.example/nlogtj/jiazhangbang";
      }
   }

   @Override
   public final String getAutoTrackUrl() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28189, new Class[0], String.class);
      if(proxyResult.isSupported){
         return (String)proxyResult.result;
      }else{
         return isTestEnvironment()?"https://tools.example/ship/autotrack":"https://log.example/log/kousuan_autotrack/na";
      }
   }

   @Override
   public final String getRuleUrl() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28188, new Class[0], String.class);
      if(proxyResult.isSupported){
         return (String)proxyResult.result;
      }else{
         return isTestEnvironment()?HostProvider.getBaseUrl()+"/nlogRule.php":"https://log.example/nlogtj/rule/jiazhangbang_android_1.0.0.rule";
      }
   }

   @Override
   public final String getUserName() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28185, new Class[0], String.class);
      if(proxyResult.isSupported){
         return (String)proxyResult.result;
      }else{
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
         PatchProxyResult qaResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28192, new Class[0], Boolean.TYPE);
         config.useTestConfig = qaResult.isSupported ? (Boolean)qaResult.result : BaseApplication.isQaOrDebug();
         return config;
      }
   }

   @Override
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

   public final boolean isTestEnvironment() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28190, new Class[0], Boolean.TYPE);
      if(proxyResult.isSupported){
         return (Boolean)proxyResult.result;
      }else{
         // Online non-QA builds use test endpoints only when the test switch is on
         if (!BaseApplication.isQaOrDebug() && HostProvider.environment == HostProvider.Environment.ONLINE) {
            PatchProxyResult switchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28195, new Class[0], Boolean.TYPE);
            boolean testEnabled;
            if (switchResult.isSupported) {
               testEnabled = (Boolean)switchResult.result;
            } else {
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
