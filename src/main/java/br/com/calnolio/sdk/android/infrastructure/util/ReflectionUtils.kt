/*
 * Declares an empty class with no members.
 */
package br.com.calnolio.sdk.android.infrastructure.util

class ReflectionUtils
