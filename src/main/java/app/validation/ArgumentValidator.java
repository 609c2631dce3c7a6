/*
 * A callback whose behavior is fixed by its kind. Kind 2 returns only for a null value. Kinds 0
 * and 1, and any kind other than 2, throw the exception that ArgumentErrors.unexpectedValue builds
 * for the value.
 */
package app.validation;

import app.adapter.CardResultListener;
import app.callback.IndexedResultCallback;
import app.provider.ComponentProvider;
import app.util.ArgumentErrors;

public final class ArgumentValidator implements IndexedResultCallback {
    public final int kind;

    public ArgumentValidator(int kind) {
        this.kind = kind;
    }

    @Override // app.callback.IndexedResultCallback
    public final void dispatch(int index, Object value, CardResultListener holder) {
        switch (this.kind) {
            case 0:
                throw ArgumentErrors.unexpectedValue(value);
            case 1:
                throw ArgumentErrors.unexpectedValue(value);
            case 2:
                // only a null value is accepted here
                if (value != null) {
                    throw new ClassCastException();
                }
                return;
            default:
                throw ArgumentErrors.unexpectedValue(value);
        }
    }

    /**
     * The provider is ignored; this form always builds a kind-2 validator.
     */
    public ArgumentValidator(ComponentProvider componentProvider) {
        this(2);
    }
}
