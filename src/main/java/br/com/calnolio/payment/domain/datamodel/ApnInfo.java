/*
 * Mutable value holder for a carrier name, an APN, a user and a password, built through a fluent
 * builder or the public constructor. equals and hashCode cover all four strings, and null counts
 * as a comparable value. ApnInfoBuilder collects values one call at a time, then build() passes
 * them to the constructor. Any field that was never set stays null.
 */
package br.com.calnolio.payment.domain.datamodel;

public class ApnInfo {

    private String carrierName;
    private String apn;
    private String user;
    private String password;

    public ApnInfo(String carrierName, String apn, String user, String password) {
        this.carrierName = carrierName;
        this.apn = apn;
        this.user = user;
        this.password = password;
    }

    public static ApnInfoBuilder builder() {
        return new ApnInfoBuilder();
    }

    /**
     * equals() calls other.canEqual(this). A subclass that narrows this check is then unequal to a
     * plain ApnInfo whichever side equals is called on.
     */
    public boolean canEqual(Object other) {
        return other instanceof ApnInfo;
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ApnInfo)) return false;
        final ApnInfo other = (ApnInfo) o;
        if (!other.canEqual(this)) return false;
        final Object this$carrierName = this.getCarrierName();
        final Object other$carrierName = other.getCarrierName();
        if (this$carrierName == null ? other$carrierName != null : !this$carrierName.equals(other$carrierName))
            return false;
        final Object this$apn = this.getApn();
        final Object other$apn = other.getApn();
        if (this$apn == null ? other$apn != null : !this$apn.equals(other$apn)) return false;
        final Object this$user = this.getUser();
        final Object other$user = other.getUser();
        if (this$user == null ? other$user != null : !this$user.equals(other$user)) return false;
        final Object this$password = this.getPassword();
        final Object other$password = other.getPassword();
        if (this$password == null ? other$password != null : !this$password.equals(other$password)) return false;
        return true;
    }

    public String getApn() {
        return this.apn;
    }

    public String getCarrierName() {
        return this.carrierName;
    }

    public String getPassword() {
        return this.password;
    }

    public String getUser() {
        return this.user;
    }

    /**
     * Each field is folded in as result * 59 + hash, with null counted as 43, matching the four
     * fields compared by equals. With all four null the result goes 102, 6061, 357642 and ends at
     * 21100921.
     */
    @Override public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $carrierName = this.getCarrierName();
        result = result * PRIME + ($carrierName == null ? 43 : $carrierName.hashCode());
        final Object $apn = this.getApn();
        result = result * PRIME + ($apn == null ? 43 : $apn.hashCode());
        final Object $user = this.getUser();
        result = result * PRIME + ($user == null ? 43 : $user.hashCode());
        final Object $password = this.getPassword();
        result = result * PRIME + ($password == null ? 43 : $password.hashCode());
        return result;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override public String toString() {
        return "ApnInfo(carrierName=" + this.getCarrierName() + ", apn=" + this.getApn() + ", user=" + this.getUser() + ", password=" + this.getPassword() + ")";
    }

    /**
     * Each setter stores its value and returns the same builder for chaining. build() does not
     * reset anything, so repeated calls make separate ApnInfo objects from whatever values are
     * current.
     */
    public static class ApnInfoBuilder {
        private String carrierName;
        private String apn;
        private String user;
        private String password;

        public ApnInfoBuilder apn(String apn) {
            this.apn = apn;
            return this;
        }

        public ApnInfo build() {
            // The arguments must stay in the constructor's order (carrierName, apn, user,
            // password). All four are Strings, so swapping two of them would still compile and
            // silently mix up the fields.
            return new ApnInfo(carrierName, apn, user, password);
        }

        public ApnInfoBuilder carrierName(String carrierName) {
            this.carrierName = carrierName;
            return this;
        }

        public ApnInfoBuilder password(String password) {
            this.password = password;
            return this;
        }

        public String toString() {
            return "ApnInfo.ApnInfoBuilder(carrierName=" + this.carrierName + ", apn=" + this.apn + ", user=" + this.user + ", password=" + this.password + ")";
        }

        public ApnInfoBuilder user(String user) {
            this.user = user;
            return this;
        }
    }
}
