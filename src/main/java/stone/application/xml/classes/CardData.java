/*
 * Holds the card data of a message as one nested plain-card object, which stays null until
 * setPlainCardData stores it.
 */
package stone.application.xml.classes;

/**
 * The card data, in plain text.
 */
public class CardData {

    private PlainCardData plainCardData;

    public PlainCardData getPlainCardData() {
        return plainCardData;
    }

    public void setPlainCardData(PlainCardData plainCardData) {
        this.plainCardData = plainCardData;
    }
}
