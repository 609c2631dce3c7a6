/*
 * Holds the two capability strings that the contactless parameter subclasses share, and defines
 * value equality, hashing and text output over them. The fields are mutable through setters, so
 * equality and hash codes follow the current values. equals() asks the other object's canEqual(),
 * so a subclass can decline equality with instances that are not of its own type.
 */
package br.com.calnolio.payment.domain.datamodel;

public abstract class AbstractCtlsParameters {

    private String securityCapability;
    private String terminalCapabilities;

    public AbstractCtlsParameters(String securityCapability, String terminalCapabilities) {
        this.securityCapability = securityCapability;
        this.terminalCapabilities = terminalCapabilities;
    }

    /**
     * equals() calls other.canEqual(this), not this.canEqual(other). A subclass that overrides
     * this to require its own type therefore makes comparisons with plain base-typed objects false
     * in both directions, which keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AbstractCtlsParameters;
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AbstractCtlsParameters)) return false;
        final AbstractCtlsParameters other = (AbstractCtlsParameters) o;
        if (!other.canEqual(this)) return false;
        final Object this$securityCapability = this.getSecurityCapability();
        final Object other$securityCapability = other.getSecurityCapability();
        // Null-safe comparison: two nulls count as equal, and one null against a value counts as
        // unequal.
        if (this$securityCapability == null ? other$securityCapability != null : !this$securityCapability.equals(other$securityCapability))
            return false;
        final Object this$terminalCapabilities = this.getTerminalCapabilities();
        final Object other$terminalCapabilities = other.getTerminalCapabilities();
        if (this$terminalCapabilities == null ? other$terminalCapabilities != null : !this$terminalCapabilities.equals(other$terminalCapabilities))
            return false;
        return true;
    }

    public String getSecurityCapability() {
        return this.securityCapability;
    }

    public String getTerminalCapabilities() {
        return this.terminalCapabilities;
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal codes. Each
     * field is folded in as result * 59 + hash, with null counted as 43. With both fields null: 1
     * * 59 + 43 = 102, then 102 * 59 + 43 = 6061.
     */
    @Override public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $securityCapability = this.getSecurityCapability();
        result = result * PRIME + ($securityCapability == null ? 43 : $securityCapability.hashCode());
        final Object $terminalCapabilities = this.getTerminalCapabilities();
        result = result * PRIME + ($terminalCapabilities == null ? 43 : $terminalCapabilities.hashCode());
        return result;
    }

    public void setSecurityCapability(String securityCapability) {
        this.securityCapability = securityCapability;
    }

    public void setTerminalCapabilities(String terminalCapabilities) {
        this.terminalCapabilities = terminalCapabilities;
    }

    @Override public String toString() {
        return "AbstractCtlsParameters(securityCapability=" + this.getSecurityCapability() + ", terminalCapabilities=" + this.getTerminalCapabilities() + ")";
    }
}
