package com.syronix.hybrid.plugin;

import com.dradenor.annotation.IPluginFinder;
import com.dradenor.annotation.NativePlugin;
import com.dradenor.annotation.PluginAction;
import com.google.gson.Gson;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.syronix.hybrid.plugin.store.EmptyPluginStore;
import com.syronix.hybrid.plugin.store.IPluginStore;
import com.syronix.hybrid.plugin.store.PluginStore;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a page's plugin call: the generated plugin finders name the plugin class of the action
 * ("plugin_action"), the plugin's method annotated with the action's name runs with the call, the
 * page's parameters read into the method's parameter model, and a callback that hands the result
 * model back to the page as JSON. Plugins are kept one per class, except those that allow several
 * instances, which get a new one per call.
 */
public class HybridPluginManager {

    private static final String FINDER_PREFIX = "com.dradenor.annotation.plugin.ZYBPluginActionFinder_IMPL";
    /** The app's own plugin finder and those of the modules built into it. */
    private static final String[] MODULE_SUFFIXES = new String[]{"", "CorrectHandwritingLib"};

    private static final HybridPluginManager INSTANCE = new HybridPluginManager();

    private final List<IPluginFinder> finders = new ArrayList<IPluginFinder>();
    private final IPluginStore sharedPlugins = new PluginStore();
    private final IPluginStore newPlugins = new EmptyPluginStore();
    private final Gson gson = new Gson();

    public static HybridPluginManager getInstance() {
        return INSTANCE;
    }

    private HybridPluginManager() {
        for (String suffix : MODULE_SUFFIXES) {
            try {
                finders.add((IPluginFinder) Class.forName(FINDER_PREFIX + suffix).newInstance());
            } catch (Exception e) {
                // this module is not in the app
            }
        }
    }

    /** Runs the call; the plugin that took it, or null when no plugin has the action. */
    public Plugin invokeAction(PluginCall call) {
        String action = call.getAction();
        if (action == null) {
            return null;
        }
        String className = null;
        for (IPluginFinder finder : finders) {
            className = finder.findPlugin(action);
            if (className != null && className.length() > 0) {
                break;
            }
        }
        if (className == null || className.length() == 0) {
            return null;
        }
        Class<? extends Plugin> pluginClass;
        try {
            pluginClass = Class.forName(className).asSubclass(Plugin.class);
        } catch (Exception e) {
            return null;
        }
        NativePlugin nativePlugin = pluginClass.getAnnotation(NativePlugin.class);
        String methodName = action;
        if (nativePlugin != null && action.startsWith(nativePlugin.name() + "_")) {
            methodName = action.substring(nativePlugin.name().length() + 1);
        }
        Method method = findActionMethod(pluginClass, methodName);
        if (method == null) {
            return null;
        }
        Plugin plugin = (nativePlugin != null && nativePlugin.allowMulti() ? newPlugins : sharedPlugins).get(pluginClass);
        Class<?>[] types = method.getParameterTypes();
        try {
            Object params = gson.fromJson(call.getParams().toString(), types[1]);
            method.invoke(plugin, call, params, resultCallback(types[2], call));
        } catch (Exception e) {
            return null;
        }
        return plugin;
    }

    private static Method findActionMethod(Class<?> pluginClass, String name) {
        for (Method method : pluginClass.getMethods()) {
            PluginAction pluginAction = method.getAnnotation(PluginAction.class);
            if (pluginAction != null && pluginAction.name().equals(name) && method.getParameterTypes().length == 3
                    && PluginCall.class.isAssignableFrom(method.getParameterTypes()[0])) {
                return method;
            }
        }
        return null;
    }

    /** A callback of the method's callback type: its one method hands the result to the page as JSON. */
    private Object resultCallback(Class<?> callbackType, final PluginCall call) {
        return Proxy.newProxyInstance(callbackType.getClassLoader(), new Class<?>[]{callbackType}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    if ("equals".equals(method.getName())) {
                        return proxy == args[0];
                    }
                    if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    return "PluginResultCallback(" + call.getAction() + ")";
                }
                if (call.getCallback() != null) {
                    Object result = args == null || args.length == 0 ? null : args[0];
                    call.getCallback().call(result == null ? "{}" : gson.toJson(result));
                }
                return null;
            }
        });
    }
}
