/*
 * Static helpers used by the file lists: size text, a thumbnail string picked by extension,
 * splitting a path into folder names, opening a file in another app, sorting items newest first,
 * and small drawing helpers. FileManager calls getFileSize for each file's size label and
 * getThumbWithName or getThumbDirectory for its thumbnail, which is an asset URL or, for images
 * and videos, the file's own path. The class holds no fields, so the methods share no state and
 * can be called in any order.
 */
package com.fenrefen.filemanage.explorerfile.until;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.fenrefen.filemanage.explorerfile.item.ItemData;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OtherUntil {

    /**
     * The cast truncates the scaled value, so with density 1.5, 5 dp gives 7.5 and returns 7 px.
     */
    public static int dpToPixel(Context c, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    /**
     * Render a drawable into a bitmap
     *
     * @param drawable
     * @return the bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // When the drawable already wraps a bitmap, that bitmap is returned as is and no new one
        // is drawn.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size report -1, so a 1x1 bitmap is used to give createBitmap
        // positive dimensions.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas, so the drawable is scaled to fill the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Convert the byte size to text and return
     *
     * @param size
     * @return
     */
    public static String getFileSize(long size) {

        // The log10 step below has no meaning for zero or negative sizes, so these return "0" with
        // no unit.
        if (size <= 0) {
            return "0";
        }

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the power of 1024 below the size: 1536 gives log10(1536)/log10(1024) ≈
        // 1.06, so 1, and prints "1.5 KB"; 1023 gives 0 and prints "1,023 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Create a animation in rotation
     *
     * @param durationMs
     * @return
     */
    public static RotateAnimation rotateAnimation(int durationMs) {
        // Pivots at half the view's own width and height turn it about its centre; the linear
        // interpolator and INFINITE repeat give a steady spin until the caller stops it.
        RotateAnimation ra = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setInterpolator(new LinearInterpolator());
        ra.setDuration(durationMs);
        ra.setRepeatCount(Animation.INFINITE);
        return ra;
    }

    /**
     * It's use to convert extension of the file to Ic (link)
     *
     * @param name
     * @return
     */
    public static String getThumbWithName(String name) {
        // Takes a bare file name: a name with no dot gets the folder icon, and any extension not
        // listed gets the generic icon.
        int idx = name.lastIndexOf(".");
        String type;
        if (idx != -1)
            type = name.substring(idx);
        else
            return "file:///android_asset/image/ic_folder.png";

        String info = "file:///android_asset/image/ic_bg_other.png";
        switch (type.toLowerCase()) {
            case ".zip":
            case ".rar":
                info = "file:///android_asset/image/ic_bg_zip.png";
                break;
            case ".doc":
            case ".pdf":
            case ".txt":
                info = "file:///android_asset/image/ic_bg_doc.png";
                break;
        }

        return info;
    }

    /**
     * It's use to convert extension of the file (mainly Music) to Ic (link) in folder
     *
     * @param name
     * @return
     */
    public static String getThumbDirectory(String name) {
        // Takes a full path, so a dot in a folder name with none in the file name, as in "/a.b/c",
        // gives ".b/c" and the generic icon.
        int idx = name.lastIndexOf(".");
        String type;
        if (idx != -1)
            type = name.substring(idx);
        else
            return "file:///android_asset/image/ic_bg_other.png";

        String info = "file:///android_asset/image/ic_bg_other.png";
        switch (type.toLowerCase()) {
            case ".zip":
            case ".rar":
                info = "file:///android_asset/image/ic_bg_zip.png";
                break;
            case ".doc":
            case ".pdf":
            case ".txt":
                info = "file:///android_asset/image/ic_bg_doc.png";
                break;
            case ".mp3":
            case ".wav":
            case ".wma":
            case ".ogg":
            case ".flac":
            case ".aac":
            case ".m4a":
            case ".amr":
                info = "file:///android_asset/image/ic_bg_music.png";
                break;
            case ".png":
            case ".gif":
            case ".jpg":
            case ".jpeg":
            case ".mp4":
            case ".3gp":
            case ".avi":
            case ".mov":
                // Images and videos use their own path as the thumbnail.
                info = name;
                break;
        }

        return info;
    }

    /**
     * Convert path to ArrayList
     *
     * @param path
     * @return
     */
    public static ArrayList<String> string2Arr(String path) {
        // Empty segments are dropped: "/storage/emulated/0" first yields "" (skipped), then
        // "storage", "emulated" and "0", and the last piece has no slash, so the loop breaks.
        ArrayList<String> tmp = new ArrayList<>();
        String mLink;

        while ((mLink = link2String(path)) != null) {
            if (!mLink.isEmpty()) {
                tmp.add(mLink);
            }

            // A trailing slash also ends the loop: for "a/", the index after the slash equals the
            // length.
            if (path.contains("/") && path.indexOf("/") + 1 < path.length()) {
                path = path.substring(path.indexOf("/") + 1);
            } else {
                break;
            }
        }

        return tmp;
    }

    /**
     * Convert path to string
     *
     * @param mFolder
     * @return
     */
    private static String link2String(String mFolder) {
        String res;

        // Returns the text before the first slash, the whole string when there is none, or null
        // for null or empty input; the null ends the loop in string2Arr.
        if (mFolder == null || mFolder.isEmpty()) {
            return null;
        } else if (!mFolder.contains("/")) {
            res = mFolder;
        } else {
            res = mFolder.substring(0, mFolder.indexOf("/"));
        }

        return res;
    }

    /**
     * A function to open a file with an app matching its type
     *
     * @param mContext (interface to global information about an application environment)
     * @param url      (path of file)
     */
    public static void openFile(Context mContext, String url) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        File file = new File(url);
        // With no dot, lastIndexOf gives -1, so the whole name is looked up as an extension; an
        // unknown extension gives a null type.
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // covers the file's folder.
        Uri mUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext()
                .getPackageName() + ".provider", file);

        intent.setDataAndType(mUri, mimetype);
        // The flag lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "No app can open this file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A function to move news to top
     *
     * @param list
     */
    public static void arrangementArrayList(ArrayList<ItemData> list) {
        //newest items will be at top
        Collections.sort(list, new Comparator<ItemData>() {
            // Larger times sort first, so the newest items are at the top; comparing instead of
            // subtracting keeps the long difference from overflowing an int.
            public int compare(ItemData o1, ItemData o2) {
                if (o1.getTime() > o2.getTime()) {
                    return -1;
                } else if (o1.getTime() < o2.getTime()) {
                    return 1;
                } else
                    return 0;
            }
        });
    }
}
