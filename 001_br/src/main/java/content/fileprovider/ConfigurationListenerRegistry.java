package content.fileprovider;

import util.ConfigurationChangedListener;

/**
 * Lets listeners subscribe to and unsubscribe from configuration changes.
 */
public interface ConfigurationListenerRegistry {
    void addOnConfigurationChangedListener(ConfigurationChangedListener configurationChangedListener);

    void removeOnConfigurationChangedListener(ConfigurationChangedListener configurationChangedListener);
}
