// Stand-in for the vendor's payment service app (on the terminal it runs card payments, voids,
// activation, receipts and the merchant's profile). It answers each command from the request:
// a payment is approved when its amount is from 1 cent up to R$ 1.000,00 and declined above that,
// an approved transaction can be voided once, the activation code must be digits only, and the
// receipts print after reporting their steps.
package br.com.obnelia.pagseguro.plugpagservice.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.MessengerService;

public class PlugPagService extends MessengerService {
    public static final int APPROVAL_LIMIT = 100_000;

    private static final Map<String, Bundle> APPROVED = new LinkedHashMap<>();
    private static Bundle lastApproved;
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
                int value = Integer.parseInt(request.getStringExtra("PP_SALE_VALUE"));
                String[] installments = new String[Math.max(1, Math.min(12, value / 500))];
                for (int i = 0; i < installments.length; i++) {
                    installments[i] = String.format(Locale.ROOT, "%dx %.2f", i + 1, value / 100.0 / (i + 1));
                }
                extras.putStringArray("PP_INSTALLMENTS", installments);
                break;
            }
            case 11: // reprint customer receipt
            case 12: { // reprint establishment receipt
                if (lastApproved == null) {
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
                extras.putInt("PP_RESULT", 0);
                extras.putInt("PP_STEP", 2);
                extras.putString("PP_MESSAGE", command == 11 ? "VIA DO CLIENTE" : "VIA DO ESTABELECIMENTO");
                break;
            }
            case 14: // merchant profile
                extras.putString("PP_USER_PROFILE_DATA_NAME", "LOJA EXEMPLO LTDA");
                extras.putString("PP_USER_PROFILE_DATA_FANTASY_NICKNAME", "Loja Exemplo");
                extras.putString("PP_USER_PROFILE_DATA_CNPJ_CPF", "00000000000191");
                extras.putString("PP_USER_PROFILE_DATA_ADDRESS", "Rua Exemplo, 100");
                extras.putString("PP_USER_PROFILE_DATA_CITY", "Sao Paulo");
                extras.putString("PP_USER_PROFILE_DATA_FEDERATION_UNIT", "SP");
                extras.putString("PP_USER_PROFILE_DATA_EMAIL", "loja@example.com");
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
}
