package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public final class SourceElements {
    /** The source of an element read from a binary: none. */
    public static final SourceElement NONE = SourceElement.NO_SOURCE;

    private SourceElements() {
    }
}
