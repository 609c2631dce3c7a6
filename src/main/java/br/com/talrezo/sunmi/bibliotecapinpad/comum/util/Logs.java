package br.com.talrezo.sunmi.bibliotecapinpad.comum.util;

import android.util.Log;

/**
 * Log das tarefas da biblioteca: entrada e saída de cada comando.
 */
public class Logs {
    public static void appendLog(String tag, String mensagem) {
        Log.d(tag, mensagem);
    }

    public static void appendLogInput(String tag, String comando, String entrada) {
        Log.d(tag, comando + " >> [" + entrada + "]");
    }

    public static void appendLogOutput(String tag, String comando, int retorno, String saida) {
        Log.d(tag, comando + " << " + retorno + " [" + saida + "]");
    }
}
