package app.codec;

/**
 * The codec the monitoring SDK's events go through.
 */
public final class EventCodec {
}
