/*
 * Base class for card payment flows. Its concrete part finds a card brand and its transaction
 * types in a brand table parsed from the SciBrandCfg.xml resource, and subclasses implement the
 * hardware side: card detection, payment, removal, key tables and printing. init loads the table
 * into brandInfo, and every brand lookup reads that field. finish clears the field along with the
 * payment listener, so until init runs again the PAN lookups return null and the brand-id checks
 * fail. getBrand first matches by AID and uses the first nine PAN digits (the BIN) to break ties,
 * then falls back to BIN alone.
 */
package br.com.calnolio.payment.domain;

import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.Installment;
import br.com.calnolio.payment.domain.datamodel.KeyTableInfo;
import br.com.calnolio.payment.domain.datamodel.PrinterBuffer;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TerminalInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.factory.ParserFactory;
import br.com.calnolio.payment.domain.interfaces.AnalyticsListener;
import br.com.calnolio.payment.domain.interfaces.DetectCardListener;
import br.com.calnolio.payment.domain.interfaces.InternalFlow;
import br.com.calnolio.payment.domain.interfaces.PaymentApi;
import br.com.calnolio.payment.domain.interfaces.PrintCallback;
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener;
import br.com.calnolio.payment.domain.interfaces.RemoveCardListener;
import br.com.calnolio.payment.domain.interfaces.device.InstallerApi;
import br.com.calnolio.payment.domain.interfaces.device.NetworkApi;
import br.com.calnolio.payment.domain.interfaces.device.PrinterApi;
import br.com.calnolio.payment.domain.interfaces.device.SettingsApi;
import br.com.calnolio.payment.domain.mapping.BrandInfo;
import br.com.calnolio.payment.domain.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The brand lookups are concrete and shared, while card, payment, key and printer operations are
 * abstract and left to subclasses.
 */
public abstract class PaymentFlowAdapter {

    /**
     * Together with BIN_END_POS this takes PAN characters 0 to 8 as the BIN. Nine digits are
     * always below 1,000,000,000, so the parsed prefix always fits in an int.
     */
    private static final int BIN_INIT_POS = 0;
    private static final int BIN_END_POS = 9;

    private static Logger logger = LoggerFactory.getLogger("PaymentFlowAdapter");
    /**
     * Protected so subclasses can use it; setPaymentFlowListener sets it and finish resets it to
     * null.
     */
    protected InternalFlow.InternalPaymentFlowListener paymentListener;
    /**
     * Unlike paymentListener, finish does not clear this one.
     */
    protected AnalyticsListener analyticsListener;

    /**
     * Null before init, after finish, or when the first init call hit an IOException.
     */
    protected BrandInfo brandInfo;

    /**
     * Find transaction type and brands by AID.
     *
     * @param aid              the aid
     * @param validBrandsByAid the valid brands by aid
     * @return the transaction type
     */
    private BrandInfo.TransactionType findTransactionTypeAndBrandsByAid(String aid,
                                                                        List<BrandInfo.Brand> validBrandsByAid) {
        // Brands and their ordered transaction types are scanned in table order, and a type
        // matches when its AID is a substring of the upper-cased input AID. Each match appends its
        // brand to validBrandsByAid, so a brand appears once per matching type. A match that needs
        // no BIN check ends the search at once; otherwise the last BIN-checked match is returned,
        // or null if nothing matched.
        BrandInfo.TransactionType transactionToReturn = null;
        for (BrandInfo.Brand brand : brandInfo.getBrandList().getBrands()) {
            for (BrandInfo.TransactionType tt : brand.getTransactionTypeList().orderTransactionTypes()) {
                if (tt.getEmvData() != null && tt.getEmvData().getAid() != null && aid.toUpperCase().contains(tt.getEmvData().getAid())) {
                    validBrandsByAid.add(Utils.cloneSerializable(brand));
                    if (!tt.shouldCheckBin()) {
                        return tt;
                    }
                    transactionToReturn = tt;
                }
            }
        }
        return transactionToReturn;
    }

    /**
     * Removes candidates whose transaction type already appeared earlier in the set.
     *
     * @param brands the candidates
     * @return the same set without duplicated transaction types
     */
    private Set<CandidateAppInfo> removeDuplicates(Set<CandidateAppInfo> brands) {
        // Keeps the first candidate for each TransTypeEnum and removes later ones through the
        // iterator, so the caller's set changes in place. With a LinkedHashSet the survivors keep
        // insertion order: types A, B, A leave A, B.
        HashSet<TransTypeEnum> unique = new HashSet<>();
        Iterator<CandidateAppInfo> itr = brands.iterator();
        while (itr.hasNext()) {
            CandidateAppInfo brandName = itr.next();
            if (unique.contains(brandName.getTransTypeEnum())) {
                itr.remove();
            } else {
                unique.add(brandName.getTransTypeEnum());
            }
        }
        return brands;
    }

    /**
     * Updates the amount.
     *
     * @param amount the amount
     */
    abstract public void updateAmount(int amount);

    /**
     * Execute some cleanups after payment flow.
     */
    public void finish() {
        // Because brandInfo is nulled, init must run again before any lookup.
        this.paymentListener = null;
        this.brandInfo = null;
    }

    @SneakyThrows
    public BrandData getBrand(String aid, String pan) {
        BrandInfo.Brand brand;
        try {
            // Any exception from the AID-plus-BIN lookup switches to the BIN-only lookup,
            // including its PalException for an empty AID or PAN and any parse failure. A null
            // result does not trigger the fallback.
            brand = getBrandByAidPan(aid, pan);
        } catch (Exception e) {
            try {
                brand = getBrandByPan(pan);
            } catch (IllegalArgumentException e2) {
                throw new PalException(-4, -42);
            }
        }
        if (brand != null) {
            // Fields come from the transaction type that the lookup set as current. valueOf throws
            // IllegalArgumentException for an acctTp with no matching enum name, the id string is
            // parsed as an Integer, and each missing EMV tag group becomes an empty array.
            return BrandData.builder()
                    .transType(TransTypeEnum.valueOf(brand.getCurrentTransType().getAcctTp()))
                    .brandName(brand.getName())
                    .paymentBusinessModel(brand.getPaymentBusinessModel())
                    .transactionTypeId(Integer.valueOf(brand.getCurrentTransType().getId()))
                    .appLabel(brand.getCurrentTransType().getName())
                    .extraIccRelatedTags(brand.getEmvParams() != null &&
                            brand.getEmvParams().getExtraIccRelatedTags() != null
                            ? brand.getEmvParams().getExtraIccRelatedTags().getEmvTagsAsArray()
                            : new String[0])
                    .extraPiccRelatedTags(brand.getEmvParams() != null &&
                            brand.getEmvParams().getExtraPiccRelatedTags() != null
                            ? brand.getEmvParams().getExtraPiccRelatedTags().getEmvTagsAsArray() : new String[0])
                    .captureRelatedTags(brand.getEmvParams() != null &&
                            brand.getEmvParams().getCaptureRelatedTags() != null
                            ? brand.getEmvParams().getCaptureRelatedTags().getEmvTagsAsArray()
                            : new String[0])
                    .brandId(brand.getId())
                    .build();
        }

        // Reached when no brand matched or brandInfo was not loaded.
        return null;
    }

    /**
     * An empty AID or PAN throws PalException(-3, -37). A missing brand table or no match returns
     * null.
     */
    public BrandInfo.Brand getBrandByAidPan(String aid, String pan) throws PalException {
        List<BrandInfo.Brand> validBrandsByAid = new ArrayList<>();
        if (Utils.isEmptyStr(aid) || Utils.isEmptyStr(pan)) {
            throw new PalException(-3, -37);
        }
        if (brandInfo != null) {
            BrandInfo.TransactionType valid = findTransactionTypeAndBrandsByAid(aid, validBrandsByAid);
            // With a single AID match the brand gets the type returned by the scan, and the PAN is
            // not compared with any BIN range.
            if (validBrandsByAid.size() == 1) {
                validBrandsByAid.get(0).setCurrentTransType(valid);
                return validBrandsByAid.get(0);
            } else if (validBrandsByAid.size() > 1) {
                // With several AID matches, the first ordered transaction type whose BIN range
                // holds the PAN prefix and whose AID also appears in the input wins. For example,
                // PAN 4111111111111111 gives the prefix 411111111, which falls inside a range from
                // 411111000 to 411111999.
                for (BrandInfo.Brand brand : validBrandsByAid) {
                    for (BrandInfo.TransactionType tt : brand.getTransactionTypeList().orderTransactionTypes()) {
                        if (tt.getBinList() == null) {
                            continue;
                        }
                        for (BrandInfo.Range r : tt.getBinList().getBins()) {
                            int initialValue = Integer.parseInt(r.getInitialValue());
                            int finalValue = Integer.parseInt(r.getFinalValue());
                            // A PAN shorter than nine characters throws
                            // StringIndexOutOfBoundsException, and a non-digit prefix throws
                            // NumberFormatException; getBrand reacts to either by trying the
                            // BIN-only lookup.
                            int pa = Integer.parseInt(pan.substring(BIN_INIT_POS, BIN_END_POS));
                            if (pa >= initialValue && pa <= finalValue &&
                                    aid.toUpperCase().contains(tt.getEmvData().getAid())) {
                                brand.setCurrentTransType(tt);
                                return brand;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * BIN-only lookup. The first brand in table order, together with its first ordered transaction
     * type whose range holds the nine-digit PAN prefix, wins, and that type is stored on the
     * returned brand with setCurrentTransType. An empty PAN throws PalException(-3, -37).
     */
    public BrandInfo.Brand getBrandByPan(String pan) throws PalException {
        if (Utils.isEmptyStr(pan)) {
            throw new PalException(-3, -37);
        }
        if (brandInfo != null) {
            for (BrandInfo.Brand brand : brandInfo.getBrandList().getBrands()) {
                for (BrandInfo.TransactionType tt : brand.getTransactionTypeList().orderTransactionTypes()) {
                    if (tt.getBinList() != null) {
                        for (BrandInfo.Range r : tt.getBinList().getBins()) {
                            int initialValue = Integer.parseInt(r.getInitialValue());
                            int finalValue = Integer.parseInt(r.getFinalValue());
                            int pa = Integer.parseInt(pan.substring(BIN_INIT_POS, BIN_END_POS));
                            if (pa >= initialValue && pa <= finalValue) {
                                brand.setCurrentTransType(tt);
                                return brand;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds candidate applications for the first brand in table order that has any transaction
     * type whose BIN range holds the PAN prefix. Unlike getBrandByPan it walks getTransactionTypes
     * instead of orderTransactionTypes, rejects an empty PAN with IllegalArgumentException, and
     * picks no single current transaction type.
     */
    public BrandData getBrandDataByPan(String pan) {
        BrandInfo.Brand brand;
        Set<CandidateAppInfo> info = new LinkedHashSet<>();
        if (Utils.isEmptyStr(pan)) {
            throw new IllegalArgumentException("pan cannot be null");
        }
        BrandInfo.Brand tempBrand = null;
        if (brandInfo != null) {
            main:
            for (BrandInfo.Brand brand1 : brandInfo.getBrandList().getBrands()) {
                for (BrandInfo.TransactionType tt : brand1.getTransactionTypeList().getTransactionTypes()) {
                    if (tt.getBinList() != null) {
                        for (BrandInfo.Range r : tt.getBinList().getBins()) {
                            int initialValue = Integer.parseInt(r.getInitialValue());
                            int finalValue = Integer.parseInt(r.getFinalValue());
                            int pa = Integer.parseInt(pan.substring(BIN_INIT_POS, BIN_END_POS));
                            if (pa >= initialValue && pa <= finalValue) {
                                // Each matching range adds a candidate. PIN is required when the
                                // brand forces a password or the transaction type asks for one.
                                info.add(CandidateAppInfo.CREATOR.builder()
                                        .appLabel(tt.getName())
                                        .pinRequired(brand1.shouldForcePassword() || tt.isPinRequired())
                                        .promptCvv(tt.isPromptCvv())
                                        .forceMagStripe(brand1.getForceMagStripe())
                                        .transTypeEnum(TransTypeEnum.valueOf(tt.getAcctTp()))
                                        .transTypeId(tt.getId())
                                        .build());
                                tempBrand = brand1;
                            }
                        }
                    }
                }
                // Stop after the first brand whose transaction types matched the BIN
                if (tempBrand != null)
                    break main;
            }
            brand = tempBrand;
        } else {
            brand = null;
        }

        if (brand != null) {
            List<CandidateAppInfo> list = new ArrayList<>();

            // Candidates are reduced to one per TransTypeEnum in insertion order before being
            // copied, so for each TransTypeEnum the first matching type in the brand's list is
            // offered.
            list.addAll(removeDuplicates(info));
            BrandData.BrandDataBuilder brandData = BrandData.builder()
                    .brandName(brand.getName())
                    .paymentBusinessModel(brand.getPaymentBusinessModel())
                    .candidateAppInfoList(list)
                    .brandId(brand.getId())
                    ;

            // Without EMV params the ICC and PICC tag fields are left unset on the builder. Unlike
            // getBrand, this path never sets capture tags or transType.
            if (brand.getEmvParams() != null) {
                brandData.extraIccRelatedTags(brand.getEmvParams().getExtraIccRelatedTags() != null ? brand.getEmvParams().getExtraIccRelatedTags().getEmvTagsAsArray() : new String[0]);
                brandData.extraPiccRelatedTags(brand.getEmvParams().getExtraPiccRelatedTags() != null ? brand.getEmvParams().getExtraPiccRelatedTags().getEmvTagsAsArray() : new String[0]);
            }

            return brandData.build();
        }
        return null;
    }

    public void init(TerminalInfo terminalInfo) {
        // try-with-resources closes the stream, and terminalInfo is not read. On IOException the
        // error is only logged and brandInfo keeps its previous value, so the PAN lookups return
        // null if nothing was loaded earlier.
        try (InputStream iStream = Utils.getResourceAsStream(getClass(), "SciBrandCfg.xml")) {
            brandInfo = (BrandInfo) ParserFactory.getParser(ParserFactory.Type.XML).parseToObject(iStream, BrandInfo.class);
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Needs brandInfo from init. Only the first brand with this id counts, only the exact string 1
     * turns delayed capture on, and an unknown id gives false.
     */
    public boolean isDelayedCaptureNeeded(int brandId) {
        BrandInfo.Brand brand;
        for (BrandInfo.Brand b : brandInfo.getBrandList().getBrands()) {
            if (b.getId() == brandId) {
                brand = b;
                String opt = brand.getDelayedCapture();
                return opt != null && opt.equals("1");
            }
        }
        return false;
    }

    /**
     * Same lookup rules as isDelayedCaptureNeeded, except that either 1 or true counts as on.
     */
    public boolean isInstallmentDisclaimerNeeded(int brandId) {
        BrandInfo.Brand brand;
        for (BrandInfo.Brand b : brandInfo.getBrandList().getBrands()) {
            if (b.getId() == brandId) {
                brand = b;
                String opt = brand.getInstallmentDisclaimer();
                return opt != null && (opt.equals("1") || opt.equals("true"));
            }
        }
        return false;
    }

    /**
     * The validated tracks give the PAN at index 0 and the expiry at index 2. A PalException keeps
     * its own codes in the Result, while any other exception is reported as -4/-40 with the
     * message MAG. Exceptions thrown by listener.onCardInfo are caught the same way, so onError
     * can follow onCardInfo.
     */
    public void onMagReadCardInfo(String[] tracks, ReadCardInfoListener listener) {
        try {
            String[] extractedTracks = Utils.parseAndValidateTracks(tracks);
            CardInfo cardInfo = CardInfo.builder()
                    .expiryDate(extractedTracks[2])
                    .pan(extractedTracks[0])
                    .captureMode(CardInfo.CaptureModeEnum.MAG)
                    .build();
            listener.onCardInfo(cardInfo);
        } catch (PalException e) {
            logger.error(e.getMessage(), e);
            listener.onError(Result.builder()
                    .resultCode(e.getCode())
                    .categoryCode(e.getCategoryCode())
                    .message(e.getMessage())
                    .build());
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            listener.onError(Result.builder()
                    .resultCode(-4)
                    .categoryCode(-40)
                    .message(CardInfo.CaptureModeEnum.MAG.name())
                    .build());
        }
    }

    /**
     * Continues the payment flow with magnetic tracks.
     *
     * @param amount            the amount
     * @param transTypeEnum     the trans type enum
     * @param installmentData   the installment data
     * @param mergedTrack       the merged track
     * @param useMagStripeForEc the use mag stripe for ec
     */
    abstract public void payWithTracks(final int amount, TransTypeEnum transTypeEnum, Installment installmentData, String[] mergedTrack, Boolean useMagStripeForEc) throws PalException;

    /**
     * Stop the HW operation of processPayment process.
     */
    public abstract void stopPayment();

    /**
     * Sets the payment API. Subclasses must override this.
     *
     * @param newApi the new api
     */
    public void setPaymentApi(PaymentApi newApi) {
        throw new UnsupportedOperationException("Method not implemented. Please implement at subclass level");
    }

    /**
     * This setter and the settings, printer and installer setters below throw
     * UnsupportedOperationException unless a subclass overrides them, so callers may inject only
     * the APIs the concrete flow supports.
     */
    public void setNetworkApi(NetworkApi newApi) {
        throw new UnsupportedOperationException("Method not implemented. Please implement at subclass level");
    }

    public void setSettingsApi(SettingsApi newApi) {
        throw new UnsupportedOperationException("Method not implemented. Please implement at subclass level");
    }

    public void setPrinterApi(PrinterApi newApi) {
        throw new UnsupportedOperationException("Method not implemented. Please implement at subclass level");
    }

    public void setInstallerApi(InstallerApi newApi) {
        throw new UnsupportedOperationException("Method not implemented. Please implement at subclass level");
    }

    public void setPaymentFlowListener(InternalFlow.InternalPaymentFlowListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    public void setAnalyticsListener(AnalyticsListener analyticsListener) {
        this.analyticsListener = analyticsListener;
    }

    /**
     * Execute HW cancel operation for Search card.
     */
    public abstract void cancelCardRead();

    /**
     * Reads the card info.
     *
     * @param listener PayApi card info listener
     */
    public abstract void readCardInfo(ReadCardInfoListener listener) throws PalException;

    /**
     * Detect card.
     *
     * @param listener     detect card listener
     * @param emvSupported emv supported
     */
    public abstract void detectCard(DetectCardListener listener, boolean emvSupported) throws PalException;

    /**
     * Handle remove card.
     *
     * @param listener the listener
     */
    public abstract void handleRemoveCard(RemoveCardListener listener) throws PalException;

    /**
     * Pay.
     *
     * @param amount      the amount
     * @param transType   transaction type
     * @param installment installment
     */
    public abstract void pay(int amount, TransTypeEnum transType, Installment installment) throws PalException;

    /**
     * Removes pending callbacks.
     */
    public abstract void removeCallbacks();

    /**
     * Gets the current KSN.
     *
     * @return the current KSN
     */
    public abstract String getCurrentKSN();

    /**
     * Loads tables given the key table info.
     *
     * @param tableInfo PAL key table info object
     */
    public abstract void loadTables(KeyTableInfo tableInfo);

    /**
     * Enables or disables providing magnetic tracks instead of going to EMV.
     *
     * @param useMag true to enable, false to disable
     */
    public abstract void enableMagStripeFallback(boolean useMag);

    /**
     * Whether magnetic tracks are provided instead of going to EMV.
     */
    public abstract boolean isMagStripeFallbackEnabled();

    /**
     * Has printer support boolean.
     *
     * @return true/false confirming printer is supported or not.
     */
    public abstract boolean hasPrinterSupport();

    /**
     * Call Printer API.
     *
     * @param printerBuffer the printer buffer
     * @param printCallback the print callback
     */
    public abstract void print(PrinterBuffer printerBuffer, PrintCallback printCallback);
}
