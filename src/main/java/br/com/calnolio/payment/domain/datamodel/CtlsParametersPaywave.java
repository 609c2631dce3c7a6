/*
 * Holds the payWave terminal transaction qualifiers as a string and passes the two shared
 * capability values to AbstractCtlsParameters. The constructor is private, so callers use the
 * generated builder.
 */
package br.com.calnolio.payment.domain.datamodel;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality and toString use terminalTransactionQualifiers alone, not the superclass values.
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class CtlsParametersPaywave extends AbstractCtlsParameters {

  private String terminalTransactionQualifiers;

  @Builder
  private CtlsParametersPaywave(
      String terminalTransactionQualifiers,
      String securityCapability,
      String terminalCapabilities
  ) {
    super(
        securityCapability,
        terminalCapabilities
    );
    this.terminalTransactionQualifiers = terminalTransactionQualifiers;
  }
}
