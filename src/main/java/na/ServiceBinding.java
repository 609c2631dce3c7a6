package na;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that ma.ServiceRegistry.bind fills with the service bound by serviceIntent (the
 * action of the remote service), and clears when that service disconnects.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ServiceBinding {
    String serviceIntent();
}
