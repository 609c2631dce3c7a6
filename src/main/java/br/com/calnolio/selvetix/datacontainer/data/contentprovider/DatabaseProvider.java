package br.com.calnolio.selvetix.datacontainer.data.contentprovider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * One table (or view) of the data container behind DataContainerProvider: the provider picks it by
 * the first path segment of the URI and hands it the call. Declared in Java so that each
 * implementation may take the selection arrays as Array<String>? or Array<out String>?.
 */
public interface DatabaseProvider {

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                 String sortOrder, String clientApplicationId);

    Uri insert(Uri uri, ContentValues values);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    int delete(Uri uri, String selection, String[] selectionArgs);
}
