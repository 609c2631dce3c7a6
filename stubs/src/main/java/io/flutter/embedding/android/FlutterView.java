// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterView: only the window
// layout hook the program calls. No view is drawn; it keeps the display features of the last layout
// it was told of, as the real view hands them to the engine's viewport metrics.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

import app.window.WindowLayoutInfo;

public class FlutterView extends FrameLayout {
    private List<?> displayFeatures = Collections.emptyList();

    public FlutterView(Context context) {
        super(context);
    }

    public void setWindowInfoListenerDisplayFeatures(WindowLayoutInfo layoutInfo) {
        displayFeatures = (List<?>) layoutInfo.displayFeatures;
    }
}
