package properties;

import holders.Holder;
import reflection.PropertyRef;

/**
 * Reads a delegated property's value for the object that holds it.
 */
public interface PropertyDelegate {
    Object getValue(PropertyRef property, Holder thisRef);
}
