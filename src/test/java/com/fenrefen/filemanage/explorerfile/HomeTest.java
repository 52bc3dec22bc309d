package com.fenrefen.filemanage.explorerfile;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrefen.filemanage.explorerfile.fragment.FragmentFile;
import com.fenrefen.filemanage.explorerfile.until.ShareUntil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    @Override
    void makeFiles() throws IOException {
        for (String path : new String[]{"DCIM/a.jpg", "DCIM/b.jpg", "Pictures/c.png", "Movies/d.mp4",
                "Music/e.mp3", "Music/f.mp3", "g.zip", "Download/h.rar", "i.apk", "j.pdf", "k.txt"}) {
            file(path);
        }
        file("Download/l.bin");
        folder("Download/m");
        new ShareUntil(RuntimeEnvironment.getApplication()).putArrFar(new ArrayList<>(Arrays.asList("n", "o")));
    }

    private String tile(int id) {
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(2)).getText().toString();
    }

    @Test
    public void tilesCountTheStorage() {
        assertEquals("(3)", tile(R.id.ll_image));
        assertEquals("(1)", tile(R.id.ll_video));
        assertEquals("(2)", tile(R.id.ll_music));
        assertEquals("(2)", tile(R.id.ll_zip));
        assertEquals("(2)", tile(R.id.ll_far));
        assertEquals("(1)", tile(R.id.ll_app));
        assertEquals("(2)", tile(R.id.ll_doc));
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
    public void storageLinesShowTheDisk() {
        // 4 GB of 4096-byte blocks, 1 GB of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 262144, 262144);
        click(R.id.ll_home);

        ViewGroup info = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.view_driver)).getChildAt(1);
        assertEquals("3 GB USED", ((TextView) info.getChildAt(1)).getText().toString());
        assertEquals("1 GB FREE", ((TextView) info.getChildAt(2)).getText().toString());
    }
}
