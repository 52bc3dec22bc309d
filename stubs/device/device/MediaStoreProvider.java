/*
 * Stand-in for the device's media store (stubs/, not Android's MediaProvider), put at the
 * authority "media" by the start and the tests. It answers the queries the app makes on
 * content://media/<volume>/images/media, video/media, audio/media and file: each query scans the
 * files under Environment.getExternalStorageDirectory(), as a media scanner would, into an
 * in-memory SQLite table and runs there as it is written, its selection in parentheses as a media
 * store puts it. The volume "internal" holds no files.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_added INTEGER,"
                + " datetaken INTEGER, mime_type TEXT, media_type INTEGER, is_music INTEGER,"
                + " bucket_display_name TEXT, parent TEXT)");
        if (!segments.get(0).equals("internal")) {
            scan(db, Environment.getExternalStorageDirectory(), mediaType(segments.get(1)));
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        return new CursorWrapper(builder.query(db, projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    /**
     * The media_type a table holds: images 1, audio 2, video 3; null for file, which holds every
     * kind.
     */
    private static Integer mediaType(String table) {
        switch (table) {
            case "images":
                return 1;
            case "audio":
                return 2;
            case "video":
                return 3;
            default:
                return null;
        }
    }

    private static void scan(SQLiteDatabase db, File folder, Integer table) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(db, file, table);
                continue;
            }
            String name = file.getName();
            String mime = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            int type = 0;
            if (mime != null && mime.startsWith("image/")) {
                type = 1;
            } else if (mime != null && mime.startsWith("audio/")) {
                type = 2;
            } else if (mime != null && mime.startsWith("video/")) {
                type = 3;
            }
            if (table != null && table != type) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("_size", file.length());
            values.put("date_added", file.lastModified() / 1000);
            values.put("datetaken", file.lastModified());
            values.put("mime_type", mime);
            values.put("media_type", type);
            values.put("is_music", type == 2 ? 1 : 0);
            values.put("bucket_display_name", folder.getName());
            values.put("parent", folder.getPath());
            db.insert("files", null, values);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
