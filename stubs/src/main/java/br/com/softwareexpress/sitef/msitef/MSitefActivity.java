// Stand-in for the m-SiTef app (a separate payment app that can't be had here): the activity for the
// implicit intent br.com.softwareexpress.sitef.msitef.ACTIVITY_CLISITEF. It answers at once from the
// extras it is given: RESULT_OK with CODRESP "0", an NSU and the two receipt copies carrying the
// modality and the amount; a sale (modality 3) without a positive amount is refused with CODRESP 12.
package br.com.softwareexpress.sitef.msitef;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class MSitefActivity extends Activity {
    public static final String ACTION = "br.com.softwareexpress.sitef.msitef.ACTIVITY_CLISITEF";
    private static final AtomicInteger NSU = new AtomicInteger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String modalidade = request.getStringExtra("modalidade");
        String valor = request.getStringExtra("valor");
        long cents = parseCents(valor);
        Intent answer = new Intent();
        if (modalidade == null || request.getStringExtra("enderecoSitef") == null
                || request.getStringExtra("empresaSitef") == null) {
            answer.putExtra("CODRESP", "30");
            answer.putExtra("MSGRESPAUT", "Parametros de configuracao ausentes");
        } else if ("3".equals(modalidade) && cents <= 0) {
            answer.putExtra("CODRESP", "12");
            answer.putExtra("MSGRESPAUT", "Valor invalido");
        } else {
            String nsu = String.format(Locale.ROOT, "%06d", NSU.incrementAndGet());
            String amount = cents < 0 ? "-" : String.format(Locale.ROOT, "R$ %d,%02d", cents / 100, cents % 100);
            String body = "MODALIDADE " + modalidade + "\nVALOR " + amount + "\nNSU " + nsu
                    + "\nDATA " + request.getStringExtra("data") + " " + request.getStringExtra("hora")
                    + "\nEMPRESA " + request.getStringExtra("empresaSitef");
            answer.putExtra("CODRESP", "0");
            answer.putExtra("NSU_SITEF", nsu);
            answer.putExtra("NSU_HOST", nsu);
            answer.putExtra("CODTRANS", modalidade);
            answer.putExtra("VIA_CLIENTE", "VIA CLIENTE\n" + body);
            answer.putExtra("VIA_ESTABELECIMENTO", "VIA ESTABELECIMENTO\n" + body);
        }
        setResult(RESULT_OK, answer);
        finish();
    }

    /** The amount in cents ("1000" is R$ 10,00); -1 when absent or not a number. */
    private static long parseCents(String valor) {
        if (valor == null) {
            return -1;
        }
        try {
            return Long.parseLong(valor.replace(",", "").replace(".", "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
