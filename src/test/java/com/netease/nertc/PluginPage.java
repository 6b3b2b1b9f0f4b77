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
 * JavaScript calls go through its call path, and its global events are kept as "name data", the
 * data in JSON with single quotes and sorted keys. Making a page destroys the previous one and
 * releases the engine, as both outlive a test.
 */
public class PluginPage {
    private static PluginPage previous;

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final UniSDKInstance page = new UniSDKInstance(activity);
    public final List<String> events = new ArrayList<>();
    public final NERtcEx engine = NERtcEx.getInstance();

    public PluginPage() throws Exception {
        if (previous != null) {
            previous.page.destroy();
        }
        previous = this;
        engine.release();
        engine.getCallLog().clear();
        page.setGlobalEventListener((event, params) -> events.add(event + " " + json(params.get("data"))));
        page.loadPlugins();
    }

    /** Calls a module method; args is the JavaScript argument list without its brackets. */
    public Object call(String module, String method, String args) throws Exception {
        return page.callModuleMethod(module, method, "[" + args + "]");
    }

    public Object nertc(String method, String args) throws Exception {
        return call("NERtcModule", method, args);
    }

    /** Sets the engine up as the page does first. */
    public PluginPage setUp() throws Exception {
        nertc("setupEngineWithContext", "{appKey:'app-key'}");
        return this;
    }

    /** Places the plugin's video view component with these props, as a page does. */
    public NERtcVideoViewComponent place(String props) throws Exception {
        return (NERtcVideoViewComponent) page.createComponent("nertc-video-view", JSON.parseObject(props));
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
        return JSON.toJSONString(value, SerializerFeature.UseSingleQuotes, SerializerFeature.MapSortField);
    }
}
