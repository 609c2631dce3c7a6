/*
 * State is shared between the caller's thread, which sends frames and polls replies, and the task
 * that reports ComandoDiretoEncerrado. comandoAtual and descartaResposta are changed only under
 * the instance lock, and respostas is a blocking queue safe for both threads. After sending a
 * frame, the caller reads replies through recebeResposta. A checked command yields its ACK first
 * and then the answer or error frame.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.acessodireto.Excecoes.CRCInvalidoExcecao;
import br.com.talrezo.sunmi.bibliotecapinpad.AcessoDiretoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskDirectCommand;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Comandos;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Protocolo;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Acesso direto: cada quadro ABECS recebido é conferido pelo {@link Protocolo}, confirmado com ACK
 * (ou NAK, se o CRC não confere) e passado à biblioteca por PP_CheckSerialization; a execução
 * (PP_ExecSerialization) roda numa {@link TaskDirectCommand} e a resposta fica na fila lida por
 * recebeResposta.
 */
public class AcessoDiretoImplementacao extends AcessoDiretoPinpad implements TaskDirectCommand.DirectCommandCallback {
    private static final String TAG = "AcessoDireto";

    private final PPCompAndroid ppCompAndroid;
    private final Protocolo protocolo = new Protocolo();
    /**
     * Replies in the order recebeResposta hands them out: single ACK or NAK bytes and whole answer
     * frames.
     */
    private final LinkedBlockingQueue<byte[]> respostas = new LinkedBlockingQueue<>();
    /**
     * The command waiting for its answer, or null when none is running.
     */
    private Comandos comandoAtual;
    private byte[] ultimaResposta;
    /** Set by an abort while a command runs: the answer of that command is dropped. */
    private boolean descartaResposta;

    public AcessoDiretoImplementacao(InterfaceUsuarioPinpad interfaceUsuarioPinpad, PPCompAndroid ppCompAndroid) {
        super(interfaceUsuarioPinpad);
        this.ppCompAndroid = ppCompAndroid;
        ppCompAndroid.setInterfacePinpad(interfaceUsuarioPinpad);
    }

    @Override
    public int enviaComando(byte[] comando, int tamanhoComando) {
        // Copies only the valid bytes, since the caller's buffer may be longer than
        // tamanhoComando.
        byte[] mensagem = Arrays.copyOf(comando, tamanhoComando);
        Comandos recebido;
        try {
            recebido = protocolo.trataMensagemRecebida(mensagem);
        } catch (CRCInvalidoExcecao e) {
            // A bad CRC still returns 0. The sender sees success and then reads the NAK from the
            // queue.
            respostas.offer(new byte[]{Protocolo._NAK});
            return 0;
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            Logs.appendLog(TAG, "quadro invalido: " + e.getMessage());
            // Malformed frames queue nothing and return 11, which RetornoPinpad maps to
            // PARAMETRO_INVALIDO.
            return 11;
        }

        switch (recebido) {
            case ABORT:
                synchronized (this) {
                    // The flag is set only if a command was running, so exactly that command's
                    // later answer is dropped. Replies still queued are cleared before the library
                    // abort.
                    descartaResposta = comandoAtual != null;
                    comandoAtual = null;
                }
                respostas.clear();
                ppCompAndroid.PP_AbortSerializedCmd();
                return 0;
            case RETRANSMIT:
                // With no earlier answer frame, a retransmit queues nothing, and the next
                // recebeResposta waits until its timeout.
                if (ultimaResposta != null) {
                    respostas.offer(ultimaResposta);
                }
                return 0;
            default:
                // The ACK goes in before the check, so it always comes ahead of this command's
                // answer or error frame.
                respostas.offer(new byte[]{Protocolo._ACK});
                int ret = ppCompAndroid.PP_CheckSerialization(mensagem);
                if (ret != 0) {
                    // A frame the library rejects is answered at once with an error frame for the
                    // same command, and no task starts.
                    enfileiraResposta(protocolo.montaComandoResposta(recebido, null,
                            RetornoPinpad.parseCodigoRetorno(ret)));
                    return 0;
                }
                synchronized (this) {
                    // Set before the task starts, so ComandoDiretoEncerrado knows which command to
                    // answer even if the task finishes quickly.
                    comandoAtual = recebido;
                }
                new TaskDirectCommand(ppCompAndroid, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return 0;
        }
    }

    @Override
    public int recebeResposta(byte[] resposta, long milisegundosTimeoutPinpad) {
        byte[] dados;
        try {
            // Waits at most the given milliseconds. A timeout and an interrupt both end in a
            // 0-byte result.
            dados = respostas.poll(milisegundosTimeoutPinpad, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return 0;
        }
        if (dados == null) {
            return 0;
        }
        // Truncates to the caller's buffer: a 10-byte frame copied into an 8-byte buffer returns
        // 8, and the last 2 bytes are lost.
        int tamanho = Math.min(dados.length, resposta.length);
        System.arraycopy(dados, 0, resposta, 0, tamanho);
        return tamanho;
    }

    /**
     * Um resultado positivo é o tamanho do quadro de resposta montado pela biblioteca; negativo, o
     * código de erro, respondido num quadro montado aqui.
     */
    @Override
    public void ComandoDiretoEncerrado(byte[] resultado, int errorCode, int value) {
        Comandos comando;
        synchronized (this) {
            // The answer of an aborted command is dropped once, and the flag is cleared for the
            // next command.
            if (descartaResposta) {
                descartaResposta = false;
                return;
            }
            comando = comandoAtual;
            comandoAtual = null;
        }
        // For example, errorCode 12 with a 20-byte resultado queues the first 12 bytes.
        if (resultado != null && errorCode > 0) {
            enfileiraResposta(Arrays.copyOf(resultado, Math.min(errorCode, resultado.length)));
        } else if (comando != null) {
            enfileiraResposta(protocolo.montaComandoResposta(comando, null,
                    RetornoPinpad.parseCodigoRetorno(Math.abs(value))));
        }
    }

    private void enfileiraResposta(byte[] resposta) {
        // Only answer frames are kept for RETRANSMIT. The ACK and NAK offers in enviaComando
        // bypass this method.
        ultimaResposta = resposta;
        respostas.offer(resposta);
    }
}
