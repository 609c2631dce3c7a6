package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;

/**
 * Comando executado por uma {@link StartGetTaskAbecs}: StartGetCmd prepara o comando e GetCommand é
 * chamado em loop enquanto retornar 1 (em processamento) ou 2 (notificação em outFnsExec).
 */
public abstract class StartGetCommandAbecs {
    private final PPCompAndroid ppCompAndroid;

    public StartGetCommandAbecs(PPCompAndroid ppCompAndroid) {
        this.ppCompAndroid = ppCompAndroid;
    }

    protected PPCompAndroid getPPComp() {
        return ppCompAndroid;
    }

    public abstract int StartGetCmd();

    public abstract int GetCommand(AbecsFinishExecOutput outFnsExec);

    public abstract void onPostExecute(Integer result);

    public abstract void onProgressUpdate(Integer... values);
}
