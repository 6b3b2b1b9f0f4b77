package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;

import com.netease.nertc.PluginPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MeaAppModuleTest {
    @Test
    public void canDrawOverlaysAnswersWhatSettingsSay() throws Exception {
        PluginPage page = new PluginPage();
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(true, page.call("MeaAppModule", "canDrawOverlays"));
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(false, page.call("MeaAppModule", "canDrawOverlays"));
    }
}
