/*
 * Seeds storage with files for every home category, an extra file and folder in Download, and two
 * saved favorites. It then checks the counts on the home tiles, the download tile's folder, the
 * drawing of the storage ring and the used and free lines taken from StatFs.
 */
package com.fenrefen.filemanage.explorerfile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrefen.filemanage.explorerfile.custom.ClockView;
import com.fenrefen.filemanage.explorerfile.fragment.FragmentFile;
import com.fenrefen.filemanage.explorerfile.until.OtherUntil;
import com.fenrefen.filemanage.explorerfile.until.ShareUntil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Override
    void makeFiles() throws IOException {
        for (String path : new String[]{"DCIM/a.jpg", "DCIM/b.jpg", "Pictures/c.png", "Movies/d.mp4",
                "Music/e.mp3", "Music/f.mp3", "g.zip", "Download/h.rar", "i.apk", "j.pdf", "k.txt"}) {
            file(path);
        }
        file("Download/l.bin");
        folder("Download/m");
        // Favorites are saved before the app opens so that the home screen reads them on start.
        // The ll_far tile then shows (2) for these two entries.
        new ShareUntil(RuntimeEnvironment.getApplication()).putArrFavorite(new ArrayList<>(Arrays.asList("n", "o")));
    }

    private String tile(int id) {
        // The third child of each tile is its count text.
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(2)).getText().toString();
    }

    @Test
    public void tilesCountTheStorage() {
        // a.jpg, b.jpg and c.png make 3 images across two folders, counted by file rather than by
        // folder.
        assertEquals("(3)", tile(R.id.ll_image));
        assertEquals("(1)", tile(R.id.ll_video));
        assertEquals("(2)", tile(R.id.ll_music));
        assertEquals("(2)", tile(R.id.ll_zip));
        assertEquals("(2)", tile(R.id.ll_far));
        assertEquals("(1)", tile(R.id.ll_app));
        assertEquals("(2)", tile(R.id.ll_doc));
        // Download holds h.rar, l.bin and the folder m, giving three entries. l.bin counts here
        // even though it matches no category.
        assertEquals("(3)", tile(R.id.ll_download));
    }

    @Test
    public void downloadTileOpensTheStoragesDownload() {
        click(R.id.ll_download);
        assertTrue(screen() instanceof FragmentFile);
        shownRow("h.rar");
        shownRow("m");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ringFillsForASmallShare() {
        ViewGroup ring = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.view_driver)).getChildAt(0);
        ClockView clock = (ClockView) ring.getChildAt(0);
        // Asks for 30 of 100. Advancing the main looper a second lets any posted updates to the
        // ring finish before it is drawn.
        clock.setSize(30, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bitmap picture = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(picture));
        // The ring's rightmost point, a quarter of the way round from the top.
        int x = clock.getWidth() - OtherUntil.dpToPixel(activity, 4);
        // A 30 share covers 108 degrees clockwise from the top, past the 90 degrees of the
        // rightmost point, so that pixel carries the accent color.
        assertEquals(activity.getResources().getColor(R.color.colorAccent), picture.getPixel(x, clock.getWidth() / 2));
    }

    @Test
    public void storageLinesShowTheDisk() {
        // 4 GB of 4096-byte blocks, 1 GB of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 262144, 262144);
        click(R.id.ll_home);

        ViewGroup info = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.view_driver)).getChildAt(1);
        // Used is total minus free: 4 GB minus 1 GB gives 3 GB. The home item is clicked after
        // registering the stats so that a new home screen reads them.
        assertEquals("3 GB USED", ((TextView) info.getChildAt(1)).getText().toString());
        assertEquals("1 GB FREE", ((TextView) info.getChildAt(2)).getText().toString());
    }
}
