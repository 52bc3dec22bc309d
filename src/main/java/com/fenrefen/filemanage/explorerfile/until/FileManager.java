package com.fenrefen.filemanage.explorerfile.until;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.webkit.MimeTypeMap;

import com.fenrefen.filemanage.explorerfile.item.ItemData;
import com.fenrefen.filemanage.explorerfile.item.ItemSD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Queries MediaStore and the file system to build the items and counts shown for each category,
 * folder and storage volume.
 */
public class FileManager {

    /**
     * Get the number of records of Images, Audios, Videos, Download, Documents
     *
     * @param c,              Context
     * @param mUri,           which Uri folder MediaStore request
     * @param mWhereClause,   Selection clause of the query, pass null to match all rows
     * @param mSelectionArgs, Specify the selection variables the query will match to return
     * @return the number of records got from query
     */
    public static int getAllCategory(Context c, Uri mUri, String mWhereClause, String[] mSelectionArgs) {
        int number = 0;
        Cursor cur = c.getContentResolver().query(mUri, null, mWhereClause, mSelectionArgs, null);

        if (cur != null) {
            number = cur.getCount();
            cur.close();
        }
        return number;
    }

    /**
     * Get selection args from specify the selection variables the query will match
     *
     * @param s, extension of file
     * @return an array holding the MIME type of the extension
     */
    private static String[] getSelArg(String s) {
        return new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(s)};
    }

    /**
     * get records of file by there extensions
     *
     * @param c, Context
     * @return All records of files
     */
    public static int getAllFile(Context c, String[] extension) {
        int allDocument = 0;

        for (String s : extension) {
            // Get the document files in internal memory
            allDocument += getAllCategory(c, MediaStore.Files.getContentUri("internal"), MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                    getSelArg(s));
            // Get document files in external memory
            allDocument += getAllCategory(c, MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                    getSelArg(s));
        }
        return allDocument;
    }

    /**
     * Get available internal memory in bytes
     *
     * @return size of memory
     */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Multiplying in long keeps large volumes exact, e.g. 4096-byte blocks × 1,000,000 free
        // blocks = 4,096,000,000 bytes.
        return availableBlocks * blockSize;
    }

    /**
     * Get total internal memory in bytes
     *
     * @return The total memory storage
     */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    /**
     * Environment.isExternalStorageRemovable(File) exists only from API 21, hence the Lollipop
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static ItemSD getExternalSdCardSize() {
        ItemSD res = new ItemSD();

        String path = "";
        File f_storage = new File("/storage");

        if (f_storage.exists()) {
            // Takes the first removable entry under /storage. Entries the call rejects are logged
            // and the scan goes on.
            for (File f : f_storage.listFiles()) {
                if (f.exists()) {
                    try {
                        if (Environment.isExternalStorageRemovable(f)) {
                            path = f.getAbsolutePath();
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // With no removable volume, the ItemSD is returned exactly as constructed, with no path or
        // sizes set.
        if (!path.isEmpty()) {
            res.setPath(path);

            File f = new File(path);
            if (f.exists()) {
                // Slot 0 holds the total bytes and slot 1 the available bytes of the card.
                res.getSdCard()[0] = totalSizeSD(f);
                res.getSdCard()[1] = availableSizeSD(f);
            }
        }

        return res;
    }

    private static long totalSizeSD(File f_path) {
        StatFs stat = new StatFs(f_path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    private static long availableSizeSD(File f_path) {
        StatFs stat = new StatFs(f_path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Get video or pictures and divide them to different directory by there path
     *
     * @param context,
     * @return A ArrayList of image or video
     */
    public static ArrayList<ItemData> getCategory(Context context, Uri contentUri, String category) {
        int item = 0;
        ArrayList<ItemData> list = new ArrayList<>();

        String[] projection = new String[]{MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};

        Cursor cur = context.getContentResolver().query(contentUri, projection, null, null, "datetaken DESC");

        if (cur != null) {
            ArrayList<String> groupDir = new ArrayList<>();

            while (cur.moveToNext()) {
                // get display name, path and date added
                String folderName = cur.getString(cur.getColumnIndex(projection[0]));
                String path = cur.getString(cur.getColumnIndex(projection[1]));
                // Takes four characters after the second slash to tell apart same-named buckets on
                // different volumes. For example, "/storage/emulated/0/DCIM/a.jpg" gives "emul"
                // and "/storage/1234-ABCD/DCIM/a.jpg" gives "1234". The path must have at least
                // four characters after that slash.
                int volumeStart = path.indexOf("/", 1) + 1;

                String volumePrefix = path.substring(volumeStart, volumeStart + 4);

                // The key is bucket name plus volume prefix, so a folder is added only for the
                // first, newest row seen in it.
                if (!groupDir.contains(folderName + volumePrefix)) {

                    long modifiedDate = cur.getLong(cur.getColumnIndex(projection[2]));
                    String folderPath = path.substring(0, path.lastIndexOf("/"));

                    groupDir.add(folderName + volumePrefix);
                    File file = new File(folderPath);
                    String[] listFile = file.list();
                    // list() is null for a folder that is gone or can't be read, and it counts 0.
                    if (listFile == null) {
                        listFile = new String[0];
                    }
                    item = 0;
                    for (String allName : listFile) {
                        // Names without a dot have no extension and are never counted.
                        if (allName.lastIndexOf(".") == -1) {
                            continue;
                        }

                        String ext = allName.substring(allName.lastIndexOf(".") + 1).toLowerCase();
                        // Only image and video are counted here; any other category leaves the
                        // count at 0.
                        switch (category) {
                            case MyConst.F_IMAGE:
                                if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")) {
                                    item++;
                                }
                                break;
                            case MyConst.F_VIDEO:
                                if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("avi") || ext.equals("mov")) {
                                    item++;
                                }
                                break;
                        }
                    }

                    if (path == null || path.isEmpty()) {
                        if (category.equals(MyConst.F_IMAGE)) {
                            path = "file:///android_asset/image/ic_bg_image.png";
                        } else if (category.equals(MyConst.F_VIDEO)) {
                            path = "file:///android_asset/image/ic_bg_video.png";
                        }
                    }

                    // DATE_ADDED is stored in seconds and ItemData times are in milliseconds,
                    // hence the factor of 1000.
                    list.add(new ItemData(folderPath, folderName, path, modifiedDate * 1000, item + " items", true));
                }
            }

            cur.close();
        }

        return list;
    }

    /**
     * Get Audio by there path
     *
     * @param context,
     * @return ArrayList of Directory
     */
    public static ArrayList<ItemData> getMusic(Context context) {
        ArrayList<ItemData> list = new ArrayList<>();
        // projection:which subset of columns to return
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_ADDED};

        Cursor cur = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection,
                MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO + ") GROUP BY (" + "parent",
                null, null);

        if (cur != null) {
            while (cur.moveToNext()) {
                String path = cur.getString(cur.getColumnIndex(projection[0]));
                long modifiedDate = cur.getLong(cur.getColumnIndex(projection[1])) * 1000;

                // get Directory title
                String folderPath = path.substring(0, path.lastIndexOf("/"));
                String dirName = folderPath.substring(folderPath.lastIndexOf("/") + 1);

                // count items in Dir
                File file = new File(folderPath);
                String[] listFile = file.list();
                if (listFile == null) {
                    listFile = new String[0];
                }

                int items = 0;
                for (String allName : listFile) {
                    if (allName.lastIndexOf(".") == -1) {
                        continue;
                    }

                    String ext = allName.substring(allName.lastIndexOf(".") + 1).toLowerCase();
                    if (ext.equals("mp3") || ext.equals("wav") || ext.equals("wma") || ext.equals("ogg")
                            || ext.equals("flac") || ext.equals("aac") || ext.equals("m4a") || ext.equals("amr")) {
                        items++;
                    }
                }

                list.add(new ItemData(folderPath, dirName, "file:///android_asset/image/ic_bg_music.png", modifiedDate, items + " items", true));

            }
            cur.close();
        }

        return list;
    }

    /**
     * Get files matching the given extensions
     *
     * @param c,            Context
     * @param mExtension,
     * @return ArrayList of files
     */
    public static ArrayList<ItemData> getAllFileZipDoc(Context c, String[] mExtension) {
        ArrayList<ItemData> allDocument = new ArrayList<>();

        for (String s : mExtension) {
            // Get the document files in internal memory
            allDocument.addAll(getAllCategoryWithUri(c, MediaStore.Files.getContentUri("internal"), MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                    getSelArg(s)));
            // Get document files in external memory
            allDocument.addAll(getAllCategoryWithUri(c, MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                    getSelArg(s)));
        }
        return allDocument;
    }

    /**
     * Query MediaStore and build an item for each matching file
     *
     * @param c,              Context
     * @param mUri,           which Uri folder MediaStore request
     * @param mWhereClause,   Selection clause of the query
     * @param mSelectionArgs, Specify the selection variables the query will match to return
     * @return the files got from query
     */
    private static ArrayList<ItemData> getAllCategoryWithUri(Context c, Uri mUri, String mWhereClause, String[] mSelectionArgs) {
        ArrayList<ItemData> allDocument = new ArrayList<>();
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.SIZE};

        Cursor cur = c.getContentResolver().query(mUri, projection, mWhereClause, mSelectionArgs, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                String mPath = cur.getString(cur.getColumnIndex(projection[0]));
                // DATE_ADDED is in seconds and ItemData times are in milliseconds.
                long modifiedDate = cur.getLong(cur.getColumnIndex(projection[1])) * 1000;
                // The item name is the file name after the last slash, and its icon is picked from
                // that name's extension.
                String dirName = mPath.substring(mPath.lastIndexOf("/") + 1);

                long fSize = cur.getLong(cur.getColumnIndex(projection[2]));
                allDocument.add(new ItemData(mPath, dirName, OtherUntil.getThumbWithName(dirName), modifiedDate, OtherUntil.getFileSize(fSize), false));
            }
            cur.close();
        }

        return allDocument;
    }

    /**
     * Simply a function that return a ArrayList of item ( director or file ).
     * The UI will use to show on the RecycleView
     *
     * @param path      (current path of this fragment)
     * @param mListType (extensions to keep, or null for all items)
     * @return ArrayList of Object ( Director or File )
     */
    public static ArrayList<ItemData> getAllFileWithPath(String path, String[] mListType) {
        ArrayList<ItemData> docList = new ArrayList<>();

        File f_Dir = new File(path);
        if (f_Dir.listFiles() != null) {
            for (File f : f_Dir.listFiles()) {
                boolean canAdd = true;

                int items = 0;
                String info;

                if (mListType != null) {
                    if (!f.isFile() || f.getName().lastIndexOf(".") == -1
                            || !Arrays.asList(mListType).contains(f.getName().substring(f.getName().lastIndexOf(".")))) {
                        canAdd = false;
                    }
                } else if (!f.isFile()) {
                    if (f.list() != null) {
                        // The count covers every direct child, including subfolders and files
                        // without an extension.
                        items = f.list().length;
                    }

                    info = "file:///android_asset/image/ic_folder.png";

                    docList.add(new ItemData(f.getPath(), f.getName(), info, f.lastModified(), items + " Items", true));
                    canAdd = false;
                }

                if (canAdd) {
                    info = OtherUntil.getThumbDirectory(f.getPath());
                    docList.add(new ItemData(f.getPath(), f.getName(), info, f.lastModified(), OtherUntil.getFileSize(f.length()), false));
                }
            }
        }
        return docList;
    }

    /**
     * Get All child folder by there parent folder path
     *
     * @param path
     * @return A Arraylist of file
     */
    public static ArrayList<ItemData> getAllFolder(String path) {
        ArrayList<ItemData> list = new ArrayList<>();

        File f_Dir = new File(path);
        if (f_Dir.listFiles() != null) {
            for (File f : f_Dir.listFiles()) {
                if (f.isDirectory()) {
                    int item = 0;
                    if (f.list() != null) {
                        item = f.list().length;
                    }

                    String info = "file:///android_asset/image/ic_folder.png";
                    list.add(new ItemData(f.getPath(), f.getName(), info, f.lastModified(), item + " Items", true));
                }
            }
        }

        return list;
    }

    /**
     * Delete a file, or a folder with all of its children.
     *
     * @param fileOrDirectory
     */
    public static void deleteRecursive(File fileOrDirectory) {
        // Children are removed first because File.delete does not remove a non-empty directory.
        // Failed deletes are not reported.
        if (fileOrDirectory.isDirectory()) {
            if (fileOrDirectory.listFiles() != null) {
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursive(child);
                }
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * CopyDirectory and sub directory to another folder
     *
     * @param sourceLocation
     * @param targetLocation
     * @throws IOException
     */
    public static void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            File[] children = sourceLocation.listFiles();
            // The subdirectory named after the source is created before the loop, so an empty
            // folder is copied too and each child's parent exists when it is written.
            File newFile = new File(targetLocation, sourceLocation.getName());
            newFile.mkdirs();
            for (File sourceChild : children) {
                copyDirectory(sourceChild, newFile);
            }
        } else {

            File p = targetLocation.getParentFile();
            if (p != null) {
                if (!p.exists() && !p.mkdirs()) {
                    throw new IOException("Cannot create dir " + p.getAbsolutePath());
                }
            }

            File target = new File(targetLocation, sourceLocation.getName());
            // A file copied into its own folder would be opened for writing onto itself and emptied.
            if (target.getCanonicalFile().equals(sourceLocation.getCanonicalFile())) {
                throw new IOException("Cannot copy " + sourceLocation.getAbsolutePath() + " onto itself");
            }
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1 KB chunks until read reports end of stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }
}
