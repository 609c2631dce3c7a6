package br.com.calnolio.selvetix.hal.serial.bc.protocol

import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode
import br.com.calnolio.selvetix.hal.serial.bc.utils.toSerialByteArray
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import org.slf4j.LoggerFactory

/**
 * ProtocolMessage represents a message exchanged with the external pinpad.
 *
 * A framed message has the following layout:
 *
 * SYN     [1 byte]
 * Command [3 bytes]
 * Result  [3 bytes]  (optional)
 * Params  (optional), each one preceded by 3 numeric characters giving its length (up to 999)
 * ETB     [1 byte]
 * CRC     [2 bytes]
 *
 * Command = 3 uppercase characters
 * Result = OPTIONAL 3 numeric characters used to indicate result code
 * ETB = End of transmission Block. Signals the end of the data section
 * CRC = CRC16 of the data section followed by the ETB byte
 *
 * The constructor validates command, result and params; the data section and the CRC16
 * are computed lazily.
 *
 * @property command The 3 characters command.
 * @property result The optional 3 digits result code.
 * @property params The parameters of the message (if the message has any).
 */
data class ProtocolMessage(val command: String,
									  val result: String? = null,
									  val params: Array<String> = emptyArray()) {

	/**
	 * For example, 5 becomes "005"; negative values or values above 999 do not give three digits
	 * and fail validation in init.
	 */
	constructor(command: String, result: Int, params: Array<String> = emptyArray())
			: this(command, String.format(RESULT_MASK, result), params)

	@Suppress("UNCHECKED_CAST")
	constructor(command: String, vararg params: String)
			: this(command, null, params as Array<String>)

	constructor(command: String, result: Int, param: String)
			: this(command, result, arrayOf(param))

	init {
		if (result != null && !RESULT_VALIDATION.matches(result)) {
			throw IllegalArgumentException("Parameter 'result' must have DDD format")
		} else if (!COMMAND_VALIDATION.matches(command)) {
			throw IllegalArgumentException("Parameter 'command' must have AAA format")
		} else if (params.any { it.length > 999 }) {
			throw IllegalArgumentException("Each entry of parameter 'params' must not exceed 999 in length")
		}
	}

	private val data: String by lazy {

		StringBuilder(command).apply {
			append(result ?: NOTHING)

			// Each param is preceded by its length with 3 digits
			for (i in params) {
				// For example, param "AB" is written as "002AB".
				append(String.format(PARAM_LEN_MASK, i.length)).append(i)
			}
		}
			.toString()
	}

	private val crc16 by lazy {
		// The CRC covers the data section plus the ETB byte, never the leading SYN.
		val buf = data.toSerialByteArray() + byteArrayOf(ProtocolConstants.ETB)
		val crc = crc16(buf)
		// ByteBuffer is big-endian, so the high CRC byte goes first.
		ByteBuffer.allocate(CRC_LEN).putShort(crc).array()
	}

	private val resultCode
		get() = result?.toInt()

	/**
	 * CRC16 with polynomial CRC_MASK and initial value 0.
	 */
	private fun crc16(buffer: ByteArray): Short {
		var crc = 0
		for (b in buffer) {
			// Places the byte in bits 8 to 15 so each shift brings its next bit to 0x8000; sign
			// extension of negative bytes only sets higher bits, which are never tested.
			var value = b * 256
			for (bit in 0 until 8) {
				crc = if (((crc xor value) and 0x8000) != 0) {
					(crc shl 1) xor CRC_MASK
				} else {
					crc shl 1
				}
				value = value shl 1
			}
		}
		// The shifts are never masked inside the loop, so only the low 16 bits are kept here.
		return (0xffff and crc).toShort()
	}

	fun check(crc16: ByteArray) = this.crc16.contentEquals(crc16)

	/**
	 * Arrays compare by identity, so params are compared by content here and in hashCode.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != javaClass) return false

		other as ProtocolMessage

		return this.command == other.command
				&& this.result == other.result
				&& params.contentEquals(other.params)
	}

	fun frame(): ByteArray {
		return byteArrayOf(ProtocolConstants.SYN) + data.toSerialByteArray() + byteArrayOf(ProtocolConstants.ETB) + crc16
	}

	override fun hashCode(): Int {
		var result1 = command.hashCode()
		result1 = 31 * result1 + (result?.hashCode() ?: 0)
		result1 = 31 * result1 + params.contentHashCode()
		return result1
	}

	val isNotification: Boolean get() = command == NTM

	fun output(): String {
		// Only messages with zero or one param have an output; more params throw.
		return when (params.size) {
			NO_PARAM -> NOTHING
			ONE_PARAM -> params.first()
			else -> throw IllegalStateException("Tried to get Output of invalid Params data ('$params')")
		}
	}

	/**
	 * A missing result is reported as code 0.
	 */
	fun toPinpadResult() = PinpadResult(command, output(), resultCode ?: ResultCode.PP_OK)


	class Builder(private val data : ByteBuffer =
								   ByteBuffer.allocate(PKT_MAX_LEN)) {
		private var step = PackageMessageStep.EMPTY

		fun build() =
				ByteArray(DEFAULT_LEN).let { temp ->
					logger.debug("building message for frame $data")
					data.rewind()

					// Checks the first byte of the backing array, not the current position, and
					// skips it only if it is SYN.
					data.array().first().let {
						if (it == ProtocolConstants.SYN) {
							data.get()
						}
					}

					data.get(temp)
					val command = String(temp, Charsets.UTF_8)

					var result: String? = null
					// Any bytes left after the command are read as a three-digit result.
					if (data.hasRemaining() && data.get(data.position()) != ProtocolConstants.ETB) {
						data.get(temp)
						result = String(temp, Charsets.UTF_8)
					}

					val params = mutableListOf<String>()
					//Hint: the ETB is right after the params, means one byte after the loop
					while (data.hasRemaining()) {
						// stop when the next byte is the ETB
						if (data.get(data.position()) != ProtocolConstants.ETB) {
							data.get(temp)
							val len = String(temp, Charsets.UTF_8).toIntOrNull()
							// Rejects a length that is not a number or exceeds the bytes left
							// before reading the param.
							if (len == null || len < 0 || len > 999 || len > data.remaining()) {
								throw IllegalArgumentException("Invalid parameter length in frame")
							}
							val param = ByteArray(len)
							data.get(param)
							params += String(param, Charsets.ISO_8859_1)
						} else {
							break
						}
					}

					// Built before the CRC check, so invalid fields throw IllegalArgumentException
					// before any checksum failure.
					val message = ProtocolMessage(command, result, params.toTypedArray())
					try {
						// The CRC is checked only if the byte after the params is ETB; a frame
						// that ends early is accepted unchecked.
						if (data.get() == ProtocolConstants.ETB) {
							val crc = ByteArray(CRC_LEN)
							data.get(crc)
							if (!message.check(crc))
								throw SecurityException("Checksum failed")
						}
					} catch (e: BufferUnderflowException) {
						//No ETB and checksum in the frame, continuing
					}

					message
				}

		fun complete() = step == PackageMessageStep.COMPLETE

		fun crc16() = step == PackageMessageStep.CRC16

		fun data() = step == PackageMessageStep.DATA

		fun empty() = step == PackageMessageStep.EMPTY

		fun etb() = step == PackageMessageStep.ETB

		fun put(byte:Byte) {
			logger.trace("builder.put(byte = {})", byte)

			// Bytes before a SYN are dropped, not stored.
			if (step != PackageMessageStep.EMPTY || byte == ProtocolConstants.SYN) {
				data.put(byte)
			}
			// Any ETB byte in the data ends the data section. Two more bytes complete the frame,
			// and a later put throws until reset.
			step = when {
				//Empty step, means that there's no fields built, receiving SYN means that a new
				//message starts
				step == PackageMessageStep.EMPTY && byte == ProtocolConstants.SYN -> PackageMessageStep.SYN

				//Building the message, step = SYN and byte = a more complex value, proceed with
				//the data building
				step == PackageMessageStep.SYN -> PackageMessageStep.DATA

				//Step == DATA, means building the DATA segment, when ETB arrives, step = ETB and
				//we should start building the checksum
				step == PackageMessageStep.DATA && byte == ProtocolConstants.ETB -> PackageMessageStep.ETB

				//ETB means end of data, the CRC16 is coming
				step == PackageMessageStep.ETB -> PackageMessageStep.CRC16
				//Building the CRC16
				step == PackageMessageStep.CRC16 -> PackageMessageStep.COMPLETE

				//Bytes before a SYN are ignored
				step == PackageMessageStep.EMPTY -> PackageMessageStep.EMPTY

				//Step == DATA means the message is still building, return to DATA step
				step == PackageMessageStep.DATA -> PackageMessageStep.DATA
				else -> throw IllegalStateException("Step is $step and received byte '$byte'")
			}
		}

		fun reset() {
			step = PackageMessageStep.EMPTY
			data.clear()
		}

		fun syn() = step == PackageMessageStep.SYN

		enum class PackageMessageStep {
			EMPTY,
			SYN,
			DATA,
			ETB,
			CRC16,
			COMPLETE
		}
	}

	companion object {
		private const val CRC_LEN = 2

		const val NTM = "NTM"

		private const val DEFAULT_LEN = 3

		/**
		 * 2053 = 1 SYN + 2049 data + 1 ETB + 2 CRC bytes.
		 */
		private const val PKT_MAX_LEN = 2053
		private const val DATA_BUFFER_LEN = 2049
		private const val PARAM_LEN_MASK = "%03d"
		private const val RESULT_MASK = "%03d"

		private val RESULT_VALIDATION = Regex("[0-9]{3}")
		private val COMMAND_VALIDATION = Regex("[A-Z]{3}")

		private const val NOTHING = ""
		private const val ONE_PARAM = 1
		private const val NO_PARAM = 0
		private const val SYN_LEN = 1
		private const val ETB_LEN = 1

		private const val CRC_MASK = 0x1021

		private val logger = LoggerFactory.getLogger("ProtocolMessage")
	}


}
