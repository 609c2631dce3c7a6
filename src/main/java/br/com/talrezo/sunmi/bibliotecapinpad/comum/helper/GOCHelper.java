package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGoOnChip;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGoOnChip;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GOCHelper {

    /**
     * Converte o valor recebido da CAM para output esperado
     * @return Enumerador que contempla os resultados posíveis de EMV
     */
    private static SaidaComandoGoOnChip.ResultadoProcessamentoEMV getDecision(char decision) 	{
        // Only '0', '1' and '2' are mapped. Any other character returns null, which is stored in
        // the output as is.
        switch(decision) {
            case '0':
                return SaidaComandoGoOnChip.ResultadoProcessamentoEMV.TRANSACAO_APROVADA_OFFLINE;
            case '1':
                return SaidaComandoGoOnChip.ResultadoProcessamentoEMV.TRANSACAO_NEGADA_OFFLINE;
            case '2':
                return SaidaComandoGoOnChip.ResultadoProcessamentoEMV.TRANSACAO_REQUER_APROVACAO_ONLINE;
            default:
                return null;
        }
    }

    /**
     * This is static and overwritten by every goOnChipInputHelper call, so all callers share the
     * last value. It is null until the first call.
     */
    private static String tagsEMV;


    /**
     * Retorna a lista de tags EMV em formato String
     * @return Lista de tags EMV em formato String
     */
    public static String getTagsEMV() {
        return tagsEMV;
    }

    /**
     * Método que cria a String de acordo com as definições da Operating Instruction para entrada no Invoke Online Method
     * da CAM - Implementa serviço Interno GoOnChip
     * @param input Solicitação do serviço GoOnChip
     */
    public static Map<Inputs, String> goOnChipInputHelper(br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGoOnChip input) {
        Map<Inputs, String> inputs = new HashMap<>();
        StringBuilder builder = new StringBuilder();

        //Valor total
        builder.append(String.format("%012d", input.obtemValorTotal()));
        //Valor troco
        builder.append(String.format("%012d", input.obtemValorTroco()));
        //Pan em lista de bloqueio ou não
        builder.append(input.panNaListaExcecao() ? "1" : "0");
        //Forçar transação online ou não
        builder.append(input.forcaTransacaoOnline() ? "1" : "0");
        //Criptografar PIN
        builder.append("1");
        //Modo de criptografia
        builder.append(Utils.obtemModoCriptografia(input.obtemModoCriptografia()));

        //Chave do pinblock
        builder.append(String.format("%02d", input.obtemIndiceChave()));
        //Vetor de inicialização
        builder.append("00000000000000000000000000000000");
        //Segue obrigatoriedade de envio de tags de risk management ou não
        builder.append(input.obtemParametrosTerminalRiskManagement() != null ? "1" : "0");
        // Space padding becomes zeros, so a floor limit of "12" becomes "0012". Values wider than
        // four characters are not cut.
        if(input.obtemParametrosTerminalRiskManagement() != null) {
            //Terminal floor limit
            builder.append(String.format("%4s", new String(input.obtemParametrosTerminalRiskManagement().obtemTerminalFloorLimit())).replace(' ', '0'));
            //Target Percentage
            builder.append(String.format("%02d", input.obtemParametrosTerminalRiskManagement().obtemTargetPercentage()));
            //Threshold value
            builder.append(String.format("%4s", new String(input.obtemParametrosTerminalRiskManagement().obtemThresholdValue())).replace(' ', '0'));
            //Max Target percentage
            builder.append(String.format("%02d", input.obtemParametrosTerminalRiskManagement().obtemMaxTargetPercentage()));
        } else {
            builder.append("00000000000000000000");
        }
        //Tags EMV - TLI
        builder.append("000");
        if(input.obtemListaTagsEMV() != null) {
            // The tag list is hex text with two characters per byte, so the count prefix is half
            // the array length: 8 characters give "004".
            tagsEMV = String.format("%03d", (input.obtemListaTagsEMV().length / 2))
                    .concat(new String(input.obtemListaTagsEMV(), StandardCharsets.ISO_8859_1));
        } else {
            tagsEMV = "000";
        }
        // INPUT holds the parameter string. TAGS_EMV holds the tag list behind its three-digit
        // count.
        inputs.put(Inputs.INPUT, builder.toString());
        inputs.put(Inputs.TAGS_EMV, tagsEMV.toString());
        return inputs;
    }

    /**
     * Método que monta a classe Resposta do serviço GoOnChip com base na resposta da Operating Instruction
     * @param response Resposta do invokeMethod
     * @param output Classe que simboliza a resposta do serviço GoOnChip no lado SETIS
     * @return classe que simboliza a resposta do serviço GoOnChip no lado SETIS preenchida
     */
    public static SaidaComandoGoOnChip goOnChipResp(String response, SaidaComandoGoOnChip output) {
        // The fixed fields end at offset 45, so a response shorter than 46 characters yields null
        // and output is left untouched. The length == 0 test is already covered by the < 46 test.
        if (response == null || response.length() == 0 || response.length() < 46) {
            return null;
        }

        // Resultado GOC logo após inserção do chip
        String outcome = response.substring(0, 1); // 1 s

        output.informaResultadoProcessamentoEMV(getDecision(outcome.charAt(0)));

        // Coletar assinatura?
        String getSignature = response.substring(1, 2); // 1 s

        output.informaDeveColetarAssinatura(getSignature.charAt(0) == '1');

        // Digitar PIN online?
        String getPinOnline = response.substring(5, 6); // 1 s

        // The online PIN flag is at offset 5, and the offline flag at offset 2 is read afterwards.
        // Offsets 3 and 4 are never read.
        if (getPinOnline.charAt(0) == '1') {
            output.informaModoCapturaPIN(SaidaComandoGoOnChip.ModoCapturaPIN.PIN_DEVE_SER_VERIFICADO_ONLINE);
        } else {
            output.informaModoCapturaPIN(SaidaComandoGoOnChip.ModoCapturaPIN.PIN_NAO_CAPTURADO);
        }

        // Digitar PIN Offline?
        String getPinOffline = response.substring(2, 3); // 1 s

        // This is checked after the online flag, so when both flags are '1', offline verification
        // overwrites the online mode.
        if (getPinOffline.charAt(0) == '1') {
            output.informaModoCapturaPIN(SaidaComandoGoOnChip.ModoCapturaPIN.PIN_VERIFICADO_OFFLINE);
        }

        // PIN criptografado
        byte[] pinBlock = Utils.hexStringToByteArray(response.substring(6, 22)); // 16 s

        output.informaPinCriptografado(pinBlock);

        // KSN
        byte[] ksn = Utils.hexStringToByteArray(response.substring(22, 42)); // 20 s

        output.informaKsn(ksn);

        // EMV Data
        int emvDataLength = Integer.parseInt(response.substring(42, 45)); // 3 s

        if (emvDataLength != 0) {
            // The length counts bytes and the data is hex, so two characters are read per byte:
            // "005" reads offsets 45 to 54.
            byte[] emvData = Utils.hexStringToByteArray(response.substring(45, 45 + (emvDataLength * 2)));

            output.informaDadosEMV(emvData);
        }

        return output;
    }
}
