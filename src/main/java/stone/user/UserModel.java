/*
 * Holds a merchant's settings: the sale and plain affiliation keys, password, name, document
 * number, stoneCode, address, phone, table version and currency code. Gson maps saleAffiliationKey
 * to the JSON key merchantSak. The constructor fills currencyCode from CURRENCY_CODE_DEFAULT, sets
 * tableVersion to "1414" and creates empty Address and UserPhone objects, so those four getters
 * return non-null values until a setter replaces them. equals compares eight fields and hashCode
 * hashes six of them, so equal models always hash alike, and toString hides the password.
 */
package stone.user;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import stone.user.device.UserPhone;

public class UserModel {

    /**
     * Public, static and not final. Reassigning it changes only models constructed afterwards,
     * since each constructor copies the current value into its own currencyCode.
     */
    public static String CURRENCY_CODE_DEFAULT = "986";

    /**
     * Gson reads and writes this field under the JSON key merchantSak, so renaming the Java field
     * leaves the JSON format unchanged.
     */
    @SerializedName("merchantSak")
    private String saleAffiliationKey;
    private String merchantPassword;
    private String merchantName;
    private String merchantDocumentNumber;
    private String stoneCode;


    private String affiliationKey;


    private UserPhone merchantUserPhone;

    /**
     *
     * DO NOT TOUCH THIS
     */
    int userCode = 0;

    private Address merchantAddress;
    private String tableVersion;
    private String currencyCode;

    public UserModel(){
        currencyCode = CURRENCY_CODE_DEFAULT;
        merchantAddress = new Address();
        merchantUserPhone = new UserPhone();
        tableVersion = "1414";
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserModel)) {
            return false;
        }

        UserModel otherModel =  ((UserModel) obj);
        // affiliationKey, merchantUserPhone and userCode take no part in the comparison. Each
        // comparison is null-safe: two null fields are equal.
        return  Objects.equals(this.merchantAddress, otherModel.merchantAddress) &&
                Objects.equals(this.merchantName, otherModel.merchantName) &&
                Objects.equals(this.saleAffiliationKey, otherModel.saleAffiliationKey) &&
                Objects.equals(this.merchantPassword, otherModel.merchantPassword) &&
                Objects.equals(this.merchantDocumentNumber, otherModel.merchantDocumentNumber) &&
                Objects.equals(this.stoneCode, otherModel.stoneCode) &&
                Objects.equals(this.currencyCode, otherModel.currencyCode) &&
                Objects.equals(this.tableVersion, otherModel.tableVersion);
    }

    @Override
    public int hashCode() {
        // Leaves out merchantAddress and merchantPassword, which equals does check. Equal models
        // still hash alike, and changing the mutable address does not alter the hash code.
        return Objects.hash(merchantName, saleAffiliationKey, merchantDocumentNumber, stoneCode, currencyCode, tableVersion);
    }

    public String getAffiliationKey() {
        return affiliationKey;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Address getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantDocumentNumber() {
        return merchantDocumentNumber;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPassword() {
        return merchantPassword;
    }

    public String getSaleAffiliationKey() {
        return saleAffiliationKey;
    }

    public String getStoneCode() {
        return stoneCode;
    }

    public String getTableVersion() {
        return tableVersion;
    }

    /**
     * Returns the merchantUserPhone field, which setMerchantUserPhone writes despite the different
     * method name.
     */
    public UserPhone getUserPhone() {
        return merchantUserPhone;
    }

    public void setAffiliationKey(String affiliationKey) {
        this.affiliationKey = affiliationKey;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setMerchantAddress(Address merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantDocumentNumber(String merchantDocumentNumber) {
        this.merchantDocumentNumber = merchantDocumentNumber;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPassword(String merchantPassword) {
        this.merchantPassword = merchantPassword;
    }

    public void setMerchantUserPhone(UserPhone merchantUserPhone) {
        this.merchantUserPhone = merchantUserPhone;
    }

    public void setSaleAffiliationKey(String saleAffiliationKey) {
        this.saleAffiliationKey = saleAffiliationKey;
    }

    public void setStoneCode(String stoneCode) {
        this.stoneCode = stoneCode;
    }

    public void setTableVersion(String tableVersion) {
        this.tableVersion = tableVersion;
    }

    @Override
    public String toString() {
        // The password shows as **** when set and as null when unset, so the output tells whether
        // a password exists without revealing it. For example, "abc" prints
        // merchantPassword='****'.
        return "UserModel{" +
                ", merchantUserPhone=" + merchantUserPhone +
                ", merchantName='" + merchantName + '\'' +
                ", saleAffiliationKey='" + saleAffiliationKey + '\'' +
                ", merchantPassword='" + (merchantPassword == null ? null : "****") + '\'' +
                ", merchantDocumentNumber='" + merchantDocumentNumber + '\'' +

                ", stoneCode='" + stoneCode + '\'' +
                ", merchantAddress=" + merchantAddress +
                ", tableVersion='" + tableVersion + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                '}';
    }
}
