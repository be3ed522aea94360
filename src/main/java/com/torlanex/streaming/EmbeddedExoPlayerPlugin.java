/*
 * Shows HLS video in a TextureView inserted behind a transparent WebView, driven from the web side
 * by plugin calls that each hop to the UI thread, so view and player state is only touched there.
 * The first play creates the view, sizes it from the call's rect, then builds the player. Playback
 * starts only once both a media source and a Surface exist, whichever arrives last. Player errors
 * either recover in place, rebuild the player once with a stored software-decoder preference, or
 * reach the web side as an "error" event.
 */
package com.torlanex.streaming;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.ixletro.plugin.capacitor.capacitorvideoplayer.VideoDecoderPrefs;

import java.util.ArrayList;

// Plays HLS streams in a TextureView placed behind the (transparent) WebView, positioned
// from the web side via setRect.
@CapacitorPlugin(name = "EmbeddedExoPlayer")
public class EmbeddedExoPlayerPlugin extends Plugin {

    private TextureView videoView;
    private ExoPlayer player;
    private HlsMediaSource.Factory sourceFactory;
    /**
     * Set and cleared by the TextureView listener; non-null means the texture is ready to render
     * into.
     */
    private Surface surface;
    /**
     * Kept so a decoder-error rebuild can reload the same stream.
     */
    private String currentUrl;
    /**
     * Held outside the player so the choice survives player rebuilds and calls made before the
     * player exists.
     */
    private boolean muted;

    @PluginMethod
    public void play(PluginCall call) {
        String url = call.getString("url");
        if (url == null) {
            call.reject("url is required");
            return;
        }
        getActivity().runOnUiThread(() -> {
            // The play call itself carries the x, y, width and height used to size the view.
            ensurePlayer(call);
            load(url);
            call.resolve();
        });
    }

    /**
     * Replaces any current source; if no Surface exists yet, onSurfaceTextureAvailable starts
     * playback later because a media item is then set.
     */
    private void load(String url) {
        currentUrl = url;
        MediaItem item = new MediaItem.Builder()
            .setUri(Uri.parse(url))
            .setMimeType("application/x-mpegURL")
            .build();
        player.setMediaSource(sourceFactory.createMediaSource(item));
        if (surface != null) startPlayback();
    }

    @PluginMethod
    public void setRect(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            // Before the first play there is no view, so the rect is dropped and only the next
            // play call sizes it.
            if (videoView != null) applyRect(call);
            call.resolve();
        });
    }

    @PluginMethod
    public void setMuted(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            // A missing value reads as false, which unmutes.
            muted = Boolean.TRUE.equals(call.getBoolean("muted", false));
            if (player != null) player.setVolume(muted ? 0f : 1f);
            call.resolve();
        });
    }

    @PluginMethod
    public void getVideoInfo(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            JSObject ret = new JSObject();
            if (player != null) {
                DecoderCounters c = player.getVideoDecoderCounters();
                // Counters are written on the playback thread; ensureUpdated makes the frame count
                // current before it is read here.
                if (c != null) c.ensureUpdated();
                ret.put("height", player.getVideoSize().height);
                ret.put("frames", c == null ? 0 : c.renderedOutputBufferCount);
                // Sampled alongside the frame count so the web side can derive a frame rate from
                // two readings, e.g. 60 more frames over 2000 ms gives 30 fps.
                ret.put("time", SystemClock.elapsedRealtime());
            }
            // Without a player this resolves an empty object.
            call.resolve(ret);
        });
    }

    @PluginMethod
    public void destroy(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            release();
            call.resolve();
        });
    }

    private void startPlayback() {
        player.prepare();
        player.play();
    }

    private void ensurePlayer(PluginCall rect) {
        // The view must exist first because applyRect reads its layout params.
        if (videoView == null) createVideoView();
        applyRect(rect);
        if (player == null) createPlayer();
    }

    private void createVideoView() {
        WebView web = bridge.getWebView();
        // Dark base colour behind the webview.
        ViewGroup parent = (ViewGroup) web.getParent();
        // Parsed from a literal hex string, so it never throws.
        parent.setBackgroundColor(Color.parseColor("#050505"));
        // Transparent webview so the video underneath shows through.
        web.setBackgroundColor(Color.TRANSPARENT);
        videoView = new TextureView(getContext());
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                surface = new Surface(st);
                if (player == null) return;
                player.setVideoSurface(surface);
                // Covers the case where load ran before the Surface existed.
                if (player.getCurrentMediaItem() != null) startPlayback();
            }
            @Override public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {}
            @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (player != null) player.clearVideoSurface();
                if (surface != null) surface.release();
                surface = null;
                // Returning true tells TextureView to release the SurfaceTexture itself.
                return true;
            }
            @Override public void onSurfaceTextureUpdated(SurfaceTexture st) {}
        });
        // Initial 1x1; the real size is applied by applyRect.
        parent.addView(videoView, 0, new ViewGroup.LayoutParams(1, 1));
    }

    private void createPlayer() {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(8000)
            .setReadTimeoutMs(15000);
        // Rebuilt with each player, so load always uses the factory of the current player.
        sourceFactory = new HlsMediaSource.Factory(http);

        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
            .setBufferDurationsMs(2000, 15000, 1000, 2000)
            .build();

        player = new ExoPlayer.Builder(getContext(), new FreshDecoderRenderersFactory(getContext()))
            .setLoadControl(loadControl)
            .build();

        // If the texture became available before the player existed, the listener returned early,
        // so the Surface is attached here.
        if (surface != null) player.setVideoSurface(surface);
        player.setVolume(muted ? 0f : 1f);

        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) notifyListeners("playing", new JSObject());
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    // The position fell outside the live playlist; jumping to the default live
                    // position and preparing again resumes without notifying the web side.
                    player.seekToDefaultPosition();
                    player.prepare();
                    return;
                }
                boolean decoderError = (error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED)
                    || (error.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED);
                // This branch runs at most once per stored preference: after the flag is set,
                // later decoder failures fall through to the error event.
                if (decoderError && !VideoDecoderPrefs.preferSoftware(getContext()) && currentUrl != null) {
                    // Persist the software-decoder preference and rebuild the player with it.
                    VideoDecoderPrefs.setPreferSoftware(getContext());
                    // Posted rather than run inline so the player is not released from inside its
                    // own listener callback; the null check skips the rebuild if destroy ran
                    // meanwhile.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (player == null) return;
                        player.release();
                        player = null;
                        createPlayer();
                        load(currentUrl);
                    });
                    return;
                }
                JSObject ret = new JSObject();
                ret.put("message", error.getErrorCodeName());
                notifyListeners("error", ret);
            }
        });
    }

    // Sizes and positions the video view from CSS-pixel values, relative to the WebView.
    private void applyRect(PluginCall call) {
        WebView web = bridge.getWebView();
        float density = getContext().getResources().getDisplayMetrics().density;
        // Values are CSS pixels; e.g. a width of 320 at density 2.0 gives 640 device pixels, and
        // missing values give 0.
        int w = Math.round(call.getFloat("width", 0f) * density);
        int h = Math.round(call.getFloat("height", 0f) * density);
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        // Layout params are reset only on a real size change, so repeated identical rects cause no
        // relayout.
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            videoView.setLayoutParams(lp);
        }
        // Offsets are relative to the WebView's own position inside the shared parent.
        videoView.setX(web.getX() + call.getFloat("x", 0f) * density);
        videoView.setY(web.getY() + call.getFloat("y", 0f) * density);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (videoView != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
            videoView = null;
        }
    }

    @Override
    protected void handleOnPause() {
        // stop keeps the media item, so the prepare in handleOnResume reloads the same stream.
        if (player != null) player.stop();
    }
    @Override
    protected void handleOnResume() {
        // Without a Surface, playback instead restarts when the texture becomes available again.
        if (player != null && surface != null) startPlayback();
    }
    @Override
    protected void handleOnDestroy() {
        release();
    }

    // Never reuses a video codec across format changes, so every change gets a fresh decoder.
    private static class FreshDecoderRenderersFactory extends DefaultRenderersFactory {
        FreshDecoderRenderersFactory(Context context) {
            super(context);
            // The codec choice follows the stored decoder preference, read when each player is
            // built.
            setMediaCodecSelector(VideoDecoderPrefs.selector(context));
        }

        @Override
        protected void buildVideoRenderers(Context context, int extensionRendererMode,
                MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback,
                Handler eventHandler, VideoRendererEventListener eventListener,
                long allowedVideoJoiningTimeMs, ArrayList<Renderer> out) {
            // Only this single renderer is added, replacing the default video renderer set.
            out.add(new MediaCodecVideoRenderer(context, getCodecAdapterFactory(),
                    mediaCodecSelector, allowedVideoJoiningTimeMs, enableDecoderFallback,
                    eventHandler, eventListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY) {
                @Override
                protected DecoderReuseEvaluation canReuseCodec(MediaCodecInfo codecInfo,
                        Format oldFormat, Format newFormat) {
                    // Always answers "no reuse", so each format change, such as a quality switch,
                    // tears down and reinitialises the codec.
                    return new DecoderReuseEvaluation(codecInfo.name, oldFormat, newFormat,
                            DecoderReuseEvaluation.REUSE_RESULT_NO,
                            DecoderReuseEvaluation.DISCARD_REASON_APP_OVERRIDE);
                }
            });
        }
    }
}
