package tasks;

import android.view.View;

/**
 * Measures children along one axis of a list (the snap helpers' orientation helper): a child's
 * size and start, the space the list shows and where it starts after padding.
 */
public abstract class FontProviderResult {

    public abstract int getChildSize(View view);

    public abstract int getChildStart(View view);

    public abstract int getTotalSpace();

    public abstract int getStartAfterPadding();
}
