/*
 * Collects the four parties of a transaction: the card, how the cardholder was identified, the
 * merchant, and the point of interaction. Each is a separate nested object that stays null until
 * its setter runs.
 */
package stone.application.xml.classes;

/**
 * Card, cardholder, merchant and point of interaction of a transaction.
 */
public class Enviroment {

    /**
     * This reaches the plain card data (PAN, expiry, tracks, security code) through
     * CardData.getPlainCardData.
     */
    private CardData card;
    private CardholderIdentificationData cardholderIdentification;
    private MerchantData merchant;
    /**
     * The PoiData object is held only by reference. PoiData builds its own Component, so that part
     * is not null even on a new PoiData.
     */
    private PoiData poi;

    public CardData getCard() {
        return card;
    }

    public void setCard(CardData card) {
        this.card = card;
    }

    public CardholderIdentificationData getCardholderIdentification() {
        return cardholderIdentification;
    }

    public void setCardholderIdentification(CardholderIdentificationData cardholderIdentification) {
        this.cardholderIdentification = cardholderIdentification;
    }

    public MerchantData getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantData merchant) {
        this.merchant = merchant;
    }

    public PoiData getPoi() {
        return poi;
    }

    public void setPoi(PoiData poi) {
        this.poi = poi;
    }
}
