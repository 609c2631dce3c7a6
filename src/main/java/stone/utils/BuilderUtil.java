/*
 * Static helpers that turn card and transaction data into receipt-style display strings: a masked
 * card number, an installment label and a transaction-type label.
 */
package stone.utils;

import java.util.Locale;

import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TypeOfTransactionEnum;

public class BuilderUtil {


      public static String formatCard(String maskedCardNumber){
            // Keeps only the last four characters, e.g. "1234567890123456" becomes "**** **** ****
            // 3456"; input shorter than four characters makes substring throw.
            return "**** **** **** " + maskedCardNumber.substring(maskedCardNumber.length() - 4, maskedCardNumber.length());
      }

      public static String getTypeOfInstallment(InstalmentTransactionEnum installmentTransaction){
            // A single payment (count 1) gets no label, so callers receive null; e.g. count 3
            // without interest yields "3x SEM JUROS".
            if(installmentTransaction.count == 1){
                  return null;
            }else{
                  if(installmentTransaction.interest){
                       return String.format(Locale.getDefault(),"%dx COM JUROS", installmentTransaction.count);
                  }else{
                       return String.format(Locale.getDefault(),"%dx SEM JUROS", installmentTransaction.count);
                  }
            }
      }

      public static String getTypeOfTransaction(TypeOfTransactionEnum typeOfTransaction){
            String type;
            // Each listed constant maps to a fixed label and any other constant takes the default
            // label; a null argument makes the switch throw NullPointerException.
            switch (typeOfTransaction){
                  case  DEBIT:
                        type = "DÉBITO";
                        break;
                  case CREDIT:
                        type = "CRÉDITO";
                        break;
                  case VOUCHER:
                        type = "VOUCHER";
                        break;
                  case PIX:
                        type = "PIX";
                        break;
                  case INSTANT_PAYMENT:
                        type = "QRCODE";
                        break;
                  default:
                        type = "DESCONHECIDO";
                        break;
            }
            return type;
      }
}
