// Stand-in for the card SDK's br.com.positivo.api.mifare.CardReaderInfo: what the reader says of a
// detected card.
package br.com.positivo.api.mifare;

public class CardReaderInfo {
    public final int category;
    public final int cardType;
    public final int cardChannel;
    public final String serialNum;
    public final String attribute;

    public CardReaderInfo(int category, int cardType, int cardChannel, String serialNum, String attribute) {
        this.category = category;
        this.cardType = cardType;
        this.cardChannel = cardChannel;
        this.serialNum = serialNum;
        this.attribute = attribute;
    }

    public int getCategory() { return category; }
    public int getCardType() { return cardType; }
    public int getCardChannel() { return cardChannel; }
    public String getSerialNum() { return serialNum; }
    public String getAttribute() { return attribute; }
}
