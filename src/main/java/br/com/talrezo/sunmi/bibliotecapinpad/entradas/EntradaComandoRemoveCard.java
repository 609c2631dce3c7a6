package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Entrada do comando RemoveCard: a mensagem exibida enquanto o cartão não é retirado.
 */
public class EntradaComandoRemoveCard {
    private String mensagemRemoveCard;

    public EntradaComandoRemoveCard(String mensagemRemoveCard) {
        this.mensagemRemoveCard = mensagemRemoveCard;
    }

    public String obtemMensagemRemoveCard() {
        return mensagemRemoveCard;
    }

    public interface RemoveCardCallback {
        void cartaoRemovido(CodigosRetorno codigosRetorno);
    }
}
