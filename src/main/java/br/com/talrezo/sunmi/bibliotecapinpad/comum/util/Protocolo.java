/*
 * Frames and parses pinpad protocol messages. trataMensagemRecebida classifies an incoming buffer
 * by its first byte. CAN means abort and NAK means retransmit. SYN starts a frame made of a 3-byte
 * command id, optional data, ETB and a big-endian CRC-16 over everything between SYN and CRC.
 * Parsing stores the frame data and any unrecognized id in fields that obtemDadosComando and
 * montaComandoResposta read later, so a reply to an unknown command must follow the parse that
 * recorded its id.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.util;

import br.com.talrezo.sunmi.acessodireto.Excecoes.CRCInvalidoExcecao;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

import java.util.Arrays;

public class Protocolo {

    public final static byte _SYN = 0x16;
    public final static byte _NAK = 0x15;
    public final static byte _ACK = 0x06;
    public final static byte _ETB = 0x17;
    public final static byte _CAN = 0x18;
    public final static byte _EOT = 0x04;
    /**
     * Holds the data of the last SYN frame, from index 4 up to the ETB. A CAN or a frame with no
     * data sets it to null, and a NAK leaves it as is.
     */
    private byte []dadosEntrada;

    /**
     * Stores the id of the last command that matched no Comandos entry, echoed back when replying
     * with MENSAGEM_DESCONHECIDA.
     */
    private String idComandoDesconhecido;

    // CRC-16 CCITT (polinomio 0x1021, valor inicial 0)
    private short calcCrc(byte[] sh, int nLen, int iIniPos) {
        int crc = 0x0;
        int a;

        for (int j = 0; j < nLen; j++) {
            // Each byte enters at bit 15 so its bits are processed most significant first; sign
            // extension of negative bytes does no harm because only bit 15 is tested and a is cut
            // to 16 bits after each shift.
            a = ((int) sh[j + iIniPos] << 8);

            for (int i = 0; i < 8; i++) {
                if (((crc ^ a) & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                    crc &= 0xFFFF;
                } else {
                    crc = crc << 1;
					crc &= 0xFFFF;
                }

                a = a << 1;
				a &= 0xFFFF;
            }
        }
        return (short) crc;
    }

    private boolean crcCheck(byte[] msgRecebida) {
        // The last two bytes hold the CRC high byte first; masking the low byte stops sign
        // extension, e.g. bytes 0x12 and 0xAB give 0x12AB.
        short largura_crc = (short) (((msgRecebida[msgRecebida.length - 2] << 8) & 0xFFFF) | (msgRecebida[msgRecebida.length - 1] & 0xFF));
        // The CRC covers index 1 through the ETB: for a 7-byte frame with no data that is 4 bytes
        // starting at index 1.
        short crcCalculado = calcCrc(msgRecebida, (msgRecebida.length - 3), 1);

        return crcCalculado == largura_crc;
    }


    private Comandos extraiComando(String identificadorComandoProcurado) {
        for (Comandos comando : Comandos.values()) {
            if (comando.identificadorComando.contentEquals(identificadorComandoProcurado)) {
                return comando;
            }
        }

        // The id is recorded even if trataMensagemRecebida then rejects the frame for a bad ETB or
        // CRC.
        idComandoDesconhecido = identificadorComandoProcurado;

        return Comandos.MENSAGEM_DESCONHECIDA;
    }

    /**
     * Return codes go out as 3 ASCII digits, and any value not listed becomes 999.
     */
    private String traduzCodigoRetorno(CodigosRetorno codigoRetorno) {
        switch (codigoRetorno) {
            case OK:
                return "000";
            case CHAMADA_INVALIDA:
                return "010";
            case PARAMETRO_INVALIDO:
                return "011";
            case TIMEOUT:
                return "012";
            case OPERACAO_CANCELADA:
                return "013";
            case PINPAD_NAO_INICIALIZADO:
                return "015";
            case MODELO_INVALIDO:
                return "016";
            case OPERACAO_NAO_SUPORTADA:
                return "018";
            case TABELAS_EXPIRADAS:
                return "020";
            case ERRO_GRAVACAO_TABELAS:
                return "021";
            case ERRO_LEITURA_CARTAO_MAG:
                return "041";
            case CHAVE_PIN_AUSENTE:
                return "042";
            case CARTAO_AUSENTE:
                return "043";
            case PINPAD_OCUPADO:
                return "044";
            case ERRO_MODULO_SAM:
                return "050";
            case SAM_AUSENTE:
                return "051";
            case SAM_INVALIDO:
                return "052";
            case CARTAO_MUDO:
                return "060";
            case ERRO_COMUNICACAO_CARTAO:
                return "061";
            case CARTAO_INVALIDADO:
                return "067";
            case CARTAO_COM_PROBLEMAS:
                return "068";
            case CARTAO_COM_DADOS_INVALIDOS:
                return "069";
            case CARTAO_SEM_APLICACAO:
                return "070";
            case APLICACAO_NAO_UTILIZADA:
                return "071";
            case ERRO_FALLBACK:
                return "076";
            case VALOR_INVALIDO:
                return "077";
            case EXCEDE_CAPACIDADE_AID:
                return "078";
            case CARTAO_BLOQUEADO:
                return "079";
            case MULTIPLOS_CTLSS:
                return "080";
            case ERRO_COMUNICACAO_CTLSS:
                return "081";
            case CTLSS_INVALIDADO:
                return "082";
            case CTLSS_COM_PROBLEMAS:
                return "083";
            case CTLSS_SEM_APLICACAO:
                return "084";
            case CTLSS_APLICACAO_NAO_SUPORTADA:
                return "085";
            case CTLSS_DISPOSITIVO_EXTERNO:
                return "086";
            case CTLSS_MUDA_INTERFACE:
                return "087";
            case ERRO_INTERNO:
                return "040";
            default:
                return "999";
        }
    }

    public byte[] montaComandoResposta(Comandos comando, byte[] dados, CodigosRetorno codigoRetorno ) {
        // Framing takes 10 bytes, leaving room for 1014 data bytes; longer data makes arraycopy
        // throw.
        byte[] mensagem = new byte[1024];

        // An abort is answered by a lone EOT, with no id, code or CRC.
        if(comando == Comandos.ABORT) {
            mensagem[0] = _EOT;

            return Arrays.copyOf(mensagem, 1);
        }

        mensagem[0] = _SYN;

        int i = 1;

        String id = (comando == Comandos.MENSAGEM_DESCONHECIDA) ? idComandoDesconhecido : comando.identificadorComando;
        // Exactly 3 bytes of the id are copied, so the id must encode to at least 3 bytes in the
        // platform charset.
        System.arraycopy(id.getBytes(), 0, mensagem, i, 3);

        i += 3;
        System.arraycopy(traduzCodigoRetorno(codigoRetorno).getBytes(), 0, mensagem, i, 3);

        i += 3;
        if(dados != null) {
            System.arraycopy(dados, 0, mensagem, i, dados.length);
            i += dados.length;
        }

        mensagem[i++] = _ETB;

        // i now points past the ETB, so i - 1 bytes from index 1 cover id, code, data and ETB;
        // with no data the ETB is at 7, i is 8 and the CRC spans indices 1 to 7, matching
        // crcCheck.
        short crc = calcCrc(mensagem, i - 1, 1);

        mensagem[i++] = (byte)(crc >> 8);
        mensagem[i] = (byte)(crc & 0x00FF);

        // i is the index of the last CRC byte, so the frame length is i + 1, e.g. 10 with no data.
        return Arrays.copyOf(mensagem, i + 1);
    }

    public byte[] obtemDadosComando() {
        return dadosEntrada;
    }

    public Comandos trataMensagemRecebida(byte[] msgRecebida) throws CRCInvalidoExcecao {
        // An empty array fails here with an index exception before any field changes.
        switch (msgRecebida[0]){
            case _CAN:
                dadosEntrada = null;

                return Comandos.ABORT;

            case _NAK:

                return Comandos.RETRANSMIT;

            case _SYN:
                String identificadorComando = new String(Arrays.copyOfRange(msgRecebida, 1, 4));
                Comandos comandoRecebido = extraiComando(identificadorComando);

                if(msgRecebida[msgRecebida.length - 3] != _ETB) {
                    throw new IllegalArgumentException
                            (String.format("Esperado: [%02X] - Recebido: [%02X] no indice %d",
                                    _ETB, msgRecebida[msgRecebida.length - 2], msgRecebida.length - 3));
                }

                if(!crcCheck(msgRecebida)) {
                    throw new CRCInvalidoExcecao();
                }

                // A 7-byte frame carries no data; a 9-byte one gets the data at indices 4 and 5.
                if((msgRecebida.length - 7) > 0) {
                    dadosEntrada = Arrays.copyOfRange(msgRecebida, 4, msgRecebida.length - 3);
                } else {
                    dadosEntrada = null;
                }

                return comandoRecebido;

            default:
                throw new IllegalArgumentException
                        (String.format("Esperado: [%02X] - Recebido: [%02X] no indice 0", _SYN, msgRecebida[0]));
        }
    }
}
