// Stand-in for the vendor's payment service app (on the terminal it runs card payments, voids,
// activation, receipts and the merchant's profile). It answers each command from the request:
// a payment is approved when its amount is from 1 cent up to R$ 1.000,00 and declined above that,
// an approved transaction can be voided once, the activation code must be digits only, the
// receipts reprint the last approved transaction not voided after reporting their steps (printed on
// the terminal's printer, the printer SDK's stand-in), and the merchant's profile is the one
// registered in PROFILE (the start's "profile" line); a sale value that is not a number of cents is
// answered with an error.
package br.com.obnelia.pagseguro.plugpagservice.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import br.com.execucao.posmp_api.printer.PrinterService;
import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.MessengerService;

public class PlugPagService extends MessengerService {
    public static final int APPROVAL_LIMIT = 100_000;

    private static final Map<String, Bundle> APPROVED = new LinkedHashMap<>();
    private static Bundle lastApproved;
    /** The merchant's profile: companyName, fantasyNickname, cnpjCpf, address, complement, city, federationUnit, email. */
    public static final Map<String, String> PROFILE = new LinkedHashMap<>();
    private static final String[][] PROFILE_EXTRAS = {{"companyName", "NAME"}, {"fantasyNickname", "FANTASY_NICKNAME"},
            {"cnpjCpf", "CNPJ_CPF"}, {"address", "ADDRESS"}, {"complement", "COMPLEMENT"}, {"city", "CITY"},
            {"federationUnit", "FEDERATION_UNIT"}, {"email", "EMAIL"}};
    private static boolean activated;
    private static int sequence;

    @Override
    protected void handle(int command, Intent request, Messenger replyTo) {
        Bundle extras = new Bundle();
        switch (command) {
            case 1: { // payment
                int amount = request.getIntExtra("PP_AMOUNT", 0);
                progress(replyTo, "APROXIME, INSIRA OU PASSE O CARTAO");
                progress(replyTo, "AUTORIZANDO...");
                // Approval rests on the amount alone: 1 to 100000 cents (R$ 1.000,00) is approved,
                // and anything else, 0 and negatives included, is declined with A51. No card is
                // read and no host is asked, whereas the real service gets its answer from the
                // card's authorizer.
                if (amount <= 0 || amount > APPROVAL_LIMIT) {
                    extras.putInt("PP_RESULT", -1);
                    extras.putString("PP_ERROR_CODE", "A51");
                    extras.putString("PP_MESSAGE", "TRANSACAO NEGADA");
                    extras.putString("PP_AMOUNT", String.valueOf(amount));
                    break;
                }
                sequence++;
                Date now = new Date();
                extras.putInt("PP_RESULT", 0);
                extras.putString("PP_MESSAGE", "TRANSACAO APROVADA");
                extras.putString("PP_TRANSACTION_CODE", String.format(Locale.ROOT, "%032d", sequence));
                extras.putString("PP_TRANSACTION_ID", "TID" + sequence);
                extras.putString("PP_HOST_NSU", String.format(Locale.ROOT, "%012d", sequence));
                // The authorization code is made from the amount: 1500 cents gives 001500. Equal
                // amounts therefore always share a code, whereas a real code is issued by the
                // authorizer.
                extras.putString("PP_AUTO_CODE", String.format(Locale.ROOT, "%06d", amount % 1_000_000));
                extras.putString("PP_AMOUNT", String.valueOf(amount));
                extras.putString("PP_INSTALLMENTS", String.valueOf(request.getIntExtra("PP_INSTALLMENTS", 1)));
                extras.putString("PP_USER_REFERENCE", request.getStringExtra("PP_USER_REFERENCE"));
                extras.putInt("PP_PAYMENT_TYPE", request.getIntExtra("PP_PAYMENT_TYPE", 0));
                extras.putString("PP_DATE", new SimpleDateFormat("dd/MM/yy", Locale.ROOT).format(now));
                extras.putString("PP_TIME", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now));
                APPROVED.put(extras.getString("PP_TRANSACTION_CODE"), extras);
                lastApproved = extras;
                break;
            }
            case 2: { // void
                Bundle original = APPROVED.remove(request.getStringExtra("PP_TRANSACTION_CODE"));
                if (original == null) {
                    extras.putInt("PP_RESULT", -1);
                    extras.putString("PP_ERROR_CODE", "V01");
                    extras.putString("PP_MESSAGE", "TRANSACAO NAO ENCONTRADA");
                    break;
                }
                extras.putAll(original);
                extras.putString("PP_MESSAGE", "ESTORNO REALIZADO");
                break;
            }
            case 3: // abort
                extras.putInt("PP_RESULT", 0);
                break;
            case 4: { // activation
                String code = request.getStringExtra("PP_ACTIVATION_CODE");
                progress(replyTo, "ATIVANDO TERMINAL...");
                activated = code != null && code.matches("\\d+");
                extras.putInt("PP_RESULT", activated ? 0 : -1);
                if (!activated) {
                    extras.putString("PP_ERROR_CODE", "ACT01");
                    extras.putString("PP_MESSAGE", "CODIGO DE ATIVACAO INVALIDO");
                }
                break;
            }
            case 5: // deactivation
                activated = false;
                extras.putInt("PP_RESULT", 0);
                break;
            case 6: // is authenticated
                extras.putBoolean("PP_RESULT", activated);
                break;
            case 8: // last approved transaction
                if (lastApproved != null) {
                    extras.putAll(lastApproved);
                } else {
                    extras.putInt("PP_RESULT", -1);
                    extras.putString("PP_ERROR_CODE", "Q01");
                }
                break;
            case 9: { // installments
                int value;
                try {
                    value = Integer.parseInt(request.getStringExtra("PP_SALE_VALUE"));
                } catch (NumberFormatException e) {
                    postError(replyTo, "I01", "VALOR INVALIDO");
                    return;
                }
                String[] installments = new String[Math.max(1, Math.min(12, value / 500))];
                for (int i = 0; i < installments.length; i++) {
                    installments[i] = String.format(Locale.ROOT, "%dx %.2f", i + 1, value / 100.0 / (i + 1));
                }
                extras.putStringArray("PP_INSTALLMENTS", installments);
                break;
            }
            case 11: // reprint customer receipt
            case 12: { // reprint establishment receipt
                Bundle last = null;
                for (Bundle approved : APPROVED.values()) {
                    last = approved;
                }
                if (last == null) {
                    extras.putInt("PP_RESULT", -1);
                    extras.putString("PP_ERROR_CODE", "R01");
                    extras.putString("PP_MESSAGE", "SEM TRANSACAO PARA REIMPRIMIR");
                    break;
                }
                for (int step = 1; step <= 2; step++) {
                    Bundle update = new Bundle();
                    update.putInt("PP_RESULT", 0);
                    update.putInt("PP_STEP", step);
                    send(replyTo, ACTION_UPDATE, update);
                }
                printCopy(command == 11 ? "VIA DO CLIENTE" : "VIA DO ESTABELECIMENTO", last);
                extras.putInt("PP_RESULT", 0);
                extras.putInt("PP_STEP", 2);
                extras.putString("PP_MESSAGE", command == 11 ? "VIA DO CLIENTE" : "VIA DO ESTABELECIMENTO");
                break;
            }
            case 14: // merchant profile
                if (PROFILE.isEmpty()) {
                    postError(replyTo, "U01", "PERFIL DO LOJISTA NAO CADASTRADO");
                    return;
                }
                for (String[] field : PROFILE_EXTRAS) {
                    extras.putString("PP_USER_PROFILE_DATA_" + field[1], PROFILE.get(field[0]));
                }
                break;
            case 15: // permission: granted to every app
                extras.putInt("PP_RESULT", 0);
                break;
            case 16: // service busy: one request at a time, so never busy when asked
                extras.putBoolean("PP_RESULT", false);
                break;
            default:
                postError(replyTo, "PP9001", "Operacao nao suportada: " + command);
                return;
        }
        post(replyTo, extras);
    }

    /** Prints a transaction's copy on the terminal's printer, one line a job. */
    private static void printCopy(String title, Bundle transaction) {
        PrinterService printer = new PrinterService();
        printer.open();
        for (String line : new String[] {title, "TRANSACAO APROVADA",
                String.format(new Locale("pt", "BR"), "VALOR: R$ %.2f", Integer.parseInt(transaction.getString("PP_AMOUNT")) / 100.0),
                "PARCELAS: " + transaction.getString("PP_INSTALLMENTS"),
                "DATA: " + transaction.getString("PP_DATE") + " " + transaction.getString("PP_TIME"),
                "NSU: " + transaction.getString("PP_HOST_NSU") + " AUT: " + transaction.getString("PP_AUTO_CODE"),
                "COD: " + transaction.getString("PP_TRANSACTION_CODE")}) {
            printer.printText(line, null);
        }
        printer.close();
    }
}
