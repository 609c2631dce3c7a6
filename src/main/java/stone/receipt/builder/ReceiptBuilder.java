/*
 * Renders receipt bitmaps for a stored transaction. The constructor derives card-holder
 * verification flags and fills the display fields from the transaction. buildReceipt then picks a
 * payment or cancellation layout by transaction status, and a merchant or client copy by receipt
 * type. The layout comes from a payment or cancellation builder created fresh from the current
 * fields and is rendered by the receipt manager with the held context. Fields set in the
 * constructor stay fixed, while transactionDate and printTypeReceipt are overwritten on every
 * build.
 */
package stone.receipt.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt;
import br.com.selvetix.receiptgenerator.usecase.ReceiptManagerContract;
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import stone.application.enums.CardBrandEnum;
import stone.application.enums.ReceiptType;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.database.transaction.TransactionObject;
import stone.exception.InvalidTransactionStatusException;
import stone.receipt.builder.cancellation.CancellationReceiptBuilder;
import stone.receipt.builder.payment.PaymentReceiptBuilder;
import stone.user.UserModel;
import stone.utils.BuilderUtil;
import stone.utils.DateUtils;
import stone.utils.LogUtils;
import stone.utils.Stone;
import stone.utils.card.CardHolderVerification;
import stone.utils.card.CardVerificationFactory;

public class ReceiptBuilder {

	private final static String TAG = "ReceiptBuilder";
    private final Logger logger = LoggerFactory.getLogger(TAG);
	private final TransactionObject transaction;
	private final Context context;
	private final Bitmap companyLogo;
	private Device device;
	private PrintTypeReceipt printTypeReceipt;
	private String typeOfTransaction;
	private Date transactionDate;
	private int amount;
	private int installmentValue;
	private String installmentText;
	private int balance;
	private	UserModel user;
	private String cne;
	private String stoneCode;
	private final boolean wasApprovedWithPin;
	private final boolean isSignatureNeeded;
	private String arqc = "";

	/**
	 * Throws when the amount, or a balance that is present, is not a decimal integer, since
	 * populateVariables parses both with Integer.parseInt.
	 */
	public ReceiptBuilder(Context context, final TransactionObject transaction, final Bitmap companyLogo) throws Exception {
        logger.trace("ReceiptBuilder(context= {} transaction= {}, companyLogo= {})", context, transaction, companyLogo);
		this.context = context;
		this.transaction = transaction;
		this.companyLogo = companyLogo;

		final CardHolderVerification cardHolderVerification = CardVerificationFactory.
                getCardVerificationInstance(transaction);

		this.wasApprovedWithPin = cardHolderVerification.wasApprovedWithPin();
		this.isSignatureNeeded = cardHolderVerification.isSignatureNeeded();
		populateVariables();
        logger.trace("ReceiptBuilder");
	}

	/**
	 * transactionDate must be set before this runs, because the builder instance is created here
	 * from the current field values.
	 */
	private List<Bitmap> cancellationReceipt(final ReceiptType receiptType) {
        logger.trace("cancellationReceipt(receiptType = {})", receiptType);

		if (receiptType == ReceiptType.MERCHANT) {
			printTypeReceipt = getCancellationReceiptBuilderInstance().buildCancellationMerchantReceipt();
		} else {
			printTypeReceipt = getCancellationReceiptBuilderInstance().buildCancellationClientReceipt();
		}

        // Asks the receipt manager for a renderer bound to the held context and runs it on the
        // layout just built.
        List<Bitmap> cancellationReceipt = ReceiptManagerContract.INSTANCE.getReceipt(this.context).run(printTypeReceipt);
        logger.trace("cancellationReceipt = {}", cancellationReceipt);
		return cancellationReceipt;
	}

	private CancellationReceiptBuilder getCancellationReceiptBuilderInstance() {
		return new CancellationReceiptBuilder(transaction, user, amount, typeOfTransaction, device, transactionDate, companyLogo, balance);
	}

	private PaymentReceiptBuilder getPaymentReceiptBuilderInstance() {
		return new PaymentReceiptBuilder(transaction, user, amount, typeOfTransaction, device, transactionDate, companyLogo, balance,
				cne, stoneCode, wasApprovedWithPin, installmentText, arqc, isSignatureNeeded, installmentValue);
	}

	/**
	 * Payments join the stored date and time with a space and parse the result with the yyyy-MM-dd
	 * HH:mm:ss pattern; cancellations use the stored cancellation date as is. A parse failure is
	 * logged, and the current time is returned instead.
	 */
	private Date parseDate(final boolean payment) {

		try {
			if (payment) {
				return new DateUtils("yyyy-MM-dd HH:mm:ss").fromDate(transaction.getDate() + " " + transaction.getTime());
			} else {
				return transaction.getCancellationDate();
			}
		} catch (final ParseException e) {
			LogUtils.loge(TAG, "error on parseDate", e);
		}

		return new Date();
	}

	private List<Bitmap> paymentReceipt(final ReceiptType receiptType) {
        logger.trace("paymentReceipt(receiptType = {})", receiptType);
		if (receiptType == ReceiptType.MERCHANT) {
			printTypeReceipt = getPaymentReceiptBuilderInstance().buildPaymentMerchantReceipt();
		} else {
			printTypeReceipt = getPaymentReceiptBuilderInstance().buildPaymentClientReceipt();
		}
        List<Bitmap> paymentReceipt = ReceiptManagerContract.INSTANCE.getReceipt(this.context).run(printTypeReceipt);
        logger.trace("paymentReceipt = {}", paymentReceipt);
		return paymentReceipt;
	}

	/**
	 * Runs once from the constructor; each later build passes the values set here to a new receipt
	 * builder.
	 */
	private void populateVariables() {

		device = new Device(Build.SERIAL, "SDK v.:" + Stone.getSdkVersion());

		typeOfTransaction = BuilderUtil.getTypeOfTransaction(this.transaction.getTypeOfTransactionEnum());

		installmentText = BuilderUtil.getTypeOfInstallment(this.transaction.getInstalmentTransaction());

		// A null balance becomes 0, while a null or non-numeric amount makes parseInt throw out of
		// the constructor.
		balance = this.transaction.getBalance() != null ? Integer.parseInt(this.transaction.getBalance()) : 0;

		amount = Integer.parseInt(this.transaction.getAmount());

		// Integer division drops the remainder: an amount of 1000 over 3 installments gives 333
		// per installment.
		installmentValue = Integer.parseInt(this.transaction.getAmount()) / this.transaction.getInstalmentTransaction().count;

		user = this.transaction.getUserModel();

		// Rewrites the transaction itself: a null code becomes N/A, an instant payment's code
		// becomes empty, and any other code is kept.
		this.transaction.setAuthorizationCode(this.transaction.getAuthorizationCode() == null ? "N/A" : (this.transaction.getTypeOfTransaction() ==
				TypeOfTransactionEnum.INSTANT_PAYMENT ? "" : this.transaction.getAuthorizationCode()));

		arqc = this.transaction.getArcq();

		// cne and stoneCode are set only for TICKET cards and stay null otherwise when passed to
		// the payment builder.
		if(this.transaction.getCardBrand() == CardBrandEnum.TICKET) {
			cne = this.transaction.getCne();
			stoneCode = user.getStoneCode();
		}
	}

	/**
	 * APPROVED builds a payment receipt and CANCELLED a cancellation receipt; every other status
	 * is logged and then throws InvalidTransactionStatusException.
	 */
	public List<Bitmap> buildReceipt(final ReceiptType receiptType) throws InvalidTransactionStatusException {
        logger.trace("buildReceipt(receiptType={})", receiptType);

		final TransactionStatusEnum transactionStatus = this.transaction.getTransactionStatus();

		LogUtils.logdInternal(TAG, "Transaction Status -> " + transactionStatus);

		switch (transactionStatus) {
			case APPROVED:
				// Reseta a data, pra caso tenha executado cancellationReceipt no mesmo ReceiptBuilder.
				transactionDate = parseDate(true);
                List<Bitmap> bitmaps = paymentReceipt(receiptType);
                logger.trace("buildReceipt = {}", bitmaps);
				return bitmaps;
			case CANCELLED:
				// Cancellation receipts show the cancellation date rather than the original
				// payment date.
				transactionDate = parseDate(false);
                List<Bitmap> bitmapsCancel = cancellationReceipt(receiptType);
                logger.trace("buildReceipt = {}", bitmapsCancel);
				return bitmapsCancel;
			default:
                logger.error("buildReceipt called with transaction status {}", transactionStatus);
				throw new InvalidTransactionStatusException("Transaction status" + transactionStatus.name() + " is not valid!");
		}
	}
}
