package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import java.nio.charset.StandardCharsets;

/**
 * Executa um comando definido na classe StartGetCommand através de uma AsyncTask
 *
 */
public class StartGetTask extends AsyncTask<StartGetCommand, Integer, String> {

    // Definição dos eventos que serão tratados no método onProgressUpdate()
    public static final int TASK_BEFORE_START = 0;    // Antes de iniciar o comando StartGetCmd
    public static final int TASK_AFTER_START = 1;    // Depois de iniciar o comando StartGetCmd
    public static final int TASK_BEFORE_CMD = 2;    // Antes de executar o comando GetCommand em loop na AsyncTask
    public static final int TASK_AFTER_CMD = 3;    // Depois de executar o comando GetCommand em loop na AsyncTask
    public static final int TASK_BEFORE_FINISH = 4;    // Antes de finalizar a execução da AsyncTask
    public static final int TASK_AFTER_FINISH = 5;    // Depois de finalizar a execução da AsyncTask

    private StartGetCommand sgCmd; // Comando sendo executado
    private Integer errorCode;     // Código de retorno da execução

    /**
     * Once the task is cancelled, AsyncTask calls this instead of onPostExecute, so sgCmd is told
     * 13, the pinpad's cancel code.
     */
    @Override
    public void onCancelled (String result) {
        if (sgCmd != null)
            sgCmd.onPostExecute(13, null);
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground, so each run starts with code 0.
        this.errorCode = 0;
    }

    @Override
    public String doInBackground(StartGetCommand... params) {
        sgCmd = params[0];
        // One buffer is reused by every GetCommand call and returned whole, so the result always
        // has 1000 characters, including any unwritten zero bytes.
        byte[] bytes = new byte[1000];

        // Antes de executar o comando StartGetCmd
        publishProgress(Integer.valueOf(TASK_BEFORE_START));
        // Inicia o comando definido no objeto StartGetCommand
        this.errorCode = Integer.valueOf(sgCmd.StartGetCmd());
        // Depois da execução do comando
        publishProgress(Integer.valueOf(TASK_AFTER_START), this.errorCode);
        // If the start fails, the result is null and sgCmd.onPostExecute receives the nonzero
        // start code.
        if (this.errorCode != 0) {
        	return null;
        }

        // Polls every 100ms while GetCommand returns 1. Any other code ends the loop and becomes
        // the final errorCode.
        do {
            // Se a tarefa foi cancelada, encerra o loop
            if (isCancelled()) {
                // Avisa na UI que a tarefa foi cancelada
                publishProgress(Integer.valueOf(TASK_AFTER_FINISH), this.errorCode);
                break;
            }

            // Espera 100ms
            try { Thread.sleep(100); } catch (InterruptedException e) { }

            // Antes de executar o comando GetCommand
            publishProgress(Integer.valueOf(TASK_BEFORE_CMD));

            // Executa o comando definido no objeto StartGetCommand em loop - GetCommand deve ser implementado!!!
            this.errorCode = Integer.valueOf(sgCmd.GetCommand(bytes));

            // Depois da execução do comando
            publishProgress(Integer.valueOf(TASK_AFTER_CMD), this.errorCode);

            // Continua somente enquanto o retorno for 1
 		} while (this.errorCode == 1);

       // Avisa na UI que comando com loop foi finalizado
        publishProgress(Integer.valueOf(TASK_BEFORE_FINISH), this.errorCode);

        // ISO-8859-1 maps each byte to exactly one char, so no byte is lost or merged.
        return new String(bytes,StandardCharsets.ISO_8859_1);
    }

    /*
     * Executado dentro da UI depois que a Task finalizou
     * 
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    public void onPostExecute(String result) {
        sgCmd.onPostExecute(this.errorCode, result);
        super.onPostExecute(result);
    }

    /*
     * Executado dentro da UI durante a execução da Task. Para recuperar dados da Task, utilizar params[0]
     * 
     * @see android.os.AsyncTask#onProgressUpdate(java.lang.Object[])
     */
    @Override
    public void onProgressUpdate(Integer... params) {
        // params[0] is the event code. AFTER_START, AFTER_CMD and the FINISH events also carry
        // errorCode in params[1].
        sgCmd.onProgressUpdate(params);
    }

}
