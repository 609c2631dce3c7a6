/*
 * Maps library status codes, including the ones AcessoDiretoImplementacao writes back into reply
 * frames, to CodigosRetorno. null and every number not listed fall to ERRO_INTERNO.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Converte o código numérico devolvido pela biblioteca no {@link CodigosRetorno}.
 */
public class RetornoPinpad {
    /**
     * Takes an Integer, so int arguments such as ret or Math.abs(value) are boxed, and a missing
     * code can be passed as null.
     */
    public static CodigosRetorno parseCodigoRetorno(Integer codigo) {
        // A null code means no status was obtained, and it is reported as an internal error rather
        // than OK.
        if (codigo == null) {
            return CodigosRetorno.ERRO_INTERNO;
        }
        // Only exact matches count. The codes are sparse, so gaps such as 14, 17 or 19 and every
        // negative value reach default. For example, 12 gives TIMEOUT but -12 gives ERRO_INTERNO,
        // which is why ComandoDiretoEncerrado passes the absolute value.
        switch (codigo) {
            // 0 is the only code that maps to success.
            case 0:
                return CodigosRetorno.OK;
            case 10:
                return CodigosRetorno.CHAMADA_INVALIDA;
            case 11:
                return CodigosRetorno.PARAMETRO_INVALIDO;
            case 12:
                return CodigosRetorno.TIMEOUT;
            case 13:
                return CodigosRetorno.OPERACAO_CANCELADA;
            case 15:
                return CodigosRetorno.PINPAD_NAO_INICIALIZADO;
            case 16:
                return CodigosRetorno.MODELO_INVALIDO;
            case 18:
                return CodigosRetorno.OPERACAO_NAO_SUPORTADA;
            case 20:
                return CodigosRetorno.TABELAS_EXPIRADAS;
            case 21:
                return CodigosRetorno.ERRO_GRAVACAO_TABELAS;
            case 41:
                return CodigosRetorno.ERRO_LEITURA_CARTAO_MAG;
            case 42:
                return CodigosRetorno.CHAVE_PIN_AUSENTE;
            case 43:
                return CodigosRetorno.CARTAO_AUSENTE;
            case 44:
                return CodigosRetorno.PINPAD_OCUPADO;
            case 50:
                return CodigosRetorno.ERRO_MODULO_SAM;
            case 51:
                return CodigosRetorno.SAM_AUSENTE;
            case 52:
                return CodigosRetorno.SAM_INVALIDO;
            case 60:
                return CodigosRetorno.CARTAO_MUDO;
            case 61:
                return CodigosRetorno.ERRO_COMUNICACAO_CARTAO;
            case 67:
                return CodigosRetorno.CARTAO_INVALIDADO;
            case 68:
                return CodigosRetorno.CARTAO_COM_PROBLEMAS;
            case 69:
                return CodigosRetorno.CARTAO_COM_DADOS_INVALIDOS;
            case 70:
                return CodigosRetorno.CARTAO_SEM_APLICACAO;
            case 71:
                return CodigosRetorno.APLICACAO_NAO_UTILIZADA;
            case 76:
                return CodigosRetorno.ERRO_FALLBACK;
            case 77:
                return CodigosRetorno.VALOR_INVALIDO;
            case 78:
                return CodigosRetorno.EXCEDE_CAPACIDADE_AID;
            case 79:
                return CodigosRetorno.CARTAO_BLOQUEADO;
            case 80:
                return CodigosRetorno.MULTIPLOS_CTLSS;
            case 81:
                return CodigosRetorno.ERRO_COMUNICACAO_CTLSS;
            case 82:
                return CodigosRetorno.CTLSS_INVALIDADO;
            case 83:
                return CodigosRetorno.CTLSS_COM_PROBLEMAS;
            case 84:
                return CodigosRetorno.CTLSS_SEM_APLICACAO;
            case 85:
                return CodigosRetorno.CTLSS_APLICACAO_NAO_SUPORTADA;
            case 86:
                return CodigosRetorno.CTLSS_DISPOSITIVO_EXTERNO;
            case 87:
                return CodigosRetorno.CTLSS_MUDA_INTERFACE;
            // Also reached by codes inside the listed ranges that have no case, such as 45 or 62.
            default:
                return CodigosRetorno.ERRO_INTERNO;
        }
    }
}
