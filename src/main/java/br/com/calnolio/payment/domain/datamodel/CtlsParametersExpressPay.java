/*
 * ExpressPay contactless parameters: a retry flag and two reader capability strings, on top of the
 * security and terminal capability strings kept by the base class. The constructor is private, so
 * instances come from CtlsParametersExpressPayBuilder. The builder collects all five values and
 * hands the two base ones on to the superclass constructor. equals, hashCode and toString are
 * overridden here over the fields this class declares, and canEqual is narrowed to this type.
 */
package br.com.calnolio.payment.domain.datamodel;

public class CtlsParametersExpressPay extends AbstractCtlsParameters {

    private boolean tryAgain;
    private String contactlessReaderCapabilities;
    private String enhancedContactlessReaderCapabilities;

    public static CtlsParametersExpressPayBuilder builder() {
        return new CtlsParametersExpressPayBuilder();
    }

    /**
     * Narrowed to this type. When the base equals runs with an instance of this class as the other
     * side, it calls this method with a non-ExpressPay object and gets false. That matches the
     * instanceof check in equals below, so equality stays symmetric.
     */
    @Override public boolean canEqual(Object other) {
        return other instanceof CtlsParametersExpressPay;
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CtlsParametersExpressPay)) return false;
        final CtlsParametersExpressPay other = (CtlsParametersExpressPay) o;
        // Lets a further subclass that narrows canEqual reject equality with a plain instance of
        // this class.
        if (!other.canEqual(this)) return false;
        final Object this$contactlessReaderCapabilities = this.getContactlessReaderCapabilities();
        final Object other$contactlessReaderCapabilities = other.getContactlessReaderCapabilities();
        if (this$contactlessReaderCapabilities == null ? other$contactlessReaderCapabilities != null : !this$contactlessReaderCapabilities.equals(other$contactlessReaderCapabilities))
            return false;
        final Object this$enhancedContactlessReaderCapabilities = this.getEnhancedContactlessReaderCapabilities();
        final Object other$enhancedContactlessReaderCapabilities = other.getEnhancedContactlessReaderCapabilities();
        if (this$enhancedContactlessReaderCapabilities == null ? other$enhancedContactlessReaderCapabilities != null : !this$enhancedContactlessReaderCapabilities.equals(other$enhancedContactlessReaderCapabilities))
            return false;
        // The boolean is compared last, after the two null-safe string checks.
        if (this.isTryAgain() != other.isTryAgain()) return false;
        return true;
    }

    public String getContactlessReaderCapabilities() {
        return this.contactlessReaderCapabilities;
    }

    public String getEnhancedContactlessReaderCapabilities() {
        return this.enhancedContactlessReaderCapabilities;
    }

    @Override public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $contactlessReaderCapabilities = this.getContactlessReaderCapabilities();
        result = result * PRIME + ($contactlessReaderCapabilities == null ? 43 : $contactlessReaderCapabilities.hashCode());
        final Object $enhancedContactlessReaderCapabilities = this.getEnhancedContactlessReaderCapabilities();
        result = result * PRIME + ($enhancedContactlessReaderCapabilities == null ? 43 : $enhancedContactlessReaderCapabilities.hashCode());
        // The flag adds 79 when true and 97 when false. With both strings null and tryAgain true:
        // 102, then 6061, then 6061 * 59 + 79 = 357678.
        result = result * PRIME + (this.isTryAgain() ? 79 : 97);
        return result;
    }

    public boolean isTryAgain() {
        return this.tryAgain;
    }

    public void setContactlessReaderCapabilities(String contactlessReaderCapabilities) {
        this.contactlessReaderCapabilities = contactlessReaderCapabilities;
    }

    public void setEnhancedContactlessReaderCapabilities(String enhancedContactlessReaderCapabilities) {
        this.enhancedContactlessReaderCapabilities = enhancedContactlessReaderCapabilities;
    }

    public void setTryAgain(boolean tryAgain) {
        this.tryAgain = tryAgain;
    }

    @Override public String toString() {
        return "CtlsParametersExpressPay(contactlessReaderCapabilities=" + this.getContactlessReaderCapabilities() + ", enhancedContactlessReaderCapabilities=" + this.getEnhancedContactlessReaderCapabilities() + ", tryAgain=" + this.isTryAgain() + ")";
    }

    /**
     * super runs first, as Java requires, storing the security and terminal strings in the base
     * class before this class's own fields are assigned.
     */
    private CtlsParametersExpressPay(String contactlessReaderCapabilities, String enhancedContactlessReaderCapabilities, String securityCapability, String terminalCapabilities, boolean tryAgain) {
        super(securityCapability, terminalCapabilities);
        this.tryAgain = tryAgain;
        this.contactlessReaderCapabilities = contactlessReaderCapabilities;
        this.enhancedContactlessReaderCapabilities = enhancedContactlessReaderCapabilities;
    }

    /**
     * tryAgain defaults to false and the four strings default to null until they are set. build()
     * can be called more than once, and each call makes a new object from the current values.
     */
    public static class CtlsParametersExpressPayBuilder {
        private String contactlessReaderCapabilities;
        private String enhancedContactlessReaderCapabilities;
        private String securityCapability;
        private String terminalCapabilities;
        private boolean tryAgain;

        public CtlsParametersExpressPay build() {
            // The order must match the private constructor: contactless, enhanced, security,
            // terminal, tryAgain. The first four are all Strings, so swapping any of them compiles
            // silently.
            return new CtlsParametersExpressPay(contactlessReaderCapabilities, enhancedContactlessReaderCapabilities, securityCapability, terminalCapabilities, tryAgain);
        }

        public CtlsParametersExpressPayBuilder contactlessReaderCapabilities(String contactlessReaderCapabilities) {
            this.contactlessReaderCapabilities = contactlessReaderCapabilities;
            return this;
        }

        public CtlsParametersExpressPayBuilder enhancedContactlessReaderCapabilities(String enhancedContactlessReaderCapabilities) {
            this.enhancedContactlessReaderCapabilities = enhancedContactlessReaderCapabilities;
            return this;
        }

        public CtlsParametersExpressPayBuilder securityCapability(String securityCapability) {
            this.securityCapability = securityCapability;
            return this;
        }

        public CtlsParametersExpressPayBuilder terminalCapabilities(String terminalCapabilities) {
            this.terminalCapabilities = terminalCapabilities;
            return this;
        }

        public String toString() {
            return "CtlsParametersExpressPay.CtlsParametersExpressPayBuilder(contactlessReaderCapabilities=" + this.contactlessReaderCapabilities + ", enhancedContactlessReaderCapabilities=" + this.enhancedContactlessReaderCapabilities + ", securityCapability=" + this.securityCapability + ", terminalCapabilities=" + this.terminalCapabilities + ", tryAgain=" + this.tryAgain + ")";
        }

        public CtlsParametersExpressPayBuilder tryAgain(boolean tryAgain) {
            this.tryAgain = tryAgain;
            return this;
        }
    }
}
