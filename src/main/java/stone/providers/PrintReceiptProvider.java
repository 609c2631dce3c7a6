/*
 * Builds and prints a customer receipt for one stored transaction on the pinpad printer.
 * doInBackground validates the setup and pinpad, loads the transaction by id and, once the logo is
 * on the device, fills listToPrint with PrintObject lines from the transaction and the merchant
 * UserModel. It then prints the logo, the list and the closing steps. When the logo is missing, it
 * uploads it and runs itself again. The static address flag is shared by every instance, while the
 * reprint flag belongs to each instance.
 */
package stone.providers;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import stone.application.enums.CardBrandEnum;
import stone.application.enums.ErrorsEnum;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.database.transaction.TransactionObject;
import stone.exception.DeviceConnectionAbortedException;
import stone.user.UserModel;
import stone.utils.LogUtils;
import stone.utils.PinpadObject;
import stone.utils.PrintObject;

public class PrintReceiptProvider extends PrintProvider {

    private final String TAG = this.getClass().getName();
    int transactionId;
    /**
     * Static, so setPrintWithAddress decides whether the merchant address line is printed on every
     * receipt built afterwards, in all instances.
     */
    private static boolean printWithAddress = false;
    UserModel userModel;
    /**
     * When true, an extra "ReprintList" line is added right after the card number.
     */
    private boolean reprintImageLogo;

    public PrintReceiptProvider(Context context, PinpadObject pinpadObject, int transactionId, UserModel userModel) {
        super(context, null, pinpadObject);
        this.listToPrint = new ArrayList<>();
        this.transactionId = transactionId;
        this.userModel = userModel;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {

            runValidations();
            checkPinpadModel();

            TransactionObject transactionObject = transactionRepository.findTransactionById(transactionId);

            // An id from the base below 1 counts as not found. The error is recorded, and the
            // thrown exception is caught below and only logged, so success is never set to true.
            if (transactionObject.getIdFromBase() < 1) {
                this.errorsList.add(ErrorsEnum.TRANSACTION_NOT_FOUND);
                throw new Exception("There's no transaction with this ID in transaction base.");
            }

            publishProgress("Preparando comprovante");

            // Receipt lines are built only once the logo is confirmed. Otherwise the else branch
            // uploads it and calls this method again with the same params.
            if (checkIfStoneLogoExists(stoneLogo)) {

                String[] dateWithTraco = transactionObject.getDate().split("-");
                String[] time2Points = transactionObject.getTime().split(":");
                // Joins the three hyphen-separated date parts in reverse order with slashes and
                // keeps only the first two colon-separated time parts, so seconds are dropped.
                String timePrint = dateWithTraco[2] + "/" + dateWithTraco[1] + "/" + dateWithTraco[0] + " " + time2Points[0] + ":" + time2Points[1];
                // The stored amount is a string in cents, so dividing by 100 gives the currency
                // value: "123456" becomes 1234.56.
                Double amountParsed = Double.parseDouble(transactionObject.getAmount()) / 100;
                // The pattern forces two decimals and groups thousands; separators come from the
                // default locale because no symbols are passed.
                Format formatter = new DecimalFormat("#,###.00");

                String address = userModel.getMerchantAddress().getStreet() + ", " +
                        userModel.getMerchantAddress().getNeighborhood() + ", " +
                        userModel.getMerchantAddress().getDistric();

                listToPrint.add(new PrintObject("Credenciadora Banco PAN", PrintObject.SMALL, PrintObject.CENTER));
                listToPrint.add(new PrintObject("Via Cliente", PrintObject.SMALL, PrintObject.CENTER));
                // Card brand followed by the payment label; a one-instalment credit sale gets
                // "CRÉDITO A VISTA".
                listToPrint.add(new PrintObject(transactionObject.getCardBrand() + " - " + getValueOfParcels(transactionObject),PrintObject.MEDIUM, PrintObject.CENTER));
                listToPrint.add(new PrintObject(transactionObject.getCardHolderNumber(), PrintObject.MEDIUM, PrintObject.CENTER));

                if(isReprintImageLogo()) {
                    listToPrint.add(new PrintObject("ReprintList", PrintObject.BIG, PrintObject.CENTER));
                }

                listToPrint.add(new PrintObject("________________________", PrintObject.BIG, PrintObject.CENTER));
                listToPrint.add(new PrintObject(userModel.getMerchantName(), PrintObject.MEDIUM, PrintObject.CENTER));

                if(isPrintWithAddress()) {
                    listToPrint.add(new PrintObject(address, PrintObject.SMALL, PrintObject.LEFT));
                }
                listToPrint.add(new PrintObject("CNPJ: " + userModel.getMerchantDocumentNumber(), PrintObject.SMALL, PrintObject.LEFT));
                listToPrint.add(new PrintObject("AID: " + transactionObject.getAid() + " - ARCQ: " + transactionObject.getArcq(), PrintObject.SMALL, PrintObject.LEFT));

                // The CNE line appears only for the TICKET card brand.
                if(transactionObject.getCardBrand().equals(CardBrandEnum.TICKET)) {
                    listToPrint.add(new PrintObject("CNE: " + transactionObject.getCne(), PrintObject.SMALL, PrintObject.LEFT));
                }

                listToPrint.add(new PrintObject("Serial: " + transactionObject.getPinpadUsed(), PrintObject.SMALL, PrintObject.LEFT));
                listToPrint.add(new PrintObject("STONE ID: " + transactionObject.getAcquirerTransactionKey(), PrintObject.SMALL, PrintObject.LEFT));
                listToPrint.add(new PrintObject(timePrint, PrintObject.MEDIUM, PrintObject.LEFT));
                listToPrint.add(new PrintObject("________________________", PrintObject.BIG, PrintObject.CENTER));
                // Trailing whitespace is stripped from the holder name; leading spaces are kept.
                listToPrint.add(new PrintObject(transactionObject.getCardHolderName().replaceAll("\\s+$", ""), PrintObject.MEDIUM, PrintObject.LEFT));

                // The pattern has no mandatory integer digit, so amounts below 1 format to three
                // characters: 50 cents gives ".50", and the added "0" makes it "0.50". Larger
                // amounts, such as 1234.56, are printed as formatted.
                if(formatter.format(amountParsed).length() == 3){
                    listToPrint.add(new PrintObject("Valor: R$ 0" + formatter.format(amountParsed), PrintObject.BIG, PrintObject.LEFT));
                } else {
                    listToPrint.add(new PrintObject("Valor: R$ " + formatter.format(amountParsed), PrintObject.BIG, PrintObject.LEFT));
                }
                listToPrint.add(new PrintObject(" ", PrintObject.MEDIUM, PrintObject.CENTER));
                listToPrint.add(new PrintObject("EXIJA O DOCUMENTO FISCAL REFERENTE", PrintObject.MEDIUM, PrintObject.CENTER));
                listToPrint.add(new PrintObject("A ESTE COMPROVANTE.", PrintObject.MEDIUM, PrintObject.CENTER));

                // The logo is printed before the list, and formatListIfNecessary runs on the
                // finished list just before printList.
                beginOfPrint();
                printStoneLogo();
                formatListIfNecessary();
                publishProgress("Imprimindo..");
                printList();
                printStep();
                printStep();
                printStep();
                endPrint();

                success = true;
            } else {
                // The recursive call repeats the validations and the transaction lookup before it
                // checks the logo again.
                uploadAndSendLogo();
                doInBackground(params);
            }
        } catch (DeviceConnectionAbortedException e) {
            // A dropped pinpad connection is recorded as its own error; any other exception is
            // only logged.
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
        } catch (Exception e) {
            LogUtils.loge(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Ordinals 1 to 11 give ordinal+1 interest-free instalments (ordinal 2 gives "3x SEM JUROS");
     * any other ordinal gives ordinal-10 with interest (ordinal 12 gives "2x COM JUROS").
     */
    public String getNumberOfInstalments(InstalmentTransactionEnum instalmentTransactionEnum){
        if(instalmentTransactionEnum.ordinal() >= 1 && instalmentTransactionEnum.ordinal() <= 11){
            return (instalmentTransactionEnum.ordinal()+1) + "x SEM JUROS";
        } else {
            return (instalmentTransactionEnum.ordinal()-10) + "x COM JUROS";
        }
    }

    /**
     * Single-instalment debit and voucher sales share "DÉBITO A VISTA", and single-instalment
     * credit gets "CRÉDITO A VISTA". Every other combination falls through to the instalment-count
     * label.
     */
    public String getValueOfParcels(TransactionObject transactionObject){
        InstalmentTransactionEnum instalmentTransactionEnum = transactionObject.getInstalmentTransaction();
        TypeOfTransactionEnum typeOfTransactionEnum = transactionObject.getTypeOfTransaction();

        boolean isAVista = instalmentTransactionEnum.equals(InstalmentTransactionEnum.ONE_INSTALMENT);
        boolean isDebito = typeOfTransactionEnum.equals(TypeOfTransactionEnum.DEBIT);
        boolean isVoucher = typeOfTransactionEnum.equals(TypeOfTransactionEnum.VOUCHER);
        boolean isCredito = typeOfTransactionEnum.equals(TypeOfTransactionEnum.CREDIT);

        if(isAVista && (isDebito || isVoucher)){
            return "DÉBITO A VISTA";
        }
        if(isAVista && isCredito){
            return "CRÉDITO A VISTA";
        }
        return getNumberOfInstalments(instalmentTransactionEnum);
    }

    public static boolean isPrintWithAddress() {
        return printWithAddress;
    }

    public static void setPrintWithAddress(boolean printWithAddress) {
        PrintReceiptProvider.printWithAddress = printWithAddress;
    }

    public boolean isReprintImageLogo() {
        return reprintImageLogo;
    }

    public void setReprintImageLogo(boolean reprintImageLogo) {
        this.reprintImageLogo = reprintImageLogo;
    }
}
