/*
 * Implements the Mifare card operations on top of an RfReader that is fetched lazily from the
 * device helper provider. Each public operation turns a sector and block pair into an absolute
 * block number with calculateBlock. It then makes one or two reader calls and turns the reader's
 * integer result into a Mifare code with rfStatusToMifareCode. Value changes and block copies take
 * two steps, and transfer runs only after the first call returns 0. Card detection is asynchronous
 * and reports through OnPassAndActiveListenerImpl instead of a return value.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package br.com.calnolio.selvetix.hal.landi.mifare

import android.content.Context
import android.os.RemoteException
import br.com.calnolio.selvetix.hal.api.mifare.Mifare
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType
import br.com.calnolio.selvetix.hal.landi.helper.DeviceHelperComponent
import com.brirara.apiservice.aidl.rfreader.RfReader
import rfdata.ByteArrayHolder
import org.slf4j.LoggerFactory

class LandiMifare(properties: Map<String, Any>) : Mifare(properties),
	DeviceHelperComponent {

	/**
	 * The reader is resolved on first access, so it is fetched only after init has run
	 * initializeDeviceHelper; a failure there is only logged and construction continues.
	 */
	private val rfReaderLazy = lazy { deviceHelperProvider.get<RfReader>(context, RfReader::class) }
	private val rfReader by rfReaderLazy

	companion object {
		private val logger = LoggerFactory.getLogger("LandiMifare")
	}

	init {
		try {
			deviceHelperProvider.initializeDeviceHelper(context)
		} catch (e: IllegalStateException) {
			logger.error("fail to initialize", e)
		}
	}

	/**
	 * The context is read from properties on every access, and the cast throws if the KEY_CONTEXT
	 * entry is missing or is not a Context; that exception is not the IllegalStateException caught
	 * in init.
	 */
	override val context: Context
		get() = properties["KEY_CONTEXT"] as Context

	override fun activateCard(): Int {
		logger.trace("activateCard()")
		val status = 0  // no separate activation step is performed, the card is reported as active
		logger.trace("activateCard = {}", status)
		return status
	}

	override fun authenticateSector(keyType: MifareKeyType, key: ByteArray, sector: Byte): Int {
		logger.trace(
			"authenticateSector(keyType={}, key={}, sector={}", keyType.name,
			"****", sector
		)
		return try {
			// Picks the last block of the sector, offset 15 for the 16-block sectors above 31 and
			// offset 3 otherwise; for example, sector 2 gives 2 * 4 + 3 = 11.
			val blockNumber = if (sector > 31) {
				calculateBlock(sector, 0x0F.toByte())
			} else {
				calculateBlock(sector, 0x03.toByte())
			}
			val keyTypeInt = toKeyType(keyType)

			val result = rfReader.transceive(blockNumber, keyTypeInt, key)
			logger.debug("result = {}", result)
			val status = rfStatusToMifareCode(result)
			logger.trace("authenticateSector = {}", status)
			return status
		} catch (e: Exception) {
			logger.error("Fail to authenticate ", e)
			-70
		}
	}

	override fun backupBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte): Int =
		copyBlock(sector, srcBlock, dstBlock)

	@Throws(RemoteException::class)
	override fun cancelDetection() {
		logger.trace("cancelDetection()")
		rfReader.close()
	}

	@Throws(RemoteException::class)
	override fun decrementValue(sector: Byte, block: Byte, value: Byte): Int {
		logger.trace("decrementValue(sector = {}, block = {}, value = {})", sector, block, value)
		val blockNumber = calculateBlock(sector, block)
		var authResult = rfReader.decrement(blockNumber, value.toInt())
		// transfer runs only when decrement returned 0; otherwise the decrement status itself is
		// mapped and returned.
		if (authResult == 0) {
			authResult = rfReader.transfer(blockNumber)
		}
		val status = rfStatusToMifareCode(authResult)
		logger.trace("decrementValue = {}", status)
		return status
	}

	override fun detectCards(mifareCallback: MifareCardCallback) {
		logger.trace("detectCards()")
		try {
			// The listener keeps the same rfReader so it can send a command once a card activates,
			// and results reach mifareCallback from there, not from this method.
			val listener = OnPassAndActiveListenerImpl(mifareCallback, rfReader)
			rfReader.setListener(listener)
		} catch (e: Exception) {
			logger.error("Fail to detect cards ", e)
			mifareCallback.onError(-70)
		}
	}

	@Throws(RemoteException::class)
	override fun incrementValue(sector: Byte, block: Byte, value: Byte): Int {
		logger.trace(
			"incrementValue(sector = {}, block = {}, value = {})",
			sector,
			block,
			value
		)
		val blockNumber = calculateBlock(sector, block)
		// This follows the same two-step pattern as decrementValue: transfer is called only after
		// increment returns 0.
		var authResult = rfReader.increment(blockNumber, value.toInt())
		if (authResult == 0) {
			authResult = rfReader.transfer(blockNumber)
		}
		val status = rfStatusToMifareCode(authResult)
		logger.trace("decrementValue = {}", status)
		return status
	}

	override fun powerOff() {
		logger.trace("powerOff()")
		// Failures are logged and swallowed, so the caller gets no signal.
		try {
			rfReader.deactivate()
		} catch (e: Exception) {
			logger.error("Fail to power off ", e)
		}
	}

	override fun readBlock(sector: Byte, block: Byte, data: ByteArray): Int {
		logger.trace("readBlock(sector = {}, block = {})", sector, block)
		val blockNumber = calculateBlock(sector, block)
		val holder = ByteArrayHolder()
		val result: Int
		try {
			// startSession fills the holder with the block data and returns the reader status.
			result = rfReader.startSession(blockNumber, holder)
		} catch (e: Exception) {
			logger.error("Fail to read block ", e)
			return -70
		}
		logger.debug("rfReader?.readBlock = {}", result)
		if (result == 0) {
			// Data is copied to the start of data only on status 0, and data must be at least as
			// long as the returned block or copyInto throws. A null holder.data leaves data
			// unchanged while the method still returns 0.
			holder.data?.also { src -> src.copyInto(data) }
		}
		val status = rfStatusToMifareCode(result)
		logger.trace("readBlock = {}", status)
		return status
	}

	override fun restoreBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte): Int =
		copyBlock(sector, srcBlock, dstBlock)

	override fun writeBlock(sector: Byte, block: Byte, data: ByteArray): Int {
		logger.trace(
			"writeBlock(sector = {}, block = {}, data = {})",
			sector,
			block,
			data.toHexString()
		)
		val blockNumber = calculateBlock(sector, block)

		val result: Int
		try {
			// An exception from the reader is returned as -70 and is not mapped.
			result = rfReader.writeBlock(blockNumber, data)
		} catch (e: Exception) {
			logger.error("Fail to write block ", e)
			return -70
		}

		logger.debug("rfReader?.writeBlock = {}", result)
		val status = rfStatusToMifareCode(result)
		logger.trace("writeBlock = {}", status)
		return status
	}

	private fun calculateBlock(sector: Byte, block: Byte): Int {
		logger.trace("calculateBlock(sector={}, block={})", sector, block)
		// Sectors 0 to 31 have 4 blocks each, starting at sector * 4, and later sectors have 16
		// blocks each, starting at 0x80. For example, sector 5 block 1 gives 21, and sector 33
		// block 2 gives 16 + 128 + 2 = 146.
		val result =
			((if (sector > 31) ((sector - 32) * 16) + 0x80 else (sector * 4))) + block
		logger.trace("calculateBlock = {}", result)
		return result
	}

	/**
	 * Both blocks are in the same sector. restore loads the source block, and transfer writes it
	 * to the destination only if restore returned 0. backupBlock and restoreBlock share this same
	 * path.
	 */
	private fun copyBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte): Int {
		val srcBlockNumber = calculateBlock(sector, srcBlock)
		val dstBlockNumber = calculateBlock(sector, dstBlock)

		val result: Int
		try {
			var restoreRamResult = rfReader.restore(srcBlockNumber)
			logger.debug("restoreRamResult = {}", restoreRamResult)
			if (restoreRamResult == 0) {
				// transfer the restored value into the target block
				restoreRamResult = rfReader.transfer(dstBlockNumber)
				logger.debug("transferRAMResult = {}", restoreRamResult)
			}
			result = rfStatusToMifareCode(restoreRamResult)
		} catch (e: Exception) {
			logger.error("Fail to copy block ", e)
			return -70
		}
		return result
	}

	/**
	 * These are the key codes passed to transceive; the when covers every enum value, so it needs
	 * no else.
	 */
	private fun toKeyType(keyType: MifareKeyType): Int {
		return when (keyType) {
			MifareKeyType.TypeA -> 1
			MifareKeyType.TypeB -> 2
		}
	}

}
