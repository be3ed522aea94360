package com.torlanex.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.ixletro.plugin.capacitor.capacitorvideoplayer.VideoDecoderPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PlaybackErrorTest {
    private Page page;

    /** A stand-in decoder that counts its configurations and fails at init or at decoding as told. */
    private static class Decoder implements ShadowMediaCodec.CodecConfig.Codec {
        final boolean failInit;
        final boolean failDecoding;
        int configured;

        Decoder(boolean failInit, boolean failDecoding) {
            this.failInit = failInit;
            this.failDecoding = failDecoding;
        }

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            configured++;
            if (failInit) throw new IllegalStateException("init failed");
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            if (failDecoding) {
                throw ReflectionHelpers.callConstructor(MediaCodec.CodecException.class,
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(String.class, "decoding failed"));
            }
            out.put(in);
        }
    }

    private void play(String url) throws Exception {
        page = new Page();
        page.reply(page.call("EmbeddedExoPlayer", "play", "{\"url\":\"" + url + "\",\"width\":64,\"height\":48}"));
    }

    private String errorMessage() throws Exception {
        return page.reply("error").getJSONObject("data").getString("message");
    }

    @Test
    public void aBadHttpStatusReachesThePage() throws Exception {
        Page.decoder("c2.standin.avc.decoder", false, Page.PASS);
        play(Page.serve(path -> null) + "index.m3u8");
        assertEquals("ERROR_CODE_IO_BAD_HTTP_STATUS", errorMessage());
    }

    @Test
    public void behindTheLiveWindowItJumpsToTheLiveEdge() throws Exception {
        Page.decoder("c2.standin.avc.decoder", false, Page.PASS);
        AtomicInteger requests = new AtomicInteger();
        String base = Page.serve(path -> {
            if (!path.equals("live.m3u8")) return Page.stream(path);
            // From the third request on, the window has moved far past what the player loaded.
            int n = requests.getAndIncrement();
            int first = n < 2 ? 0 : 100 + n;
            StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
            for (int i = first; i < first + 3; i++) list.append("#EXTINF:1.0,\ns").append(i % 4).append(".ts\n");
            return list.toString().getBytes();
        });
        play(base + "live.m3u8");
        page.runUntil("playing", 2);
        assertEquals(2, page.replies("playing").size());
        assertTrue(page.replies("error").isEmpty());
    }

    private void fallsBackToSoftware(Decoder hardware) throws Exception {
        Decoder software = new Decoder(false, false);
        Page.decoder("c2.standin.hw.avc", false, hardware);
        Page.decoder("c2.standin.sw.avc", true, software);
        String url = Page.serve(Page::stream) + "index.m3u8";
        play(url);
        page.runUntil("playing", 1);
        assertEquals(1, page.replies("playing").size());
        assertTrue(page.replies("error").isEmpty());
        assertTrue(VideoDecoderPrefs.preferSoftware(page.activity.get()));
        assertTrue(hardware.configured > 0);
        assertTrue(software.configured > 0);
        ExoPlayer rebuilt = page.player();
        assertEquals(url, rebuilt.getCurrentMediaItem().localConfiguration.uri.toString());
        // The rebuilt player's video renderer refuses to reuse its codec for any new format.
        MediaCodecInfo codec = MediaCodecUtil.getDecoderInfo("video/avc", false, false);
        Format format = new Format.Builder().setSampleMimeType("video/avc").setWidth(64).setHeight(48).build();
        DecoderReuseEvaluation reuse = ReflectionHelpers.callInstanceMethod(rebuilt.getRenderer(0), "canReuseCodec",
            ClassParameter.from(MediaCodecInfo.class, codec), ClassParameter.from(Format.class, format),
            ClassParameter.from(Format.class, format.buildUpon().setAverageBitrate(1000).build()));
        assertEquals(DecoderReuseEvaluation.REUSE_RESULT_NO, reuse.result);
    }

    @Test
    public void aDecoderInitFailureRebuildsThePlayerWithSoftwareDecodersFirst() throws Exception {
        fallsBackToSoftware(new Decoder(true, false));
    }

    @Test
    public void aDecodingFailureRebuildsThePlayerWithSoftwareDecodersFirst() throws Exception {
        fallsBackToSoftware(new Decoder(false, true));
    }

    @Test
    public void withThePreferenceSetADecoderFailureReachesThePage() throws Exception {
        Decoder hardware = new Decoder(true, false);
        Decoder software = new Decoder(true, false);
        Page.decoder("c2.standin.hw.avc", false, hardware);
        Page.decoder("c2.standin.sw.avc", true, software);
        VideoDecoderPrefs.setPreferSoftware(RuntimeEnvironment.getApplication());
        play(Page.serve(Page::stream) + "index.m3u8");
        ExoPlayer player = page.player();
        assertEquals("ERROR_CODE_DECODER_INIT_FAILED", errorMessage());
        page.run(1000);
        assertSame(player, page.player());
        assertEquals(1, page.replies("error").size());
        assertEquals(0, hardware.configured);
    }
}
