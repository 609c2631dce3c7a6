/*
 * Builds the finish-chip command and its separate EMV tag list from the request, and parses the
 * pinpad's finish-chip reply into approval, EMV data and issuer script results. The input helper
 * returns both strings in a map keyed by Inputs, so the caller can send them as distinct fields.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoFinishChip;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoFinishChip;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FNCHelper {
    public static Map<Inputs, String> finishChipInputHelper(EntradaComandoFinishChip entrada) {
        Map<Inputs, String> dados = new HashMap<>();

        StringBuilder comando = new StringBuilder();
        // The command is the communication status, a fixed 0, the acquirer response code, the EMV
        // data as a three-digit byte count plus hex text (or 000), and a trailing fixed 000.
        // Example: data 9F2701 gives 0039F2701.
        comando.append(getCommStatus(entrada.obtemResultadoComunicacaoAdquirente()));
        comando.append("0");
        comando.append(entrada.obtemCodigoRespostaAdquirente());

        if (entrada.obtemDadosEMVRecebidos() != null && new String(entrada.obtemDadosEMVRecebidos(), StandardCharsets.ISO_8859_1).length() > 0) {
            comando.append(String.format("%03d", (new String(entrada.obtemDadosEMVRecebidos(), StandardCharsets.ISO_8859_1)).length() / 2));
            comando.append(new String(entrada.obtemDadosEMVRecebidos(), StandardCharsets.ISO_8859_1));
        } else
            comando.append("000");

        comando.append("000");


        StringBuilder comandoTAGS = new StringBuilder();

        if (entrada.obtemListaTagsEMV() != null) {
            // The tag list uses the same byte-count prefix, and null gives 000.
            comandoTAGS.append(String.format("%03d", (entrada.obtemListaTagsEMV().length / 2)));
            comandoTAGS.append(new String(entrada.obtemListaTagsEMV(), StandardCharsets.ISO_8859_1));
        } else
            comandoTAGS.append("000");


        dados.put(Inputs.INPUT, comando.toString());
        dados.put(Inputs.TAGS_EMV, comandoTAGS.toString());

        return dados;
    }

    public static SaidaComandoFinishChip finishChipOutputHelper(String databuffer, SaidaComandoFinishChip saida) {
        // The reply is an approval flag, a three-digit EMV byte count, EMV hex, a two-digit script
        // result count, then script hex. Example: 0002ABCD00 is approved with EMV bytes AB CD and
        // no scripts, since pos = 2*2+4 = 8.
        saida.informaTransacaoAprovada(databuffer.charAt(0) == '0');
        int qdt = Integer.parseInt(databuffer.substring(1, 4));
        int pos = (qdt * 2) + 4;
        if (qdt != 0)
            saida.informaDadosEMV((Utils.hexStringToByteArray(databuffer.substring(4, pos))));

        qdt = (Integer.parseInt(databuffer.substring(pos, pos + 2)));
        if (qdt != 0)
            saida.informaIssuerScriptsResults((Utils.hexStringToByteArray(databuffer.substring(pos + 2, (pos + 2 + (qdt * 2))))));
        return saida;
    }

    /**
     * Approved and denied both report communication success as 0; only a communication error gives
     * 1.
     */
    private static String getCommStatus(EntradaComandoFinishChip.ResultadoComunicacaoAdquirente resultado) {
        switch (resultado) {
            case TRANSACAO_APROVADA:
                return "0";
            case TRANSACAO_NEGADA:
                return "0";
            case ERRO_COMUNICACAO:
                return "1";
        }

        return "";
    }
}
