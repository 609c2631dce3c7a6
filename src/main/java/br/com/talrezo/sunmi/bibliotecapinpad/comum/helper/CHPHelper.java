/*
 * Converts a chip-direct request into the text command sent to the pinpad, and extracts the card's
 * reply from the returned buffer. chipDirectInputHelper starts the command with one-digit codes
 * from the private mapping methods, then appends a length-prefixed payload. chipDirectOutputHelper
 * reads a three-digit byte count and copies that many hex pairs into the output object.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoChipDirect;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoChipDirect;

import java.nio.charset.StandardCharsets;

public class CHPHelper {
    /**
     * The layout is a slot digit, an operation digit, and then one of three tails: '000' for an
     * empty card command, a PIN-verify block, or a three-digit byte count followed by the command.
     * Example: SAM_SLOT_2, TROCAR_COMANDO and command 00A4 give 2200200A4.
     */
    public static String chipDirectInputHelper(EntradaComandoChipDirect entretada) {
        StringBuilder comando = new StringBuilder();
        String comandoCartao = new String(entretada.obtemComandoCartao(), StandardCharsets.ISO_8859_1);
        comando.append(getSlot(entretada.obtemIdentificadorSlotCartao()));
        comando.append(getOperacao(entretada.obtemOperacao()));

        if (!comandoCartao.equals("")) {
            if(entretada.obtemOperacao() == EntradaComandoChipDirect.Operacao.VERIFICAR_PIN)
            {
                comando.append("004");
                // Left-pads the card command to eight characters with zeros, so 1234 becomes
                // 00001234. Any space inside the text also turns into '0', and longer input is not
                // cut.
                comando.append(String.format("%8s",comandoCartao).replace(' ', '0'));
                comando.append(getPinblock(entretada.obtemFormatoPinBlock()));

                if(entretada.obtemMensagemPin() != null && !entretada.obtemMensagemPin().equals(""))
                {
                    // The PIN message is added only when present, right-aligned in 32 characters
                    // with leading spaces.
                    comando.append(String.format("%32s",entretada.obtemMensagemPin()));
                }
            }
            else
            {
                // The length counts bytes, so it is the character count halved, which assumes hex
                // text.
                comando.append(String.format("%03d",(comandoCartao.length()/2)));
                comando.append(comandoCartao);
            }
        } else {
            comando.append("000");
        }

        return comando.toString();
    }

    public static SaidaComandoChipDirect chipDirectOutputHelper(String dataBuffer, SaidaComandoChipDirect saida) {
        if(dataBuffer != null && !dataBuffer.isEmpty() && dataBuffer.length() >= 3)
        {
            // The first three characters give the reply length in bytes, and each byte takes two
            // characters, so 003AABBCC yields AABBCC. The buffer must hold at least that many
            // characters after the prefix.
            String comando = dataBuffer.substring(3, (Integer.parseInt(dataBuffer.substring(0, 3))*2)+3);
            saida.informaRespostaCartao(comando.getBytes());
        }
        return saida;
    }

    /**
     * Maps the operation to its protocol digit, 1 to 3. A value not handled by the switch leaves
     * 0.
     */
    private static Integer getOperacao(EntradaComandoChipDirect.Operacao operacao) {
        Integer saida = 0;
        switch (operacao) {
            case LIGAR_CARTAO:
                saida = 1;
                break;
            case TROCAR_COMANDO:
                saida = 2;
                break;
            case VERIFICAR_PIN:
                saida = 3;
                break;
        }
        return saida;
    }

    /**
     * Pin block formats map to the digits 1, 2 and 9, matching their names. Anything else leaves
     * 0.
     */
    private static Integer getPinblock(EntradaComandoChipDirect.FormatoPinBlock formatoPinBlock) {
        Integer saida = 0;
        switch (formatoPinBlock) {
            case FORMATO_1:
                saida = 1;
                break;
            case FORMATO_2:
                saida = 2;
                break;
            case FORMATO_9:
                saida = 9;
                break;
        }
        return saida;
    }

    /**
     * SAM slots map to 1 to 8 and contactless maps to 9.
     */
    private static Integer getSlot(EntradaComandoChipDirect.IdentificadorSlotCartao identificador) {
        Integer saida = 0;
        switch (identificador) {
            case SAM_SLOT_1:
                saida = 1;
                break;
            case SAM_SLOT_2:
                saida = 2;
                break;
            case SAM_SLOT_3:
                saida = 3;
                break;
            case SAM_SLOT_4:
                saida = 4;
                break;
            case SAM_SLOT_5:
                saida = 5;
                break;
            case SAM_SLOT_6:
                saida = 6;
                break;
            case SAM_SLOT_7:
                saida = 7;
                break;
            case SAM_SLOT_8:
                saida = 8;
                break;
            case CONTACTLESS:
                saida = 9;
                break;
        }
        return saida;
    }
}
