/*
 * The start (stubs/, plays the device under Robolectric and no more): it opens the app from its
 * launcher, PermissionActivity, answers the storage permission prompts as a user tapping Allow,
 * follows it to MainActivity, prints what the home screen shows and writes a picture of it to
 * target/home.png. The device's storage is Robolectric's external storage folder, or the folder
 * given as -Dstorage=<folder>, and its public folders (Download) lie in it; its media store is
 * MediaStoreProvider, and the storage folder's disk figures serve as those of the internal storage.
 * The tests open the app through it too.
 * Run: mvn -B test -Dtest=Start [-Dstorage=<folder>]
 */
package device;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrefen.filemanage.explorerfile.MainActivity;
import com.fenrefen.filemanage.explorerfile.PermissionActivity;
import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.custom.LayoutHome;
import com.fenrefen.filemanage.explorerfile.custom.ViewDriver;
import com.fenrefen.filemanage.explorerfile.custom.ViewMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String storage = System.getProperty("storage");
        if (storage != null) {
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(storage).toAbsolutePath());
        }
        MainActivity activity = launch();
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.tv_title)).getText());
        print(activity.findViewById(R.id.frame));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /**
     * Sets the device up: the media store stand-in, the storage folder as the base of the public
     * folders (Download is <storage>/Download, as on a phone), and the disk figures of the storage
     * folder as those of the data directory.
     */
    public static void setUpDevice() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File disk = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStoragePublicDirectory(disk.toPath());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
                (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
    }

    /**
     * Opens the app from PermissionActivity, allows each permission it asks for and returns the
     * MainActivity it starts, with the home screen's counts in place.
     */
    public static MainActivity launch() {
        setUpDevice();
        Activity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent next = shadowOf(gate).getNextStartedActivity();
        while (PROMPT.equals(next.getAction())) {
            next = answer(gate, next, PackageManager.PERMISSION_GRANTED);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return activity;
    }

    public static final String PROMPT = "android.content.pm.action.REQUEST_PERMISSIONS";
    public static final String PROMPT_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /**
     * Answers a permission prompt the way the system hands back a user's choice, and returns what
     * the activity starts next.
     */
    public static Intent answer(Activity activity, Intent prompt, int result) {
        String[] names = prompt.getStringArrayExtra(PROMPT_NAMES);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PROMPT_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs what is posted to the main looper, lets the worker threads that started finish, then runs
     * what they posted.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-")) {
                try {
                    thread.join(10000);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints each tile, storage ring and row of the home screen on a line of its own.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof LayoutHome || view instanceof ViewDriver || view instanceof ViewMode) {
            System.out.println(String.join("  ", texts((ViewGroup) view, new StringBuilder()).toString().trim().split("\n")));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static StringBuilder texts(ViewGroup group, StringBuilder out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                out.append(((TextView) child).getText()).append('\n');
            } else if (child instanceof ViewGroup) {
                texts((ViewGroup) child, out);
            }
        }
        return out;
    }
}
