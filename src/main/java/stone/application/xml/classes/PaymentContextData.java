/*
 * Records how the card data was entered, through which channel the transaction came, and whether a
 * fallback happened.
 */
package stone.application.xml.classes;

/**
 * How the card was read and through which channel.
 */
public class PaymentContextData {

    /**
     * The values are MagneticStripe, ICC, Contactless or EMVContactless, and the field is null
     * until set.
     */
    private stone.application.xml.enums.PoiCardDataReadingCodeEnum cardDataEntryMode;
    /**
     * TransactionChannelCodeEnum's own comment says TransactionChannelCodeConverter writes the
     * code for this value.
     */
    private stone.application.xml.enums.TransactionChannelCodeEnum transactionChannel;
    /**
     * This is a primitive boolean, so it reads false until set to true and can never be null.
     */
    private boolean fallbackIndicator;

    public stone.application.xml.enums.PoiCardDataReadingCodeEnum getCardDataEntryMode() {
        return cardDataEntryMode;
    }

    public void setCardDataEntryMode(stone.application.xml.enums.PoiCardDataReadingCodeEnum cardDataEntryMode) {
        this.cardDataEntryMode = cardDataEntryMode;
    }

    public stone.application.xml.enums.TransactionChannelCodeEnum getTransactionChannel() {
        return transactionChannel;
    }

    public void setTransactionChannel(stone.application.xml.enums.TransactionChannelCodeEnum transactionChannel) {
        this.transactionChannel = transactionChannel;
    }

    public boolean getFallbackIndicator() {
        return fallbackIndicator;
    }

    public void setFallbackIndicator(boolean fallbackIndicator) {
        this.fallbackIndicator = fallbackIndicator;
    }
}
