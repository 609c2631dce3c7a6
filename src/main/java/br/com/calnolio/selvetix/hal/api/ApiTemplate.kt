package br.com.calnolio.selvetix.hal.api

/**
 * Common base of the HAL device APIs that vendors extend (Settings).
 */
abstract class ApiTemplate
