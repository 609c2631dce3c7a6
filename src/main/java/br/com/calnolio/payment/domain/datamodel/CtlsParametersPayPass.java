/*
 * Holds the PayPass contactless settings as plain strings, with no parsing or checks. The two
 * shared capability values, securityCapability and terminalCapabilities, go up to the
 * AbstractCtlsParameters constructor. Objects are made through the generated builder.
 */
package br.com.calnolio.payment.domain.datamodel;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * equals, hashCode and toString cover only the eight fields declared here, so two objects that
 * differ only in securityCapability or terminalCapabilities compare equal.
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class CtlsParametersPayPass extends AbstractCtlsParameters {
  private String cvmCapabilityNoCvmRequired;
  private String cvmCapabilityCvmRequired;
  private String cardDataInputCapability;
  private String magStripeCvmCapabilityNoCvmRequired;
  private String magStripeCvmCapabilityCvmRequired;
  private String magStripeApplicationVersion;
  private String kernelConfiguration;
  private String readerContactlessTransactionLimit;

  /**
   * The constructor is private, so callers create objects through the generated builder(). The
   * builder takes all ten parameters, including the two that go to the superclass and have no
   * field in this class.
   */
  @Builder
  private CtlsParametersPayPass(
      String cvmCapabilityNoCvmRequired,
      String cvmCapabilityCvmRequired,
      String cardDataInputCapability,
      String securityCapability,
      String magStripeCvmCapabilityNoCvmRequired,
      String magStripeCvmCapabilityCvmRequired,
      String magStripeApplicationVersion,
      String kernelConfiguration,
      String readerContactlessTransactionLimit,
      String terminalCapabilities
  ) {
    super(
        securityCapability,
        terminalCapabilities
    );
    this.cvmCapabilityNoCvmRequired = cvmCapabilityNoCvmRequired;
    this.cvmCapabilityCvmRequired = cvmCapabilityCvmRequired;
    this.cardDataInputCapability = cardDataInputCapability;
    this.magStripeCvmCapabilityNoCvmRequired = magStripeCvmCapabilityNoCvmRequired;
    this.magStripeCvmCapabilityCvmRequired = magStripeCvmCapabilityCvmRequired;
    this.magStripeApplicationVersion = magStripeApplicationVersion;
    this.kernelConfiguration = kernelConfiguration;
    this.readerContactlessTransactionLimit = readerContactlessTransactionLimit;
  }
}
