/*
 * Value wrapper for a list of display features. Two instances are equal only when both are exactly
 * this class and hold equal lists, and the hash is the list's hash.
 */
package app.window;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class WindowLayoutInfo {
    public final Object displayFeatures;

    public WindowLayoutInfo(final List displayFeatures) { this.displayFeatures = displayFeatures; }

    @Override
    public final boolean equals(final Object other) {
         if (this == other) return true;
        if (other != null && WindowLayoutInfo.class.equals(other.getClass())) {
            WindowLayoutInfo that = (WindowLayoutInfo) other;
            return this.displayFeatures.equals(that.displayFeatures);
        }
        return false;
    }

    @Override
    public final int hashCode() { return this.displayFeatures.hashCode(); }

   @Override
   public final String toString() { return CollectionsKt.joinToString((Iterable) this.displayFeatures, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", -1, "...", null); }
}
