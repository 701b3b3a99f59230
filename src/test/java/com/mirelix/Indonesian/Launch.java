/*
 * Relies on LibraryTestBase having started the activity and drained its first library update
 * before start runs. It also relies on URLS collecting every javascript: URL from that point on,
 * so the printed app lines include replies to setup as well as replies to the replayed messages.
 */
package com.mirelix.Indonesian;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mirelix.Indonesian.jsapi.JsApiMediator;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: prints the grid's rows, plays a page's messages (file named by
 * -Dmessages) to the banner's JavaScript interface, prints the javascript: URLs the app sends
 * back, and saves target/library.png. Not part of the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends LibraryTestBase {
    @Test
    public void start() throws Exception {
        for (String row : rows()) {
            System.out.println("row: " + row);
        }

        JsApiMediator bridge = bannerBridge();
        // Without the messages property, Paths.get receives null and throws before any message is
        // sent.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            // Blank lines are skipped, and each message is drained before the next is read, so
            // replies land in URLS in message order.
            if (!line.trim().isEmpty()) {
                System.out.println("page: " + line);
                bridge.out(line);
                drain();
            }
        }
        for (String url : URLS) {
            System.out.println("app: " + url);
        }

        Thread.sleep(500); // previews load on their own thread
        // Runs the UI work the preview thread posted, so covers are drawn before the snapshot.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = _activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/library.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
