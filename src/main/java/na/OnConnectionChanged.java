package na;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method (String serviceIntent, boolean connected) that ma.ServiceRegistry calls when a
 * service bound by its owner connects or disconnects.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnConnectionChanged {
}
