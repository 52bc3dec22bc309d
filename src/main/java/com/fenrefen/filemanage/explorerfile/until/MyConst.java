/*
 * Category keys as string constants; FileManager.getCategory switches on F_IMAGE and F_VIDEO to
 * choose which file extensions it counts.
 */
package com.fenrefen.filemanage.explorerfile.until;

public class MyConst {
    public static final String F_IMAGE = "image";
    public static final String F_VIDEO = "video";
    public static final String F_MUSIC = "music";
    public static final String F_ZIP = "compressed";
    public static final String F_DOC = "Document";
    public static final String F_APP = "apk";

}
