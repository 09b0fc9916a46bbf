/*
 * Runs the app once to look at it rather than to test it. The in-process company server comes up,
 * and the splash screen is built and idled past. The activity the splash starts is then built from
 * its own intent, and that screen's drawing is saved as a PNG. The server is stopped in finally
 * whatever fails.
 */
package technology.dubaileading.contactless;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import companyserver.CompanyServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (README), not one of the tests: starts the company server replacement,
 * launches SplashActivity under Robolectric, runs past the splash, prints the screen reached and
 * writes its screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // The constructor binds HTTPS on port 443 and starts serving, so it has to run before the
        // splash makes its requests.
        CompanyServer server = new CompanyServer();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // If the splash has started nothing within those 3 s, next is null and the run ends in
            // an exception, with the server still stopped.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            View decor = screen.getWindow().getDecorView();
            // @Config sets a 360x640 dp xhdpi screen, 720x1280 px at 2 px per dp; the bitmap takes
            // the decor view's own laid-out size.
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(shot));
            // The target folder must already exist or the stream fails to open; PNG is lossless,
            // so the quality 100 has no effect.
            try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("Screen reached: " + screen.getClass().getSimpleName() + "; screenshot: target/screen.png");
        } finally {
            // Stopping with no delay frees port 443 for the next run.
            server.stop();
        }
    }
}
