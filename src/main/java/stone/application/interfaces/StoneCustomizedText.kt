package stone.application.interfaces

import stone.application.enums.StoneTextAlignment
import stone.application.enums.StoneTextSize

/**
 * One line of text to print, with its alignment and size.
 */
interface StoneCustomizedText {
    val text: String
    val alignment: StoneTextAlignment
    val textSize: StoneTextSize
}
