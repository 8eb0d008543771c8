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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's media store (authority "media"), which Robolectric does not have. An insert is a
 * row whose _data is the file RELATIVE_PATH/DISPLAY_NAME under external storage (or the DATA
 * given); openFile opens that file in the mode asked, query answers its _data and delete removes
 * row and file, as on a device. The recorder is a shadow and writes nothing, so a test writes what
 * the camera records into newest(), the file of the last insert.
 */
public class MediaStoreStandIn extends ContentProvider {
    public final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long lastId;

    public static MediaStoreStandIn install() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            File file = new File(new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)),
                    values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
        }
        new File(row.getAsString(MediaStore.MediaColumns.DATA)).getParentFile().mkdirs();
        rows.put(++lastId, row);
        return ContentUris.withAppendedId(uri, lastId);
    }

    public File file(Uri uri) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        return row == null ? null : new File(row.getAsString(MediaStore.MediaColumns.DATA));
    }

    public File newest() {
        return new File(rows.get(lastId).getAsString(MediaStore.MediaColumns.DATA));
    }

    public boolean holds(String uri) {
        return file(Uri.parse(uri)) != null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(uri);
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        int flags = ParcelFileDescriptor.parseMode(mode);
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, flags);
        if ((flags & ParcelFileDescriptor.MODE_READ_WRITE) == ParcelFileDescriptor.MODE_WRITE_ONLY) {
            // a device refuses reads through a write-only descriptor; Robolectric's can always
            // read, so this one is handed out at the end of the file: no bytes come back from it
            try {
                new FileInputStream(descriptor.getFileDescriptor()).getChannel().position(file.length());
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
        }
        return descriptor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = file(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        if (file != null) {
            cursor.addRow(new Object[]{file.getPath()});
        }
        return cursor;
    }

    /**
     * No type: ImageView then reads a photo as a stream, the one form Robolectric's ImageDecoder
     * decodes on SDK 35 (its file-descriptor form is not shadowed).
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = file(uri);
        return file != null && file.delete() && rows.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return file(uri) != null ? 1 : 0;
    }
}
