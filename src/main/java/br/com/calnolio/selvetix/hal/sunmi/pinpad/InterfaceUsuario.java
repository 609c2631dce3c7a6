/*
 * Singleton that receives the Sunmi pinpad library's UI callbacks and forwards them as
 * PinpadCallbacks events to the SunMiPinpad set through setCallback. Forwarding is posted to the
 * main looper through one of three inner Runnables, and nothing is posted while no SunMiPinpad is
 * set. mensagemNotificacao turns each notification type into a numeric event id and decides
 * whether its text is passed on. It also opens the CustomPed activity at PIN start and finishes it
 * at PIN end, while PIN capture notifications redraw the masked digits in that activity.
 */
package br.com.calnolio.selvetix.hal.sunmi.pinpad;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.LedsContactless;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.Menu;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.NotificacaoCapturaPin;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TipoNotificacao;
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe utilizada como callback para as chamadas ao servico da Sunmi
 */
public class InterfaceUsuario implements InterfaceUsuarioPinpad {

    private static final Logger logger = LoggerFactory.getLogger(InterfaceUsuario.class);

    private SunMiPinpad mSunMiPinpad = null;

    private static volatile InterfaceUsuario instance;

    private InterfaceUsuario() {
    }

    public static InterfaceUsuario getInstance() {

        if (instance == null) {
            synchronized (InterfaceUsuario.class) {
                if (instance == null) {
                    instance = new InterfaceUsuario();
                }
            }
        }

        return instance;
    }


    @Override
    public void ledsProcessamentoContactless(LedsContactless ledsContactless) {
    }

    @Override
    public void mensagemNotificacao(String texto, TipoNotificacao tipoNotificacao) {
        // tipoNotificacao is dereferenced for logging, so a null type throws before the switch.
        logger.debug("mensagemNotificacao [{}] [{}]", tipoNotificacao.toString(), texto);
        int eventId;
        boolean mostraTexto = true;
        // Codigos de evento de PinpadCallbacks
        switch (tipoNotificacao) {
            case DSP_PROCESSANDO:
                eventId = 1;
                mostraTexto = false;
                break;
            case DSP_INSIRA_PASSE_CARTAO:
                eventId = 2;
                mostraTexto = false;
                break;
            case DSP_APROXIME_INSIRA_PASSE_CARTAO:
                eventId = 3;
                mostraTexto = false;
                break;
            case DSP_SELECIONE:
                eventId = 4;
                mostraTexto = false;
                break;
            case DSP_APP_INVALIDA:
                eventId = 6;
                mostraTexto = false;
                break;
            case DSP_SENHA_INVALIDA:
                eventId = 7;
                // Keeps only the two characters after "RESTAM ", e.g. "SENHA INVALIDA (RESTAM 02)"
                // forwards "02"; without that marker the text is suppressed.
                if (texto.contains("(RESTAM")) {
                    texto = texto.substring(texto.indexOf("RESTAM ")+7, texto.indexOf("RESTAM ")+9);
                } else {
                    mostraTexto = false;
                }
                break;
            case DSP_SENHA_ULTIMA_TENTATIVA:
                eventId = 8;
                mostraTexto = false;
                break;
            case DSP_SENHA_BLOQUEADA:
                eventId = 9;
                mostraTexto = false;
                break;
            case DSP_SENHA_VERIFICADA:
                eventId = 10;
                mostraTexto = false;
                break;
            case DSP_CARTAO_BLOQUEADO:
                eventId = 11;
                mostraTexto = false;
                break;
            case DSP_RETIRE_CARTAO:
                eventId = 12;
                mostraTexto = false;
                break;
            case DSP_ATUALIZANDO_TABELAS:
                eventId = 13;
                mostraTexto = false;
                break;
            case DSP_REAPRESENTE_CARTAO:
                eventId = 16;
                mostraTexto = false;
                break;
            // Leaves mostraTexto true, so the selected option's text reaches the callback with
            // event 5.
            case DSP_SELECIONADO:
                eventId = 5;
                break;
            case DSP_INICIA_PIN:
                eventId = 15;
                mostraTexto = false;
                // The PIN start text is forwarded only when non-empty.
                if (!texto.isEmpty())
                    mostraTexto = true;

                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context; the launch is skipped if no context is set or the pad is already
                // visible.
                if (SunMiPinpad.getContext() != null && !CustomPed.isVisible()) {
                    Intent intent = new Intent(SunMiPinpad.getContext(), CustomPed.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SunMiPinpad.getContext().startActivity(intent);

                    // Blocks this thread for at most 10 × 100 ms, about one second, waiting for
                    // onResume to publish the instance, then continues whether or not it appeared.
                    int count = 0;
                    while ((CustomPed.getInstance() == null) && (count < 10)) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        count ++;
                    }
                }
                break;
            // Closes the PIN pad and returns without posting any event to the callbacks.
            case DSP_ENCERRA_PIN:
                CustomPed ped = CustomPed.getInstance();
                if (ped != null)
                    ped.finish();
                return;
            // Unlisted notification types become event 0 and keep their text.
            default:
                eventId = 0;
                break;
        }

        if (mSunMiPinpad != null) {
            String mensagem = "";
            if (mostraTexto) {
                mensagem = texto;
            }
            // Posting to the main looper makes the PinpadCallbacks calls run on the UI thread
            // instead of the library's calling thread.
            new Handler(Looper.getMainLooper()).post(new MensagemNotificacaoRunnable(eventId, mensagem));
        }
    }

    @Override
    public void menu(Menu menu) {
        // Each menu option becomes a MenuItem with the option text and an empty second field,
        // keeping the library's order.
        List<String> list = menu.obtemOpcoesMenu();
        PinpadCallbacks.MenuItem[] opcoes = new PinpadCallbacks.MenuItem[list.size()];

        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            PinpadCallbacks.MenuItem menuItem = new PinpadCallbacks.MenuItem(
                    item,
                    ""
            );
            opcoes[i] = menuItem;
        }

        if (mSunMiPinpad != null) {
            // Event id 4 is the same id that DSP_SELECIONE produces.
            new Handler(Looper.getMainLooper()).post(new MenuRunnable(4, menu.obtemTituloMenu(), opcoes, menu.obtemMenuCallback()));
        }
    }

    @Override
    public void notificacaoCapturaPin(NotificacaoCapturaPin notificacaoCapturaPin) {
        logger.debug("Notificacao Captura PIN [{}] - {}", notificacaoCapturaPin.obtemMensagemCapturaPin(), notificacaoCapturaPin.obtemQuantidadeDigitosPin());
        if (mSunMiPinpad != null) {
            new Handler(Looper.getMainLooper()).post(new CapturaPINRunnable(notificacaoCapturaPin.obtemMensagemCapturaPin(), 0, notificacaoCapturaPin.obtemQuantidadeDigitosPin()));
        }
    }

    /**
     * Until this is called, notifications are only logged or handled locally and no events are
     * posted.
     */
    public void setCallback(SunMiPinpad mSunMiPinpad) {
        this.mSunMiPinpad = mSunMiPinpad;
    }

    /**
     * Solucao encontrada para executar a chamada de forma Asincrona
      */
    public class MensagemNotificacaoRunnable implements Runnable {

        private int mMsgType;
        private String mTexto;

        public MensagemNotificacaoRunnable(int msgType, String texto) {
            mMsgType = msgType;
            mTexto = texto;
        }

        @Override
        public void run() {
            // mSunMiPinpad is read from the outer instance when the runnable runs, not when it is
            // posted.
            mSunMiPinpad.getCallbacks().onEvent(mMsgType, mTexto);
        }
    }

    public class MenuRunnable implements Runnable {

        private int mEventID;

        private String mTituloMenu;

        private PinpadCallbacks.MenuItem[] mOpcoes;

        private Menu.MenuCallback mMenuCallback;

        public MenuRunnable(int msgType, String texto, PinpadCallbacks.MenuItem[] opcoes, Menu.MenuCallback menuCallBack) {
            mEventID = msgType;
            mTituloMenu = texto;
            mOpcoes = opcoes;
            mMenuCallback = menuCallBack;
        }

        @Override
        public void run() {
            mSunMiPinpad.getCallbacks().onShowMenu(mEventID, mTituloMenu, mOpcoes, new PinpadCallbacks.MenuResult() {
                @Override
                public void setResult(int eventID, int selectedItem) {
                    // A nonzero event id is reported to the library as option -1; otherwise the
                    // zero-based index is shifted by one, so the first item becomes 1.
                    if(eventID != 0) {
                        mMenuCallback.informaOpcaoSelecionada(-1);
                    } else {
                        mMenuCallback.informaOpcaoSelecionada(selectedItem + 1);
                    }
                }
            });
        }
    }

    public class CapturaPINRunnable implements Runnable {

        private String mMensagem;

        private long mValue;

        private int mDigitos;

        public CapturaPINRunnable(String mensagem, long value, int digitos) {
            mMensagem= mensagem;
            mValue = value;
            mDigitos = digitos;
        }

        /**
         * The mask is built from a char array of mDigitos zero chars with each replaced by '*',
         * e.g. 4 digits give "****" and 0 digits an empty string.
         */
        @Override
        public void run() {
            // Redraws the masked PIN and notifies the callback
            if (CustomPed.getInstance() != null)
                CustomPed.getInstance().setPIN(new String(new char[mDigitos]).replace("\0", "*"));

            mSunMiPinpad.getCallbacks().onShowPinEntry(mMensagem, mValue, mDigitos);
        }
    }
}
