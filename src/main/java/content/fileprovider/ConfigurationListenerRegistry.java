/*
 * Declares adding and removing of Consumer listeners that are told about configuration changes.
 */
package content.fileprovider;

import androidx.core.util.Consumer;

public interface ConfigurationListenerRegistry {
    void addOnConfigurationChangedListener(Consumer configurationChangedListener);

    void removeOnConfigurationChangedListener(Consumer configurationChangedListener);
}
