/*
 * Answers bridge call 8100 by turning the request ValueSet into an InitInfo, logging its init,
 * privacy and mediation fields, then finding an adapter and handing it to invokeInitCallback. The
 * logging stage only reads values; the one outside effect is the adapter lookup at the end. That
 * lookup has three routes: a registered static factory picked by ADN name, reflection on the class
 * name under key 8010, or reflection on the name in the key 8545 sub-config when custom init is
 * on. Every route ends in invokeInitCallback, which passes the adapter its parameters only if the
 * adapter is a Function. Class-loading and other failures are logged and turned into a false
 * result.
 */
package app.ads;

import android.util.SparseArray;

import initdata.InitInfo;
import initdata.ItemAnimationHelper;
import initdata.MediationLocation;

import custom.CustomInitConfig;

import com.lorradex.annotation.ClassMeta;
import com.mediationsdk.bridge.AbstractBridge;
import com.mediationsdk.log.Logger;
import com.mediationsdk.values.ValueSetProvider;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.v_2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.json.JSONObject;

import static com.mediationsdk.bridge.FunctionConverter.covertToFunction;

@ClassMeta(values = {0, 76, 77, 78, 79, 301, 80, 1078})
public final class MediationSdkInitializer extends AbstractBridge {
    // Tag for every debug line written by initNet.
    private static final String TAG = "MEDIATION_LOG";

    // Exposes no values to the bridge; callers always get null.
    @Override
    public final SparseArray<Object> get() {
        return null;
    }

    // Only function id 8100 is handled and any other id returns null. The Boolean is cast through
    // Object to T unchecked, so a returnType not compatible with Boolean fails with
    // ClassCastException where the caller uses the result.
    @Override
    public final <T> T applyFunction(int func, ValueSet valueSet, Class<T> returnType) {
        switch (func){
            case 8100 :
                return (T) (Object) Boolean.valueOf(initNet(valueSet));
        }
        return null;
    }

    // Returns true once an adapter has been made and given to invokeInitCallback, and false if
    // class loading or any later step throws. A null request is accepted: every read below falls
    // back to a default.
    private boolean initNet(ValueSet request) {
        InitInfo initInfo = new InitInfo();
        initInfo.valueSet = request;
        // With a null request both configs stay null, so the privacy section logs true for
        // permission flags and empty strings, and the mediation section logs false, "" or null.
        if (request != null) {
            initInfo.mediationConfig = ValueSetProvider.from(request.objectValue(8457, SparseArray.class)).build();
            initInfo.privacyConfig = ValueSetProvider.from(request.objectValue(8475, SparseArray.class)).build();
        }
        Logger.d(TAG,"---------  sdk 初始化信息 start ----");
        // Unlike the reads just below, this one checks request for null directly rather than
        // calling hasValueSet.
        Logger.d(TAG, "isDebug：" + (request != null ? request.booleanValue(1) : false));
        //获取类名
        Logger.d(TAG,"getClassName："+ (initInfo.hasValueSet() ? request.stringValue(8010) : ""));
        //获取AppId
        Logger.d(TAG,"getAppId："+ (initInfo.hasValueSet() ? request.stringValue(3) : null));
        //获取AppName
        Logger.d(TAG,"getAppName："+ (initInfo.hasValueSet() ? request.stringValue(8) : ""));
        //获取ADNname
        Logger.d(TAG,"getADNName："+ (initInfo.hasValueSet() ? request.stringValue(8003) : ""));
        //获取AppKey
        Logger.d(TAG,"getAppKey："+ (initInfo.hasValueSet()? request.stringValue(8005) : ""));
        //获取初始化回调
        Logger.d(TAG,"getInitCallback："+(initInfo.hasValueSet() ? covertToFunction(request.objectValue(8300,Object.class)) : null));
        //获取年龄段类型
        Logger.d(TAG,"getAgeGroup："+ (initInfo.hasValueSet() ? request.intValue(7) : 0));
        //获取是否需要自定义初始化
        Logger.d(TAG,"isCustom："+ (initInfo.hasValueSet() ? request.booleanValue(8098) : false));
        //获取自定义初始化的配置信息
        Logger.d(TAG,"getCustomInitConfig："+ (initInfo.hasValueSet() ? request.objectValue(8099,CustomInitConfig.class) : null));
        //获取自定义初始化返回的map
        Logger.d(TAG,"getCustomInitMap："+ (initInfo.hasValueSet() ? request.objectValue(8400,Map.class) : null));
        //获取自定义初始化返回GMSDK的配置
        Logger.d(TAG,"getCustomGMConfiguration："+(initInfo.hasValueSet() ? covertToFunction(request.objectValue(8401,Object.class)) : null));
        //获取接入的版本号
        Logger.d(TAG,"getKsAdapterVersion："+ (request != null ? request.stringValue(8410) : ""));
        // Each adapter version string sits under its own key, 8410 to 8418, and logs "" when there
        // is no request.
        Logger.d(TAG,"getGromoreVersion："+ (request != null ? request.stringValue(8411) : ""));
        Logger.d(TAG,"getAdmobAdapterVersion："+ (request != null ? request.stringValue(8412) : ""));
        Logger.d(TAG,"getBaiduAdapterVersion："+ (request != null ? request.stringValue(8413) : ""));
        Logger.d(TAG,"getGdtAdapterVersion："+ (request != null ? request.stringValue(8414) : ""));
        Logger.d(TAG,"getKlevinAdapterVersion："+ (request != null ? request.stringValue(8415) : ""));
        Logger.d(TAG,"getMintegralAdapterVersion："+ (request != null ? request.stringValue(8416) : ""));
        Logger.d(TAG,"getSigmobAdapterVersion："+ (request != null ? request.stringValue(8417) : ""));
        Logger.d(TAG,"getUnityAdapterVersion："+ (request != null ? request.stringValue(8418) : ""));
        // With no request an empty HashMap is logged, not null.
        Logger.d(TAG,"getMap："+ (request != null ? request.objectValue(8425, Map.class) : new HashMap()));

        Logger.d(TAG,"---------  sdk 初始化信息 end ----");
        // In this section each boolean permission logs true when privacyConfig is null, and each
        // string logs "".
        Logger.d(TAG,"---------  sdk 隐私设置 start ----");
        //是否获取经纬度
        Logger.d(TAG,"isCanUseLocation："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.booleanValue(8024) : true));
        //获取经纬度数据
        MediationLocation location = null;

        // Location comes from the provider under key 8312 and is built only if it converts to a
        // Function that is also a Supplier and get() returns a SparseArray. Keys 8481 and 8482 are
        // then read as latitude and longitude, with 0d passed as the fallback.
        if (initInfo.privacyConfig != null) {
            Function<SparseArray<Object>, Object> locationProvider = covertToFunction(initInfo.privacyConfig.objectValue(8312, Object.class));
            if (locationProvider != null) {
                // A provider that is a Function but not a Supplier gives a null config, so
                // location stays null.
                Object config = locationProvider instanceof Supplier ? ((Supplier) locationProvider).get() : null;
                if(config instanceof SparseArray){
                    location = new MediationLocation(
                            ItemAnimationHelper.castOrDefault(((SparseArray) config).get(8481), Double.class, 0d),
                            ItemAnimationHelper.castOrDefault(((SparseArray) config).get(8482), Double.class, 0d)
                    );
                }
            }
        }

        // One branch logs both coordinates and the other a single null line, so the log shows
        // whether a location was built.
        if (location != null) {
            Logger.d(TAG, "getLocation getLatitude："+ location.latitude);
            Logger.d(TAG, "getLocation getLongitude：" + location.longitude);
        }else {
            Logger.d(TAG, "getLocation is null");
        }
        //获取是否可以获取应用列表
        Logger.d(TAG, "appList："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.booleanValue(8026) : true));
        //获取是否可以获取手机状态
        Logger.d(TAG,"isCanUsePhoneState："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.booleanValue(8023) : true));
        //是否限制个性化广告
        boolean isLimit = false;

        // The block below and the four after it each fetch the key 8311 provider again and call
        // get() again, so one Supplier can be called up to five times in a single initNet call.
        // Each value comes from that call's result alone. Here isLimit stays false unless a
        // SparseArray config is returned, and then it takes key 8027.
        if (initInfo.privacyConfig != null) {
            Function<SparseArray<Object>, Object> personalizedProvider = covertToFunction(initInfo.privacyConfig.objectValue(8311, Object.class));
            if(personalizedProvider !=null){
                Object config = personalizedProvider instanceof Supplier ? ((Supplier) personalizedProvider).get() : null;
                if(config instanceof SparseArray){
                    isLimit = ItemAnimationHelper.castOrDefault(((SparseArray) config).get(8027), Boolean.class, false);
                }
            }


        }

        Logger.d(TAG, "isLimitPersonalAds："+ isLimit);
        Logger.d(TAG,"getDevImei："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.stringValue(8484) : ""));
        Logger.d(TAG, "isCanUseWifiState："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.booleanValue(8480) : true));
        Logger.d(TAG, "getMacAddress："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.stringValue(8487) : ""));
        Logger.d(TAG, "isCanUseWriteExternal："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.booleanValue(8025) : true));
        Logger.d(TAG, "isCanUseAndroidId："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.booleanValue(8479) : true));
        Logger.d(TAG, "getAndroidId："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.stringValue(8485) : ""));
        Logger.d(TAG, "isCanUseMessage："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.booleanValue(8562) : true));
        //获取应用包名列表
        List<String> appList = new LinkedList<>();
        if (initInfo.privacyConfig != null) {
            Function<SparseArray<Object>, Object> personalizedProvider = covertToFunction(initInfo.privacyConfig.objectValue(8311, Object.class));
            if(personalizedProvider !=null){
                Object config = personalizedProvider instanceof Supplier ? ((Supplier) personalizedProvider).get() : null;
                if(config instanceof SparseArray){
                    // appList starts as an empty list, but with a config present it is replaced by
                    // the value at 8476 with null as the fallback. That is why the null check
                    // before the loop is needed.
                    appList = ItemAnimationHelper.castOrDefault(((SparseArray) config).get(8476), List.class, null);
                }
            }
        }

        Logger.d(TAG, "getAppList："+appList);
        if (appList != null) {
            // Elements are cast to String as the loop reads them. A list holding any other type
            // throws ClassCastException, and since this runs before the try blocks, the exception
            // leaves initNet and applyFunction.
            for (String k:appList){
                Logger.d(TAG, "getAppList item: "+k);
            }
        }

        //获取IMEIs列表
        List<String> imeis = new LinkedList<>();

        if (initInfo.privacyConfig != null) {
            Function<SparseArray<Object>, Object> personalizedProvider = covertToFunction(initInfo.privacyConfig.objectValue(8311, Object.class));
            if(personalizedProvider !=null){
                Object config = personalizedProvider instanceof Supplier ? ((Supplier) personalizedProvider).get() : null;
                if(config instanceof SparseArray){
                    // Reads key 8477 of the same provider config, with the same null fallback and
                    // the same String cast in the loop below.
                    imeis = ItemAnimationHelper.castOrDefault(((SparseArray) config).get(8477), List.class, null);
                }
            }
        }

        Logger.d(TAG, "getDevImeis："+imeis);
        if (imeis != null) {
            for (String k:imeis){
                Logger.d(TAG, "getDevImeis item: "+k);
            }
        }

        Logger.d(TAG, "getDevOaid："+(initInfo.privacyConfig != null ? initInfo.privacyConfig.stringValue(8486) : ""));
        //是否可以获取OAID
        boolean canUseOaid = true;
        if (initInfo.privacyConfig != null) {
            Function<SparseArray<Object>, Object> personalizedProvider = covertToFunction(initInfo.privacyConfig.objectValue(8311, Object.class));
            if(personalizedProvider !=null){
                Object config = personalizedProvider instanceof Supplier ? ((Supplier) personalizedProvider).get() : null;
                if(config instanceof SparseArray){
                    canUseOaid = ItemAnimationHelper.castOrDefault(((SparseArray) config).get(8478), Boolean.class, false);
                }
            }
        }

        Logger.d(TAG, "isCanUseOaid："+ canUseOaid);
        //是否可以获取Mac地址
        Logger.d(TAG, "isCanUseMacAddress："+ (initInfo.privacyConfig != null ? initInfo.privacyConfig.booleanValue(8480) : true));
        //获取程序化推荐设置
        boolean isLimitRecommend = true;
        if (initInfo.privacyConfig != null) {
            Function<SparseArray<Object>, Object> personalizedProvider = covertToFunction(initInfo.privacyConfig.objectValue(8311, Object.class));
            if(personalizedProvider !=null){
                Object config = personalizedProvider instanceof Supplier ? ((Supplier) personalizedProvider).get() : null;
                if(config instanceof SparseArray){
                    isLimitRecommend = ItemAnimationHelper.castOrDefault(((SparseArray) config).get(8028), Boolean.class, false);
                }
            }
        }
        Logger.d(TAG, "isProgrammaticRecommend："+ isLimitRecommend);
        Logger.d(TAG,"isCanUsePermissionRecordAudio：" + (initInfo.privacyConfig != null ? initInfo.privacyConfig.booleanValue(8549) : true));
        Logger.d(TAG, "---------  sdk 隐私设置 end ----");
        // In this section booleans log false and strings "" when mediationConfig is null; the
        // local-extra map logs an empty HashMap and the other objects null.
        Logger.d(TAG, "---------  sdk 聚合信息 start ----");
        //获取是否支持https
        Logger.d(TAG, "getHttps："+ (initInfo.mediationConfig != null ? initInfo.mediationConfig.booleanValue(8458) : false));
        //获取微信AppId
        Logger.d(TAG, "getWxAppId："+ (initInfo.mediationConfig != null ? initInfo.mediationConfig.stringValue(8459) : ""));
        //获取PublisherDid
        Logger.d(TAG, "getPublisherDid："+ (initInfo.mediationConfig != null ? initInfo.mediationConfig.stringValue(8460) : ""));
        //是否打开adn的测试模式
        Logger.d(TAG, "isOpenAdnTest："+ (initInfo.mediationConfig != null ? initInfo.mediationConfig.booleanValue(8461) : false));
        //接口回调用户流量分组信息
        Logger.d(TAG, "getMediationConfigUserInfoForSegment："+ (initInfo.mediationConfig != null ? covertToFunction(initInfo.mediationConfig.objectValue(8310, Object.class)) : null));
        //获取本地配置额外信息
        Logger.d(TAG, "getLocalExtra："+ (initInfo.mediationConfig != null ? initInfo.mediationConfig.objectValue(8462, Map.class) : new HashMap()));
        //自定义本地配置
        Logger.d(TAG, "getCustomLocalConfig："+ (initInfo.mediationConfig != null ? initInfo.mediationConfig.objectValue(8463, JSONObject.class) : null));
        //获取opensdk版本
        Logger.d(TAG, "getOpensdkVer："+ (initInfo.mediationConfig != null ? initInfo.mediationConfig.stringValue(8464) : ""));
        //是否安装了微信
        Logger.d(TAG, "isWxInstalled："+ (initInfo.mediationConfig != null ? initInfo.mediationConfig.booleanValue(8465) : false));
        //是否支持H265
        Logger.d(TAG, "isSupportH265："+ (initInfo.mediationConfig != null ? initInfo.mediationConfig.booleanValue(8466) : false));
        //是否支持开屏缩小
        Logger.d(TAG, "isSupportSplashZoomout："+ (initInfo.mediationConfig != null ? initInfo.mediationConfig.booleanValue(8467) : false));
        Logger.d(TAG, "---------  sdk 聚合信息 end ----");
        // 自定义初始化时按自定义配置中的类名加载Adapter，否则按ADN名称或类名加载
        boolean customAdapter = false;
        // The outer catch takes any Throwable, such as a NullPointerException, a failing
        // constructor or an exception thrown by the callback, and returns false. The inner catch
        // handles class-loading failures only, so it can add the version warning.
        try {
            try {
                Class cls;
                // && binds tighter than ||, so the default route is taken when custom init (8098)
                // is off, when there is no value set, or when the 8545 sub-config builds to null.
                // Example: value set present, 8098 true, 8545 non-null makes all three terms
                // false, so the custom branch runs. With 8098 false the first term is true and
                // 8545 is never read; with no value set the second term is true, so the third
                // never touches request.
                if (initInfo.hasValueSet() && !request.booleanValue(8098) || !initInfo.hasValueSet()
                        || ValueSetProvider.from(request.objectValue(8545, SparseArray.class)).build() == null){
                    String className = initInfo.valueSet != null ? initInfo.valueSet.stringValue(8560) : null;
                    String adn = initInfo.hasValueSet() ? request.stringValue(8003) : "";
                    // registerAdapter is called only when both names are non-null. Its false
                    // result sends the code to the reflection route, because adapterFound then
                    // stays false.
                    boolean register = className != null && adn != null && AdapterRegistry.registerAdapter(className, adn);
                    boolean adapterFound = register && adn != null;
                    Function<SparseArray<Object>, Object> adapterFactory = null;
                    if (adapterFound) {
                        // A name outside these seven cases leaves adapterFactory null, and control
                        // falls to Class.forName below.
                        switch (adn) {
                            case "gdt":
                                adapterFactory = AdapterRegistry.gdtFactory;
                                break;
                            case "ks":
                                adapterFactory = AdapterRegistry.ksFactory;
                                break;
                            case "baidu":
                                adapterFactory = AdapterRegistry.baiduFactory;
                                break;
                            case "xiaomi":
                                adapterFactory = AdapterRegistry.xiaomiFactory;
                                break;
                            case "mintegral":
                                adapterFactory = AdapterRegistry.mintegralFactory;
                                break;
                            case "sigmob":
                                adapterFactory = AdapterRegistry.sigmobFactory;
                                break;
                            case "unity":
                                adapterFactory = AdapterRegistry.unityFactory;
                                break;
                            default:
                                break;
                        }
                    }

                    // The factory route builds its own request with -99999987 set to 10000 and
                    // -99999985 to Object.class, and returns true straight away, skipping
                    // newInstance.
                    if (adapterFactory != null) {
                        SparseArray<Object> factoryRequest = new SparseArray<>();
                        factoryRequest.put(-99999987, 10000);
                        factoryRequest.put(-99999985, Object.class);
                        Object adapterInstance = adapterFactory.apply(factoryRequest);
                        invokeInitCallback(adapterInstance, request);
                        return true;
                    }
                    // With no value set the class name is "", which throws ClassNotFoundException
                    // and gives false.
                    cls = Class.forName(initInfo.hasValueSet() ? request.stringValue(8010) : "");
                } else {
                    // Set before loading, so a class-loading failure on this route is logged
                    // without the version warning.
                    customAdapter = true;
                    ValueSet adapterValueSet = initInfo.hasValueSet()
                            ? ValueSetProvider.from(request.objectValue(8545, SparseArray.class)).build() : null;
                    // The adapter class name is key 8536 of the 8545 sub-config.
                    cls = Class.forName(adapterValueSet.stringValue(8536));
                }
                // newInstance needs an accessible no-argument constructor; any other failure there
                // reaches the outer catch.
                invokeInitCallback(cls.newInstance(), request);
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                Logger.e(e);
                // The version warning is shown only for the default route, never for a custom
                // adapter.
                if (!customAdapter) {
                    Logger.w("TTMediationSDK", "当前接入的ADN-Adapter版本可能不适配，68版本起SDK和所有Adapter都需要升级，请检查接入的版本是否正确");
                }
                return false;
            }
        } catch (Throwable e) {
            Logger.e(e);
            return false;
        }
        return true;
    }

    // Also used by the factory route above. Any adapter that is not a Function is ignored and
    // nothing is called. The params carry the value from v_2.a() under 8009, the request's raw
    // SparseArray (or null) under 8424, and fixed values 8240 and Void.class under -99999987 and
    // -99999985. They are then passed with the adapter to b.i.
    public static void invokeInitCallback(Object adapter, ValueSet valueSet) {
        if(adapter instanceof Function) {
            SparseArray params = new SparseArray();
            params.put(8009, v_2.a());
            params.put(8424, valueSet == null?null:valueSet.sparseArray());
            params.put(-99999987, 8240);
            params.put(-99999985, Void.class);
            androidx.appcompat.app.b.i((Function)adapter,params);
        }

    }
}
