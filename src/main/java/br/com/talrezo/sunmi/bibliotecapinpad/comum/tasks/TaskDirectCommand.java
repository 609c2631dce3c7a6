/*
 * Runs PPCompAndroid's PP_ExecSerialization on a background thread into a fresh 2000-byte buffer,
 * then hands the buffer and the result to a DirectCommandCallback on the UI thread. The raw result
 * and a derived error value are both passed on.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;

public class TaskDirectCommand extends AsyncTask<Void, Void, Integer> {
    private static final String TAG = "TaskDirectCMD";
    private final PPCompAndroid ppCompAndroid;
    private byte[] output = null;
    private DirectCommandCallback commandCallback;

    public TaskDirectCommand(PPCompAndroid ppCompAndroid, DirectCommandCallback commandCallback) {
        this.commandCallback = commandCallback;
        this.ppCompAndroid = ppCompAndroid;
    }

    @Override
    public Integer doInBackground(Void... voids) {
        output = new byte[2000];
        Logs.appendLog(TAG, "doInBackground...");
        Integer result = ppCompAndroid.PP_ExecSerialization(output);
        Logs.appendLog(TAG, "doInBackground - PP_ExecSerialization = [" + result + "]");
        // A negative result is treated as failure, so the callback receives null instead of the
        // buffer.
        if (result < 0)
            output = null;
        Logs.appendLog(TAG, "doInBackground - FIM:" + result);
        return result;
    }

    @Override
    public void onPostExecute(Integer result) {
        Logs.appendLog(TAG, "onPostExecute... (result=" + result + ")" + " [" + ((output != null) && (output.length != 0) ? "" : "VAZIO!") + "]");
        // The third argument keeps only failures: a result of 5 gives 0, while -2 gives -2 along
        // with a null buffer.
        commandCallback.ComandoDiretoEncerrado(output, result, ((result >= 0) ? 0 : result));
    }
    
    /**
     * Interface de retorno para o fim da execução da tarefa <b>TaskDirectCommand</b>
     *
     */
    public interface DirectCommandCallback {
    	public void ComandoDiretoEncerrado(byte[] resultado, int errorCode, int value);
    }    
}
