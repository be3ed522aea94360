package com.torlanex.streaming;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.ixletro.plugin.capacitor.capacitorvideoplayer.VideoDecoderPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDecoderPrefsTest {
    private static List<String> names(MediaCodecSelector selector) throws Exception {
        List<String> names = new ArrayList<>();
        for (MediaCodecInfo info : selector.getDecoderInfos("video/avc", false, false)) names.add(info.name);
        return names;
    }

    @Test
    public void theSelectorPutsSoftwareDecodersFirstOnceThePreferenceIsSet() throws Exception {
        for (String name : new String[] {"hw.one", "sw.one", "hw.two", "sw.two"}) {
            Page.decoder(name, name.startsWith("sw"), Page.PASS);
        }
        Context context = RuntimeEnvironment.getApplication();
        MediaCodecSelector selector = VideoDecoderPrefs.selector(context);
        assertEquals(List.of("hw.one", "sw.one", "hw.two", "sw.two"), names(selector));
        VideoDecoderPrefs.setPreferSoftware(context);
        assertEquals(List.of("sw.one", "sw.two", "hw.one", "hw.two"), names(selector));
    }
}
