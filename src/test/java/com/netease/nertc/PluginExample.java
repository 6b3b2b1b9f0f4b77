/*
 * Plays a steps file against a page with the plugin loaded. Each step is a module call, a
 * component to place, an engine event to fire into the callback or stats observer, or an activity
 * result. Output is kept in order by printing engine calls not yet printed before each event,
 * return value and step end, so every line shows what the step before it caused.
 */
package com.netease.nertc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The plugin's start: a page on an Activity loads the plugin registration and runs a steps file
 * (-Dsteps=FILE, by default example/steps.json). It prints each global event, each engine call of
 * the RTC stand-in with its result, and each value a synchronous method returns.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    /**
     * The engine's call log is printed from here, and its callback and stats observer are the
     * targets of engine steps.
     */
    private final NERtcEx engine = NERtcEx.getInstance();
    /**
     * Index of the next log entry still to print; it carries over between steps, so each call is
     * printed once.
     */
    private int printedCalls;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniSDKInstance page = new UniSDKInstance(activity);
        // Pending engine calls are printed before the event, so a call that caused the event
        // appears above it.
        page.setGlobalEventListener((event, params) -> {
            printCalls();
            System.out.println("event  " + event + " " + JSON.toJSONString(params.get("data")));
        });
        page.loadPlugins();
        String file = System.getProperty("steps", "example/steps.json");
        // The file holds a JSON array of step objects; a step's kind is its first key found among
        // module, component, engine and activityResult, in that order.
        for (Object item : JSON.parseArray(Files.readString(Path.of(file)))) {
            JSONObject step = (JSONObject) item;
            System.out.println("step   " + step);
            // A step without args acts as if it had an empty list.
            JSONArray args = step.containsKey("args") ? step.getJSONArray("args") : new JSONArray();
            if (step.containsKey("module")) {
                // The argument list goes to the page as JSON text, as a JavaScript call would send
                // it.
                Object ret = page.callModuleMethod(step.getString("module"), step.getString("method"), args.toJSONString());
                printCalls();
                if (ret != null) {
                    System.out.println("return " + JSON.toJSONString(ret));
                }
            } else if (step.containsKey("component")) {
                // The component is created with the step's props, and its host view is printed by
                // class and identity.
                UniComponent<?> component = page.createComponent(step.getString("component"), step.getJSONObject("props"));
                System.out.println("view   " + describe(component.getHostView()));
            } else if (step.containsKey("engine")) {
                fireEngineEvent(step.getString("engine"), args);
            } else if (step.containsKey("activityResult")) {
                // activityResult is [requestCode, resultCode]; only RESULT_OK comes with a consent
                // Intent, and any other code passes null.
                int resultCode = step.getJSONArray("activityResult").getIntValue(1);
                Intent consent = resultCode == Activity.RESULT_OK ? new Intent("consent") : null;
                page.onActivityResult(step.getJSONArray("activityResult").getIntValue(0), resultCode, consent);
            }
            // This prints calls made during the step that no event or return has printed yet, for
            // example those made by a placed component or an activity result.
            printCalls();
        }
        // Destroying the page at the end lets the plugin release what the page holds.
        page.destroy();
    }

    /** The media server's part: calls the method on what the engine was handed. */
    private void fireEngineEvent(String name, JSONArray args) throws Exception {
        // targets and types are parallel arrays, searched in order, so a callback method wins over
        // a stats-observer method with the same name and argument count.
        Object[] targets = {engine.getCallback(), engine.getStatsObserver()};
        Class<?>[] types = {NERtcCallbackEx.class, NERtcStatsObserver.class};
        for (int t = 0; t < types.length; t++) {
            for (Method method : types[t].getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                    // A match whose target is not set yet prints a note and stops; the other type
                    // is not tried.
                    if (targets[t] == null) {
                        System.out.println("engine " + name + ": no " + types[t].getSimpleName() + " is set");
                        return;
                    }
                    // Generic parameter types let fastjson convert each JSON argument into the
                    // declared type, including parameterised ones such as lists.
                    Type[] parameterTypes = method.getGenericParameterTypes();
                    Object[] values = new Object[parameterTypes.length];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = args.getObject(i, parameterTypes[i]);
                    }
                    method.invoke(targets[t], values);
                    return;
                }
            }
        }
        // Reached only when no method of either type matches both the name and the argument count.
        throw new IllegalArgumentException("no engine event " + name + " with " + args.size() + " arguments");
    }

    private void printCalls() {
        List<NERtcEx.Call> log = engine.getCallLog();
        // The loop moves the shared counter forward, so calls printed here are not printed again.
        for (; printedCalls < log.size(); printedCalls++) {
            NERtcEx.Call call = log.get(printedCalls);
            List<String> args = new ArrayList<>();
            for (Object arg : call.args) {
                args.add(describe(arg));
            }
            System.out.println("engine " + call.name + "(" + String.join(", ", args) + ") = " + call.result);
        }
    }

    private static String describe(Object arg) {
        // Views are shown by class and identity hash, so the same view can be recognised across
        // output lines.
        if (arg instanceof View) {
            return arg.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(arg));
        }
        // Strings, options and encode configs print as JSON; anything else uses String.valueOf, so
        // null prints as "null".
        if (arg instanceof String || arg instanceof NERtcOption || arg instanceof NERtcEncodeConfig) {
            return JSON.toJSONString(arg);
        }
        return String.valueOf(arg);
    }
}
