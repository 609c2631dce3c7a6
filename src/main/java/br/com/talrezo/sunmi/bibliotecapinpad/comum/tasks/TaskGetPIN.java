/*
 * Collects a PIN as a StartGetCommand. StartGetCmd packs the entry into one fixed-width command
 * string and starts the pinpad prompt, and GetCommand polls into the buffer it is given.
 * onPostExecute decodes the PIN block and KSN from the final message and passes them, with the
 * result code, to the callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetPin;

import java.nio.charset.StandardCharsets;

/**
 * GetPIN: modo de criptografia (1), índice da chave (2), working key (32), PAN com o tamanho (2+19),
 * uma entrada com mínimo e máximo de dígitos (1+2+2) e a mensagem (32). A resposta traz o PIN block
 * (16 hex) e o KSN (20 hex).
 */
public class TaskGetPIN extends StartGetCommand {
    private static final String TAG = "TaskGPN";
    private EntradaComandoGetPin entrada;
    private EntradaComandoGetPin.GetPinCallback callback;

    public TaskGetPIN(PPCompAndroid ppCompAndroid, EntradaComandoGetPin entrada,
                      EntradaComandoGetPin.GetPinCallback callback) {
        super(ppCompAndroid);
        this.entrada = entrada;
        this.callback = callback;
    }

    @Override
    public int StartGetCmd() {
        // A null PAN or working key becomes empty, so the length and padding steps below still
        // produce full-width fields.
        String pan = entrada.obtemPan() != null ? entrada.obtemPan() : "";
        String workingKey = entrada.obtemWorkingKey() != null
                ? new String(entrada.obtemWorkingKey(), StandardCharsets.ISO_8859_1) : "";
        StringBuilder comando = new StringBuilder();
        comando.append(Utils.obtemModoCriptografia(entrada.obtemModoCriptografia()));
        comando.append(String.format("%02d", entrada.obtemIndiceChave()));
        // Numeric padding is used here: an absent key becomes 32 zeros, and a longer one is cut to
        // 32 characters.
        comando.append(Utils.adjustString(workingKey, 32));
        // The length is taken before padding. For example, a 16-digit PAN sends "16", then the
        // PAN, then three spaces to fill 19.
        comando.append(String.format("%02d", pan.length()));
        comando.append(Utils.adjustString(pan, 19, false));
        comando.append("1");
        comando.append(String.format("%02d", entrada.obtemMinimoDigitos()));
        comando.append(String.format("%02d", entrada.obtemMaximoDigitos()));
        comando.append(Utils.adjustString(entrada.obtemMensagem(), 32, false));
        // Only the first three characters are logged, which cover the mode and the two-digit key
        // index when the mode is one digit. This keeps the key, PAN and message out of the log.
        Logs.appendLogInput(TAG, "GPN", comando.substring(0, 3));
        return getPPComp().PP_StartGetPIN(comando.toString());
    }

    @Override
    public int GetCommand(byte[] buffer) {
        return getPPComp().PP_GetPIN(buffer);
    }

    @Override
    public void onPostExecute(Integer integer, String message) {
        Logs.appendLogOutput(TAG, "GPN", integer, null);
        byte[] pinBlock = null;
        byte[] ksn = null;
        // A reply shorter than 36 characters leaves both arrays null, while the code is still
        // passed on.
        if (integer == 0 && message != null && message.length() >= 36) {
            // Characters 0 to 15 give an 8-byte PIN block, and characters 16 to 35 give a 10-byte
            // KSN.
            pinBlock = Utils.hexStringToByteArray(message.substring(0, 16));
            ksn = Utils.hexStringToByteArray(message.substring(16, 36));
        }
        callback.comandoGetPinEncerrado(RetornoPinpad.parseCodigoRetorno(integer), pinBlock, ksn);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }
}
