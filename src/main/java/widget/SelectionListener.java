package widget;

/**
 * Hears when the selected position or the selection state of a widget changes.
 */
public interface SelectionListener {
    void onPositionChanged(int position);

    void onStateChanged(int state);
}
