/*
 * Drives the internal storage screen with a folder that holds one file and an empty subfolder,
 * plus a pdf at the top level. The tests check the rows, the breadcrumb, the empty view, the view
 * intent for a file, the list/grid toggle and folder creation through the add dialog.
 */
package com.fenrefen.filemanage.explorerfile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenrefen.filemanage.explorerfile.fragment.FragmentFile;
import com.fenrefen.filemanage.explorerfile.fragment.FragmentHome;
import com.fenrefen.filemanage.explorerfile.until.ShareUntil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FileTest extends AppTest {

    @Override
    void makeFiles() throws IOException {
        file("Docs/a.txt");
        folder("Docs/Sub");
        file("b.pdf");
    }

    @Test
    public void browseFoldersBreadcrumbAndOpenAFile() {
        click(R.id.ll_in);
        // Docs, b.pdf and the device's Download folder.
        assertEquals(3, list().getChildCount());
        // Docs holds a.txt and Sub, hence 2; folder rows here write Items with a capital, unlike
        // the category rows.
        assertEquals("2 Items", text(shownRow("Docs"), R.id.tv_item_num));
        // The file helper writes its own path as the content, so b.pdf holds the 5 bytes of
        // "b.pdf".
        assertEquals("5 B", text(shownRow("b.pdf"), R.id.tv_item_num));

        click(shownRow("Docs"));
        shownRow("a.txt");
        click(shownRow("Sub"));
        // Sub was created empty, so the empty view shows instead of rows.
        assertEquals(View.VISIBLE, view(R.id.tv_empty).getVisibility());

        // The breadcrumb's third segment from the end is the storage folder.
        RecyclerView steps = view(R.id.rv_step);
        assertEquals("Sub", text(steps.getChildAt(steps.getChildCount() - 1), R.id.tv_item_add));
        // The tap goes through onItemClick, which rebuilds the path from the segments up to the
        // one tapped.
        click(steps.getChildAt(steps.getChildCount() - 3));
        shownRow("Docs");

        click(shownRow("b.pdf"));
        // The file is opened through a content URI from the app's provider authority, with the
        // MIME type taken from the .pdf extension.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.fenrefen.filemanage.explorerfile.provider", view.getData().getAuthority());
        assertEquals("application/pdf", view.getType());

        click(view(R.id.im_home));
        assertTrue(screen() instanceof FragmentHome);
    }

    @Test
    public void fileNoAppOpensSaysSo() {
        // With activity checking on, startActivity fails when no installed activity resolves the
        // intent, so the app has to fall back to a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.ll_in);
        click(shownRow("b.pdf"));
        assertEquals("No app can open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeButtonSwitchesAndIsKept() {
        click(R.id.ll_in);
        // Rows in list mode carry tv_item_data and grid tiles do not, which is how the test tells
        // the two layouts apart.
        assertNotNull(shownRow("Docs").findViewById(R.id.tv_item_data));

        click(view(R.id.im_mode));
        assertTrue(list().getLayoutManager() instanceof GridLayoutManager);
        assertNull(shownRow("Docs").findViewById(R.id.tv_item_data));
        // A fresh ShareUntil reads back the stored preference, showing that the toggle was saved
        // and not only applied.
        assertFalse(new ShareUntil(activity).isModeList());

        click(shownRow("Docs"));
        assertTrue(list().getLayoutManager() instanceof GridLayoutManager);
        // In the grid, a file hides its size while a folder shows its count in parentheses.
        assertEquals(View.GONE, shownRow("a.txt").findViewById(R.id.tv_item_num).getVisibility());
        assertEquals("(0)", text(shownRow("Sub"), R.id.tv_item_num));
    }

    @Test
    public void addButtonCreatesAFolder() {
        click(R.id.ll_in);
        click(view(R.id.im_add));
        Dialog dialog = ShadowDialog.getLatestDialog();

        click(dialog.findViewById(R.id.tv_ok));
        // An empty name is refused with a toast, and the dialog stays open.
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edt_name_folder)).setText("New");
        click(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "New").isDirectory());
        // The folder is created at the storage root, and the reloaded list shows it with no
        // entries.
        assertEquals("0 Items", text(shownRow("New"), R.id.tv_item_num));
    }
}
