/*
 * Stand-in for the uni-app runtime (no registry serves it): one page, made for one Activity. It
 * hands global events to the listener that the page sets, and does the host's part for the plugin:
 * it loads the registration in assets/dcloud_uniplugins.json, creates each module and sets its
 * instance fields, calls @UniJSMethod methods with JavaScript arguments, forwards the activity's
 * results to its modules, and places, builds and destroys registered components.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UniSDKInstance {
    public interface GlobalEventListener {
        void onGlobalEvent(String event, Map<String, Object> params);
    }

    private static final String REGISTRATION = "assets/dcloud_uniplugins.json";

    private final Context mContext;
    private final Map<String, UniModule> mModules = new LinkedHashMap<>();
    private final Map<String, Class<?>> mComponentClasses = new HashMap<>();
    private final List<UniComponent<?>> mComponents = new ArrayList<>();
    private GlobalEventListener mListener;
    private boolean mDestroyed;

    public UniSDKInstance(Context activity) {
        mContext = activity;
    }

    public Context getContext() {
        return mContext;
    }

    public Context getOriginalContext() {
        return mContext;
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    public void setGlobalEventListener(GlobalEventListener listener) {
        mListener = listener;
    }

    public void fireGlobalEventCallback(String event, Map<String, Object> params) {
        if (mListener != null) {
            mListener.onGlobalEvent(event, params);
        }
    }

    /** Reads the plugin registration and creates this page's modules. */
    public void loadPlugins() throws Exception {
        JSONObject registration;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(REGISTRATION)) {
            if (in == null) {
                throw new IllegalStateException(REGISTRATION + " not found");
            }
            registration = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Object group : registration.getJSONArray("nativePlugins")) {
            for (Object item : ((JSONObject) group).getJSONArray("plugins")) {
                JSONObject plugin = (JSONObject) item;
                Class<?> type = Class.forName(plugin.getString("class"));
                if ("module".equals(plugin.getString("type"))) {
                    UniModule module = (UniModule) type.getDeclaredConstructor().newInstance();
                    module.mUniSDKInstance = this;
                    module.mWXSDKInstance = this;
                    mModules.put(plugin.getString("name"), module);
                } else if ("component".equals(plugin.getString("type"))) {
                    mComponentClasses.put(plugin.getString("name"), type);
                }
            }
        }
    }

    /**
     * A call from JavaScript: each argument of the JSON array is converted to its parameter type.
     * Returns what the method returns.
     */
    public Object callModuleMethod(String moduleName, String methodName, String jsonArgs) throws Exception {
        UniModule module = mModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no module " + moduleName);
        }
        JSONArray args = jsonArgs == null ? new JSONArray() : JSON.parseArray(jsonArgs);
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(UniJSMethod.class)) {
                Type[] types = method.getGenericParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(i < args.size() ? args.get(i) : null, types[i]);
                }
                return invoke(method, module, values);
            }
        }
        throw new IllegalArgumentException("no @UniJSMethod " + moduleName + "." + methodName);
    }

    /** The page's activity received a result: every module of the page gets it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (UniModule module : mModules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Places a registered component: builds its host view, then applies its props. */
    public UniComponent<?> createComponent(String name, JSONObject props) throws Exception {
        Class<?> type = mComponentClasses.get(name);
        if (type == null) {
            throw new IllegalArgumentException("no component " + name);
        }
        UniComponent<?> component = (UniComponent<?>) type.getConstructors()[0].newInstance(this, null, null);
        component.createView();
        if (props != null) {
            for (Method method : type.getMethods()) {
                UniComponentProp prop = method.getAnnotation(UniComponentProp.class);
                if (prop != null && props.containsKey(prop.name())) {
                    invoke(method, component, convert(props.get(prop.name()), method.getGenericParameterTypes()[0]));
                }
            }
        }
        mComponents.add(component);
        return component;
    }

    public void removeComponent(UniComponent<?> component) {
        if (mComponents.remove(component)) {
            component.destroy();
        }
    }

    /** The page goes: its components are destroyed and its modules send no more events. */
    public void destroy() {
        for (UniComponent<?> component : new ArrayList<>(mComponents)) {
            removeComponent(component);
        }
        mDestroyed = true;
    }

    private static Object convert(Object value, Type type) {
        return TypeUtils.cast(value, type, ParserConfig.getGlobalInstance());
    }

    private static Object invoke(Method method, Object target, Object... values) throws Exception {
        try {
            return method.invoke(target, values);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
