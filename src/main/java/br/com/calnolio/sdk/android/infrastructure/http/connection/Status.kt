package br.com.calnolio.sdk.android.infrastructure.http.connection

/** This status is used to manage your connection from a [RealConnection] */
enum class Status {
  /** If the connection is in this state, please be quiet because it's not running */
  IDLE,

  /**
   * If the connection is in this state, probably the connection has been closed already or it has
   * not been connected.
   */
  CLOSED,

  /** If the connection is in this state, it's trying to connect. */
  CONNECTING,

  /**
   * If the connection is in this state, it's successfully connected with the specified endpoint.
   */
  CONNECTED,

  /** If the connection is in this state, probably an error has occurred. */
  ERROR
}
