/*
 * Holds a sponsored sub-merchant's address and tax data as public string fields.
 */
package stone.application.xml.classes;

/**
 * A sub-merchant the acquirer sponsors.
 */
public class SponsoredMerchant {

    public String city;
    public String postalAddress;
    public String streetName;
    public String registeredIdentifier;
    public String taxIdentificationNumber;


}
