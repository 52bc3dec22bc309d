package com.fenrefen.filemanage.explorerfile.item;

/**
 * One row of a list: a file or a folder. data is its path, thumb what Glide loads for it, time
 * epoch milliseconds and num the size or item-count text shown under the name.
 */
public class ItemData {
    private String data;
    private String name;
    private String thumb;
    private long time;
    private String num;
    private boolean folder;
    /**
     * Chosen in selection mode.
     */
    private boolean choose;

    public ItemData(String data, String name, String thumb, long time, String num, boolean folder) {
        this.data = data;
        this.name = name;
        this.thumb = thumb;
        this.time = time;
        this.num = num;
        this.folder = folder;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public long getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }

    public boolean isFolder() {
        return folder;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
