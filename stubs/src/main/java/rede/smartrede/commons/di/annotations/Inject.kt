// Stand-in for the terminal SDK's DI annotation rede.smartrede.commons.di.annotations.Inject.
package rede.smartrede.commons.di.annotations

@Target(AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Inject
