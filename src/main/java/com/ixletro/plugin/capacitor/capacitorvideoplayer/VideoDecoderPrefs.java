/*
 * Keeps a one-way flag in app-private shared preferences and supplies an ExoPlayer decoder
 * selector that reads it on each lookup, moving software-only decoders to the front once it is
 * set.
 */
package com.ixletro.plugin.capacitor.capacitorvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.ArrayList;
import java.util.List;

/** Persists the "software decoder" preference for video playback. */
public final class VideoDecoderPrefs {

    private static final String PREFS = "torlanex_player";
    private static final String KEY = "prefer_software_video";

    private VideoDecoderPrefs() {}

    public static boolean preferSoftware(Context context) {
        return prefs(context).getBoolean(KEY, false);
    }

    public static void setPreferSoftware(Context context) {
        // Only ever writes true, and nothing here clears it.
        prefs(context).edit().putBoolean(KEY, true).apply();
    }

    /**
     * Decoder selector that puts software-only decoders first when the preference is
     * set.
     */
    public static MediaCodecSelector selector(Context context) {
        // The selector holds the application context, not the caller's context, which may be an
        // activity.
        final Context app = context.getApplicationContext();
        // The flag is read on each lookup, so an existing selector sees a later setPreferSoftware
        // call.
        return (mimeType, requiresSecureDecoder, requiresTunnelingDecoder) -> {
            List<MediaCodecInfo> all =
                    MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
            if (!preferSoftware(app)) return all;
            List<MediaCodecInfo> out = new ArrayList<>();
            // Two passes keep the original order within each group, so [hwA, swB, hwC] becomes
            // [swB, hwA, hwC] and no decoder is dropped.
            for (MediaCodecInfo info : all) if (info.softwareOnly) out.add(info);
            for (MediaCodecInfo info : all) if (!info.softwareOnly) out.add(info);
            return out;
        };
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
