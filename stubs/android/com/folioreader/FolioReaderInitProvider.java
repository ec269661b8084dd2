/*
 * Part of the stand-in for the FolioReader EPUB reader, which no registry here serves: an empty
 * ContentProvider whose only job is to hand the app's Context to FolioReader when the app starts.
 * It is declared in the app's manifest, since library manifests are not merged here.
 */
package com.folioreader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class FolioReaderInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        FolioReader.init(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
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
