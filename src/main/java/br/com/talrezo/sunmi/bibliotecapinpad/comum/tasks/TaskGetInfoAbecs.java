/*
 * Queries pinpad information for one network index through an AsyncTask. doInBackground sends the
 * index and fills the output array, and onPostExecute only logs the code and the trimmed reply.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfo;

import java.nio.charset.StandardCharsets;

/**
 * GetInfo: PP_GetInfo com o índice da rede em dois dígitos; sem callback, a resposta vai para o log.
 */
public class TaskGetInfoAbecs extends AsyncTask<Void, Void, Integer> {
    private static final String TAG = "TaskGIN";
    private final PPCompAndroid ppCompAndroid;
    private final EntradaComandoGetInfo entrada;
    private final byte[] output = new byte[1000];

    public TaskGetInfoAbecs(PPCompAndroid ppCompAndroid, EntradaComandoGetInfo entrada) {
        this.ppCompAndroid = ppCompAndroid;
        this.entrada = entrada;
    }

    @Override
    public Integer doInBackground(Void... voids) {
        // Index 3 becomes "03". %02d pads but never cuts, so 123 is sent as "123".
        String input = String.format("%02d", entrada.obtemIndiceRede());
        Logs.appendLogInput(TAG, "GIN", input);
        return ppCompAndroid.PP_GetInfo(input, output);
    }

    @Override
    public void onPostExecute(Integer result) {
        // The reply text is logged whatever the code, including error codes.
        Logs.appendLogOutput(TAG, "GIN", result, new String(output, StandardCharsets.ISO_8859_1).trim());
    }
}
