/*
 * Checks the drawer's home, internal storage and SD card items. Each one swaps the fragment in the
 * frame and sets the title bar, and the SD item appears only once setPathSD is given a path.
 */
package com.fenrefen.filemanage.explorerfile;

import android.view.View;

import com.fenrefen.filemanage.explorerfile.fragment.FragmentFile;
import com.fenrefen.filemanage.explorerfile.fragment.FragmentHome;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void drawerItemsOpenTheirScreens() {
        assertTrue(screen() instanceof FragmentHome);
        assertEquals("Explorer File", title());

        click(R.id.ll_in);
        assertTrue(screen() instanceof FragmentFile);
        assertEquals("Internal storage", title());

        click(R.id.ll_home);
        assertTrue(screen() instanceof FragmentHome);
        assertEquals("Explorer File", title());
    }

    @Test
    public void sdItemShowsOnceAnSdPathIsSet() {
        View sd = activity.findViewById(R.id.ll_sd);
        assertEquals(View.GONE, sd.getVisibility());

        // Any existing folder serves as the card path; calling setPathSD by itself makes the item
        // visible.
        activity.setPathSD(folder("card").getPath());
        assertEquals(View.VISIBLE, sd.getVisibility());
        click(sd);
        assertTrue(screen() instanceof FragmentFile);
        assertEquals("SD card", title());
    }
}
