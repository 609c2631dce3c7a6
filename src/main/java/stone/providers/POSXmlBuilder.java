/*
 * Builds the authorisation request object for a card payment from the card data read during
 * payment (PaymentInfo) and the stored transaction record (TransactionObject).
 * createAuthorisationRequest assembles the header, payment and sale context, card environment,
 * device data and transaction details in one pass. The private helpers map capture mode,
 * transaction type, instalment code and expiry format onto the message's enums and strings.
 * Sequence-number validation, track data, cardholder identification, the system name and the
 * initiator ID generator come from the XmlBuilder base. Nothing is kept between calls; each call
 * returns a new request.
 */
package stone.providers;

import android.os.Build;

import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import stone.application.xml.classes.AcceptorAuthorisationRequest;
import stone.application.xml.classes.AcceptorAuthorisationRequestData;
import stone.application.xml.classes.AuthorisationRequestData;
import stone.application.xml.classes.CardData;
import stone.application.xml.classes.ContextData;
import stone.application.xml.classes.Enviroment;
import stone.application.xml.classes.GenericIdentification;
import stone.application.xml.classes.Header;
import stone.application.xml.classes.MerchantData;
import stone.application.xml.classes.PaymentContextData;
import stone.application.xml.classes.PlainCardData;
import stone.application.xml.classes.PoiData;
import stone.application.xml.classes.RecurringTransactionData;
import stone.application.xml.classes.SaleContextData;
import stone.application.xml.classes.SponsoredMerchant;
import stone.application.xml.classes.TransactionData;
import stone.application.xml.classes.TransactionDetailsData;
import stone.application.xml.classes.TransactionIdentificationData;
import stone.application.xml.enums.AccountTypeEnum;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.application.xml.enums.MessageFunctionCodeEnum;
import stone.application.xml.enums.PoiCardDataReadingCodeEnum;
import stone.controllers.ContactlessSwitchInterfaceController;
import stone.database.transaction.TransactionObject;
import stone.utils.GlobalInformations;
import stone.utils.Stone;
import stone.utils.pal.PalTransactionParser;

public class POSXmlBuilder extends XmlBuilder {

    /**
     * Upper bound on the header's initiating-party short name; longer names are cut to their first
     * 35 characters.
     */
    static final int MAX_SHORTNAME_SIZE = 35;

    /**
     * method to format the date to the xml format
     * @param cardExpireDate wrong format
     * @return format the date to the xml format
     */
    private String formatExpDate(String cardExpireDate) {
        // Expects at least four characters in YYMM order and returns "20YY-MM"; characters past
        // the fourth are ignored, shorter input throws StringIndexOutOfBoundsException.
        return "20" + cardExpireDate.substring(0, 2) + "-" + cardExpireDate.substring(2, 4);
    }

    /**
     * Method to identify the account type
     * @return account type
     * @param transactionObjectResult transaction type of the payment
     */
    private AccountTypeEnum getAccountType(TransTypeEnum transactionObjectResult) {
        // Debit and voucher both map to a checking account and credit to a credit card; any other
        // type throws, which aborts building the whole request.
        switch (transactionObjectResult){
            case DEBIT: case VOUCHER:  return AccountTypeEnum.Checking;
            case CREDIT: return  AccountTypeEnum.CreditCard;
            default: throw new RuntimeException("Unknown AccountType: " + transactionObjectResult);
        }
    }

    /**
     * get Android Build Values
     * @return String
     */
    private String getAndroidBuildValues() {
        // Delegates to the overload with a null argument.
        return getAndroidBuildValues(null);
    }

    /**
     * enry mode card;
     * @param transObjCaptureMode capture mode
     * @return PoiCardDataReadingCodeEnum
     */
    private PoiCardDataReadingCodeEnum getEntryMode(CardInfo.CaptureModeEnum transObjCaptureMode) {
        // A capture mode outside the four cases leaves the result null, and the caller sets that
        // null on the payment context as is; a null mode makes the switch throw
        // NullPointerException.
        PoiCardDataReadingCodeEnum entryMode = null;
        switch (transObjCaptureMode) {
            case ICC: entryMode = PoiCardDataReadingCodeEnum.ICC; break;
            case MAG: entryMode = PoiCardDataReadingCodeEnum.MagneticStripe; break;
            case PICC: entryMode = PoiCardDataReadingCodeEnum.EMVContactless; break;
            case PICC_MAG: entryMode = PoiCardDataReadingCodeEnum.Contactless; break;
        }

        return entryMode;
    }

    /**
     * get type of installment
     * @param installmentsType instalment type as string
     * @return instalment type enum
     */
    private InstalmentTypeEnum getTypeOfInstallment(String installmentsType) {
        // Only the exact codes "MCHT" and "NONE" get their own types; every other string,
        // including an empty one, is treated as issuer instalments, and a null one makes the
        // string switch throw NullPointerException.
        InstalmentTypeEnum typeOfInstallment;
        switch(installmentsType) {
            case "MCHT":
                typeOfInstallment = InstalmentTypeEnum.Merchant;
                break;
            case "NONE":
                typeOfInstallment = InstalmentTypeEnum.None;
                break;
            default:
                typeOfInstallment = InstalmentTypeEnum.Issuer;
        }

        return typeOfInstallment;
    }


    /**
     * Authorisation request
     * @param shortName sub merchant short name
     * @param affiliationKey affiliationKey
     * @param paymentInfo payment info
     * @param transaction transaction object to validate capture/note
     * @return AcceptorAuthorisationRequest
     */
    public AcceptorAuthorisationRequest createAuthorisationRequest(String shortName, String affiliationKey, PaymentInfo paymentInfo, TransactionObject transaction) {

        // The request is a tree in which each child is created and set before the chained getters
        // below reach into it, so the order of these set calls matters.
        AcceptorAuthorisationRequest acceptorAuthorisationRequest = new AcceptorAuthorisationRequest();
        // Used only for the placeholder expiry when the card reports none.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        acceptorAuthorisationRequest.setData(new AcceptorAuthorisationRequestData());
        GenericIdentification genericIdentification = new GenericIdentification();

        // Truncation keeps at most 35 characters, so a 50-character name keeps its first 35;
        // shortName must not be null.
        shortName = shortName.substring(0, Math.min(MAX_SHORTNAME_SIZE, shortName.length()));
        genericIdentification.setShortName(shortName);
        genericIdentification.setIdentification(affiliationKey);
        acceptorAuthorisationRequest.getData().setHeader(new Header());
        acceptorAuthorisationRequest.getData().getHeader().setMessageFunction(MessageFunctionCodeEnum.AuthorisationRequest);
        acceptorAuthorisationRequest.getData().getHeader().setProtocolVersion("2.0");
        // The header identifies the party by the truncated short name and the affiliationKey
        // argument, while the merchant block below uses the transaction's sale affiliation key and
        // untruncated short name.
        acceptorAuthorisationRequest.getData().getHeader().setInitiatingParty(genericIdentification);
        acceptorAuthorisationRequest.getData().setAuthorisationRequest(new AuthorisationRequestData());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().setContext(new ContextData());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getContextData().setPaymentContext(new PaymentContextData());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getContextData().getPaymentContext().setCardDataEntryMode(this.getEntryMode(paymentInfo.getCardEntryMode()));
        // The fallback flag is forced true when the contactless controller signals an interface
        // switch for this transaction amount; otherwise it copies the transaction's own fallback
        // flag.
        if (ContactlessSwitchInterfaceController.INSTANCE.shouldNotifySwitchInterfaceToAuthoriser(transaction.getAmount())){
            acceptorAuthorisationRequest.getData().getAuthorisationRequest().getContextData().getPaymentContext().setFallbackIndicator(true);
        }else{
            acceptorAuthorisationRequest.getData().getAuthorisationRequest().getContextData().getPaymentContext().setFallbackIndicator(transaction.isFallbackTransaction());
        }
        SaleContextData saleContextData = new SaleContextData();
        saleContextData.sponsoredMerchant = new SponsoredMerchant();
        // Sub-merchant fields are copied straight from the transaction with no checks, so null
        // values pass through.
        saleContextData.sponsoredMerchant.city = transaction.getSubMerchantCity();
        saleContextData.sponsoredMerchant.postalAddress = transaction.getSubMerchantPostalAddress();
        saleContextData.sponsoredMerchant.streetName = transaction.getSubMerchantAddress();
        saleContextData.sponsoredMerchant.registeredIdentifier = transaction.getSubMerchantRegisteredIdentifier();
        saleContextData.sponsoredMerchant.taxIdentificationNumber = transaction.getSubMerchantTaxIdentificationNumber();
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getContextData().setSaleContext(saleContextData);
        Enviroment enviroment = new Enviroment();
        enviroment.setCard(new CardData());
        PlainCardData plainCardData = new PlainCardData();
        plainCardData.setPan(paymentInfo.getCardPan());
        String cardSequenceNumber = paymentInfo.getCardSequenceNumber();
        // The raw sequence number goes through the base-class validation before being stored.
        String sequenceNumber = this.validateSequenceNumber(cardSequenceNumber);
        plainCardData.setCardSequenceNumber(sequenceNumber);
        String date;
        // A card with no expiry date gets the current year and month in yyyy-MM form, formatted
        // with the device's default locale.
        if (paymentInfo.getCardExpireDate() != null) {
            date = paymentInfo.getCardExpireDate();
            date = this.formatExpDate(date);
            plainCardData.setExpiryDate(date);
        } else {
            date = format.format(new Date());
            plainCardData.setExpiryDate(date);
        }

        // Track 2 data is added only when present and not blank, trimmed, as track number 2; the
        // date variable is reused to hold it.
        if (paymentInfo.getCardTrack2Data() != null && !paymentInfo.getCardTrack2Data().trim().equals("")) {
            date = paymentInfo.getCardTrack2Data().trim();
            plainCardData.getTrackData().add(this.createTrackData(2, date));
        }

        String encryptedPin = paymentInfo.getEncryptedPin();
        String ksn = paymentInfo.getKsn();
        enviroment.getCard().setPlainCardData(plainCardData);
        // Cardholder identification combines the encrypted PIN, its KSN and the authentication
        // method converted by PalTransactionParser into the message's code enum.
        enviroment.setCardholderIdentification(this.generateCardholderIdentificationData(encryptedPin, ksn, PalTransactionParser.INSTANCE.parsePalAuthMethodToAuthenticationMethodCodeEnum(paymentInfo.getAuthMethodEnum())));
        enviroment.setMerchant(new MerchantData());
        enviroment.getMerchant().setIdentification(new GenericIdentification());
        enviroment.getMerchant().address = transaction.getSubMerchantAddress();
        enviroment.getMerchant().getIdentification().setIdentification(transaction.getSaleAffiliationKey());
        // The merchant short name is set only when the transaction has one, and unlike the header
        // it is not truncated.
        if (transaction.getShortName() != null) {
            enviroment.getMerchant().getIdentification().setShortName(transaction.getShortName());
        }

        PoiData poi = new PoiData();

        // Device name, manufacturer and serial number come from the same device-info accessor; the
        // status is "SO-" followed by the Android release string.
        poi.getComponent().getIdentification().setIdentification(Stone.getSelveTixDevice().getSelveTixDeviceInfo().getFullDeviceName());
        poi.getComponent().getIdentification().setProviderIdentification(Stone.getSelveTixDevice().getSelveTixDeviceInfo().getManufacturerName());
        poi.getComponent().getIdentification().setSerialNumber(Stone.getSelveTixDevice().getSelveTixSerialNumber());
        poi.getComponent().getStatus().setStatus("SO-" + Build.VERSION.RELEASE);
        poi.setSystemName(this.getSystemName());
        // The environment must be attached before getEnvironment() is used to set the device data
        // on it.
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().setEnvironment(enviroment);
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().setPoi(poi);
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().setTransaction(new TransactionData());
        // Capture flag and merchant category code come from the stored transaction.
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().setTransactionCapture(transaction.isCapture());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().setMerchantCategoryCode(transaction.getSubMerchantCategoryCode());
        String initrTxId;
        // A missing or empty initiator key gets a newly generated ID; an existing one is reused,
        // so the request carries the key already stored on the transaction.
        if (transaction.getInitiatorTransactionKey() == null || transaction.getInitiatorTransactionKey().length() == 0) {
            initrTxId = XmlBuilder.Companion.initrTxIdGenerator();
        } else {
            initrTxId = transaction.getInitiatorTransactionKey();
        }

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().setInitiatorTransactionIdentification(initrTxId);
        TransactionDetailsData transactionDetailsData = new TransactionDetailsData();
        // Account type follows the payment's transaction type; an unsupported type throws here,
        // before amount and instalments are set.
        transactionDetailsData.setAccountType(this.getAccountType(paymentInfo.getTransactionType()));
        transactionDetailsData.setCurrency(986);
        transactionDetailsData.setIccRelatedData(paymentInfo.getIccRelatedData());
        // The total comes from PaymentInfo, while the fallback check above used the transaction's
        // amount.
        transactionDetailsData.setTotalAmount(paymentInfo.getAmount());
        RecurringTransactionData recurringTransactionData = new RecurringTransactionData();
        // Instalment type and count both come from PaymentInfo; the type code is mapped by
        // getTypeOfInstallment.
        recurringTransactionData.setInstalmentType(this.getTypeOfInstallment(paymentInfo.getInstallmentsType()));
        recurringTransactionData.setTotalNumberOfPayments(paymentInfo.getInstallmentsCount());
        transactionDetailsData.setRecurringTransaction(recurringTransactionData);
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().setTransactionDetails(transactionDetailsData);
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().setTransactionIdentification(new TransactionIdentificationData());
        Date now = new Date();
        // Date and time parts are formatted from one Date instance, so they describe the same
        // moment, joined by a literal T.
        String dateTime = GlobalInformations.FORMAT_DATE.format(now) + "T" + GlobalInformations.FORMAT_HOUR.format(now);
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionIdentification().setTransactionDateTime(dateTime);
        // The reference is a random UUID with its hyphens removed, leaving 32 hexadecimal
        // characters.
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionIdentification().setTransactionReference(UUID.randomUUID().toString().replace("-", ""));
        return acceptorAuthorisationRequest;
    }
}
