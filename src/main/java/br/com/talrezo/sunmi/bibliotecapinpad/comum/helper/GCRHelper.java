/*
 * Builds the get-card command from transaction details, and parses the pinpad's fixed-width card
 * reply into a get-card output object. Input formatting writes zero-padded numeric fields, date
 * and time, the acquirer/record index pairs and a contactless flag. Output parsing cuts each field
 * at fixed offsets, maps the type and status codes to enums, and fills a nested card-data object
 * that is attached at the end. isInt and parseDate support the output path.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetCard;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GCRHelper {
    public static String getCardInputHelper(EntradaComandoGetCard entrada) {
        // Date and time are formatted in the default time zone and stripped of separators, giving
        // yyMMdd and HHmmss.
        DateFormat dt_ano_mes_dia = new SimpleDateFormat("yy/MM/dd");
        DateFormat dt_hora_min_seg = new SimpleDateFormat("HH:mm:ss");

        Date dt = entrada.obtemDataHoraTransacao();
        String data = dt_ano_mes_dia.format(dt).replace("/", "");
        String hora = dt_hora_min_seg.format(dt).replace(":", "");

        StringBuilder comando = new StringBuilder();
        comando.append(String.format("%02d", entrada.obtemIndiceAdquirente()));
        // Only the first application type is sent, and a null entry is sent as 00.
        comando.append(String.format("%02d", (entrada.obtemTipoAplicacao().get(0) != null ? entrada.obtemTipoAplicacao().get(0) : 0)));
        // The amount is twelve digits with leading zeros, so 1050 becomes 000000001050.
        comando.append(String.format("%12d", entrada.obtemValorTotal()).replace(" ", "0"));
        comando.append(data);
        comando.append(hora);
        // The timestamp is right-aligned in ten characters with spaces, not zeros. A null
        // timestamp is sent as 0 padded to ten.
        comando.append(String.format("%10s", (entrada.obtemTimestamp() != null ? entrada.obtemTimestamp() : 0)));

        if (entrada.obtemListaRegistrosAID() != null && entrada.obtemListaRegistrosAID().getListaIndiceAdquirente().size() > 0) {
            // The count comes from the acquirer index list while the loop runs over the record
            // index list, so both lists are expected to be the same size. Each entry writes two
            // digits of acquirer index, then two of record index.
            comando.append(String.format("%02d", entrada.obtemListaRegistrosAID().getListaIndiceAdquirente().size()));

            for (int i = 0; i < entrada.obtemListaRegistrosAID().getListaIndiceRegistro().size(); i++) {
                comando.append(String.format("%02d", entrada.obtemListaRegistrosAID().getListaIndiceAdquirente().get(i)));
                comando.append(String.format("%02d", entrada.obtemListaRegistrosAID().getListaIndiceRegistro().get(i)));
            }
        } else
            comando.append("00");


        comando.append(entrada.permiteCtls() ? "1" : "0");

        return comando.toString();
    }

    public static SaidaComandoGetCard getCardOutputHelper(String dados, SaidaComandoGetCard saida) {
        SaidaComandoGetCard.DadosCartao dadosCartao = saida.new DadosCartao();

        String tipoCartaoLido_str = dados.substring(0, 2);
        String status_str = dados.substring(2, 3);
        String tipoAplicacao_str = dados.substring(3, 5);
        String indiceAdquirente_str = dados.substring(5, 7);
        String indiceRegistro_str = dados.substring(7, 9);
        // Offsets are fixed by the reply layout, and the characters between some fields, such as 9
        // to 10 and 87 to 88, are skipped. Tracks and PAN are trimmed, but application name,
        // cardholder name and expiry are kept as received.
        String trilha1_str = dados.substring(11, 87).trim();
        String trilha2_str = dados.substring(89, 126).trim();
        String trilha3_str = dados.substring(129, 233).trim();
        String pan_str = dados.substring(235, 254).trim();
        String panSEQ_str = dados.substring(254, 256);
        String nomApp_str = dados.substring(256, 272);
        String nomePortador_str = dados.substring(275, 301);
        String dataVenci_str = dados.substring(301, 307);
        String codigoPais_str = dados.substring(336, 339);

        SaidaComandoGetCard.StatusUltimaLeituraChip status;
        SaidaComandoGetCard.TipoCartaoLido tipoCartaoLido;

        // Codes are parsed as decimal; the hex literals match because every value is below 10.
        // Code 01 and unknown codes leave the card type null.
        switch (Integer.parseInt(tipoCartaoLido_str)) {
            case 0x00:
                tipoCartaoLido = SaidaComandoGetCard.TipoCartaoLido.MAGNETICO;
                break;
            case 0x01:
                tipoCartaoLido = null;
                break;
            case 0x03:
                tipoCartaoLido = SaidaComandoGetCard.TipoCartaoLido.EMV_COM_CONTATO;
                break;
            case 0x05:
                tipoCartaoLido = SaidaComandoGetCard.TipoCartaoLido.TARJA_SEM_CONTATO;
                break;
            case 0x06:
                tipoCartaoLido = SaidaComandoGetCard.TipoCartaoLido.EMV_SEM_CONTATO;
                break;
            default:
                tipoCartaoLido = null;
        }

        // Status 0 is a successful read, 1 an error that allows fallback, and 2 an unsupported
        // application. Anything else gives null.
        switch (Integer.parseInt(status_str)) {
            case 0x00:
                status = SaidaComandoGetCard.StatusUltimaLeituraChip.BEM_SUCEDIDA;
                break;
            case 0x01:
                status = SaidaComandoGetCard.StatusUltimaLeituraChip.ERRO_PASSIVEL_FALLBACK;
                break;
            case 0x02:
                status = SaidaComandoGetCard.StatusUltimaLeituraChip.APLICACAO_NAO_SUPORTADA;
                break;
            default:
                status = null;
        }

        saida.informaTipoCartaoLido(tipoCartaoLido);
        saida.informaStatusUltimaLeituraChip(status);

        // The reply names only one acquirer/record pair, so the AID information list holds exactly
        // one entry.
        SaidaComandoGetCard.InformacaoTabelaAID informacaoTabelaAID = new SaidaComandoGetCard.InformacaoTabelaAID();
        informacaoTabelaAID.informaTipoAplicacao(Integer.parseInt(tipoAplicacao_str));
        EntradaComandoGetCard.ListaRegistrosAID listaRegistrosAID = new EntradaComandoGetCard.ListaRegistrosAID();
        listaRegistrosAID.adicionaEntrada(Integer.parseInt(indiceAdquirente_str), Integer.parseInt(indiceRegistro_str));
        informacaoTabelaAID.informaListaRegistrosAID(listaRegistrosAID);
        List<SaidaComandoGetCard.InformacaoTabelaAID> list = new ArrayList<>();
        list.add(informacaoTabelaAID);
        saida.informaInformacaoTabelaAIDs(list);
        saida.informaStatusUltimaLeituraChip(status);
        Integer codigoPais = 0;
        // A country code with a non-digit character (other than a leading minus) throws
        // NumberFormatException. This stops parsing before the card data is attached.
        if (isInt(codigoPais_str)) {
            codigoPais = Integer.parseInt(codigoPais_str);
        } else {
            throw new NumberFormatException();
        }
        dadosCartao.informaIssuerCountryCode(codigoPais);
        dadosCartao.informaNomeAplicacao(nomApp_str);
        dadosCartao.informaNomePortador(nomePortador_str);
        dadosCartao.informaPan(pan_str);
        dadosCartao.informaPanSequenceNumber(Integer.parseInt(panSEQ_str));
        dadosCartao.informaTrilha1(trilha1_str);
        dadosCartao.informaTrilha2(trilha2_str);
        dadosCartao.informaTrilha3(trilha3_str);
        try {
            // Expiry arrives as yyMMdd and is rearranged to dd/MM/yy for parsing. On a parse error
            // the stack trace is printed and the expiry is left unset.
            String ano = dataVenci_str.substring(0, 2);
            String mes = dataVenci_str.substring(2, 4);
            String dia = dataVenci_str.substring(4, 6);
            dadosCartao.informaDataVencimento(parseDate(dia + "/" + mes + "/" + ano, "dd/MM/yy"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        saida.informaDadosCartao(dadosCartao);

        return saida;
    }

    /**
     * Accepts digits with an optional leading minus sign. An empty string returns true.
     */
    public static boolean isInt(String s) {
        for (int i = 0; i < s.length(); i++)
            if ((i != 0 || s.charAt(i) != '-') && !Character.isDigit(s.charAt(i)))
                return false;
        return true;
    }

    /**
     * Creates a new formatter per call, using the default locale and time zone. SimpleDateFormat
     * is lenient by default, so out-of-range parts roll over instead of failing.
     */
    private static Date parseDate(final String date, String formato) throws ParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat(formato);
        return inputFormat.parse(date);
    }
}
