/*
 * Carries the data of one payment transaction as mutable fields behind getters and setters, filled
 * by one part of the program and read by another. Most accessors only store or return a value. The
 * exceptions are setCardHolderNumber, which formats the number through CardUtil, getUserModel,
 * which looks up the user through Stone.getUserBySak and caches it, and the qualifier set, which
 * callers reach only through an add method and a getter that copies. Two getter and setter pairs
 * are aliases: one pair shares acquirerTransactionKey and the other shares typeOfTransactionEnum.
 * Nothing in the class synchronizes, so the fields can be read and written from any thread without
 * locking.
 */
package stone.database.transaction;

import android.graphics.Bitmap;

import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import stone.application.enums.CardBrandEnum;
import stone.application.enums.EntryMode;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.user.UserModel;
import stone.utils.Stone;
import stone.utils.card.CardUtil;

/**
 * Mutable holder for the data of one transaction. Equality depends only on idFromBase.
 */
public class TransactionObject {

    /**
     * The Bitmap is held by reference, so setSignature and getSignature pass the same object and
     * nothing here copies or recycles it.
     */
    private Bitmap signature;
    /**
     * Reached only through getQRCode and setQRCode, whose spelling differs from the field name.
     * toString leaves it out.
     */
    private Bitmap qrcode;
    /**
     * Kept as text exactly as given. No parsing, rounding or validation happens in this class.
     */
    private String amount;
    /**
     * Still printed by toString even though both of its accessors are deprecated.
     */
    private String requestId;
    /**
     * Stays 0 until setIdFromBase is called, and equals compares on it.
     */
    private int idFromBase;
    private String emailSent;
    private String timeToPassTransaction;
    private String initiatorTransactionKey;
    private String acquirerTransactionKey;
    /**
     * Whenever it is set through setCardHolderNumber, it holds the formatted output of
     * CardUtil.formatCreditCard rather than the raw digits.
     */
    private String cardHolderNumber;
    private String cardHolderName;
    /**
     * date and time are two separate strings with no link to cancellationDate, which is a
     * java.util.Date.
     */
    private String date;
    private String time;
    /**
     * cardBrandName and cardBrandId are set on their own, and no setter keeps them in step with
     * each other or with cardBrand.
     */
    private String cardBrandName;
    private int cardBrandId;
    private String aid;
    private String arcq;
    private String authorizationCode;
    private String appLabel;
    private String iccRelatedData;
    private String transactionReference;
    private String actionCode;
    private String commandActionCode;
    private String pinpadUsed;
    private String saleAffiliationKey;
    private String cne;
    private String cvm;
    private String balance;
    private String serviceCode;
    private String subMerchantCategoryCode;
    private EntryMode entryMode;
    /**
     * The deprecated cardBrand enum is independent of cardBrandName and cardBrandId. Setting one
     * never changes the others.
     */
    @Deprecated
    private CardBrandEnum cardBrand;
    private InstalmentTransactionEnum instalmentTransaction;
    /**
     * Status reads UNKNOWN until a setter replaces it.
     */
    private TransactionStatusEnum transactionStatus = TransactionStatusEnum.UNKNOWN;
    /**
     * Null until setInstalmentType is called, and no default is assigned here.
     */
    private InstalmentTypeEnum instalmentType;
    private TypeOfTransactionEnum typeOfTransactionEnum;
    /**
     * Null until set. toString appends it through Date.toString, so its text depends on the
     * default time zone.
     */
    private Date cancellationDate;
    /**
     * Boxed Boolean that defaults to true. setCapture takes a primitive, so that setter can never
     * make it null.
     */
    private Boolean capture = true;
    private String shortName;
    private String subMerchantAddress;
    /**
     * Cache filled lazily by getUserModel, or directly by setUserModel.
     */
    private UserModel userModel;
    private TransAppSelectedInfo transAppSelectedInfo;
    /**
     * A primitive that defaults to false. Its getter is named isFallbackTransaction and its setter
     * setFallbackTransaction.
     */
    private boolean isFallbackTransaction = false;
    private String externalId;
    private String cardExpireDate;
    private String cardSequenceNumber;
    private String idEndToEnd;
    private String subMerchantCity;
    private String subMerchantPostalAddress;
    private String subMerchantRegisteredIdentifier;
    private String subMerchantTaxIdentificationNumber;
    /**
     * Final and never exposed directly. Callers only receive copies through getQualifiers.
     */
    private final Set<String> qualifiers = new HashSet<String>();
    private String cvv;




    /**
     * Add a specific qualifier for this transaction.
     */
    public void addQualifier(final String qualifier) {
        // The set ignores duplicates, and HashSet also accepts null.
        qualifiers.add(qualifier);
    }

    /**
     * The copy is a HashSet, so its iteration order is not defined and can differ from the order
     * in which qualifiers were added.
     */
    public Set<String> getQualifiers() {
        // Returns a copy, so changes made by the caller never reach this object's qualifiers.
        return new HashSet<String>(qualifiers);
    }

    @Override
    public boolean equals(final Object other) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(other instanceof TransactionObject)) {
            return false;
        }
        // Only the ids are compared, so two objects that were never given an id are equal, because
        // both are 0.
        return idFromBase == ((TransactionObject) other).idFromBase;
    }

    /**
     * Reads only idFromBase, which keeps it consistent with equals. If setIdFromBase changes the
     * id while the object is a HashMap key or sits in a HashSet, lookups will no longer find it.
     */
    @Override
    public int hashCode() {
        return idFromBase;
    }

    public String getAcquirerTransactionKey() {
        return acquirerTransactionKey;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getAid() {
        return aid;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getArcq() {
        return arcq;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Returns the stored Date itself, and Date is mutable, so a caller that changes it also
     * changes this object's value.
     */
    public Date getCancellationDate() {
        return cancellationDate;
    }

    public CardBrandEnum getCardBrand() {
        return cardBrand;
    }

    /**
     * Reads 0 until setCardBrandId is called, because it is a primitive int.
     */
    public int getCardBrandId() {
        return cardBrandId;
    }

    public String getCardBrandName() {
        return cardBrandName;
    }

    public String getCardExpireDate() {
        return cardExpireDate;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardHolderNumber() {
        return cardHolderNumber;
    }

    public String getCardSequenceNumber() {
        return cardSequenceNumber;
    }

    public String getCne() {
        return cne;
    }

    public String getCommandActionCode() {
        return commandActionCode;
    }

    public String getCvm() {
        return cvm;
    }

    /**
     * cvv has a getter and setter but is left out of toString.
     */
    public String getCvv() {
        return cvv;
    }


    public String getDate() {
        return date;
    }

    public String getEmailSent() {
        return emailSent;
    }

    public EntryMode getEntryMode() {
        return entryMode;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getIccRelatedData() {
        return iccRelatedData;
    }

    public String getIdEndToEnd() {
        return idEndToEnd;
    }

    public int getIdFromBase() {
        return idFromBase;
    }

    public String getInitiatorTransactionKey() {
        return initiatorTransactionKey;
    }

    public InstalmentTransactionEnum getInstalmentTransaction() {
        return instalmentTransaction;
    }

    public InstalmentTypeEnum getInstalmentType() {
        return instalmentType;
    }

    public String getPinpadUsed() {
        return pinpadUsed;
    }

    /**
     * Returns the same Bitmap reference that was passed to setQRCode, or null if none was set.
     */
    public Bitmap getQRCode() {
        return qrcode;
    }

    /**
     * Alias of getAcquirerTransactionKey. Both names read the same field.
     */
    public String getRecipientTransactionIdentification() {
        return acquirerTransactionKey;
    }

    /**
     * Kept deprecated alongside its setter. The value is still stored and printed by toString.
     */
    @Deprecated
    public String getRequestId() {
        return requestId;
    }

    public String getSaleAffiliationKey() {
        return saleAffiliationKey;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getShortName() {
        return shortName;
    }

    public Bitmap getSignature() {
        return signature;
    }

    public String getSubMerchantAddress() {
        return subMerchantAddress;
    }

    public String getSubMerchantCategoryCode() {
        return subMerchantCategoryCode;
    }

    public String getSubMerchantCity() {
        return subMerchantCity;
    }

    public String getSubMerchantPostalAddress() {
        return subMerchantPostalAddress;
    }

    public String getSubMerchantRegisteredIdentifier() {
        return subMerchantRegisteredIdentifier;
    }

    public String getSubMerchantTaxIdentificationNumber() {
        return subMerchantTaxIdentificationNumber;
    }

    public String getTime() {
        return time;
    }

    public String getTimeToPassTransaction() {
        return timeToPassTransaction;
    }

    public TransAppSelectedInfo getTransAppSelectedInfo() {
        return transAppSelectedInfo;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    /**
     * UNKNOWN is only the starting value. After setTransactionStatus(null) this returns null, so
     * callers that switch on it must handle that case.
     */
    public TransactionStatusEnum getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * Returns the same field as getTypeOfTransactionEnum.
     */
    public TypeOfTransactionEnum getTypeOfTransaction() {
        return typeOfTransactionEnum;
    }

    public TypeOfTransactionEnum getTypeOfTransactionEnum() {
        return typeOfTransactionEnum;
    }

    /**
     * Looks up the user by saleAffiliationKey on first access and caches the result. A null result
     * is looked up again on the next call. Changing saleAffiliationKey later does not refresh a
     * cached model.
     */
    public UserModel getUserModel() {
        if (userModel == null) {
            // The key is read when the lookup runs, so the saleAffiliationKey in place on the
            // first call with an empty cache decides which user is cached.
            userModel = Stone.getUserBySak(this.saleAffiliationKey);
        }
        return userModel;
    }


    /**
     * Returns the boxed value, so callers that unbox it depend on it never being null.
     */
    public Boolean isCapture() {
        return capture;
    }

    /**
     * Reads the primitive field, so it returns false when setFallbackTransaction was never called.
     */
    public boolean isFallbackTransaction() {
        return isFallbackTransaction;
    }

    public void setAcquirerTransactionKey(final String acquirerTransactionKey) {
        this.acquirerTransactionKey = acquirerTransactionKey;
    }

    public void setActionCode(final String actionCode) {
        this.actionCode = actionCode;
    }

    public void setAid(final String aid) {
        this.aid = aid;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }

    public void setAppLabel(final String appLabel) {
        this.appLabel = appLabel;
    }

    public void setArcq(final String arcq) {
        this.arcq = arcq;
    }

    public void setAuthorizationCode(final String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setBalance(final String balance) {
        this.balance = balance;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that Date show
     * through here.
     */
    public void setCancellationDate(final Date cancellationDate) {
        this.cancellationDate = cancellationDate;
    }

    /**
     * The primitive is autoboxed into the Boolean field, so after this call isCapture returns
     * Boolean.TRUE or Boolean.FALSE.
     */
    public void setCapture(final boolean capture) {
        this.capture = capture;
    }

    public void setCardBrand(final CardBrandEnum cardBrand) {
        this.cardBrand = cardBrand;
    }

    /**
     * Only stores the number. It does not touch cardBrandName or the deprecated cardBrand.
     */
    public void setCardBrandId(final int cardBrandId) {
        this.cardBrandId = cardBrandId;
    }

    public void setCardBrandName(final String cardBrandName) {
        this.cardBrandName = cardBrandName;
    }

    public void setCardExpireDate(final String cardExpireDate) {
        this.cardExpireDate = cardExpireDate;
    }

    public void setCardHolderName(final String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    /**
     * Stores the number as formatted by CardUtil.formatCreditCard, so getCardHolderNumber returns
     * that formatted form, not the raw input.
     */
    public void setCardHolderNumber(final String cardHolderNumber) {
        this.cardHolderNumber = new CardUtil().formatCreditCard(cardHolderNumber);
    }

    public void setCardSequenceNumber(String cardSequenceNumber) {
        this.cardSequenceNumber = cardSequenceNumber;
    }

    public void setCne(final String cne) {
        this.cne = cne;
    }

    public void setCommandActionCode(final String commandActionCode) {
        this.commandActionCode = commandActionCode;
    }

    public void setCvm(final String cvm) {
        this.cvm = cvm;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }


    public void setDate(final String date) {
        this.date = date;
    }

    public void setEmailSent(final String emailSent) {
        this.emailSent = emailSent;
    }

    public void setEntryMode(final EntryMode entryMode) {
        this.entryMode = entryMode;
    }

    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    /**
     * Named without the "is" prefix, while the getter keeps it. Both access isFallbackTransaction.
     */
    public void setFallbackTransaction(final boolean isFallbackTransaction) {
        this.isFallbackTransaction = isFallbackTransaction;
    }

    public void setIccRelatedData(final String iccRelatedData) {
        this.iccRelatedData = iccRelatedData;
    }

    public void setIdEndToEnd(String idEndToEnd) {
        this.idEndToEnd = idEndToEnd;
    }

    /**
     * Changing the id changes which objects this one is equal to.
     */
    public void setIdFromBase(final int idFromBase) {
        this.idFromBase = idFromBase;
    }

    public void setInitiatorTransactionKey(final String initiatorTransactionKey) {
        this.initiatorTransactionKey = initiatorTransactionKey;
    }

    public void setInstalmentTransaction(final InstalmentTransactionEnum instalmentTansaction) {
        this.instalmentTransaction = instalmentTansaction;
    }

    public void setInstalmentType(final InstalmentTypeEnum instalmentType) {
        this.instalmentType = instalmentType;
    }

    public void setPinpadUsed(final String pinpadUsed) {
        this.pinpadUsed = pinpadUsed;
    }

    /**
     * The parameter is stored by reference, and passing null clears the QR code.
     */
    public void setQRCode(final Bitmap QRCode) {
        this.qrcode = QRCode;
    }

    /**
     * Alias of setAcquirerTransactionKey. It writes the same field.
     */
    public void setRecipientTransactionIdentification(final String recipientTransactionIdentification) {
        this.acquirerTransactionKey = recipientTransactionIdentification;
    }

    /**
     * Deprecated like its getter, but the value is still kept and printed.
     */
    @Deprecated
    public void setRequestId(final String requestId) {
        this.requestId = requestId;
    }

    /**
     * Does not clear the cached userModel. To resolve a user for a new key after one is cached,
     * also call setUserModel(null) so the next getUserModel looks it up again.
     */
    public void setSaleAffiliationKey(final String saleAffiliationKey) {
        this.saleAffiliationKey = saleAffiliationKey;
    }

    public void setServiceCode(final String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setShortName(final String shortName) {
        this.shortName = shortName;
    }

    /**
     * Stores the Bitmap reference and does not copy it. Null is accepted and clears the signature.
     */
    public void setSignature(final Bitmap signature) {
        this.signature = signature;
    }

    public void setSubMerchantAddress(final String subMerchantAddress) {
        this.subMerchantAddress = subMerchantAddress;
    }

    public void setSubMerchantCategoryCode(final String subMerchantCategoryCode) {
        this.subMerchantCategoryCode = subMerchantCategoryCode;
    }

    public void setSubMerchantCity(final String subMerchantCity) {
        this.subMerchantCity = subMerchantCity;
    }

    public void setSubMerchantPostalAddress(final String subMerchantPostalAddress) {
        this.subMerchantPostalAddress = subMerchantPostalAddress;
    }

    public void setSubMerchantRegisteredIdentifier(final String subMerchantRegisteredIdentifier) {
        this.subMerchantRegisteredIdentifier = subMerchantRegisteredIdentifier;
    }

    public void setSubMerchantTaxIdentificationNumber(final String subMerchantTaxIdentificationNumber) {
        this.subMerchantTaxIdentificationNumber = subMerchantTaxIdentificationNumber;
    }

    public void setTime(final String time) {
        this.time = time;
    }

    public void setTimeToPassTransaction(final String timeToPassTransaction) {
        this.timeToPassTransaction = timeToPassTransaction;
    }

    public void setTransAppSelectedInfo(final TransAppSelectedInfo transAppSelectedInfo) {
        this.transAppSelectedInfo = transAppSelectedInfo;
    }

    public void setTransactionReference(final String transactionReference) {
        this.transactionReference = transactionReference;
    }

    /**
     * Accepts null, which replaces the UNKNOWN default with null.
     */
    public void setTransactionStatus(final TransactionStatusEnum transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * Writes the same field as setTypeOfTransactionEnum.
     */
    public void setTypeOfTransaction(final TypeOfTransactionEnum typeOfTransactionEnum) {
        this.typeOfTransactionEnum = typeOfTransactionEnum;
    }

    public void setTypeOfTransactionEnum(final TypeOfTransactionEnum typeOfTransactionEnum) {
        this.typeOfTransactionEnum = typeOfTransactionEnum;
    }

    /**
     * A non-null model skips the lookup by saleAffiliationKey. Setting null makes the next
     * getUserModel call look it up again.
     */
    public void setUserModel(final UserModel userModel) {
        this.userModel = userModel;
    }

    /**
     * Lists only some fields. qrcode, cvv, cardExpireDate, cardSequenceNumber, cardBrandId,
     * cardBrandName, externalId, idEndToEnd, qualifiers and the sub-merchant city and identifiers
     * are not printed. userModel is printed as cached and never triggers the lookup.
     */
    @Override
    public String toString() {
        // Appends fields in a fixed order. A null reference appends the text null, so an unset
        // amount shows as ", amount='null'".
        final StringBuilder sb = new StringBuilder("TransactionObject{");


        // Printed first without quotes, since it is an int and the only value equals and hashCode
        // use.
        sb.append("idFromBase=").append(idFromBase);
        sb.append(", amount='").append(amount).append('\'');
        sb.append(", requestId='").append(requestId).append('\'');
        sb.append(", emailSent='").append(emailSent).append('\'');
        sb.append(", timeToPassTransaction='").append(timeToPassTransaction).append('\'');
        sb.append(", initiatorTransactionKey='").append(initiatorTransactionKey).append('\'');
        // Printed under the alias name, but the value is acquirerTransactionKey.
        sb.append(", recipientTransactionIdentification='").append(acquirerTransactionKey).append('\'');
        // Shows the formatted number kept by setCardHolderNumber, the same text
        // getCardHolderNumber returns.
        sb.append(", cardHolderNumber='").append(cardHolderNumber).append('\'');
        sb.append(", cardHolderName='").append(cardHolderName).append('\'');
        sb.append(", date='").append(date).append('\'');
        sb.append(", time='").append(time).append('\'');
        sb.append(", aid='").append(aid).append('\'');
        sb.append(", arcq='").append(arcq).append('\'');
        sb.append(", authorizationCode='").append(authorizationCode).append('\'');
        sb.append(", iccRelatedData='").append(iccRelatedData).append('\'');
        sb.append(", transactionReference='").append(transactionReference).append('\'');
        sb.append(", actionCode='").append(actionCode).append('\'');
        sb.append(", commandActionCode='").append(commandActionCode).append('\'');
        sb.append(", pinpadUsed='").append(pinpadUsed).append('\'');
        sb.append(", saleAffiliationKey='").append(saleAffiliationKey).append('\'');
        sb.append(", cne='").append(cne).append('\'');
        sb.append(", cvm='").append(cvm).append('\'');
        sb.append(", balance='").append(balance).append('\'');
        sb.append(", serviceCode='").append(serviceCode).append('\'');
        sb.append(", subMerchantCategoryCode='").append(subMerchantCategoryCode).append('\'');
        // Enum fields are printed without quotes through their own toString, and unset ones print
        // as null.
        sb.append(", entryMode=").append(entryMode);
        sb.append(", cardBrand=").append(cardBrand);
        sb.append(", instalmentTransaction=").append(instalmentTransaction);
        sb.append(", transactionStatus=").append(transactionStatus);
        sb.append(", instalmentType=").append(instalmentType);
        sb.append(", typeOfTransactionEnum=").append(typeOfTransactionEnum);
        // Prints the Bitmap through its own toString, not its pixel data.
        sb.append(", signature=").append(signature);
        sb.append(", cancellationDate=").append(cancellationDate);
        // The boxed Boolean prints as true or false, and true when setCapture was never called.
        sb.append(", capture=").append(capture);
        sb.append(", shortName='").append(shortName).append('\'');
        sb.append(", subMerchantAddress='").append(subMerchantAddress).append('\'');
        sb.append(", userModel=").append(userModel);
        // The primitive prints as true or false and is never null.
        sb.append(", isFallbackTransaction=").append(isFallbackTransaction);
        sb.append(", appLabel='").append(appLabel).append('\'');
        sb.append('}');

        // Returns a new String on each call and leaves the object unchanged.
        return sb.toString();
    }
}
