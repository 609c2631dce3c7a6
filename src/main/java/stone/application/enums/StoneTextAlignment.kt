/*
 * Lists the three horizontal alignments a line of text can take.
 */
package stone.application.enums

enum class StoneTextAlignment {
    LEFT,
    CENTER,
    RIGHT
}
