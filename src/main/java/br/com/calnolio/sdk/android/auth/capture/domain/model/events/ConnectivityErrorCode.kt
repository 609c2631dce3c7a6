/*
 * Lists error codes, each a numeric string with a readable detail, which the event wrappers copy
 * into ErrorEvent through the code field. It implements Parcelable by hand: a constant is written
 * as its code and detail strings, then read back by finding the constant that has both values.
 * Parcelling therefore returns the same enum instance rather than a copy.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.events

import android.os.Parcel
import android.os.Parcelable

/**
 * All codes in the listed constants are distinct, and the parcel lookup relies on the code and
 * detail pair identifying exactly one constant.
 */
enum class ConnectivityErrorCode(
  val code: String,
  val detail: String
) : Parcelable {

  //@formatter:off
  CONNECT_TIMEOUT               ("5005", "Connection timeout"),
  /**
   * CaptureConnectionEvent uses this code both for a commons ConnectException cause and for a
   * plain SocketException cause.
   */
  CONNECT_ERROR                 ("5023", "Connect error"),
  CONNECT_BIND_ERROR            ("5041", "Connect bind error"),
  CONNECT_NO_ROUTE_ERROR        ("5042", "Connect no route to host error"),
  CONNECT_PORT_UNREACHABLE      ("5043", "Connect port unreachable error"),
  CONNECT_PROTOCOL_ERROR        ("5044", "Connect protocol error"),
  CONNECT_UNKNOWN_HOST_ERROR    ("5045", "Connect unknown host error"),
  CONNECT_UNKNOWN_SERVICE_ERROR ("5046", "Connect unknown service error"),
  CONNECT_MAL_FORMED_URL        ("5047", "Connect mal formed URL"),
  CONNECT_URI_SYNTAX_ERROR      ("5048", "Connect URI sintax error"),
  CONNECT_HTTP_RETRY_ERROR      ("5049", "Connect HTTP retry error"),
  CONNECT_SSL_ERROR             ("5050", "Connect SSL error"),
  CONNECT_SSL_HANDSHAKE_ERROR   ("5051", "Connect SSL Handshake error"),
  CONNECT_SSL_KEY_ERROR         ("5052", "Connect SSL key error"),
  CONNECT_SSL_PEER_UNVERIFIED_ERROR   ("5053", "Connect SSL Peer unverified error"),
  CONNECT_SSL_PROTOCOL_ERROR    ("5054", "Connect SSL Protocol error"),
  CONNECT_INTERRUPTED_ERROR     ("5055", "Connect Interrupted during handshake"),
  //@formatter:on

  //@formatter:off
  READ_TIMEOUT               ("5007", "Read timeout"),
  /**
   * CaptureSendEvent uses this code both for java.net.ConnectException causes and for
   * SocketException causes.
   */
  READ_ERROR                 ("5009", "Read error"),
  READ_BIND_ERROR            ("5061", "Read bind error"),
  READ_NO_ROUTE_ERROR        ("5062", "Read no route to host error"),
  READ_PORT_UNREACHABLE      ("5063", "Read port unreachable error"),
  READ_PROTOCOL_ERROR        ("5064", "Read protocol error"),
  READ_UNKNOWN_HOST_ERROR    ("5065", "Read unknown host error"),
  READ_UNKNOWN_SERVICE_ERROR ("5066", "Read unknown service error"),
  READ_MAL_FORMED_URL        ("5067", "Read mal formed URL"),
  READ_URI_SYNTAX_ERROR      ("5068", "Read URI sintax error"),
  READ_HTTP_RETRY_ERROR      ("5069", "Read HTTP retry error"),
  READ_SSL_ERROR             ("5070", "Read SSL error"),
  READ_SSL_HANDSHAKE_ERROR   ("5071", "Read SSL Handshake error"),
  READ_SSL_KEY_ERROR         ("5072", "Read SSL key error"),
  READ_SSL_PEER_UNVERIFIED_ERROR   ("5073", "Read SSL Peer unverified error"),
  READ_SSL_PROTOCOL_ERROR    ("5074", "Read SSL Protocol error"),
  READ_INTERRUPTED_ERROR     ("5075", "Read process interrupted"),
  //@formatter:on

  /**
   * Environment error.
   */
  NO_NETWORK_AVAILABLE("5024", "No network available"),

  /**
   * General Error.
   */
  UNKNOWN_ERROR("5029", "Unknown Error"),
  /**
   * Fallback in CaptureConnectionEvent when a ConnectException's cause is null or matches none of
   * the listed types.
   */
  UNKNOWN_CONNECT_ERROR("5040", "Unknown Connect Error"),
  /**
   * Fallback in CaptureSendEvent when a ReadException's cause is null or matches none of the
   * listed types.
   */
  UNKNOWN_READ_ERROR("5060", "Unknown Read Error"),

  /**
   * Connection error.
   */
  HTTP_Error_CODE_OTHER_THAN_200("5033", "HTTP Status code other than 200"),

  /**
   * Decoding error.
   */
  NO_RSPN_TAG_ON_RESPONSE_ERROR("5590", "No rspn tag on xml response error"),
  XML_PARSING_ERROR("5015", "Response xml parsing error"),

  /**
   * Device error.
   */
  ICC_CARD_READ_ERROR("7001", "ICC Card read error"),
  MAG_CARD_READ_ERROR("7002", "MAG Card read error"),
  CTLS_CARD_READ_ERROR("7003", "CTLS Card read error"),

  CARD_REMOVED("7010", "Card removed error"),

  TRANSACTION_DENIED_BY_CARD("7005", "Transaction denied by card"),
  CARD_UNSUPPORTED("7006", "Card unsupported"),
  DUKPT_ERROR("7102", "DUKPT error"),
  OPERATION_CANCELLED_BY_USER("7011", "Operation cancelled by user"),

  /**
   * The semicolon ends the constant list so that the members below can follow.
   */
  GENERIC_ERROR("7300", "Generic error");

  override fun describeContents(): Int = 0

  /**
   * Writes code before detail. createFromParcel reads them in the same order, so the two methods
   * must change together.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(code)
    parcel.writeString(detail)
  }

  /**
   * Android finds the creator through a static field named CREATOR, which naming the companion
   * provides.
   */
  companion object CREATOR : Parcelable.Creator<ConnectivityErrorCode> {
    override fun createFromParcel(parcel: Parcel): ConnectivityErrorCode {
      val code = parcel.readString()
      val detail = parcel.readString()
      // first throws NoSuchElementException when nothing matches. Renaming a code or editing a
      // detail text therefore breaks reading parcels written before the change.
      return values().first { it.code == code && it.detail == detail }
    }

    override fun newArray(size: Int): Array<ConnectivityErrorCode?> {
      return arrayOfNulls(size)
    }

  }
}
