package com.fenrefen.filemanage.explorerfile;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import device.Start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the app through the start, as a user does, and gives the tests its screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    MainActivity activity;

    @Before
    public void open() throws IOException {
        makeFiles();
        activity = Start.launch();
    }

    /**
     * Puts a test's files in the device's storage before the app opens.
     */
    void makeFiles() throws IOException {
    }

    static File file(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes());
        }
        return file;
    }

    static File folder(String path) {
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        folder.mkdirs();
        return folder;
    }

    /**
     * Lets worker threads end and the screen lay out.
     */
    static void settle() {
        Start.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    void click(View view) {
        view.performClick();
        settle();
    }

    void click(int id) {
        click(activity.findViewById(id));
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * The view with this id on the screen shown.
     */
    <T extends View> T view(int id) {
        return screen().getView().findViewById(id);
    }

    RecyclerView list() {
        return view(R.id.rv_show);
    }

    /**
     * The row of list whose name is name, scrolled into view, or null.
     */
    static View row(RecyclerView list, String name) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (text(row, R.id.tv_item_name).equals(name)) {
                    return row;
                }
            }
        }
        return null;
    }

    View row(String name) {
        return row(list(), name);
    }

    View shownRow(String name) {
        View row = row(name);
        assertNotNull(name, row);
        return row;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
