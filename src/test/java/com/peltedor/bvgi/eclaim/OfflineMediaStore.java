package com.peltedor.bvgi.eclaim;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store (authority "media"), which Robolectric does not have: an insert makes a
 * row whose _data is the file RELATIVE_PATH/DISPLAY_NAME under external storage (or the DATA
 * given), openFile opens that file and query answers its _data, as on a device.
 */
public class OfflineMediaStore extends ContentProvider {
    private final List<File> files = new ArrayList<>();

    public static void install() {
        Robolectric.setupContentProvider(OfflineMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String data = values.getAsString(MediaStore.MediaColumns.DATA);
        File file = data != null ? new File(data) : new File(new File(Environment.getExternalStorageDirectory(),
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        file.getParentFile().mkdirs();
        files.add(file);
        return ContentUris.withAppendedId(uri, files.size());
    }

    private File file(Uri uri) {
        return files.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        cursor.addRow(new Object[]{file(uri).getPath()});
        return cursor;
    }

    /**
     * No type: ImageView then reads the photo as a stream, the one form Robolectric's ImageDecoder
     * decodes on SDK 35 (its file-descriptor form is not shadowed).
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
