package stone.application.xml.classes;

/**
 * The sale context: the sponsored (sub-)merchant.
 */
public class SaleContextData {

    public SponsoredMerchant sponsoredMerchant;


}
