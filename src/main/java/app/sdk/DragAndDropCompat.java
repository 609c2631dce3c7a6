/*
 * Hands dropped clip data to a view's receive-content handling, tagged as a drag-and-drop source,
 * after asking the activity for drop permissions. The text variant first places the cursor where
 * the drop happened. Both methods always return true, whatever the receiver does with the content.
 */
package app.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public abstract class DragAndDropCompat {
    public static boolean handleTextDrop(DragEvent dropEvent, TextView targetTextView, Activity dropActivity) {
        dropActivity.requestDragAndDropPermissions(dropEvent);
        // The drop coordinates become a character offset in the text, and the cursor is placed
        // there before the content is received.
        int dropPosition = targetTextView.getOffsetForPosition(dropEvent.getX(), dropEvent.getY());
        // The batch edit groups the selection change and the insertion; the finally block ends it
        // even if receiving the content throws.
        targetTextView.beginBatchEdit();
        try {
            // The cast requires the view's text to be Spannable, or it throws ClassCastException.
            Selection.setSelection((Spannable) targetTextView.getText(), dropPosition);
            ClipData clipData = dropEvent.getClipData();
            ContentInfoCompat.Builder builder;
            // Both branches carry the same clip and the same source; only the builder type
            // differs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP);
            } else {
                ContentInfoCompat.Builder legacyBuilder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP);
                builder = legacyBuilder;
                legacyBuilder.setClip(clipData);
                legacyBuilder.setSource(ContentInfoCompat.SOURCE_DRAG_AND_DROP);
            }

            ViewCompat.performReceiveContent(targetTextView, builder.build());

        }finally{
                targetTextView.endBatchEdit();

            }

        return true;
    }

    public static boolean handleViewDrop(DragEvent dropEvent, View targetView, Activity dropActivity) {
        // Unlike the text variant, no selection is set before the content is passed on.
        dropActivity.requestDragAndDropPermissions(dropEvent);
        ClipData clipData = dropEvent.getClipData();
        ContentInfoCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP);
        } else {
            ContentInfoCompat.Builder legacyBuilder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP);
            builder = legacyBuilder;
            legacyBuilder.setClip(clipData);
            legacyBuilder.setSource(ContentInfoCompat.SOURCE_DRAG_AND_DROP);
        }

        ViewCompat.performReceiveContent(targetView, builder.build());
        return true;
    }
}
