/*
 * Stand-in for the Android host (the start command): starts the stand-in backend, then does what Android does
 * when the launcher icon is tapped, under Robolectric: it starts the manifest's MAIN/LAUNCHER activity with the
 * real application class, follows the activities the app starts, prints the activity now showing with the texts
 * it shows, writes a PNG of its window and exits. It holds none of the app's logic.
 */
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

public class StartApp {
    static final String PNG = System.getProperty("start.png", "start-screen.png");

    public static void main(String[] args) {
        // Retrofit tells Android by this name and then answers on the main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        StubServer server = StubServer.start(0);
        System.setProperty("pharmacy.backend.url", server.baseUrl());
        AndroidKeyStoreStandIn.install();
        System.out.println("stand-in backend at " + server.baseUrl());
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            List<Activity> shown = new ArrayList<>();
            while (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                shown.add(Robolectric.buildActivity(type, intent).setup().get());
                intent = settle(shown.get(0));
            }
            shown.removeIf(Activity::isFinishing);
            for (int i = 0; i < shown.size(); i++) {
                Activity activity = shown.get(i);
                boolean top = i == shown.size() - 1;
                System.out.println((top ? "showing: " : "under it: ") + activity.getClass().getName());
                View root = activity.getWindow().getDecorView();
                printTexts(root);
                String png = top ? PNG : PNG.replace(".png", "-under-" + (shown.size() - 1 - i) + ".png");
                writePng(root, png);
                System.out.println("  screen written to " + png);
            }
        }

        static void writePng(View root, String file) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        /** Runs the main looper while the app's network answers come in; returns the next activity it starts. */
        static Intent settle(Activity any) throws InterruptedException {
            for (int i = 0; i < 150; i++) {
                ShadowLooper.idleMainLooper();
                Intent next = Shadows.shadowOf(any.getApplication()).getNextStartedActivity();
                if (next != null) return next;
                Thread.sleep(20);
            }
            return null;
        }

        static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
            }
        }
    }
}
