package br.com.calnolio.payment.domain.datamodel;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DeviceInfo {
  private String serialNumber;
  /**
   * Lombok drops the "is" prefix, so the accessors are isSelveTix() and setSelveTix(); the
   * builder method is isSelveTix().
   */
  private boolean isSelveTix;
  private String manufacturerName;
  private String fullDeviceName;
  // Not part of equality, hash code or the string form.
  @EqualsAndHashCode.Exclude
  @ToString.Exclude
  private String firmwareVersion;
}
