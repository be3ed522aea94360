package com.torlanex.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// xhdpi: density 2, so CSS px and view px differ.
@Config(qualifiers = "xhdpi")
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Page page;
    private String url;

    @Before
    public void start() throws Exception {
        Page.decoder("c2.standin.avc.decoder", false, Page.PASS);
        page = new Page();
        url = Page.serve(Page::stream) + "index.m3u8";
    }

    private String call(String method, String options) throws Exception {
        return page.call("EmbeddedExoPlayer", method, options);
    }

    private JSONObject data(String id) throws Exception {
        return page.reply(id).getJSONObject("data");
    }

    private void play() throws Exception {
        call("play", "{\"url\":\"" + url + "\",\"x\":10,\"y\":20,\"width\":320,\"height\":180}");
        page.runUntil("playing", 1);
        assertEquals(1, page.replies("playing").size());
    }

    private View behindWebView() {
        return ((ViewGroup) page.web.getParent()).getChildAt(0);
    }

    private void assertView(int x, int y, int width, int height) {
        TextureView view = (TextureView) behindWebView();
        assertEquals(width * 2, view.getLayoutParams().width);
        assertEquals(height * 2, view.getLayoutParams().height);
        assertEquals(page.web.getX() + x * 2, view.getX(), 0.01);
        assertEquals(page.web.getY() + y * 2, view.getY(), 0.01);
    }

    @Test
    public void playShowsTheVideoBehindTheWebViewAndReportsPlaying() throws Exception {
        String noUrl = call("play", "{\"width\":320}");
        assertEquals("url is required", page.reply(noUrl).getJSONObject("error").getString("message"));
        play();
        assertView(10, 20, 320, 180);
        assertTrue(page.player().isPlaying());
        assertTrue(page.replies("error").isEmpty());
    }

    @Test
    public void setRectMovesTheViewAndBeforePlayOnlyResolves() throws Exception {
        String early = call("setRect", "{\"x\":1,\"y\":2,\"width\":30,\"height\":40}");
        assertTrue(page.reply(early).getBoolean("success"));
        assertFalse(behindWebView() instanceof TextureView);
        play();
        page.reply(call("setRect", "{\"x\":5,\"y\":6,\"width\":100,\"height\":50}"));
        assertView(5, 6, 100, 50);
    }

    @Test
    public void setMutedHoldsForAPlayerBuiltLater() throws Exception {
        page.reply(call("setMuted", "{\"muted\":true}"));
        play();
        assertEquals(0f, page.player().getVolume(), 0);
        page.reply(call("setMuted", "{\"muted\":false}"));
        assertEquals(1f, page.player().getVolume(), 0);
    }

    @Test
    public void getVideoInfoGivesHeightAndGrowingFrameCount() throws Exception {
        assertEquals(0, data(call("getVideoInfo", "{}")).length());
        play();
        JSONObject first = data(call("getVideoInfo", "{}"));
        page.run(1000);
        JSONObject second = data(call("getVideoInfo", "{}"));
        assertEquals(48, second.getInt("height"));
        assertTrue(second.getInt("frames") > first.getInt("frames"));
        assertTrue(second.getLong("time") >= first.getLong("time") + 1000);
    }

    @Test
    public void destroyReleasesThePlayerAndRemovesTheView() throws Exception {
        play();
        ExoPlayer player = page.player();
        page.reply(call("destroy", "{}"));
        assertNull(page.player());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertFalse(behindWebView() instanceof TextureView);
        assertEquals(0, data(call("getVideoInfo", "{}")).length());
    }

    @Test
    public void pauseStopsResumePlaysAgainAndDestroyReleases() throws Exception {
        play();
        page.activity.pause();
        page.run(100);
        assertFalse(page.player().isPlaying());
        assertEquals(Player.STATE_IDLE, page.player().getPlaybackState());
        page.activity.resume();
        page.runUntil("playing", 2);
        assertEquals(2, page.replies("playing").size());
        ExoPlayer player = page.player();
        page.activity.pause().stop().destroy();
        assertNull(page.player());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }
}
