/*
 * A mutable value object for three device-description strings, with equality, hashing and text
 * output all based on those same three fields.
 */
package stone.user.device;

public class UserPhone {
    private String merchantAndroidVersion;
    private String merchantPhoneModel;
    private String merchantPhoneFactory;

    @Override
    public boolean equals(Object obj) {
       // A null argument fails the instanceof test, so equals returns false rather than throwing.
       if (obj instanceof UserPhone == false) return false;
       UserPhone userPhone = (UserPhone) obj;
       // Fields are compared by String content, so two instances set with equal text compare equal
       // even when the String objects differ.
       return this.merchantAndroidVersion.equals(userPhone.merchantAndroidVersion) &&
               this.merchantPhoneModel.equals(userPhone.merchantPhoneModel) &&
               this.merchantPhoneFactory.equals(userPhone.merchantPhoneFactory);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances give equal hash
        // codes; Objects.hash also accepts null fields.
        return java.util.Objects.hash(merchantAndroidVersion, merchantPhoneModel, merchantPhoneFactory);
    }

    public String getMerchantAndroidVersion() {
        return merchantAndroidVersion;
    }

    public String getMerchantPhoneFactory() {
        return merchantPhoneFactory;
    }

    public String getMerchantPhoneModel() {
        return merchantPhoneModel;
    }

    public void setMerchantAndroidVersion(String merchantAndroidVersion) {
        this.merchantAndroidVersion = merchantAndroidVersion;
    }

    public void setMerchantPhoneFactory(String merchantPhoneFactory) {
        this.merchantPhoneFactory = merchantPhoneFactory;
    }

    public void setMerchantPhoneModel(String merchantPhoneModel) {
        this.merchantPhoneModel = merchantPhoneModel;
    }

    @Override
    public String toString() {
        return "UserPhone{" +
                "merchantAndroidVersion='" + merchantAndroidVersion + '\'' +
                ", merchantPhoneModel='" + merchantPhoneModel + '\'' +
                ", merchantPhoneFactory='" + merchantPhoneFactory + '\'' +
                '}';
    }
}
