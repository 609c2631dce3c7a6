package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;

/**
 * Executa um {@link StartGetCommandAbecs} através de uma AsyncTask, com os mesmos eventos de
 * progresso da {@link StartGetTask}. O resultado é o último código de GetCommand.
 */
public class StartGetTaskAbecs extends AsyncTask<StartGetCommandAbecs, Integer, Integer> {
    private StartGetCommandAbecs sgCmd;

    @Override
    public Integer doInBackground(StartGetCommandAbecs... params) {
        sgCmd = params[0];
        AbecsFinishExecOutput outFnsExec = new AbecsFinishExecOutput();

        publishProgress(StartGetTask.TASK_BEFORE_START);
        int errorCode = sgCmd.StartGetCmd();
        publishProgress(StartGetTask.TASK_AFTER_START, errorCode);
        if (errorCode != 0) {
            return errorCode;
        }

        do {
            if (isCancelled()) {
                publishProgress(StartGetTask.TASK_AFTER_FINISH, errorCode);
                break;
            }
            try { Thread.sleep(100); } catch (InterruptedException e) { }
            publishProgress(StartGetTask.TASK_BEFORE_CMD);
            errorCode = sgCmd.GetCommand(outFnsExec);
            publishProgress(StartGetTask.TASK_AFTER_CMD, errorCode);
        } while (errorCode == 1 || errorCode == 2);

        publishProgress(StartGetTask.TASK_BEFORE_FINISH, errorCode);
        return errorCode;
    }

    @Override
    public void onPostExecute(Integer result) {
        sgCmd.onPostExecute(result);
    }

    /** A cancelled task reports 13, the pinpad's cancel code, instead of the code it stopped at. */
    @Override
    public void onCancelled(Integer result) {
        if (sgCmd != null) {
            sgCmd.onPostExecute(13);
        }
    }

    @Override
    public void onProgressUpdate(Integer... params) {
        sgCmd.onProgressUpdate(params);
    }
}
