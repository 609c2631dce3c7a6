package com.cyrarix.sdk.core.message;

/**
 * Gives the request type registered under a name, or null for an unknown name.
 */
public interface RequestClassFactory {
    Class<?> getRequestClass(String name);
}
