package com.torlanex.streaming;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdaterTest {
    private static final byte[] APK = {'P', 'K', 3, 4, 0, 1, 2};

    private JSONObject update(Page page, String options) throws Exception {
        return page.reply(page.call("ApkUpdater", "update", options));
    }

    @Test
    public void updateDownloadsTheApkAndStartsTheInstaller() throws Exception {
        Page page = new Page();
        String url = Page.serve(path -> path.equals("app.apk") ? APK : null) + "app.apk";
        assertTrue(update(page, "{\"url\":\"" + url + "\"}").getBoolean("success"));
        File apk = new File(page.activity.get().getCacheDir(), "update.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        Intent intent = shadowOf(page.activity.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.torlanex.streaming.fileprovider/cache/update.apk", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void updateRejectsAMissingUrlAndAFailedDownload() throws Exception {
        Page page = new Page();
        assertEquals("url is required", update(page, "{}").getJSONObject("error").getString("message"));
        String missing = Page.serve(path -> null) + "app.apk";
        JSONObject reply = update(page, "{\"url\":\"" + missing + "\"}");
        assertTrue(reply.getJSONObject("error").getString("message").contains("404"));
        assertNull(shadowOf(page.activity.get()).getNextStartedActivity());
    }
}
