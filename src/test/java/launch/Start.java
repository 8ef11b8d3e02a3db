package launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend and the app under Robolectric from its launcher activity, follows the activities that it
 * starts, saves a PNG of each screen under target/screens/ and prints the screen's texts.
 * Run it with the README's start command; its name has no Test in it, so surefire skips it.
 */
public class Start {

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        private static server.BackendServer backend;
        private static server.socket.SocketServer socket;

        /** Runs before the app is created, so that the app's start finds its servers up. */
        @org.junit.BeforeClass
        public static void startServers() throws Exception {
            // The stand-in backend, on the port that res/values/config.xml names.
            String config = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/values/config.xml")), "UTF-8");
            java.util.regex.Matcher url = java.util.regex.Pattern.compile("name=\"server_api_url\"[^>]*>([^<]+)<").matcher(config);
            url.find();
            backend = new server.BackendServer(java.net.URI.create(url.group(1)).getPort()).start();
            // The message-server stand-in beside it, on the port SocketServiceImp names.
            socket = new server.socket.SocketServer(backend.state, 8888).start();
        }

        @org.junit.AfterClass
        public static void stopServers() {
            socket.stop();
            backend.stop();
        }

        @Test
        public void run() throws Exception {
            new File("target/screens").mkdirs();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> next = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            for (int screen = 1; next != null && screen <= 8; screen++) {
                Activity activity = Robolectric.buildActivity(next, launch).setup().get();
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                save(activity, screen);
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                next = null;
                if (started != null && started.getComponent() != null) {
                    launch = started;
                    next = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                }
            }
        }

        private static void save(Activity activity, int screen) throws Exception {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 540, 960);
            Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String name = activity.getClass().getSimpleName();
            try (FileOutputStream out = new FileOutputStream("target/screens/" + screen + "-" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("screen " + screen + ": " + activity.getClass().getName() + " texts: " + texts);
        }

        private static void collectTexts(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collectTexts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
