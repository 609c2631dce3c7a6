/*
 * Enumerates three bean lifetimes: Singleton, Factory and Scoped.
 */
package app.di.scope;

public enum BeanScope {

    Singleton,

    Factory,

    Scoped
}
