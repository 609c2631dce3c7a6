package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import kotlinx.coroutines.CoroutineScope

import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.command.retrieveTags

internal class CardProcessorControllerRetrieveTags1(private val tags: Array<String>, private val controller: CardProcessorController) {

    /**
     * Retrieves the values of the given tags from the pinpad
     * @param coroutineScope coroutine scope runner
     * @return [String] with the tag data returned by the pinpad
     * @throws PalException if [tags] is empty or the pinpad returns a blank response
     */
        suspend fun invoke(coroutineScope: CoroutineScope): String {
        // Checked first because reduce throws on an empty array.
        if (tags.isEmpty()) throw PalException(-3, -35)
        val pinpad = controller.pinpad
        // All tags are requested with one concatenated string
        val tagList = tags.reduce { acc, tag -> acc + tag }
        val response = pinpad.retrieveTags(tagList)
        // A blank reply raises the same error as empty input.
        if (response.isBlank()) throw PalException(-3, -35)
        return response
    }
}
