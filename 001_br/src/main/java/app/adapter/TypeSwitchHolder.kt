package app.adapter

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import app.message.Event2
import com.cyrarix.sdk.core.message.Event
import java.util.Locale
import storage.StoredPacket

/**
 * The monitoring SDK's small holder: [kind] says what [value] is for. The callers build it for the
 * application (kind 2), the event database (kind 3), the pin settings (kind 14), the device-info
 * hub (kind 23) and the event listener monitors publish to (kind 25); a command handler gets one
 * holding the command's [CardResultListener.Reply]. Kind 8 holds nothing: the payment controller
 * sends it as its JSON result. The same merged class stands, with its library roles, in
 * CardResultListener.kt, the fuller of the two: the callers use that one.
 */
class TypeSwitchHolder {
    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    /** The flag is not stored, and value stays null. */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /** Answers the command with its result. */
    fun setResult(result: Any?) {
        (value as CardResultListener.Reply).send(true, result, null)
    }

    /** Answers the command with a failure carrying the message. */
    fun logWarning(message: String?) {
        (value as CardResultListener.Reply).send(false, null, message)
    }

    /**
     * Wraps the event as "<monitor id>.<event name>" with the time it was sent, and hands it to
     * the listener. A class without @Event is refused before anything is sent.
     */
    fun publishEvent(data: Any?, monitorId: String?) {
        if (monitorId == null) throw NullPointerException("Monitor id must be not null")
        if (data == null) throw NullPointerException("Event must be not null")
        val annotation = data.javaClass.getAnnotation(Event::class.java)
            ?: throw IllegalArgumentException("${data.javaClass} should be annotated by ${Event::class.java}")
        // For example, monitor id "http" and event name "request" give "http.request".
        val eventId = String.format(Locale.US, "%s.%s", monitorId, annotation.value)
        (value as CardResultListener.EventSink).onEvent(Event2(eventId, data, System.currentTimeMillis()))
    }

    /**
     * Keeps a packet that could not be sent in the event database's packets table (kind 3);
     * createdAt is the insert time in epoch milliseconds. Each call opens the database, inserts
     * one row and closes it again.
     */
    fun insertPacketRecord(packet: StoredPacket) {
        val values = ContentValues()
        values.put("startSequenceId", packet.startSequenceId)
        values.put("endSequenceId", packet.endSequenceId)
        values.put("createdAt", System.currentTimeMillis())
        values.put("sessionId", packet.sessionId)
        values.put("realSize", packet.realSize)
        values.put("compressionType", packet.compressionType)
        values.put("packet", packet.data)
        val database = (value as SQLiteOpenHelper).writableDatabase
        database.insert("packets", null, values)
        database.close()
    }
}
