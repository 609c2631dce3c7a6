/*
 * Finds a class by its fully qualified name and returns its declared constructor matching the
 * given parameter types.
 */
package br.com.calnolio.payment.domain.resolver

import java.lang.reflect.Constructor

object ClassResolver {

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun getConstructorClass(classToResolver: String, vararg classes: Class<*>): Constructor<*> {
        val constructor: Constructor<*> = Class.forName(classToResolver)
            .getDeclaredConstructor(*classes)
        // Allows non-public constructors to be invoked.
        constructor.isAccessible = true
        return constructor
    }

}
