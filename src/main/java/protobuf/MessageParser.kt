package protobuf

import java.io.InputStream

/** Parses one protobuf message from a stream with an extension table (SerializeAction kind 4). */
fun interface MessageParser {
    fun parse(input: InputStream, extensionTable: Any?): Any?
}
