/*
 * Prints the merchant copy of a stored transaction's receipt on the pinpad printer. doInBackground
 * validates the device and loads the transaction by id. If the printer lacks the logo, it uploads
 * the logo and runs itself again; otherwise it fills the inherited listToPrint with header,
 * merchant, cardholder, amount and expected settlement lines and drives the inherited print
 * sequence. The result is reported through success and errorsList, not the return value.
 */
package stone.providers;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import stone.application.enums.ErrorsEnum;
import stone.database.transaction.TransactionObject;
import stone.exception.DeviceConnectionAbortedException;
import stone.repository.transaction.TransactionRepository;
import stone.user.UserModel;
import stone.utils.LogUtils;
import stone.utils.PinpadObject;
import stone.utils.PrintObject;

/**
 * Provider para impressão da via estabelecimento da transação.
 */
public class PrintMerchantReceiptProvider extends PrintReceiptProvider {

    /**
     * Uses the runtime class name, so log entries name the concrete provider.
     */
    private final String TAG = getClass().getName();

    /**
     * Construtor do PrintMerchantReceiptProvider.
     *
     * @param context contexto da aplicação
     * @param pinpadObject pinpad usado na impressão
     * @param transactionId id da transação a ser impressa
     * @param userModel dados do estabelecimento
     */
    public PrintMerchantReceiptProvider(Context context, PinpadObject pinpadObject, int transactionId, UserModel userModel) {
        // Everything is passed to PrintReceiptProvider, whose fields the print routine below
        // reads.
        super(context, pinpadObject, transactionId, userModel);
    }

    @Override
    public Object doInBackground(Object... objects) {

        try {

            // Both checks run before the database lookup; any exception they throw skips printing
            // and lands in the catch blocks.
            runValidations();
            checkPinpadModel();

            TransactionObject transactionObject = transactionRepository.findTransactionById(transactionId);

            // An id below 1 on the loaded record is taken as not found.
            if (transactionObject.getIdFromBase() < 1) {
                errorsList.add(ErrorsEnum.TRANSACTION_NOT_FOUND);
                throw new Exception("There's no transaction with this ID in transaction base.");
            }

            publishProgress("Preparando comprovante");

            // When the logo is missing it is uploaded and the whole method runs again; the nested
            // call does the printing and sets success and errorsList, while this call returns null
            // without printing.
            if (!checkIfStoneLogoExists(stoneLogo)) {
                //tenta fazer upload da logo
                uploadAndSendLogo();
                //tenta novamente fazer a impressão.
                this.doInBackground(objects);

            } else {

                String date = transactionObject.getDate();
                String time = transactionObject.getTime();
                String[] timeS = time.split("[:]");
                String[] dateS = date.split("[-]");
                String dateSeparator = "/";
                // The date is split on '-' and its three parts are joined in reverse order with
                // '/', then the time is cut to hours and minutes, so 14:05:33 prints as 14:05;
                // fewer than three date parts throws into the generic catch.
                date = dateS[2] + dateSeparator + dateS[1] + dateSeparator + dateS[0] + " " + timeS[0] + ":" + timeS[1];
                // The stored amount is in cents, so "1050" becomes 10.5 and prints as 10.50, with
                // separators following the default locale.
                Double txValue = Double.parseDouble(transactionObject.getAmount()) / 100;
                DecimalFormat decimalFormat = new DecimalFormat("#,###.00");

                // Cabeçalho
                listToPrint.add(new PrintObject("Credenciadora Exemplo", PrintObject.SMALL, PrintObject.CENTER));
                listToPrint.add(new PrintObject("Via Estabelecimento", PrintObject.SMALL, PrintObject.CENTER));
                // The brand line adds the instalment text from getValueOfParcels.
                listToPrint.add(new PrintObject(transactionObject.getCardBrand() + " - " + getValueOfParcels(transactionObject), PrintObject.MEDIUM, PrintObject.CENTER));
                listToPrint.add(new PrintObject(transactionObject.getCardHolderNumber(), PrintObject.MEDIUM, PrintObject.CENTER));

                if (isReprintImageLogo()) {
                    listToPrint.add(new PrintObject("ReprintList", PrintObject.BIG, PrintObject.CENTER));
                }

                listToPrint.add(new PrintObject("________________________", PrintObject.BIG, PrintObject.CENTER));

                // Estabelecimento
                listToPrint.add(new PrintObject(userModel.getMerchantName(), PrintObject.MEDIUM, PrintObject.CENTER));
                listToPrint.add(new PrintObject("CNPJ: " + userModel.getMerchantDocumentNumber(), PrintObject.SMALL, PrintObject.LEFT));
                listToPrint.add(new PrintObject("AID: " + transactionObject.getAid() + " - " + "ARCQ: " + transactionObject.getArcq(), PrintObject.SMALL, PrintObject.LEFT));
                listToPrint.add(new PrintObject("Serial: " + transactionObject.getPinpadUsed(), PrintObject.SMALL, PrintObject.LEFT));
                listToPrint.add(new PrintObject("ACME ID: " + transactionObject.getAcquirerTransactionKey(), PrintObject.SMALL, PrintObject.LEFT));
                listToPrint.add(new PrintObject(date, PrintObject.MEDIUM, PrintObject.LEFT));
                listToPrint.add(new PrintObject("________________________", PrintObject.BIG, PrintObject.CENTER));

                // Portador
                listToPrint.add(new PrintObject(transactionObject.getCardHolderName().replaceAll("\\s+$", ""), PrintObject.MEDIUM, PrintObject.LEFT));

                // The pattern drops a zero integer part, so 0.5 formats as ".50", three
                // characters; that case gets a leading 0 to print R$ 0.50.
                if (decimalFormat.format(txValue).length() == 3) {
                    listToPrint.add(new PrintObject("Valor: R$" + " 0" + decimalFormat.format(txValue), PrintObject.BIG, PrintObject.LEFT));
                } else {
                    listToPrint.add(new PrintObject("Valor: R$ " + decimalFormat.format(txValue), PrintObject.BIG, PrintObject.LEFT));
                }

                listToPrint.add(new PrintObject(" ", PrintObject.MEDIUM, PrintObject.CENTER));

                String dataToReceive = "";
                //Recebimento
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                // The receipt's dd/MM/yyyy part is parsed back; credit adds 30 days to it through
                // addDays, every other type 2 days.
                switch (transactionObject.getTypeOfTransactionEnum()) {
                    case CREDIT: {
                        String[] datas = date.split(" ");
                        String sDate1 = datas[0];
                        Date date1 = sdf.parse(sDate1);
                        Date recDate = addDays(date1, 30);
                        dataToReceive = sdf.format(recDate);
                        listToPrint.add(new PrintObject("* Data prevista para ", PrintObject.MEDIUM, PrintObject.CENTER));
                        listToPrint.add(new PrintObject("recebimento: " + dataToReceive, PrintObject.MEDIUM, PrintObject.CENTER));
                        break;
                    }
                    default: {
                        String[] datas = date.split(" ");
                        String sDate1 = datas[0];
                        Date date1 = sdf.parse(sDate1);
                        Date recDate = addDays(date1, 2);
                        dataToReceive = sdf.format(recDate);
                        listToPrint.add(new PrintObject("* Data prevista para ", PrintObject.MEDIUM, PrintObject.CENTER));
                        listToPrint.add(new PrintObject("recebimento: " + dataToReceive, PrintObject.MEDIUM, PrintObject.CENTER));
                    }
                }

                listToPrint.add(new PrintObject(" ", PrintObject.MEDIUM, PrintObject.CENTER));
                listToPrint.add(new PrintObject(" ", PrintObject.MEDIUM, PrintObject.CENTER));

                //INICIA A IMPRESSÃO
                beginOfPrint();

                // Print order is start, logo, list reformatting, list, three paper steps, end;
                // success is set only after endPrint returns.
                printStoneLogo();

                formatListIfNecessary();

                publishProgress("Imprimindo..");
                printList();
                printStep();
                printStep();
                printStep();
                //acaba a impressão
                endPrint();
                success = true;
            }

        } catch (DeviceConnectionAbortedException dcae) {
            // A dropped connection is recorded but not logged; any other exception is only logged,
            // so failures with no specific error added earlier leave errorsList unchanged.
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
        } catch (Exception e) {
            LogUtils.loge(TAG, e.getMessage(), e);
        }

        // Returns null in every path.
        return null;
    }

}
