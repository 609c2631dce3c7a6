/*
 * Loads EMV tables into the pinpad on a background thread as one sequence. It sends a table-load
 * init built from the acquirer id and table version, then one record per AID, per CAPK and per
 * revoked certificate in that order, then a table-load end. The first non-zero pinpad result stops
 * the sequence and becomes the task's result. onPostExecute maps that integer through
 * RetornoPinpad and reports it to the callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.TableHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaAID;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCAPK;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCertificadosRevogados;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoTableLoad;

public class TaskTablesLoad extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = "TaskTL";

    private PPCompAndroid ppCompAndroid;
    private EntradaComandoTableLoad.TableLoadCallback callback;

    private EntradaComandoTableLoad entrada;

    public TaskTablesLoad(PPCompAndroid ppCompAndroid, EntradaComandoTableLoad entrada, EntradaComandoTableLoad.TableLoadCallback callback) {
        this.ppCompAndroid = ppCompAndroid;
        this.callback = callback;
        this.entrada = entrada;
    }

    @Override
    public Integer doInBackground(Void... voids) {
        TableHelper tableLib = new TableHelper();
        Logs.appendLogInput(TAG, "TLI", tableLib.montaTLI(entrada.obtemIdentificadorRedeCredenciadora(), entrada.obtemVersaoTabelasEMV()));
        // The init string is built a second time here from the same inputs as the logged one; a
        // non-zero result returns before any record is sent.
        int resultado = ppCompAndroid.PP_TableLoadInit(tableLib.montaTLI(entrada.obtemIdentificadorRedeCredenciadora(), entrada.obtemVersaoTabelasEMV()));
        if (resultado != 0)
            return resultado;

        if (entrada.obtemTabelasAID() != null) {
            for (TabelaAID tabelaAID : entrada.obtemTabelasAID()) {
                // Preset so that a NullPointerException while building or sending the AID record
                // leaves 11 in resultado, which, being non-zero, stops the load and is returned.
                // Only this AID loop catches that exception; the CAPK and revoked-certificate
                // loops do not.
                resultado = 11;
                try {
                    String rec = tableLib.montaTabelaAid(tabelaAID);
                    Logs.appendLogInput(TAG, "TLR", rec);
                    resultado = ppCompAndroid.PP_TableLoadRec(rec);
                } catch (NullPointerException e) {

                }
                Logs.appendLogOutput(TAG, "TLR", resultado, null);
                if (resultado != 0)
                    return resultado;
            }
        }

        // Null lists are skipped and empty lists send nothing, so with no tables at all resultado
        // still holds the init's 0 and the end command runs.
        if (entrada.obtemTabelasCAPK() != null) {
            for (TabelaCAPK tabelaCAPK : entrada.obtemTabelasCAPK()) {
                String rec = tableLib.montaTabelaCapk(tabelaCAPK);
                Logs.appendLogInput(TAG, "TLR", rec);
                resultado = ppCompAndroid.PP_TableLoadRec(rec);
                Logs.appendLogOutput(TAG, "TLR", resultado, null);
                if (resultado != 0)
                    return resultado;
            }
        }

        if (entrada.obtemTabelasCertificadosRevogados() != null) {
            for (TabelaCertificadosRevogados certificadosRevogados : entrada.obtemTabelasCertificadosRevogados()) {
                String rec = tableLib.montaTabelaRevogados(certificadosRevogados);
                Logs.appendLogInput(TAG, "TLR", rec);
                resultado = ppCompAndroid.PP_TableLoadRec(rec);
                Logs.appendLogOutput(TAG, "TLR", resultado, null);
                if (resultado != 0)
                    return resultado;
            }
        }

        // Every non-zero result has already been returned above, so TLE runs here. A non-zero
        // result would skip it.
        if (resultado == 0) {
            Logs.appendLogInput(TAG, "TLE", null);
            resultado = ppCompAndroid.PP_TableLoadEnd();
            Logs.appendLogOutput(TAG, "TLE", resultado, null);
        }

        return resultado;
    }

    @Override
    public void onPostExecute(Integer integer) {

        // The raw code is logged before it is mapped, then the callback receives the mapped value.
        Logs.appendLog(TAG, "TL:" + integer);

        callback.comandoTableLoadEncerrado(RetornoPinpad.parseCodigoRetorno(integer));

        super.onPostExecute(integer);
    }
}
