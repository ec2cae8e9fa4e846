/*
 * Thin static front over JsonCodec's shared Gson. getGson delegates to JsonCodec.getGson, fromJson
 * parses a string into a given class, and toJson serializes an object. Each method first offers
 * the call to PatchProxy.proxy and returns the hook's result if it handled it.
 */
package json2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * json utils
 */
@Deprecated
public final class JsonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 获取json解析对象
	 * 
	 * @return json解析对象
	 */
	public static Gson getGson() {

        Object[] hotBc79 = new Object[]{};
        PatchProxyResult hotResult79 = PatchProxy.proxy(hotBc79, null, JsonUtils.changeQuickRedirect, true, 507, new Class[0], Gson.class);
        if (hotResult79.isSupported) {
            return (Gson) hotResult79.result;
        }


            return JsonCodec.getGson();


    }

	/**
	 * json解析
	 * @param cls
	 *            json解析返回的类型
	 * @param content
	 *            content
	 * @return Object
	 */
	@SuppressWarnings("rawtypes")
	@Nullable
	public static Object fromJson(@NonNull Class cls, String content) {

        Object[] hotBc78 = new Object[]{content, cls};
        // The hook receives content before cls, the reverse of the parameter order.
        PatchProxyResult hotResult78 = PatchProxy.proxy(hotBc78, null, JsonUtils.changeQuickRedirect, true, 508, new Class[]{String.class, Class.class}, Object.class);
        if (hotResult78.isSupported) {
            return hotResult78.result;
        }


        // A null class gives null without touching Gson.
        if (cls == null) return null;


        // Any exception from parsing, such as malformed JSON or a type mismatch, is swallowed and
        // reported as null. Null content also yields null from Gson, so callers cannot tell a
        // failed parse from empty input.
        try {
            return getGson().fromJson(content, cls);
        } catch (Exception e) {

        }


        return null;
    }

	/**
	 * 对象转json字符串
	 * @param obj
	 *            obj
	 * @return json字符串
	 */
	public static String  toJson(Object obj) {

        Object[] hotBc80 = new Object[]{obj};
        PatchProxyResult hotResult80 = PatchProxy.proxy(hotBc80, null, JsonUtils.changeQuickRedirect, true, 510, new Class[]{Object.class}, String.class);
        if (hotResult80.isSupported) {
            return (String) hotResult80.result;
        }


            // Unlike fromJson, exceptions from serializing reach the caller; a null obj becomes
            // the string "null".
            return getGson().toJson(obj);

	}

}
