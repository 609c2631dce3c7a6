/*
 * Pairs a boolean rule with the error code and message to report when isValid returns false.
 */
package stone.providers.validations;

import stone.application.enums.ErrorsEnum;

public abstract class Validation {

    public boolean isValid() {
        return rule();
    }

    abstract public ErrorsEnum error();

    abstract public String errorMessage();

    public abstract boolean rule();
}
