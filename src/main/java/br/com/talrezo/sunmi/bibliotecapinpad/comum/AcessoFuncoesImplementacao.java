/*
 * Routes each pinpad function to the manufacturer library held in ppCompAndroid by wrapping the
 * request and its callback in a task object and handing it to a runner's execute. There are two
 * runner paths: StartGetCommand tasks go through StartGetTask, and StartGetCommandAbecs tasks go
 * through StartGetTaskAbecs. encryptBuffer, getInfo and tableLoad instead call execute on their
 * own task, and abort calls the library directly. The one library instance given to the
 * constructor is shared by every task this object creates.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum;

import br.com.talrezo.sunmi.bibliotecapinpad.AcessoFuncoesPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.StartGetCommand;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.StartGetCommandAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.StartGetTask;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.StartGetTaskAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskChipDirect;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskClose;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskEncryptBufferAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskFinishChipAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskGetCardAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskGetInfoAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskGetInfoExAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskGetPIN;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskGoOnChipAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskOpen;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskRemoveCard;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskTablesLoad;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoChipDirect;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoClose;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoEncryptBuffer;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoFinishChip;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetCard;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfo;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfoEx;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetPin;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGoOnChip;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoOpen;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoRemoveCard;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoTableLoad;

/**
 * Classe que atende as funcionalidades do Pinpad.
 */
public class AcessoFuncoesImplementacao extends AcessoFuncoesPinpad {
    /**
     * Stored as given, with no null check, and passed to every task, so all calls made through
     * this object use the same library instance.
     */
    private PPCompAndroid ppCompAndroid;

    /**
     * Construtor.
     *
     * @param ppCompAndroid {@link PPCompAndroid}
     */
    public AcessoFuncoesImplementacao(PPCompAndroid ppCompAndroid) {
        this.ppCompAndroid = ppCompAndroid;
    }

    @Override
    public void abort() {
        // Only this method reaches the library without building a task, so the abort request is
        // issued on the caller's own thread.
        ppCompAndroid.PP_Abort();
    }

    @Override
    public void checkEvent(EntradaComandoCheckEvent entradaComando,
                           EntradaComandoCheckEvent.CheckEventCallback retornoCallback) {
        // The task keeps the library, the input and the callback; StartGetTask only receives the
        // finished task object.
        StartGetCommand tarefa = new TaskCheckEvent(ppCompAndroid, entradaComando, retornoCallback);
        // A new runner is created for each call, so no runner instance is shared between requests.
        new StartGetTask().execute(tarefa);
    }

    @Override
    public void chipDirect(EntradaComandoChipDirect entradaComando,
                           EntradaComandoChipDirect.ChipDirectCallback retornoCallback) {
        StartGetCommand tarefa = new TaskChipDirect(ppCompAndroid, entradaComando, retornoCallback);
        new StartGetTask().execute(tarefa);
    }

    @Override
    public void close(EntradaComandoClose entradaComando) {
        // No callback is supplied, so this method gives the caller no way to receive the close
        // result.
        StartGetCommand tarefa = new TaskClose(ppCompAndroid, entradaComando);
        new StartGetTask().execute(tarefa);
    }

    @Override
    public void encryptBuffer(EntradaComandoEncryptBuffer entradaComando,
                              EntradaComandoEncryptBuffer.EncryptBufferCallback retornoCallback) {
        // Unlike most methods here, the input is passed to execute rather than to the task
        // constructor.
        new TaskEncryptBufferAbecs(ppCompAndroid, retornoCallback).execute(entradaComando);
    }

    @Override
    public void finishChip(EntradaComandoFinishChip entradaComando,
                           EntradaComandoFinishChip.FinishChipCallback retornoCallback) {
        // Uses the ABECS task type, which must be paired with StartGetTaskAbecs rather than
        // StartGetTask.
        StartGetCommandAbecs tarefa = new TaskFinishChipAbecs(ppCompAndroid, entradaComando, retornoCallback);
        new StartGetTaskAbecs().execute(tarefa);
    }

    @Override
    public void getCard(EntradaComandoGetCard entradaComando, EntradaComandoGetCard.GetCardCallback retornoCallback) {
        // Also takes the ABECS path, like finishChip, goOnChip and getInfoEx.
        StartGetCommandAbecs tarefa = new TaskGetCardAbecs(ppCompAndroid, entradaComando, retornoCallback);
        new StartGetTaskAbecs().execute(tarefa);
    }

    @Override
    public void getInfo(EntradaComandoGetInfo entradaComando) {
        // Only the input reaches this task; there is no callback parameter, so any result must be
        // delivered through what the input carries.
        new TaskGetInfoAbecs(ppCompAndroid, entradaComando).execute();
    }

    @Override
    public void getInfoEx(EntradaComandoGetInfoEx entradaComando,
                          EntradaComandoGetInfoEx.GetInfoExCallback retornoCallback) {
        // Same ABECS pairing as getCard: the task type and its runner must match.
        StartGetCommandAbecs tarefa = new TaskGetInfoExAbecs(ppCompAndroid, entradaComando, retornoCallback);
        new StartGetTaskAbecs().execute(tarefa);
    }

    @Override
    public void getPin(EntradaComandoGetPin entradaComando, EntradaComandoGetPin.GetPinCallback retornoCallback) {
        // Takes the StartGetCommand path, like checkEvent, chipDirect, close, open and removeCard.
        StartGetCommand tarefa = new TaskGetPIN(ppCompAndroid, entradaComando, retornoCallback);
        new StartGetTask().execute(tarefa);
    }

    @Override
    public void goOnChip(EntradaComandoGoOnChip entradaComando,
                         EntradaComandoGoOnChip.GoOnChipCallback retornoCallback) {
        // Goes through the ABECS runner, as finishChip, getCard and getInfoEx do.
        StartGetCommandAbecs tarefa = new TaskGoOnChipAbecs(ppCompAndroid, entradaComando, retornoCallback);
        new StartGetTaskAbecs().execute(tarefa);
    }

    @Override
    public void open(EntradaComandoOpen entradaComando, EntradaComandoOpen.OpenCallback retornoCallback) {
        // Runs through StartGetTask, like getPin and chipDirect.
        StartGetCommand tarefa = new TaskOpen(ppCompAndroid, entradaComando, retornoCallback);
        new StartGetTask().execute(tarefa);
    }

    @Override
    public void removeCard(EntradaComandoRemoveCard entradaComando,
                           EntradaComandoRemoveCard.RemoveCardCallback retornoCallback) {
        // The callback comes before the input here, matching this task's constructor order;
        // swapping them to match the other tasks would not compile.
        StartGetCommand tarefa = new TaskRemoveCard(ppCompAndroid, retornoCallback, entradaComando);
        new StartGetTask().execute(tarefa);
    }

    @Override
    public void tableLoad(EntradaComandoTableLoad entradaComando,
                          EntradaComandoTableLoad.TableLoadCallback retornoCallback) {
        // Runs its own task, passing the input and callback to the constructor and calling execute
        // with no arguments.
        new TaskTablesLoad(ppCompAndroid, entradaComando, retornoCallback).execute();
    }
}
