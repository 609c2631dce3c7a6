/*
 * Declares the pinpad operations an implementation must supply. Each operation takes an input
 * object of its own EntradaComando type. Where a result is reported, the callback type is nested
 * inside that same input class, which keeps each command's input and result types paired. abort,
 * close and getInfo take no callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad;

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
 * Classe Base para atender as funções do Pinpad. Cada comando devolve o resultado pelo seu callback.
 */
public abstract class AcessoFuncoesPinpad {
    /**
     * Takes neither input nor callback, so this class gives it no way to report an outcome.
     */
    public abstract void abort();

    public abstract void checkEvent(EntradaComandoCheckEvent entradaComando,
                                    EntradaComandoCheckEvent.CheckEventCallback retornoCallback);

    public abstract void chipDirect(EntradaComandoChipDirect entradaComando,
                                    EntradaComandoChipDirect.ChipDirectCallback retornoCallback);

    /**
     * Unlike most commands here, close receives only its input and no callback.
     */
    public abstract void close(EntradaComandoClose entradaComando);

    public abstract void encryptBuffer(EntradaComandoEncryptBuffer entradaComando,
                                       EntradaComandoEncryptBuffer.EncryptBufferCallback retornoCallback);

    public abstract void finishChip(EntradaComandoFinishChip entradaComando,
                                    EntradaComandoFinishChip.FinishChipCallback retornoCallback);

    public abstract void getCard(EntradaComandoGetCard entradaComando,
                                 EntradaComandoGetCard.GetCardCallback retornoCallback);

    /**
     * getInfo has no callback parameter, while getInfoEx below takes a GetInfoExCallback.
     */
    public abstract void getInfo(EntradaComandoGetInfo entradaComando);

    public abstract void getInfoEx(EntradaComandoGetInfoEx entradaComando,
                                   EntradaComandoGetInfoEx.GetInfoExCallback retornoCallback);

    public abstract void getPin(EntradaComandoGetPin entradaComando,
                                EntradaComandoGetPin.GetPinCallback retornoCallback);

    public abstract void goOnChip(EntradaComandoGoOnChip entradaComando,
                                  EntradaComandoGoOnChip.GoOnChipCallback retornoCallback);

    /**
     * Its callback type is nested in EntradaComandoOpen, following the same pairing as the other
     * commands.
     */
    public abstract void open(EntradaComandoOpen entradaComando, EntradaComandoOpen.OpenCallback retornoCallback);

    public abstract void removeCard(EntradaComandoRemoveCard entradaComando,
                                    EntradaComandoRemoveCard.RemoveCardCallback retornoCallback);

    public abstract void tableLoad(EntradaComandoTableLoad entradaComando,
                                   EntradaComandoTableLoad.TableLoadCallback retornoCallback);
}
