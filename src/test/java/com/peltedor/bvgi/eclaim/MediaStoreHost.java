package com.peltedor.bvgi.eclaim;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the device's media provider (authority "media"), which Robolectric does not have:
 * an inserted entry is a file, opened, published and deleted through its content URI. The
 * recorder is a shadow and writes nothing, so a test writes what the camera records into
 * newest(), the entry the recorder was given.
 */
public class MediaStoreHost extends ContentProvider {
    private final Map<Uri, File> entries = new LinkedHashMap<>();
    private File newest;
    private int lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri entry = ContentUris.withAppendedId(uri, ++lastId);
        newest = new File(getContext().getCacheDir(), lastId + "-" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        entries.put(entry, newest);
        return entry;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!entries.containsKey(uri)) {
            throw new FileNotFoundException(uri.toString());
        }
        int flags = ParcelFileDescriptor.parseMode(mode);
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(entries.get(uri), flags);
        if ((flags & ParcelFileDescriptor.MODE_READ_WRITE) == ParcelFileDescriptor.MODE_WRITE_ONLY) {
            // a device refuses reads through a write-only descriptor; Robolectric's can always
            // read, so this one is handed out at the end of the file: no bytes come back from it
            try {
                new FileInputStream(descriptor.getFileDescriptor()).getChannel().position(entries.get(uri).length());
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
        }
        return descriptor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return entries.containsKey(uri) ? 1 : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = entries.remove(uri);
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    File newest() {
        return newest;
    }

    boolean holds(String uri) {
        return entries.containsKey(Uri.parse(uri));
    }
}
