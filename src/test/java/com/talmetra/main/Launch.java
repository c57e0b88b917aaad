/*
 * Runs the app off-device so a screen can be seen. launch() checks whether a native graphics
 * library is on the classpath, picks one of the nested Robolectric classes on that basis, and runs
 * it through JUnitCore. Both nested classes fetch the shared Backend first and then call boot.
 * boot builds the launcher or the screen named by the screen property, drains the main looper, and
 * prints the visible text of the window and of any showing dialog. In native mode it also draws
 * the window into a bitmap and saves it as a PNG.
 */
package com.talmetra.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import server.Backend;

/**
 * The start command: mvn -q test -Dtest=Launch [-Dscreen=DetailsActivity]. Boots the application
 * and the launcher (or the named screen) under Robolectric with the backend stand-in running,
 * prints what the screen shows and, where the native graphics runtime exists, writes
 * target/launch.png.
 */
public class Launch {
    /**
     * Packages are searched in this order for a bare screen name, and the first one holding the
     * class wins.
     */
    private static final String[] PACKAGES = {"com.talmetra.main.activity.", "com.torvedor.meet.activity.",
            "com.torvedor.xunhuan.activity.", "com.app.activity.", "com.talmetra.main.wxapi."};

    @Test
    public void launch() {
        // Running a nested class through JUnitCore lets this one test choose its runner setup at
        // run time. The inner run's failures are printed and turned into this test's failure,
        // since they would not fail it otherwise.
        Result r = new JUnitCore().run(nativeGraphics() ? Native.class : Legacy.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        assertTrue("launch failed", r.wasSuccessful());
    }

    static boolean nativeGraphics() {
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        // Java reports amd64 and arm64 where the library folders use x86_64 and aarch64, so Linux
        // on amd64 looks for native/linux/x86_64/librobolectric-nativeruntime.so.
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64").replace("arm64", "aarch64");
        String lib = os.contains("mac") ? "mac/" + arch + "/librobolectric-nativeruntime.dylib"
                : os.contains("win") ? "windows/" + arch + "/robolectric-nativeruntime.dll"
                : "linux/" + arch + "/librobolectric-nativeruntime.so";
        // Only the resource's presence is checked; the library is not loaded here.
        return Launch.class.getClassLoader().getResource("native/" + lib) != null;
    }

    static void boot(boolean png) throws Exception {
        System.out.println("Server: " + System.getProperty("talmetra.server"));
        String screen = System.getProperty("screen", "");
        Intent intent;
        // An empty screen property means the launcher activity declared for the package.
        if (screen.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), screenClass(screen));
        }
        // Both branches name the activity in the intent's component, so one path builds either.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Forty rounds of idling plus a 25 ms sleep give background work about a second to post
        // its results to the main looper before the screen is read.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        System.out.println("Screen: " + cls.getName());
        print(activity.getWindow().getDecorView(), "  ");
        // Only the most recently created dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (png) {
            View decor = activity.getWindow().getDecorView();
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            // Measuring and laying out at exactly the display size gives the decor real bounds
            // before it is drawn.
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            if (dialog != null && dialog.isShowing()) {
                // The dialog's window is drawn over the activity at the origin, with no measure
                // pass of its own.
                dialog.getWindow().getDecorView().draw(new Canvas(bitmap));
            }
            // FileOutputStream does not create folders, so the target directory must already
            // exist.
            File out = new File("target", "launch.png");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("Wrote " + out.getAbsolutePath());
        } else {
            System.out.println("No native graphics runtime for " + System.getProperty("os.arch") + ": no PNG");
        }
    }

    private static Class<?> screenClass(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                // A name with a dot is tried as written in every round, so a dotted name that is
                // not found still ends in the exception below.
                return Class.forName(name.contains(".") ? name : pkg + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static void print(View view, String indent) {
        // Returning here skips the whole subtree of any view that is not visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint, and a TextView with neither prints nothing. The indent is
            // passed unchanged, so every depth prints at the same indent.
            if (text.length() > 0) System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            else if (hint != null) System.out.println(indent + view.getClass().getSimpleName() + " (hint): " + hint);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * The native graphics mode makes real drawing possible, so this class asks boot for the PNG.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Native {
        @BeforeClass
        public static void startBackend() {
            // Backend.shared() runs once before the test, so the backend exists when boot loads
            // the screen.
            Backend.shared();
        }

        @Test
        public void run() throws Exception {
            boot(true);
        }
    }

    /**
     * Used when no native library is found: same backend setup, but boot writes no PNG.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Legacy {
        @BeforeClass
        public static void startBackend() {
            Backend.shared();
        }

        @Test
        public void run() throws Exception {
            boot(false);
        }
    }
}
