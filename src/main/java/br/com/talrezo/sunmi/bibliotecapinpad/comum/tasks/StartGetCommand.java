package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;

/**
 * Comando executado por uma {@link StartGetTask}: StartGetCmd inicia o comando e GetCommand é
 * chamado em loop enquanto retornar 1 (em processamento).
 */
public abstract class StartGetCommand {
    private final PPCompAndroid ppCompAndroid;

    public StartGetCommand(PPCompAndroid ppCompAndroid) {
        this.ppCompAndroid = ppCompAndroid;
    }

    protected PPCompAndroid getPPComp() {
        return ppCompAndroid;
    }

    public abstract int StartGetCmd();

    public abstract int GetCommand(byte[] buffer);

    public abstract void onPostExecute(Integer integer, String message);

    public abstract void onProgressUpdate(Integer... values);
}
