package com.fenrefen.filemanage.explorerfile.item;

/**
 * A removable SD card: its path, and in sdCard the total (index 0) and free (index 1) bytes.
 */
public class ItemSD {
    private String path = "";
    private long[] sdCard = new long[2];

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long[] getSdCard() {
        return sdCard;
    }
}
