/*
 * Bundles the inputs of a ChipDirect command: the target slot, the operation, the raw command
 * bytes, a PIN block format and a PIN message. The constructor stores them unchecked and the
 * getters return them as given. Results arrive through ChipDirectCallback as a
 * SaidaComandoChipDirect.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoChipDirect;

/**
 * Entrada do comando ChipDirect: comando APDU enviado direto a um slot.
 */
public class EntradaComandoChipDirect {
    /**
     * Ten slots with ordinals 0 to 9: the chip card at 0, eight SAM slots at 1 to 8, and
     * contactless at 9.
     */
    public enum IdentificadorSlotCartao {
        CARTAO_CHIP,
        SAM_SLOT_1,
        SAM_SLOT_2,
        SAM_SLOT_3,
        SAM_SLOT_4,
        SAM_SLOT_5,
        SAM_SLOT_6,
        SAM_SLOT_7,
        SAM_SLOT_8,
        CONTACTLESS
    }

    /**
     * Four operations: power off, power on, exchange a command, and verify a PIN.
     */
    public enum Operacao {
        DESLIGAR_CARTAO,
        LIGAR_CARTAO,
        TROCAR_COMANDO,
        VERIFICAR_PIN
    }

    /**
     * Three formats; the enum names only give their numbers 1, 2 and 9.
     */
    public enum FormatoPinBlock {
        FORMATO_1,
        FORMATO_2,
        FORMATO_9
    }

    private IdentificadorSlotCartao identificadorSlotCartao;
    private Operacao operacao;
    /**
     * The constructor takes any combination without validation; for example, LIGAR_CARTAO with a
     * null comandoCartao is accepted.
     */
    private byte[] comandoCartao;
    private FormatoPinBlock formatoPinBlock;
    /**
     * Stored as given; the constructor does not tie it to the VERIFICAR_PIN operation.
     */
    private String mensagemPin;

    public EntradaComandoChipDirect(IdentificadorSlotCartao identificadorSlotCartao, Operacao operacao,
                                    byte[] comandoCartao, FormatoPinBlock formatoPinBlock, String mensagemPin) {
        this.identificadorSlotCartao = identificadorSlotCartao;
        this.operacao = operacao;
        this.comandoCartao = comandoCartao;
        this.formatoPinBlock = formatoPinBlock;
        this.mensagemPin = mensagemPin;
    }

    public IdentificadorSlotCartao obtemIdentificadorSlotCartao() {
        return identificadorSlotCartao;
    }

    public Operacao obtemOperacao() {
        return operacao;
    }

    public byte[] obtemComandoCartao() {
        return comandoCartao;
    }

    public FormatoPinBlock obtemFormatoPinBlock() {
        return formatoPinBlock;
    }

    public String obtemMensagemPin() {
        return mensagemPin;
    }

    /**
     * Delivers the whole result as a single SaidaComandoChipDirect.
     */
    public interface ChipDirectCallback {
        void comandoChipDirectEncerrado(SaidaComandoChipDirect saidaComandoChipDirect);
    }
}
