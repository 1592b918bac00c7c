package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.stubserver.StubServer;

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
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: the replacement server on 127.0.0.1, the server setting
 * pointed at it, the manifest's launcher activity started as Android would, and every screen it
 * opens followed until one stays. Prints that screen with its texts and saves a PNG of it.
 * `mvn test -Dtest=AppLauncher` (surefire's default includes skip it in a plain `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** The launcher activity from the manifest, as the home screen would start it. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets time pass on the main looper and follows each screen that opens, until none does. */
    public static Activity follow(Activity current, Duration wait) throws Exception {
        for (int hops = 0; hops < 10; hops++) {
            shadowOf(Looper.getMainLooper()).idleFor(wait);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            current = start(next);
        }
        return current;
    }

    static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() > 0 ? " " + idName(v) : "";
        out.append(indent).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String idName(View v) {
        try {
            return "@" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.format("0x%08x", v.getId());
        }
    }

    public static File screenshot(Activity a, File out) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    @Test
    public void launch_app() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            HttpConfig.apiUrl = server.baseUrl();
            Activity screen = follow(launch(), Duration.ofSeconds(5));
            StringBuilder tree = new StringBuilder();
            dump(screen.findViewById(android.R.id.content), "", tree);
            System.out.println("Server: " + server.baseUrl());
            System.out.println("Screen reached: " + screen.getClass().getName());
            System.out.print(tree);
            File png = screenshot(screen, new File("target/screenshots/launch.png"));
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** java -cp <test class path> com.zalviro.sns.AppLauncher */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
