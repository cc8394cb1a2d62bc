/*
 * Stand-in for the host's media store provider (authority "media"), which Robolectric lacks: an
 * SQLite table of images that answers queries, inserts, and reads and writes of an image's file.
 * The start and the tests register it; scan() adds the images of a folder as the host's media
 * scanner would.
 */
package hoststubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "images";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Media.DATA + " TEXT, " + Media.TITLE + " TEXT, " + Media.MIME_TYPE + " TEXT, "
                        + Media.BUCKET_ID + " INTEGER, " + Media.BUCKET_DISPLAY_NAME + " TEXT, "
                        + Media.DATE_ADDED + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Adds a row for each file of the folder, oldest first. */
    public static void scan(Context context, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            ContentValues values = new ContentValues();
            values.put(Media.DATA, file.getAbsolutePath());
            values.put(Media.DATE_ADDED, file.lastModified() / 1000);
            context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
    }

    /**
     * Stores the row; the bucket is the file's folder. A row with no file gets one under
     * external storage's Pictures folder, to be written through openOutputStream.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(Media.DATE_ADDED)) {
            row.put(Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insert(TABLE, null, row);
        if (!row.containsKey(Media.DATA)) {
            File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
            folder.mkdirs();
            row.put(Media.DATA, new File(folder, id + ".jpg").getAbsolutePath());
        }
        File parent = new File(row.getAsString(Media.DATA)).getParentFile();
        row.put(Media.BUCKET_ID, parent.getAbsolutePath().toLowerCase().hashCode());
        row.put(Media.BUCKET_DISPLAY_NAME, parent.getName());
        db.update(TABLE, row, Media._ID + " = ?", new String[] {String.valueOf(id)});
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    /** The file of one image's uri, opened in the given mode. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!isItem(uri)) {
            throw new FileNotFoundException(uri.toString());
        }
        try (Cursor cursor = query(uri, new String[] {Media.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** A uri ending in an id selects that row alone. */
    private static String where(Uri uri, String selection) {
        if (!isItem(uri)) {
            return selection;
        }
        return selection == null ? Media._ID + " = ?" : "(" + selection + ") AND " + Media._ID + " = ?";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) {
            return selectionArgs;
        }
        String id = uri.getLastPathSegment();
        if (selectionArgs == null) {
            return new String[] {id};
        }
        String[] all = java.util.Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        all[selectionArgs.length] = id;
        return all;
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }
}
