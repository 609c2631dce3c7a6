package app.sdk;

import android.app.SearchableInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import app.cursor.CursorAdapter;

/**
 * The suggestions adapter of a search view: a cursor adapter whose rows come from a layout
 * resource and whose cursor comes from the searchable's suggestions provider. Only the members
 * that the cursor adapter, filter and observer use are here.
 */
public abstract class BoundCursorAdapter extends CursorAdapter {
    /**
     * Rows asked for at most per query.
     */
    public static final int QUERY_LIMIT = 50;

    public int dropDownLayout;
    public LayoutInflater inflater;
    /**
     * The search view that shows the suggestions; queries run only while it is visible.
     */
    public View ownerView;
    public SearchableInfo queryParam;

    /**
     * Asks the searchable's suggestions provider for rows matching query. Returns null when the
     * searchable names no provider.
     */
    public Cursor runQuery(SearchableInfo searchable, String query) {
        if (searchable == null) {
            return null;
        }
        String authority = searchable.getSuggestAuthority();
        if (authority == null) {
            return null;
        }
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .query("")
                .fragment("");
        String contentPath = searchable.getSuggestPath();
        if (contentPath != null) {
            uriBuilder.appendEncodedPath(contentPath);
        }
        uriBuilder.appendPath("search_suggest_query");
        String selection = searchable.getSuggestSelection();
        String[] selArgs = null;
        if (selection != null) {
            selArgs = new String[]{query};
        } else {
            uriBuilder.appendPath(query);
        }
        uriBuilder.appendQueryParameter("limit", String.valueOf(QUERY_LIMIT));
        return ownerView.getContext().getContentResolver()
                .query(uriBuilder.build(), null, selection, selArgs, null);
    }
}
