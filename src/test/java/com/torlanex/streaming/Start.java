package com.torlanex.streaming;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity in its host, Robolectric, with one stand-in H.264 decoder, and does
 * the page's part from the file of lines that -Dlines names. Each line is either
 * `Plugin.method {json options}`, posted to the bridge as the page posts it, or `pause` / `resume`.
 * After each line a few seconds of app time pass and every reply and event the page got is printed.
 * Surefire's default run leaves it out; README shows how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Page.decoder("c2.standin.avc.decoder", false, Page.PASS);
        Page page = new Page();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("lines")))) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            int seen = page.replies.size();
            if (line.equals("pause")) page.activity.pause();
            else if (line.equals("resume")) page.activity.resume();
            else {
                String[] call = line.split("[. ]", 3);
                page.call(call[0], call[1], call.length > 2 ? call[2] : "{}");
            }
            page.run(3000);
            for (int i = seen; i < page.replies.size(); i++) System.out.println("< " + page.replies.get(i));
        }
    }
}
