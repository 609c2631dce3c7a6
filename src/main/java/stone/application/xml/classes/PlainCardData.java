/*
 * Keeps the card data in plain text: PAN, expiry, any number of tracks, the security code and the
 * card sequence number.
 */
package stone.application.xml.classes;

/**
 * PAN, expiry (yyyy-MM), tracks, security code and sequence number of a card.
 */
public class PlainCardData {

    private String pan;
    private String expiryDate;
    /**
     * The list starts empty, not null, so a new object's getTrackData can be added to at once.
     */
    private java.util.List<TrackData> trackData =new java.util.ArrayList<>();
    private CardSecurityCodeData cardSecurityCode;
    private String cardSequenceNumber;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public java.util.List<TrackData> getTrackData() {
        // This returns the stored list itself, so adding a TrackData through it changes this
        // object.
        return trackData;
    }

    /**
     * This stores the given list reference, not a copy, and a null argument makes getTrackData
     * return null afterwards.
     */
    public void setTrackData(java.util.List<TrackData> trackData) {
        this.trackData = trackData;
    }

    /**
     * The security code is a nested object that stays null until set.
     */
    public CardSecurityCodeData getCardSecurityCode() {
        return cardSecurityCode;
    }

    public void setCardSecurityCode(CardSecurityCodeData cardSecurityCode) {
        this.cardSecurityCode = cardSecurityCode;
    }

    public String getCardSequenceNumber() {
        return cardSequenceNumber;
    }

    public void setCardSequenceNumber(String cardSequenceNumber) {
        this.cardSequenceNumber = cardSequenceNumber;
    }
}
