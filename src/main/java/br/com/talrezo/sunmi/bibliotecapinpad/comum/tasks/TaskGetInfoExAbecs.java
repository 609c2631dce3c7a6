package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsGetRespOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfoEx;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfo;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfoEx;

import java.util.ArrayList;

/**
 * <h1>Implementação do comando Obter Informações Estendido</h1>
 * Responsável por implementar o comando Obter Informações Estendido, chamando o método
 * correto de obtenção das informações a partir do pinpad, de acordo com o tipo de obtenção
 * requisitado. Informa ao usuário opções de tipos de informação inválidas bem como o retorno
 * da execução do comando
 */
public class TaskGetInfoExAbecs extends StartGetCommandAbecs
{
    static private final String TAG = "TaskGIX";

    /** Variável que irá conter a saída gerada no final da execução do comando */
    private SaidaComandoGetInfoEx saidaGIX;

    /**
     * Callback com resultado da execução do comando
     */
    private EntradaComandoGetInfoEx.GetInfoExCallback callback;

    /**
     * Campo da entrada passado pelo usuário
     */
    private EntradaComandoGetInfoEx entradaGIX;


    /**
     * Only stores the inputs; the pinpad is not contacted until GetCommand runs.
     */
    public TaskGetInfoExAbecs(PPCompAndroid ppCompAndroid,
                              EntradaComandoGetInfoEx eGIX,
                              EntradaComandoGetInfoEx.GetInfoExCallback callback)
    {
        super(ppCompAndroid);

        this.entradaGIX = eGIX;
        this.callback = callback;
    }

    private int getGIX_Geral()
    {
        // The command must be executed before any response field can be read.
        int ret = getPPComp().abecsExecNBlk();
        if (ret != 0) {
            return ret;
        }

        // guarda os dados de retorno nessa classe (que e diferente do RetornoComandoGetInfo)
        SaidaComandoGetInfo comandoGetInfo = new SaidaComandoGetInfo();

        // One output object is reused for every query; each result is consumed right after its
        // read.
        AbecsGetRespOutput respOutput = new AbecsGetRespOutput();

        //recebendo fabricante
        getPPComp().abecsGetResp(32772, respOutput);
        if (respOutput.returnCode == 0)
        {
            comandoGetInfo.informaFabricantePinpad(Utils.parseString(respOutput.respData));
        }
        //recebendo modelo
        getPPComp().abecsGetResp(32771, respOutput);
        if (respOutput.returnCode == 0) {
            comandoGetInfo.informaModeloPinpad(Utils.parseString(respOutput.respData));
        }

        // recebendo capabilities
        // As capacidades informadas sao fixas, independente da resposta
        getPPComp().abecsGetResp(32773, respOutput);
        comandoGetInfo.informaCapacidadesPinpad(new SaidaComandoGetInfo.CapacidadesPinpad(true));

        //recebendo versao do sistema operacional
        getPPComp().abecsGetResp(32774, respOutput);
        if (respOutput.returnCode == 0) {
            comandoGetInfo.informaVersaoSistemaOperacionalPinpad(Utils.parseString(respOutput.respData));
        }

        //recebendo VERSAO ESPECIFICACAO ABECS
        getPPComp().abecsGetResp(32775, respOutput);
        if (respOutput.returnCode == 0) {
            comandoGetInfo.informaVersaoEspecificacao(Utils.parseString(respOutput.respData));
        }

        //recebendo VERSAO APLICACAO ABECS
        getPPComp().abecsGetResp(32777, respOutput);
        if (respOutput.returnCode == 0) {
            comandoGetInfo.informaVersaoAplicacaoAbecs(Utils.parseString(respOutput.respData));
        }

        //recebendo num serie
        getPPComp().abecsGetResp(32769, respOutput);
        if (respOutput.returnCode == 0) {
            comandoGetInfo.informaNumeroSeriePinpad(Utils.parseString(respOutput.respData));
        }

        //recebendo partnumber
        getPPComp().abecsGetResp(32770, respOutput);
        if (respOutput.returnCode == 0) {
            comandoGetInfo.informaPartNumberPinpad(Utils.parseString(respOutput.respData));
        }

        //recebendo versao aplic extensao
        getPPComp().abecsGetResp(32778, respOutput);
        if (respOutput.returnCode == 0) {
            comandoGetInfo.informaVersaoAplicacaoExtensao(Utils.parseString(respOutput.respData));
        }

        //recebendo versao EMV kernel
        getPPComp().abecsGetResp(32784, respOutput);
        if (respOutput.returnCode == 0) {
            comandoGetInfo.informaVersaoKernelEMV(Utils.parseString(respOutput.respData));
        }

        //recebendo versao CTLS kernel
        getPPComp().abecsGetResp(32785, respOutput);
        if (respOutput.returnCode == 0) {
            comandoGetInfo.informaVersaoKernelCtls(Utils.parseString(respOutput.respData));
        }

        //recebendo versao aplic manager
        getPPComp().abecsGetResp(32776, respOutput);
        if (respOutput.returnCode == 0) {
            comandoGetInfo.informaVersaoAplicacaoGerenciadora(Utils.parseString(respOutput.respData));
        }

        // O resultado da operacao e sempre OK, mesmo que algum item nao tenha sido obtido
        CodigosRetorno retorno = CodigosRetorno.OK;
        comandoGetInfo.informaResultadoOperacao(retorno);

        // Neste caso, nao fazemos um cast para o tipo de informacao retornado. Encapsula-se todas a chamadas ao pinpad
        // em um unico comando, e encapsula-se suas informacoes retornadas (dados ou status) em uma lista.
        ArrayList<Object> infoList = new ArrayList<>();
        infoList.add(comandoGetInfo);

        // The info list always holds exactly one element, the SaidaComandoGetInfo built above.
        saidaGIX = new SaidaComandoGetInfoEx(EntradaComandoGetInfoEx.TipoInfo.INFO_GERAL, infoList, retorno);
        return 0;
    }

    /**
     * <h1>Obter mapeamento de Chaves DUKPT 3DES (PIN ou dados)</h1>
     */
    private int getGIX_KeyMap_DUKPT()
    {
        ArrayList<Object> infoList = new ArrayList<>();
        int start_i, end_i;
        // A negative index asks for every entry 0..99 (100 entries); otherwise only that one index
        // is queried.
        if(entradaGIX.obtemIndiceInfo() < 0)
        {
            start_i = 0;
            end_i = 99;
        }
        else
        {
            start_i = entradaGIX.obtemIndiceInfo();
            end_i = start_i;
        }

        int DUKPT_Mode = -1;
        switch (entradaGIX.obtemTipoInfo())
        {
            case INFO_KEYMAP_DUKPT3DES_PIN:
                DUKPT_Mode = 37120;
                break;
            case INFO_KEYMAP_DUKPT3DES_DATA:
                DUKPT_Mode = 37376;
                break;
            default:
                // Unsupported type; 11 is the same code GetCommand uses for an unknown type.
                return 11;
        }

        // Each index becomes the 4-digit hex of base plus index, concatenated with no separator,
        // e.g. PIN mode 37120 + 5 = 0x9105 gives "9105"; the full range 0..99 gives a 400-char
        // string.
        StringBuilder entryIndex = new StringBuilder();
        for(int i = start_i; i <= end_i; i++)
        {
            // Monta os indices das chaves 3DES DUKPT requisitadas
            entryIndex.append(String.format("%X", DUKPT_Mode + i));
        }
        // Parameters must be set before abecsExecNBlk, which runs the command with them.
        int ret = getPPComp().abecsSetParam(1,
                entryIndex.toString().length(),
                entryIndex.toString());
        if(ret != 0)
        {
            return ret;
        }

        // Se chegou aqui, tudo foi informados com sucesso
        ret = getPPComp().abecsExecNBlk();
        if (ret != 0) {
            return ret;
        }

        AbecsGetRespOutput respOutput = new AbecsGetRespOutput();

        for(int i = start_i; i <= end_i; i++)
        {
            SaidaComandoGetInfoEx.InformacaoChave keyInfo = new SaidaComandoGetInfoEx.InformacaoChave();

            // Responses are read back by the same numeric id whose hex was sent in the parameter,
            // so both loops must cover the same range.
            getPPComp().abecsGetResp((DUKPT_Mode + i), respOutput);

            if (respOutput.returnCode == 0)
            {
                keyInfo.informaStatusChave(SaidaComandoGetInfoEx.InformacaoChave.StatusChave.CHAVE_PRESENTE);
                keyInfo.informaKSN(respOutput.respData);
            }

            else
            {
                keyInfo.informaStatusChave(SaidaComandoGetInfoEx.InformacaoChave.StatusChave.CHAVE_AUSENTE);
            }

            infoList.add(keyInfo);
        }

        // Keeps the requested type, PIN or data, so the caller can tell which map the list
        // describes.
        saidaGIX = new SaidaComandoGetInfoEx(entradaGIX.obtemTipoInfo(), infoList, CodigosRetorno.OK);
        return 0;
    }

    /**
     * <h1>Obter mapeamento de Master Keys 3DES (PIN ou dados)</h1>
     */
    private int getGIX_KeyMap_MKSK()
    {
        ArrayList<Object> infoList = new ArrayList<>();
        int masterKeyType = -1;
        switch (entradaGIX.obtemTipoInfo())
        {
            case INFO_KEYMAP_MK3DES_PIN:
                masterKeyType = 32818;
                break;
            case INFO_KEYMAP_MK3DES_DATA:
                masterKeyType = 32819;
                break;
            default:
                return 11;
        }

        // Unlike DUKPT, a single id covers the whole map, e.g. 32818 is sent as "8032", and
        // presence per index is read from its characters.
        String entryIndex = String.format("%X", masterKeyType);
        int ret = getPPComp().abecsSetParam(1,
                entryIndex.length(),
                entryIndex);
        if(ret != 0)
        {
            return ret;
        }

        // Se chegou aqui, tudo foi informados com sucesso
        ret = getPPComp().abecsExecNBlk();
        if (ret != 0) {
            return ret;
        }

        AbecsGetRespOutput respOutput = new AbecsGetRespOutput();

        // Pode ser um indice unico ou uma lista de indices
        int start_i, end_i;
        // Index range only selects which characters of the mapping are reported; the pinpad query
        // itself does not depend on it.
        if(entradaGIX.obtemIndiceInfo() < 0)
        {
            start_i = 0;
            end_i = 99;
        }
        else
        {
            start_i = entradaGIX.obtemIndiceInfo();
            end_i = start_i;
        }

        // Agora parsear o retorno
        getPPComp().abecsGetResp(masterKeyType, respOutput);

        // On a failed read the list stays empty, yet the result is still reported as OK.
        if(respOutput.returnCode == 0)
        {
            String entryMapping = Utils.parseString(respOutput.respData);

            // An index past the end of the mapping string counts as absent, not as an error.
            for(int i = start_i; i <= end_i; i++)
            {
                SaidaComandoGetInfoEx.InformacaoChave keyInfo = new SaidaComandoGetInfoEx.InformacaoChave();

                // '1' na posicao do indice indica chave presente
                if((i < entryMapping.length()) && entryMapping.charAt(i) == '1')
                {
                    keyInfo.informaStatusChave(SaidaComandoGetInfoEx.InformacaoChave.StatusChave.CHAVE_PRESENTE);
                }
                else
                {
                    keyInfo.informaStatusChave(SaidaComandoGetInfoEx.InformacaoChave.StatusChave.CHAVE_AUSENTE);
                }
                infoList.add(keyInfo);
            }
        }

        saidaGIX = new SaidaComandoGetInfoEx(entradaGIX.obtemTipoInfo(), infoList, CodigosRetorno.OK);
        return 0;
    }

    /**
     * <h1>Obter versao tabelas EMV</h1>
     * Pode se passar uma lista de indices e o pp retorna a lista de versoes encontradas nos indices.
     * Caso de erro, apenas pula
     */
    private int getGIX_TabelasEMV()
    {
        // Pode ser um indice unico ou uma lista de indices
        int start_i, end_i;
        if(entradaGIX.obtemIndiceInfo() < 0)
        {
            start_i = 0;
            end_i = 99;
        }
        else
        {
            start_i = entradaGIX.obtemIndiceInfo();
            end_i = start_i;
        }

        StringBuilder entryIndex = new StringBuilder();
        for(int i = start_i; i <= end_i; i++)
        {
            // Same hex encoding as the key maps, from base 37632, e.g. index 0 gives "9300".
            entryIndex.append(String.format("%X", 37632 + i));
        }
        int ret = getPPComp().abecsSetParam(1,
                entryIndex.toString().length(),
                entryIndex.toString());
        if(ret != 0)
        {
            return ret;
        }

        // Se chegou aqui, tudo foi informados com sucesso
        ret = getPPComp().abecsExecNBlk();
        if (ret != 0) {
            return ret;
        }

        AbecsGetRespOutput respOutput = new AbecsGetRespOutput();
        ArrayList<Object> infoList = new ArrayList<>();
        // Failed indices are skipped, so list positions do not match table indices.
        for(int i = start_i; i <= end_i; i++)
        {
            // Apenas as versoes obtidas com sucesso entram na lista
            getPPComp().abecsGetResp(37632 + i, respOutput);
            if (respOutput.returnCode == 0) {
                infoList.add(Utils.parseString(respOutput.respData));
            }
        }

        saidaGIX = new SaidaComandoGetInfoEx(EntradaComandoGetInfoEx.TipoInfo.INFO_VERSAO_TABELAS_EMV, infoList, CodigosRetorno.OK);
        return 0;
    }

    @Override
    public int GetCommand(AbecsFinishExecOutput outFnsExec)
    {
        // Opens the GIX command; every branch below sets parameters and executes within it, and
        // any failure here skips them.
        int ret = getPPComp().abecsStartCmd("GIX");
        if (ret != 0) {
            return ret;
        }

        switch (entradaGIX.obtemTipoInfo())
        {
            case INFO_GERAL:
                ret = getGIX_Geral();
                break;
            case INFO_KEYMAP_MK3DES_PIN:
            case INFO_KEYMAP_MK3DES_DATA:
                ret = getGIX_KeyMap_MKSK();
                break;
            case INFO_KEYMAP_DUKPT3DES_PIN:
            case INFO_KEYMAP_DUKPT3DES_DATA:
                ret = getGIX_KeyMap_DUKPT();
                break;
            case INFO_VERSAO_TABELAS_EMV:
                ret = getGIX_TabelasEMV();
                break;
            default:
                ret = 11;
                break;
        }
        return ret;
    }

    /**
     * No preparation step; all work happens in GetCommand.
     */
    @Override
    public int StartGetCmd()
    {
        return 0;
    }

    @Override
    public void onProgressUpdate(Integer... values)
    {
    }

    /**
     * <h1>Finaliza a task</h1>
     * Em caso de erro, gera uma {@link SaidaComandoGetInfoEx} com o {@link CodigosRetorno}
     * correspondente, e repassa a saida ao callback.
     *
     * @param result - codigo retornado pela execucao do comando
     * @see CodigosRetorno
     * @see RetornoPinpad
     */
    @Override
    public void onPostExecute(Integer result)
    {
        // Any nonzero result replaces the output with a null list and the requested type, so
        // callers must check the return code before the list.
        if(result.intValue() != 0)
        {
            saidaGIX = new SaidaComandoGetInfoEx(entradaGIX.obtemTipoInfo(), null,
                    RetornoPinpad.parseCodigoRetorno(result));
        }

        // Called on both success and failure; on success saidaGIX was set by the getter that
        // returned 0.
        callback.comandoGetInfoExEncerrado(saidaGIX);

    }
}
