package br.com.calnolio.sdk.android.infrastructure.http.connection

/**
 * The [RealConnection.Builder] use this method to specify which method a [RealConnection] is using
 */
enum class Method {
  /**
   * Names are used as the HTTP request method and read back with valueOf.
   */
  GET,
  POST,
  PUT,
  DELETE
}
