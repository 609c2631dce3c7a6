/*
 * Wraps a StoneCustomizedText so it can be used as a CustomizedTextInterface. Each getter re-reads
 * the wrapped object and maps its enum on every access, so later changes to the wrapped text show
 * through.
 */
package stone.providers.model.printer

import br.com.calnolio.payment.domain.enums.Alignment
import br.com.calnolio.payment.domain.enums.CustomizedTextSize
import br.com.calnolio.payment.domain.interfaces.CustomizedTextInterface
import stone.application.enums.StoneTextAlignment
import stone.application.enums.StoneTextSize
import stone.application.interfaces.StoneCustomizedText

class CustomizedText(private val stoneCustomizedText: StoneCustomizedText): CustomizedTextInterface {
    override val alignment: Alignment get() =
        when (stoneCustomizedText.alignment) {
            StoneTextAlignment.LEFT -> Alignment.LEFT
            StoneTextAlignment.CENTER -> Alignment.CENTER
            StoneTextAlignment.RIGHT -> Alignment.RIGHT
        }

    override val text: String get() = stoneCustomizedText.text

    /**
     * Sizes are matched by their column count. For example, SMALL_48_COLUMNS becomes SMALL and
     * HUGE_10_COLUMNS becomes HUGE. The when has no else branch, so it must name every
     * StoneTextSize constant.
     */
    override val textSize: CustomizedTextSize get() =
        when (stoneCustomizedText.textSize) {
            StoneTextSize.HUGE_10_COLUMNS -> CustomizedTextSize.HUGE
            StoneTextSize.BIG_16_COLUMNS -> CustomizedTextSize.BIG
            StoneTextSize.MEDIUM_32_COLUMNS -> CustomizedTextSize.MEDIUM
            StoneTextSize.SMALL_48_COLUMNS -> CustomizedTextSize.SMALL
        }
}
