package com.torlanex.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.getcapacitor.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startsTheBridgeWithBothPluginsAndLoadsThePage() throws Exception {
        Page page = new Page();
        Bridge bridge = page.activity.get().getBridge();
        assertNotNull(bridge.getPlugin("ApkUpdater"));
        assertNotNull(bridge.getPlugin("EmbeddedExoPlayer"));
        assertEquals("https://localhost", shadowOf(page.web).getLastLoadedUrl());
    }
}
