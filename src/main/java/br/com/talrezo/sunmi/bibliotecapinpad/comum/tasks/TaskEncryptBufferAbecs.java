/*
 * Encrypts a buffer on the pinpad through an AsyncTask. doInBackground builds the request, records
 * whether the mode is DUKPT and calls PP_EncryptBuffer into the output array. onPostExecute then
 * runs on the main thread, slices that array according to the mode and hands the pieces to the
 * callback. The dukpt flag and the output array carry state between the two phases.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.ENBHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoEncryptBuffer;

import java.nio.charset.StandardCharsets;

/**
 * EncryptBuffer: uma chamada PP_EncryptBuffer com a entrada do {@link ENBHelper}. Em MK/WK a
 * resposta é o bloco cifrado (16 hex); em DUKPT, o KSN (20 hex), o tamanho (3) e os dados cifrados.
 */
public class TaskEncryptBufferAbecs extends AsyncTask<EntradaComandoEncryptBuffer, Void, Integer> {
    private static final String TAG = "TaskENB";
    private final PPCompAndroid ppCompAndroid;
    private final EntradaComandoEncryptBuffer.EncryptBufferCallback callback;
    /**
     * PP_EncryptBuffer fills this array in the background, and it is read only after
     * doInBackground returns.
     */
    private final byte[] output = new byte[1000];
    private boolean dukpt;

    public TaskEncryptBufferAbecs(PPCompAndroid ppCompAndroid,
                                  EntradaComandoEncryptBuffer.EncryptBufferCallback callback) {
        this.ppCompAndroid = ppCompAndroid;
        this.callback = callback;
    }

    @Override
    public Integer doInBackground(EntradaComandoEncryptBuffer... entradas) {
        EntradaComandoEncryptBuffer entrada = entradas[0];
        // Both DUKPT variants share one reply layout, and every other mode is read as a single
        // block.
        dukpt = entrada.obtemModoCriptografia() == ModoCriptografia.DUKPT_DES
                || entrada.obtemModoCriptografia() == ModoCriptografia.DUKPT_3DES;
        String input = ENBHelper.encryptBufferInputHelper(entrada);
        Logs.appendLogInput(TAG, "ENB", input);
        return ppCompAndroid.PP_EncryptBuffer(input, output);
    }

    @Override
    public void onPostExecute(Integer result) {
        Logs.appendLogOutput(TAG, "ENB", result, null);
        byte[] dados = null;
        byte[] ksn = null;
        if (result == 0) {
            // String.trim removes every character up to U+0020 from both ends, so trailing NUL
            // bytes of the unused array are dropped here.
            String resposta = new String(output, StandardCharsets.ISO_8859_1).trim();
            try {
                if (dukpt) {
                    ksn = Utils.hexStringToByteArray(resposta.substring(0, 20));
                    // Worked DUKPT case: 20 KSN hex digits, then "008", then 16 hex digits. This
                    // gives a 10-byte KSN, a tamanho of 8, and 8 data bytes read from characters
                    // 23 to 38.
                    int tamanho = Integer.parseInt(resposta.substring(20, 23));
                    dados = Utils.hexStringToByteArray(resposta.substring(23, 23 + tamanho * 2));
                } else {
                    dados = Utils.hexStringToByteArray(resposta.substring(0, 16));
                }
            } catch (RuntimeException e) {
                result = 69;
            }
        }
        // Reached for every result. On failure, dados is null, and ksn is null too unless a DUKPT
        // KSN was decoded before the failure.
        callback.comandoEncryptBufferEncerrado(RetornoPinpad.parseCodigoRetorno(result), dados, ksn);
    }
}
