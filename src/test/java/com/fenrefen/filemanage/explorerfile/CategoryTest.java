/*
 * Seeds storage with images, a video, documents, music and an apk spread over several folders,
 * then opens each home tile and checks what its list shows. The image test also follows a folder
 * tap into FragmentFile to check that only that category's extensions remain.
 */
package com.fenrefen.filemanage.explorerfile;

import com.fenrefen.filemanage.explorerfile.fragment.FragmentCategory;
import com.fenrefen.filemanage.explorerfile.fragment.FragmentFile;

import org.junit.Test;

import java.io.IOException;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CategoryTest extends AppTest {

    @Override
    void makeFiles() throws IOException {
        for (String path : new String[]{"DCIM/a.jpg", "DCIM/b.png", "DCIM/clip.mp4", "Pictures/c.jpg",
                "Docs/d.pdf", "e.txt",
                "Music/g.mp3", "Music/h.wav", "Download/i.apk"}) {
            file(path);
        }
    }

    @Test
    public void imagesListTheirFoldersAndAFolderItsImages() {
        click(R.id.ll_image);
        assertTrue(screen() instanceof FragmentCategory);
        // DCIM and Pictures are the only folders holding a .jpg or .png, giving two rows. DCIM
        // counts 2 because clip.mp4 is a video.
        assertEquals(2, list().getChildCount());
        assertEquals("2 items", text(shownRow("DCIM"), R.id.tv_item_num));
        assertEquals("1 items", text(shownRow("Pictures"), R.id.tv_item_num));

        click(shownRow("DCIM"));
        assertTrue(screen() instanceof FragmentFile);
        assertEquals(2, list().getChildCount());
        shownRow("a.jpg");
        shownRow("b.png");
        // clip.mp4 sits in DCIM but is filtered out by the image sel that the folder tap passes
        // on.
        assertNull(row("clip.mp4"));
    }

    @Test
    public void musicListsOneRowPerFolder() {
        click(R.id.ll_music);
        // g.mp3 and h.wav share Music, so music gives one folder row counting both files.
        assertEquals(1, list().getChildCount());
        assertEquals("2 items", text(shownRow("Music"), R.id.tv_item_num));
    }

    @Test
    public void appsListTheApks() {
        click(R.id.ll_app);
        assertTrue(screen() instanceof FragmentCategory);
        assertEquals(1, list().getChildCount());
        shownRow("i.apk");
    }

    @Test
    public void documentsListTheFilesWithTheirDates() {
        click(R.id.ll_doc);
        // Only d.pdf and e.txt match the document extensions. They were written during the run, so
        // their dates carry the current year.
        assertEquals(2, list().getChildCount());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(text(shownRow("d.pdf"), R.id.tv_item_data).contains(year));
        assertTrue(text(shownRow("e.txt"), R.id.tv_item_data).contains(year));
    }
}
