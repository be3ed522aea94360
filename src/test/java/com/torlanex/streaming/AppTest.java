package com.torlanex.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startsWithBothPluginsRegistered() throws Exception {
        Page page = new Page();
        assertTrue(page.activity.get().getBridge().getPlugin("ApkUpdater") != null);
        String id = page.call("EmbeddedExoPlayer", "setRect", "{\"x\":0}");
        page.run(100);
        JSONObject reply = page.replies(id).get(0);
        assertEquals(true, reply.getBoolean("success"));
    }
}
