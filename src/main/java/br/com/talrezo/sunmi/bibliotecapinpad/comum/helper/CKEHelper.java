/*
 * Encodes which pinpad events to watch for as a four-character flag string, and decodes the
 * pinpad's event reply into a check-event output object. The input side keeps no state. The output
 * side fills the given output object, creating one when null, and for magnetic reads it also
 * builds card data from fixed offsets.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard;

public class CKEHelper {
    /**
     * The positions are keys, magnetic swipe, ICC and contactless, each '0' unless requested. ICC
     * insertion sets '1' and removal sets '2'; if both appear, the later one in the list wins.
     * Example: keys plus ICC insertion give 1010. The result is returned as a builder so the
     * caller can append more.
     */
    public static StringBuilder checkEventInputHelper(EntradaComandoCheckEvent entrada) {
        String teclasInput = "0";
        String chipInput = "0";
        String iccInput = "0";
        String ctlsInput = "0";

        for (EntradaComandoCheckEvent.Eventos evento : entrada.obtemListaEventosVerificados()) {
            switch (evento) {
                case VERIFICA_APROXIMACAO_CTLS:
                    ctlsInput = "1";
                    break;
                case VERIFICA_INSERCAO_ICC:
                    iccInput = "1";
                    break;
                case VERIFICA_PASSAGEM_CARTAO_MAGNETICO:
                    chipInput = "1";
                    break;
                case VERIFICA_PRESSIONAMENTO_TECLAS:
                    teclasInput = "1";
                    break;
                case VERIFICA_REMOCAO_ICC:
                    iccInput = "2";
                    break;
            }
        }

        StringBuilder mensagem = new StringBuilder()
                .append(teclasInput)
                .append(chipInput)
                .append(iccInput)
                .append(ctlsInput)
                ;

        return mensagem;
    }

    public static SaidaComandoCheckEvent checkEventOutputHelper(String recebido, SaidaComandoCheckEvent saida) {
        if (saida == null) {
            saida = new SaidaComandoCheckEvent();
        }

        SaidaComandoCheckEvent.EventoOcorrido eventoOcorrido = null;
        // The first character names the event kind. Any other value leaves the event null, and
        // null is still stored on the output.
        switch (recebido.substring(0, 1)) {
            case "1":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_MAG_LIDO;
                SaidaComandoGetCard dadosCartao = new SaidaComandoGetCard();
                SaidaComandoGetCard.DadosCartao dadosCartao2 = dadosCartao.new DadosCartao();
                // Track 1 has a two-digit length at 1 to 2 with data from 3, and track 2 a
                // two-digit length at 79 to 80 with data from 81. Track 3 has a three-digit length
                // at 118 to 120 with data from 121. Example: a track 1 length of 05 reads
                // characters 3 to 7.
                String trilha1Str = recebido.substring(3, Integer.parseInt(recebido.substring(1, 3)) + 3);
                String trilha2Str = recebido.substring(81, Integer.parseInt(recebido.substring(79, 81)) + 81);
                String trilha3Str = recebido.substring(121, Integer.parseInt(recebido.substring(118, 121)) + 121);

                dadosCartao2.informaTrilha1(trilha1Str);
                dadosCartao2.informaTrilha2(trilha2Str);
                dadosCartao2.informaTrilha3(trilha3Str);

                saida.informaDadosCartao(dadosCartao2);
                break;
            case "2":
                // For ICC, a second character of 0 means removed and 1 means inserted; other
                // values give no event.
                if (recebido.substring(1, 2).equals("0")) {
                    eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_ICC_REMOVIDO;
                }

                if (recebido.substring(1, 2).equals("1")) {
                    eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_ICC_INSERIDO;
                }
                break;
            case "3":
                // For contactless, only a second character of 1 reports a detected card.
                if (recebido.substring(1, 2).equals("1")) {
                    eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_CTLS_DETECTADO;
                }
                break;
        }

        saida.informaEventoOcorrido(eventoOcorrido);
        return saida;
    }
}
