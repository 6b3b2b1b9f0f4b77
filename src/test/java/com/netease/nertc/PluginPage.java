package com.netease.nertc;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.netease.lava.nertc.sdk.NERtcEx;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the runtime stand-in on a Robolectric Activity, with the plugin registration loaded:
 * JavaScript calls go through its call path, and its global events are kept as "name data".
 */
public class PluginPage {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final UniSDKInstance page = new UniSDKInstance(activity);
    public final List<String> events = new ArrayList<>();
    public final NERtcEx engine = NERtcEx.getInstance();

    public PluginPage() throws Exception {
        engine.release();
        engine.getCallLog().clear();
        page.setGlobalEventListener((event, params) -> events.add(event + " " + json(params.get("data"))));
        page.loadPlugins();
    }

    /** Calls a module method with its arguments as JavaScript would pass them. */
    public Object call(String module, String method, Object... args) throws Exception {
        return page.callModuleMethod(module, method, JSON.toJSONString(args));
    }

    public Object nertc(String method, Object... args) throws Exception {
        return call("NERtcModule", method, args);
    }

    /** The data of the last event of that name, without the prefix; null if none was sent. */
    public String event(String name) {
        String found = null;
        for (String event : events) {
            if (event.startsWith("com.netease.nertc" + name + " ")) {
                found = event.substring(event.indexOf(' ') + 1);
            }
        }
        return found;
    }

    /** The last engine call of that name; null if none was made. */
    public NERtcEx.Call engineCall(String name) {
        NERtcEx.Call found = null;
        for (NERtcEx.Call call : engine.getCallLog()) {
            if (call.name.equals(name)) {
                found = call;
            }
        }
        return found;
    }

    public static String json(Object value) {
        return JSON.toJSONString(value, SerializerFeature.UseSingleQuotes);
    }
}
