// Stand-in for androidx.window.extensions.layout.WindowLayoutComponent (window-extensions is not
// served): the OEM component that reports an activity's window layout to a listener.
package androidx.window.extensions.layout;

import android.app.Activity;

import java.util.function.Consumer;

public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer<?> consumer);

    void removeWindowLayoutInfoListener(Consumer<?> consumer);
}
