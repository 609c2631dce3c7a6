/*
 * Maps an XML brand configuration to Java objects through XStream annotations. The root
 * SciBrandConfig element holds a BrandList, whose Brand children each carry transaction types, EMV
 * parameters and attribute flags. Lombok generates the accessors and builders. Text flags such as
 * forcePassword are turned into booleans by helpers that accept "1" or any casing of "true".
 * Transaction types can be sorted by their EmvData ordering, so entries with no EmvData come
 * first.
 */
package br.com.calnolio.payment.domain.mapping;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * XStream mapping of the brand configuration (SciBrandConfig).
 */
@Data
@AllArgsConstructor
@Builder
@XStreamAlias("SciBrandConfig")
public class BrandInfo implements Serializable {

  /**
   * Leaves brandList null until a setter, the builder or unmarshalling fills it.
   */
  public BrandInfo() {
  }

  @XStreamAlias("BrandList")
  private BrandList brandList;

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @XStreamAlias("BrandList")
  public static class BrandList implements Serializable {

    /**
     * Implicit means each Brand element sits directly under BrandList with no wrapper element
     * around the list. The empty default applies only to the no-arg constructor; the builder and
     * the all-args constructor take the list exactly as given.
     */
    @XStreamImplicit
    private List<Brand> brands = new ArrayList<>();
  }

  /**
   * The converter maps the element body to text, so an EmvTag element with body X yields text "X".
   * Any other field would be read from an attribute.
   */
  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @XStreamConverter(value = ToAttributedValueConverter.class, strings = {"text"})
  @XStreamAlias("EmvTag")
  public static class EmvTag implements Serializable {

    private String text;
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @XStreamAlias("Range")
  public static class Range implements Serializable {

    /**
     * Both bounds stay as raw attribute strings; nothing here parses or compares them as numbers.
     */
    @XStreamAsAttribute
    @XStreamAlias("initial")
    private String initialValue;

    @XStreamAsAttribute
    @XStreamAlias("final")
    private String finalValue;
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @XStreamAlias("BinList")
  public static class BinList implements Serializable {

    @XStreamImplicit
    private List<Range> bins = new ArrayList<>();
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @XStreamAlias("ExtraPiccRelatedTags")
  public static class ExtraPiccRelatedTags implements Serializable {

    @XStreamImplicit
    private List<EmvTag> emvTags;

    /**
     * Copies each tag's text in list order, so three EmvTag entries give a three-element array.
     * The result is null when emvTags is null and an empty array when the list is empty.
     */
    public String[] getEmvTagsAsArray() {
      String[] emvTagsArray = null;

      if (this.emvTags != null) {
        emvTagsArray = new String[emvTags.size()];

        int index = 0;
        for (EmvTag emvTag : this.emvTags) {
          emvTagsArray[index] = emvTag.text;
          index++;
        }
      }

      return emvTagsArray;
    }
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @XStreamAlias("CaptureRelatedTags")
  public static class CaptureRelatedTags implements Serializable {

    @XStreamImplicit
    private List<EmvTag> emvTags;

    /**
     * Works like the other tag-list converters: returns null for a null list, otherwise an array
     * of each tag's text in order.
     */
    public String[] getEmvTagsAsArray() {
      String[] emvTagsArray = null;

      if (this.emvTags != null) {
        emvTagsArray = new String[emvTags.size()];

        int index = 0;
        for (EmvTag emvTag : this.emvTags) {
          emvTagsArray[index] = emvTag.text;
          index++;
        }
      }

      return emvTagsArray;
    }

    /**
     * Lombok completes this builder class and keeps this explicit toString in place of its own.
     */
    public static class CaptureRelatedTagsBuilder {

      @Override
      public String toString() {
        return "CaptureRelatedTagsBuilder(emvTags=" + emvTags + ")";
      }
    }
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @XStreamAlias("ExtraIccRelatedTags")
  public static class ExtraIccRelatedTags implements Serializable {

    @XStreamImplicit
    private List<EmvTag> emvTags;

    /**
     * Returns null when no tags were mapped; callers must tell that apart from an empty array.
     */
    public String[] getEmvTagsAsArray() {
      String[] emvTagsArray = null;

      if (this.emvTags != null) {
        emvTagsArray = new String[emvTags.size()];

        int index = 0;
        for (EmvTag emvTag : this.emvTags) {
          emvTagsArray[index] = emvTag.text;
          index++;
        }
      }

      return emvTagsArray;
    }
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @XStreamAlias("EmvParams")
  public static class EmvParams implements Serializable {

    @XStreamAlias("Rid")
    private String rid;

    @XStreamAlias("ExtraIccRelatedTags")
    private ExtraIccRelatedTags extraIccRelatedTags;

    @XStreamAlias("ExtraPiccRelatedTags")
    private ExtraIccRelatedTags extraPiccRelatedTags;

    @XStreamAlias("CaptureRelatedTags")
    private CaptureRelatedTags captureRelatedTags;

    /**
     * Replaces the Lombok toString so the output keeps this exact layout.
     */
    @Override
    public String toString() {
      return "BrandInfo.EmvParams(rid=" + rid +
          ", extraIccRelatedTags=" + extraIccRelatedTags +
          ", extraPiccRelatedTags=" + extraPiccRelatedTags +
          ",captureRelatedTags=" + captureRelatedTags +
          ")";
    }
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @XStreamAlias("EmvData")
  public static class EmvData implements Serializable, Comparable<EmvData> {

    // Descending by aid; entries without an aid sort last.
    @Override
    public int compareTo(EmvData o) {
      // A null aid on the other side ranks this entry first unless this aid is also null, in which
      // case the two are equal.
      if (o.aid == null) {
        return this.aid == null ? 0 : -1;
      }

      if (this.aid == null) {
        return 1;
      }

      // Reversed operands give descending order: with this.aid "A1" and o.aid "A2",
      // "A2".compareTo("A1") is positive, so A1 sorts after A2.
      return o.aid.compareTo(this.aid);
    }

    @XStreamAlias("Aid")
    private String aid;
  }

  /**
   * The all-args constructor is private, so code outside builds instances through the builder or
   * the no-arg constructor.
   */
  @Data
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor
  @Builder
  @XStreamAlias("TransactionType")
  public static class TransactionType implements Serializable, Comparable<TransactionType> {

    /**
     * Types with no EmvData sort first. The rest follow EmvData order: descending aid, then
     * entries whose EmvData has no aid.
     */
    @Override
    public int compareTo(TransactionType o) {
      if (this.emvData == null) {
        return o.emvData == null ? 0 : -1;
      } else if (o.emvData == null) {
        return 1;
      }

      return this.emvData.compareTo(o.emvData);
    }

    @XStreamAsAttribute
    @XStreamAlias("id")
    private String id;

    @XStreamAsAttribute
    @XStreamAlias("acctTp")
    private String acctTp;

    @XStreamAsAttribute
    @XStreamAlias("name")
    private String name;

    @XStreamAsAttribute
    @XStreamAlias("promptCvv")
    private String promptCvv;

    @XStreamAsAttribute
    @XStreamAlias("forcePassword")
    private String forcePassword;

    /**
     * Lombok generates no accessors for this field; isForceMagStripe exposes it as a boolean, and
     * only the builder or XStream can set it.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @XStreamAsAttribute
    @XStreamAlias("forceMagStripe")
    private String forceMagStripe;

    @XStreamAsAttribute
    @XStreamAlias("needCheckBin")
    private String needCheckBin;

    @XStreamAlias("EmvData")
    private EmvData emvData;

    @XStreamAlias("BinList")
    private BinList binList;

    /**
     * Only "1" or "true" in any casing gives true; null, "0", "yes" and every other text give
     * false.
     */
    public boolean isPinRequired() {
      return this.forcePassword != null && (this.forcePassword.equals("1") ||
          this.forcePassword.toLowerCase().equals("true"));
    }

    public boolean isPromptCvv() {
      return this.promptCvv != null && (this.promptCvv.equals("1") ||
          this.promptCvv.toLowerCase().equals("true"));
    }

    public boolean isForceMagStripe() {
      return this.forceMagStripe != null && (this.forceMagStripe.equals("1") ||
          this.forceMagStripe.toLowerCase().equals("true"));
    }

    /**
     * Uses the same rule as the other flags: "1" or case-insensitive "true" means the BIN list
     * should be checked.
     */
    public boolean shouldCheckBin() {
      return this.needCheckBin != null && (this.needCheckBin.equals("1") ||
          this.needCheckBin.toLowerCase().equals("true"));
    }
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @XStreamAlias("TransactionTypeList")
  public static class TransactionTypeList implements Serializable {

    @XStreamImplicit
    private List<TransactionType> transactionTypes = new ArrayList<>();

    /**
     * Sorts the held list in place and returns that same list, so it must be mutable.
     * Collections.sort is stable, so types that compare equal keep their XML order.
     */
    public List<TransactionType> orderTransactionTypes() {
      Collections.sort(this.transactionTypes);

      return this.transactionTypes;
    }
  }

  @Builder
  @Data
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor
  @XStreamAlias("Brand")
  public static class Brand implements Serializable {

    @XStreamAsAttribute
    @XStreamAlias("name")
    private String name;

    @XStreamAlias("TransactionTypeList")
    private TransactionTypeList transactionTypeList;

    @XStreamAlias("PaymentBusinessModel")
    private String paymentBusinessModel;

    /**
     * Without an alias, XStream reads and writes this field under its own name, currentTransType.
     */
    private TransactionType currentTransType;

    @XStreamAlias("EmvParams")
    private EmvParams emvParams;

    @XStreamAlias("forcePassword")
    @XStreamAsAttribute
    private String forcePassword;

    @Setter(AccessLevel.NONE)
    @XStreamAlias("forceMagStripe")
    @XStreamAsAttribute
    private String forceMagStripe;

    @XStreamAlias("delayedCapture")
    @XStreamAsAttribute
    private String delayedCapture;

    @XStreamAlias("installmentDisclaimer")
    @XStreamAsAttribute
    private String installmentDisclaimer;

    /**
     * XStream parses the attribute into an int; a brand built without one keeps the default 0.
     */
    @XStreamAlias("id")
    @XStreamAsAttribute
    private int id;

    /**
     * Replaces the String getter Lombok would generate for this field, since a method with that
     * name already exists. It returns a boxed Boolean that is never null.
     */
    public Boolean getForceMagStripe() {
      return this.forceMagStripe != null && (this.forceMagStripe.equals("1") ||
          this.forceMagStripe.toLowerCase().equals("true"));
    }

    /**
     * A null attribute counts as false, so a brand without forcePassword never forces it.
     */
    public boolean shouldForcePassword() {
      return this.forcePassword != null && (this.forcePassword.equals("1") ||
          this.forcePassword.toLowerCase().equals("true"));
    }

    @Override
    public String toString() {
      return "Brand{" +
          "name='" + name + '\'' +
          ", id='" + id + '\'' +
          ", transactionTypeList=" + transactionTypeList +
          ", paymentBusinessModel='" + paymentBusinessModel + '\'' +
          ", currentTransType=" + currentTransType +
          ", emvParams=" + emvParams +
          ", forcePassword='" + forcePassword + '\'' +
          ", forceMagStripe='" + forceMagStripe + '\'' +
          ", delayedCapture='" + delayedCapture + '\'' +
          ", installmentDisclaimer='" + installmentDisclaimer + '\'' +
          '}';
    }

    /**
     * Compares the same ten fields that hashCode hashes, which keeps equal brands at equal hash
     * codes. Nested lists and parameters are compared by their own equals.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Brand brand = (Brand) o;
      return Objects.equals(name, brand.name) &&
          Objects.equals(id, brand.id) &&
          Objects.equals(transactionTypeList, brand.transactionTypeList) &&
          Objects.equals(paymentBusinessModel, brand.paymentBusinessModel) &&
          Objects.equals(currentTransType, brand.currentTransType) &&
          Objects.equals(emvParams, brand.emvParams) &&
          Objects.equals(forcePassword, brand.forcePassword) &&
          Objects.equals(forceMagStripe, brand.forceMagStripe) &&
          Objects.equals(delayedCapture, brand.delayedCapture) &&
          Objects.equals(installmentDisclaimer, brand.installmentDisclaimer);
    }

    @Override
    public int hashCode() {
      // id is boxed here, so a brand with id 0 still adds a value to the hash.
      return Objects.hash(name, id, transactionTypeList, paymentBusinessModel, currentTransType, emvParams, forcePassword, forceMagStripe, delayedCapture, installmentDisclaimer);
    }

    /**
     * Lombok fills in the builder's setters and build method around this explicit toString.
     */
    public static class BrandBuilder {

      @Override
      public String toString() {
        return "BrandBuilder{" +
            "name='" + name + '\'' +
            ", transactionTypeList=" + transactionTypeList +
            ", paymentBusinessModel='" + paymentBusinessModel + '\'' +
            ", currentTransType=" + currentTransType +
            ", emvParams=" + emvParams +
            ", forcePassword='" + forcePassword + '\'' +
            ", forceMagStripe='" + forceMagStripe + '\'' +
            ", installmentDisclaimer='" + installmentDisclaimer + '\'' +
            ", id=" + id +
            '}';
      }
    }
  }
}
