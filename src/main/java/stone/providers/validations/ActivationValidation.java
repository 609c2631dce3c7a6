/*
 * Passes only when Stone holds a user model; on failure it reports INVALID_STONECODE with a hint
 * pointing to ActiveApplicationProvider.
 */
package stone.providers.validations;

import stone.application.enums.ErrorsEnum;
import stone.utils.Stone;

public class ActivationValidation extends Validation {
    @Override
    public ErrorsEnum error() {
        return ErrorsEnum.INVALID_STONECODE;
    }

    @Override
    public String errorMessage() {
        return "Your SDK is activated? Take a look at ActiveApplicationProvider";
    }

    @Override
    public boolean rule() {
        return Stone.hasUserModel();
    }
}
