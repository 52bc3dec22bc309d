/*
 * Tests two pure helpers in OtherUntil: formatting a byte count with the largest fitting unit, and
 * splitting a path on slashes.
 */
package com.fenrefen.filemanage.explorerfile;

import com.fenrefen.filemanage.explorerfile.until.OtherUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OtherUntilTest {

    @Test
    public void fileSizeTakesTheLargestUnit() {
        assertEquals("0", OtherUntil.getFileSize(0));
        assertEquals("1,023 B", OtherUntil.getFileSize(1023));
        assertEquals("1.5 KB", OtherUntil.getFileSize(1536));
        // 1536 bytes gives 1.5 KB and an exact 1 GB drops the decimals. Zero prints a bare 0 with
        // no unit.
        assertEquals("1 GB", OtherUntil.getFileSize(1024L * 1024 * 1024));
    }

    @Test
    public void pathSplitsIntoItsSegments() {
        // Empty segments from leading, doubled or trailing slashes are dropped.
        assertEquals(Arrays.asList("storage", "emulated", "0"), OtherUntil.string2Arr("/storage//emulated/0/"));
        assertEquals(Arrays.asList("a"), OtherUntil.string2Arr("a"));
    }
}
