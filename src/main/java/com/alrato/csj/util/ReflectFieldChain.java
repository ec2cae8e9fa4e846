/*
 * Reaches into an ad object by reflection: resolveCandidateJson reads its field "l", then for each
 * candidate name reads that field of the result and calls its public no-argument xg(), stopping at
 * the first non-null return. getFieldValue performs every field read, and filterAppInfoJson
 * rewrites the returned value as JSON before it goes to JsonMapParser.logContent. logInvokeError
 * and logChainFailure report failed steps only while DebugConfig.isDebug is set. The class holds
 * no state beyond its static INSTANCE.
 */
package com.alrato.csj.util;

import adconfig.DebugConfig;
import ay.t_2;
import com.homework.alrato.common.tool.JsonMapParser;
import com.homework.alrato.util.AdLogger;
import kotlin.Result;
import kotlin.ResultKt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReflectFieldChain {

    public static final ReflectFieldChain INSTANCE = new ReflectFieldChain();

    // Reads field "l" of the ad object, then returns the content of the first candidate field whose xg() yields a value.
    public static String resolveCandidateJson(Object target, String... candidateFieldNames) {
        try {
            if (target == null) {
                return JsonMapParser.logContent(null, "穿山甲", null);
            }
            Object fieldValue = getFieldValue(target, "l");
            if (fieldValue == null) {
                return logChainFailure(target, "l", "", target);
            }
            Method method;
            ArrayList<String> arrayList = new ArrayList<String>();
            // Candidates are tried in the caller's order, and the first xg() returning non-null
            // wins; a missing field, a missing xg(), a thrown exception or a null return all move
            // on to the next name.
            for (String str : candidateFieldNames) {
                Object fieldValue2 = getFieldValue(fieldValue, str);
                if (fieldValue2 != null) {
                    arrayList.add(str + "=" + fieldValue2.getClass().getName());
                    Object methodResult;
                    try {
                        // getMethod finds only public methods, including inherited ones, so a
                        // non-public xg() counts as absent.
                        methodResult = fieldValue2.getClass().getMethod("xg");
                    } catch (Throwable th) {
                        methodResult = ResultKt.createFailure(th);
                    }
                    // ResultKt.createFailure wraps a caught Throwable; a Result.Failure result marks that failure and is
                    // turned into null so the loop moves on.
                    if (methodResult instanceof Result.Failure) {
                        methodResult = null;
                    }
                    method = (Method) methodResult;
                    if (method == null) {
                        continue;
                    }
                    Object invokeResult;
                    try {
                        invokeResult = method.invoke(fieldValue2);
                    } catch (Throwable th) {
                        invokeResult = ResultKt.createFailure(th);
                    }

                    // A reflective invoke wraps the callee's own exception in
                    // InvocationTargetException, so the log reports the cause when there is one
                    // and the thrown exception otherwise.
                    Throwable unpack = invokeResult instanceof Result.Failure ? ((Result.Failure) invokeResult).exception : null;
                    if (unpack != null) {
                        logInvokeError(target, "l." + str + ".xg()", fieldValue2, unpack.getCause() != null ? unpack.getCause() : unpack);
                    }
                    if (invokeResult instanceof Result.Failure) {
                        invokeResult = null;
                    }
                    if (invokeResult != null) {
                        return JsonMapParser.logContent(target, "穿山甲", filterAppInfoJson(invokeResult));
                    }
                }
            }
            // Reached only when no candidate produced a value. The log names the whole chain, for
            // example "l.[mt].xg()", plus each field that existed with its class, for example
            // "mt=SomeClass".
            String joinedNames = kotlin.collections.ArraysKt.joinToString(candidateFieldNames, "|", "", "", -1, "...", null);
            String candidates = !arrayList.isEmpty() ? t_2.O(arrayList, null, null, null, null, 63) : null;
            if (candidates == null) {
                candidates = "";
            }
            return logChainFailure(target, "l.[" + joinedNames + "].xg()", candidates, fieldValue);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * Walks from the runtime class up to, but not including, Object, so a subclass field shadows a
     * superclass field of the same name. A null result means either no such field or a field
     * holding null; callers cannot tell the two apart. obj must be non-null.
     */
    public static Object getFieldValue(Object obj, String str) {
        Class cls = obj.getClass();
        while (cls != null && !cls.equals(Object.class)) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                declaredField.setAccessible(true);
                return declaredField.get(obj);
            } catch (Throwable unused) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    public static void logInvokeError(Object obj, String str, Object obj2, Throwable th) {
        if (DebugConfig.isDebug && DebugConfig.isDebug) {
            AdLogger.warn("素材审核扩展[穿山甲][" + obj.getClass().getSimpleName() + "] 调用失败=" + str + "，当前对象=" + obj2.getClass().getName() + "，异常=" + th.getClass().getName() + ":" + th.getMessage());
        }
    }

    /**
     * Returns JsonMapParser.logContent(obj, ..., null) whether or not debug logging is on, so
     * callers can return its result directly as the failure value.
     */
    public static String logChainFailure(Object obj, String str, String str2, Object obj2) {
        String str3;
        String concat = null;
        if (DebugConfig.isDebug && DebugConfig.isDebug) {
            // An empty candidate list leaves the "candidate objects" suffix out of the log line
            // entirely.
            if (str2.length() <= 0) {
                str2 = null;
            }
            if (str2 != null) {
                concat = "，候选对象=".concat(str2);
            }
            if (concat != null) {
                str3 = concat;
            } else {
                str3 = "";
            }
            AdLogger.error("素材审核扩展[穿山甲][" + obj.getClass().getSimpleName() + "] 反射链失败=" + str + "，当前对象=" + obj2.getClass().getName() + str3);
        }
        return JsonMapParser.logContent(obj, "穿山甲", null);
    }

    // Drops appName/packageName, and puts back the ad's own app_manage values unless they name this app.
    public static String filterAppInfoJson(Object obj) throws JSONException {
        // If the serialized form does not parse as a JSONObject, the raw string is returned
        // without any filtering.
        String json = JsonMapParser.toJsonString(obj);
        if (json == null) {
            return null;
        }
        Object parsed;
        try {
            parsed = new JSONObject(json);
        } catch (Throwable th) {
            parsed = ResultKt.createFailure(th);
        }
        JSONObject jsonObject = (JSONObject) (parsed instanceof Result.Failure ? null : parsed);
        if (jsonObject == null) {
            return json;
        }
        // The app_manage lookup reads from the original object when it is a JSONObject, a
        // parseable String or a Map; for any other type there is no source, and only the removal
        // below is applied.
        JSONObject source;
        if (obj instanceof JSONObject) {
            source = (JSONObject) obj;
        } else if (obj instanceof String) {
            Object sourceResult;
            try {
                String str = (String) obj;
                sourceResult = new JSONObject(str);
            } catch (Throwable th) {
                sourceResult = ResultKt.createFailure(th);
            }
            source = (JSONObject) (sourceResult instanceof Result.Failure ? null : sourceResult);
        } else if (obj instanceof Map) {
            Object sourceResult;
            try {
                Map map = (Map) obj;
                sourceResult = new JSONObject(map);
            } catch (Throwable th) {
                sourceResult = ResultKt.createFailure(th);
            }
            source = (JSONObject) (sourceResult instanceof Result.Failure ? null : sourceResult);
        } else {
            source = null;
        }
        // Both keys are always removed first; they are put back below only from the ad's own
        // app_manage block.
        jsonObject.remove("appName");
        jsonObject.remove("packageName");
        if (source != null) {
            JSONObject appManage = source.optJSONObject("app_manage");
            if (appManage != null) {
                // Collects this app's package name and the host package name, skipping entries for
                // which ty.p.G is true.
                Iterable ownPackages = kotlin.collections.ArraysKt.asIterable(new String[]{DebugConfig.getContext().getPackageName(), DebugConfig.getHostPackageName()});
                LinkedHashSet ownPackageSet = new LinkedHashSet<>();
                for (Object item : ownPackages) {
                    if (!ty.p.G((String) item)) {
                        ownPackageSet.add(item);
                    }
                }
                String packageName = appManage.optString("package_name");
                // Example: if app_manage.package_name equals this app's package,
                // {"appName":"a","packageName":"p","k":1} becomes {"k":1}; if it is "x.y" with
                // app_name "X", the result is {"k":1,"packageName":"x.y","appName":"X"}.
                if (ownPackageSet.contains(packageName)) {
                    return jsonObject.length() > 0 ? jsonObject.toString() : null;
                }
                // optString returns "" for a missing key, and that value is dropped here rather
                // than written back.
                if (ty.p.G(packageName)) {
                    packageName = null;
                }
                String appName = appManage.optString("app_name");
                if (ty.p.G(appName)) {
                    appName = null;
                }
                if (packageName != null) {
                    jsonObject.put("packageName", packageName);
                }
                if (appName != null) {
                    jsonObject.put("appName", appName);
                }
                return jsonObject.length() > 0 ? jsonObject.toString() : null;
            }
        }
        // An object left empty after removal, such as one that held only appName, yields null
        // instead of "{}".
        return jsonObject.length() > 0 ? jsonObject.toString() : null;
    }
}
