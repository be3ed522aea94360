package com.torlanex.streaming;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.getcapacitor.MessageHandler;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The host's part around MainActivity under Robolectric. As the page it listens for the player's
 * "playing" and "error" events, posts calls to the bridge the way the web view's JavaScript does
 * and collects the replies and events it gets; as the device it gives the installed WebView's
 * version, a surface for the video view and stand-in decoders.
 */
class Page {
    /** A stand-in H.264 decoder that passes each sample through as a frame. */
    static final ShadowMediaCodec.CodecConfig.Codec PASS = (in, out) -> out.put(in);

    final ActivityController<MainActivity> activity;
    final WebView web;
    /** Each `window.Capacitor.fromNative` argument the page got, in order. */
    final List<JSONObject> replies = new ArrayList<>();
    private final MessageHandler bridge;
    private String lastScript;
    private TextureView surfaced;
    private int ids;

    Page() throws JSONException {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(webView);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        web = activity.get().getBridge().getWebView();
        bridge = (MessageHandler) shadowOf(web).getJavascriptInterface("androidBridge");
        listen("EmbeddedExoPlayer", "playing");
        listen("EmbeddedExoPlayer", "error");
    }

    /** Lists a video/avc decoder with the device, the first one added coming first. */
    static void decoder(String name, boolean softwareOnly, ShadowMediaCodec.CodecConfig.Codec codec) {
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = CodecProfileLevel.AVCLevel51;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
            .setName(name)
            .setIsSoftwareOnly(softwareOnly)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                .setProfileLevels(new CodecProfileLevel[] {level})
                .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible})
                .build())
            .build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100_000, 100_000, codec));
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /** Serves on 127.0.0.1 what files gives for a path (404 for null) and returns the base url. */
    static String serve(Function<String, byte[]> files) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.apply(exchange.getRequestURI().getPath().substring(1));
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A file of the test stream (src/test/resources/hls), or null. */
    static byte[] stream(String name) {
        try (InputStream in = Page.class.getResourceAsStream("/hls/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** EmbeddedExoPlayerPlugin's player, or null. */
    ExoPlayer player() {
        return ReflectionHelpers.getField(
            activity.get().getBridge().getPlugin("EmbeddedExoPlayer").getInstance(), "player");
    }

    /** Posts a plugin call as the page does and returns its callback id. */
    String call(String plugin, String method, String options) throws JSONException {
        String id = String.valueOf(++ids);
        post(id, plugin, method, options);
        return id;
    }

    /** Adds a listener for an event; the event's replies carry its name as their callback id. */
    private void listen(String plugin, String event) throws JSONException {
        post(event, plugin, "addListener", "{\"eventName\":\"" + event + "\"}");
    }

    private void post(String id, String plugin, String method, String options) throws JSONException {
        bridge.postMessage(new JSONObject().put("callbackId", id).put("pluginId", plugin)
            .put("methodName", method).put("options", new JSONObject(options)).put("type", "message")
            .toString());
    }

    /** Lets ms of app time pass in 10 ms steps while the plugins' and ExoPlayer's threads run. */
    void run(long ms) throws InterruptedException, JSONException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(1);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // Each reply is its own evaluateJavascript, so the tasks run one at a time.
            while (!main.isIdle()) {
                main.runOneTask();
                String script = shadowOf(web).getLastEvaluatedJavascript();
                if (script != lastScript && script.startsWith("window.Capacitor.fromNative(")) {
                    replies.add(new JSONObject(script.substring(28, script.length() - 1)));
                }
                lastScript = script;
            }
            View view = ((ViewGroup) web.getParent()).getChildAt(0);
            if (view instanceof TextureView && view != surfaced) {
                surfaced = (TextureView) view;
                surfaced.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
            }
        }
    }

    /** Runs up to 20 s of app time until the call or listener has count replies. */
    void runUntil(String id, int count) throws InterruptedException, JSONException {
        for (int t = 0; t < 20_000 && replies(id).size() < count; t += 10) run(10);
    }

    /** The first reply to a call, or the first event of a listener, once it comes. */
    JSONObject reply(String id) throws InterruptedException, JSONException {
        runUntil(id, 1);
        return replies(id).get(0);
    }

    /** The replies to one call, or the events of one listener. */
    List<JSONObject> replies(String id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject reply : replies) if (id.equals(reply.optString("callbackId"))) out.add(reply);
        return out;
    }
}
