// Stand-in for the Flutter embedding's io.flutter.util.ViewUtils: the view-tree visitor and the two
// visitor bodies (a: has focus; b: is of one of the given types) that the program calls by name.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public interface ViewVisitor {
        boolean run(View view);
    }

    public static boolean a(View view) {
        return view.hasFocus();
    }

    public static boolean b(Class<?>[] viewTypes, View view) {
        for (Class<?> type : viewTypes) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
