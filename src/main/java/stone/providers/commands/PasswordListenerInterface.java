package stone.providers.commands;

/**
 * Told when the pinpad notifies that it waits for the cardholder's PIN.
 */
public interface PasswordListenerInterface {
    void showProgress();
}
