/*
 * Covers engine setup through setupEngineWithContext and the engine calls it makes, in order. It
 * also covers the cases that leave the engine unset, which branch of setParameters is applied, and
 * destroyEngine.
 */
package com.netease.nertc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EngineSetupTest {
    @Test
    public void setupInitsTheEngineThenSetsTheScenario() throws Exception {
        // The page is not set up here, so setupEngineWithContext is the first call the engine log
        // records.
        PluginPage page = new PluginPage();
        page.nertc("setupEngineWithContext", "{appKey:'app-key',logDir:'/logs',logLevel:3}");

        // init receives the page's Activity, the appKey, the callback the engine later holds, and
        // an NERtcOption that carries logDir and logLevel.
        NERtcEx.Call init = page.engine.getCallLog().get(0);
        assertEquals("init", init.name);
        assertSame(page.activity, init.args[0]);
        assertEquals("app-key", init.args[1]);
        assertSame(page.engine.getCallback(), init.args[2]);
        assertEquals("/logs", ((NERtcOption) init.args[3]).logDir);
        assertEquals(3, ((NERtcOption) init.args[3]).logLevel);
        // setParameters follows init immediately and sets the business scenario type to 12.
        assertEquals("setParameters", page.engine.getCallLog().get(1).name);
        assertEquals(12, page.engine.getParameters().get("sdk.business.scenario.type"));
    }

    @Test
    public void aNullConfigOrAFailedInitLeavesTheEngineUnset() throws Exception {
        PluginPage page = new PluginPage();
        // A null config sends onError with code 1 and makes no engine call at all.
        page.nertc("setupEngineWithContext", "null");
        assertEquals("[1,'[uniapp] setupEngineWithContext: param invalid']", page.event("onError"));
        assertEquals(0, page.engine.getCallLog().size());

        // Without an appKey init is still called, which gives one log entry, but the callback
        // stays null.
        page.nertc("setupEngineWithContext", "{logDir:'/logs'}");
        assertEquals(1, page.engine.getCallLog().size());
        assertNull(page.engine.getCallback());
        // Later calls on the unset engine report ERR_NOT_INITIALIZED instead of 0.
        page.nertc("setClientRole", "1");
        assertEquals("['setClientRole'," + NERtcEx.ERR_NOT_INITIALIZED + "]", page.event("onApiCallExecuted"));
    }

    @Test
    public void setParametersAppliesOnlyTheFirstBranchPresent() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // Both keys are present, but only the preview-mirror branch is applied; the AI noise
        // suppression key never reaches the engine.
        page.nertc("setParameters", "{keyVideoLocalPreviewMirror:true,keyAudioAINSEnable:true}");
        Map<String, Object> parameters = page.engine.getParameters();
        assertEquals(true, parameters.get("key_video_local_preview_mirror"));
        assertFalse(parameters.containsKey("key_audio_ai_ns_enable"));

        // Here the branch with internal, video_sendonpub_type and record_type wins:
        // auto_subscribe_audio is stored under key_auto_subscribe_audio, record_type keeps its own
        // name, and keyAudioAINSEnable is again ignored.
        page.nertc("setParameters", "{internal:1,video_sendonpub_type:2,record_type:1,auto_subscribe_audio:false,"
                + "keyAudioAINSEnable:true}");
        assertEquals(false, parameters.get("key_auto_subscribe_audio"));
        assertFalse(parameters.containsKey("auto_subscribe_audio"));
        assertEquals(1, parameters.get("record_type"));
        assertFalse(parameters.containsKey("key_audio_ai_ns_enable"));

        int calls = page.engine.getCallLog().size();
        // That same branch without record_type or auto_subscribe_audio makes no engine call at
        // all, so the log length is unchanged.
        page.nertc("setParameters", "{internal:1,video_sendonpub_type:2,keyAudioAINSEnable:true}");
        assertEquals(calls, page.engine.getCallLog().size());
    }

    @Test
    public void destroyEngineReleasesAndReports() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // destroyEngine ends in release, clears the engine's callback and reports code 0.
        page.nertc("destroyEngine", "");
        assertEquals("release", page.engine.getCallLog().get(page.engine.getCallLog().size() - 1).name);
        assertNull(page.engine.getCallback());
        assertEquals("['destroyEngine',0]", page.event("onApiCallExecuted"));
    }
}
