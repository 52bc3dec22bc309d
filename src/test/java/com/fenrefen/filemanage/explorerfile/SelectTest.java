/*
 * Opens internal storage and then the src folder before every test, and exercises selection mode
 * from there. A long press selects, taps toggle, and the bar with the count shows while anything
 * is chosen. Copy and cut go through DialogChoosePath to a destination folder and then a
 * DialogLoading, which is closed by the time the click settles. Delete goes through DialogConfirm.
 * Each finished action clears the selection and reloads src.
 */
package com.fenrefen.filemanage.explorerfile;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrefen.filemanage.explorerfile.dialog.DialogChoosePath;
import com.fenrefen.filemanage.explorerfile.dialog.DialogConfirm;
import com.fenrefen.filemanage.explorerfile.dialog.DialogLoading;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SelectTest extends AppTest {

    private File src;

    @Override
    void makeFiles() throws IOException {
        // Keeps the src folder itself, the parent of f.txt, so later checks can find entries
        // inside it and reach its sibling dst folders through getParentFile.
        src = file("src/f.txt").getParentFile();
        file("src/dir/child.txt");
        folder("src/empty");
        folder("dst");
        folder("dst2");
    }

    /**
     * super.open writes the files and launches the app first; only after that can the drawer item
     * and the src row be clicked.
     */
    @Override
    public void open() throws IOException {
        super.open();
        click(R.id.ll_in);
        click(shownRow("src"));
    }

    private View bar() {
        return view(R.id.ll_copy);
    }

    private String count() {
        return text(screen().getView(), R.id.tv_num_file);
    }

    private void choose(String... names) {
        // Only the first name is long-pressed to enter selection mode. The rest are plain taps,
        // which in that mode toggle a row instead of opening it.
        shownRow(names[0]).performLongClick();
        settle();
        for (int i = 1; i < names.length; i++) {
            click(shownRow(names[i]));
        }
    }

    private void moveTo(int button, String folder) {
        click(view(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogChoosePath);
        click(dialog.findViewById(R.id.ll_in));
        // In the dialog the storage root lists folders. Tapping one opens it, and tv_ok then
        // copies or moves into the folder currently open.
        click(row((RecyclerView) dialog.findViewById(R.id.rv_data), folder));
        click(dialog.findViewById(R.id.tv_ok));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof DialogLoading);
        // After settle has run, the worker thread has finished and the loading dialog has already
        // been cancelled.
        assertFalse(loading.isShowing());
    }

    @Test
    public void longPressSelectsAndTapsToggle() {
        choose("f.txt");
        assertEquals(View.VISIBLE, bar().getVisibility());
        assertEquals("1", count());

        click(shownRow("dir"));
        assertEquals("2", count());
        click(shownRow("f.txt"));
        assertEquals("1", count());
        click(shownRow("dir"));
        // Unchoosing the last chosen row leaves selection mode and hides the bar.
        assertEquals(View.GONE, bar().getVisibility());
    }

    @Test
    public void copyThenCutIntoAChosenFolder() {
        choose("f.txt", "dir", "empty");
        moveTo(R.id.im_copy, "dst");
        File dst = new File(src.getParentFile(), "dst");
        assertTrue(new File(dst, "f.txt").isFile());
        assertTrue(new File(dst, "dir/child.txt").isFile());
        assertTrue(new File(dst, "empty").isDirectory());
        // A copy leaves all three entries in src.
        assertEquals(3, list().getChildCount());
        assertEquals(View.GONE, bar().getVisibility());

        choose("f.txt", "dir");
        moveTo(R.id.im_cut, "dst2");
        File dst2 = new File(src.getParentFile(), "dst2");
        assertTrue(new File(dst2, "f.txt").isFile());
        assertTrue(new File(dst2, "dir/child.txt").isFile());
        assertFalse(new File(src, "f.txt").exists());
        assertFalse(new File(src, "dir").exists());
        // The cut moved f.txt and dir, leaving the empty folder as the only row.
        assertEquals(1, list().getChildCount());
        assertNull(row("f.txt"));
    }

    @Test
    public void cutIntoItsOwnFolderKeepsTheFile() {
        choose("f.txt");
        moveTo(R.id.im_cut, "src");
        // Cutting into the folder the file is already in fails with an Error toast. f.txt stays
        // whole, since its length still equals that of the path string the file helper wrote into
        // it.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("src/f.txt".length(), new File(src, "f.txt").length());
        shownRow("f.txt");
        assertEquals(View.GONE, bar().getVisibility());
    }

    @Test
    public void choosePathBrowsesAndCancelLeavesSelection() {
        choose("f.txt");
        click(view(R.id.im_copy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View memory = dialog.findViewById(R.id.ll_memory);
        RecyclerView folders = dialog.findViewById(R.id.rv_data);
        RecyclerView steps = dialog.findViewById(R.id.rv_add);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_sd).getVisibility());

        click(dialog.findViewById(R.id.ll_in));
        click(row(folders, "src"));
        // Inside src the dialog lists only dir and empty, its two folders; f.txt is left out
        // because it is a file.
        assertEquals(2, folders.getChildCount());
        assertEquals("src", text(steps.getChildAt(1), R.id.tv_item_add));
        // Back moves the dialog up one level, from src to the storage root.
        dialog.onBackPressed();
        settle();
        // src, dst, dst2 and the device's Download folder, of which the list shows three at a time.
        assertEquals(4, folders.getAdapter().getItemCount());
        click(row(folders, "src"));
        // Tapping the first breadcrumb segment jumps straight back to the root listing.
        click(steps.getChildAt(0));
        assertEquals(4, folders.getAdapter().getItemCount());
        dialog.onBackPressed();
        // A back press at the root returns to the choice of storage with ll_memory showing.
        // im_home does the same from inside a storage.
        assertEquals(View.VISIBLE, memory.getVisibility());
        click(dialog.findViewById(R.id.ll_in));
        click(dialog.findViewById(R.id.im_home));
        assertEquals(View.VISIBLE, memory.getVisibility());

        click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and also ends selection, and nothing has been copied.
        assertEquals(View.GONE, bar().getVisibility());
        assertFalse(new File(src.getParentFile(), "dst/f.txt").exists());
    }

    @Test
    public void deleteAfterConfirm() {
        choose("f.txt", "dir");
        click(view(R.id.im_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogConfirm);
        click(confirm.findViewById(R.id.tv_cancel));
        assertFalse(confirm.isShowing());
        assertTrue(new File(src, "f.txt").exists());
        // Cancelling the confirm dialog deletes nothing, so all three rows stay.
        assertEquals(3, list().getChildCount());

        click(view(R.id.im_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertFalse(new File(src, "f.txt").exists());
        assertFalse(new File(src, "dir").exists());
        assertEquals(1, list().getChildCount());
        // The confirmed delete ran under a DialogLoading, which is the last dialog shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoading);
    }
}
