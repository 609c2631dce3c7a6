/*
 * Routes pinpad prompts to the application: display text, contactless LED states and option menus
 * go to an optional IPPCompListener and to the InterfaceUsuarioPinpad set through setInterface.
 * Display text is also classified by keyword into a notification type. A menu goes to the listener
 * when one is set. Otherwise it is shown through the interface while the calling thread polls the
 * shared menuSelected field. Polling ends when informaOpcaoSelecionada, reached through the
 * singleton, stores a choice or when the timeout passes.
 */
package br.com.talrezo.sunmi.ppcomp;

import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.LedsContactless;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.Menu;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TipoNotificacao;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class UI implements Menu.MenuCallback {

    private static volatile UI INSTANCE;
    /**
     * -2 while a menu is waiting, -1 for cancel or timeout, otherwise the value the menu callback
     * reported; volatile so the polling thread sees the callback's write.
     */
    private static volatile int menuSelected;
    /**
     * When set, it receives every display text and LED change, and menus go to it instead of the
     * interface.
     */
    private IPPCompListener ippCompListener = null;
    /**
     * Must be set before displayText or setVirtualLeds run, as both call it without a null check.
     */
    static InterfaceUsuarioPinpad mUI;

    public static InterfaceUsuarioPinpad getInterface() {
        UILog.show("</getInterface>");
        return mUI;
    }

    public static void setInterface(InterfaceUsuarioPinpad ui)  {
        UILog.show("</setInterface>");
        mUI = ui;
    }

    public static UI getInstance() {

        UILog.show("</getInstance>");
        if (INSTANCE == null){
            synchronized (UI.class) {
                if (INSTANCE == null)
                    INSTANCE = new UI();
            }
        }
        return INSTANCE;
    }

    public static IPPCompListener getListener() {
        return getInstance().ippCompListener;
    }

    public static void setListener(IPPCompListener listener) {
        getInstance().ippCompListener = listener;
    }

    private static TipoNotificacao convertStringTipoNotificacao(String displayStr) {
        TipoNotificacao tipoNotificacao;
        // Tests run in order and the first match wins: "REAPROXIME" also contains "APROXIME" and
        // is caught by the earlier test, and "SENHA INVALIDA" matches no earlier test, so it
        // reaches the invalid-PIN type. Text matching nothing falls back to DSP_2X16.
        if (displayStr.contains("PROCESSANDO"))
            tipoNotificacao = TipoNotificacao.DSP_PROCESSANDO;
        else if (displayStr.contains("NOVAMENTE") || displayStr.contains("REAPROXIME"))
            tipoNotificacao = TipoNotificacao.DSP_REAPRESENTE_CARTAO;
        else if (displayStr.contains("APROXIME"))
            tipoNotificacao = TipoNotificacao.DSP_APROXIME_INSIRA_PASSE_CARTAO;
        else if (displayStr.contains("INSIRA"))
            tipoNotificacao = TipoNotificacao.DSP_INSIRA_PASSE_CARTAO;
        else if (displayStr.contains("SELECIONE:"))
            tipoNotificacao = TipoNotificacao.DSP_SELECIONE;
        else if (displayStr.contains("SELECIONADO:"))
            tipoNotificacao = TipoNotificacao.DSP_SELECIONADO;
        else if (displayStr.contains("APLICA") && displayStr.contains("INV"))
            tipoNotificacao = TipoNotificacao.DSP_APP_INVALIDA;
        else if ((displayStr.contains("BLOQUEAR") || displayStr.contains("BLOQUEIA")))
            tipoNotificacao = TipoNotificacao.DSP_SENHA_ULTIMA_TENTATIVA;
        else if (displayStr.contains("INCORRETA") ||
                 (displayStr.contains("SENHA") && displayStr.contains("INVALIDA")) ||
                 displayStr.contains("INTENTOS") )
            tipoNotificacao = TipoNotificacao.DSP_SENHA_INVALIDA;
        else if (displayStr.contains("BLOQUEADA"))
            tipoNotificacao = TipoNotificacao.DSP_SENHA_BLOQUEADA;
        else if (displayStr.contains("RETIRE"))
            tipoNotificacao = TipoNotificacao.DSP_RETIRE_CARTAO;
        else if (displayStr.contains("TABELAS"))
            tipoNotificacao = TipoNotificacao.DSP_ATUALIZANDO_TABELAS;
        else
            tipoNotificacao = TipoNotificacao.DSP_2X16;
        return tipoNotificacao;
    }

    /**
     * leds must hold at least four entries; they are boxed into Integer[] because Arrays.asList on
     * an int[] would yield a single element and contains would never match. The log marks a colour
     * when any entry holds its code (0x08 red, 0x04 green, 0x02 yellow, 0x01 blue).
     */
    public static void setVirtualLeds(int[] leds) {

        Integer[] setLeds = new Integer[4];

        for (int i = 0 ; i < 4 ; i++) {
            setLeds[i] = leds[i];
        }

        UILog.show("</setVirtualLeds - RED [%s] - GREEN [%s] - YELLOW [%s] - BLUE [%s]>",
                Arrays.asList(setLeds).contains(0x08)? "X":" ",
                Arrays.asList(setLeds).contains(0x04)? "X":" ",
                Arrays.asList(setLeds).contains(0x02)? "X":" ",
                Arrays.asList(setLeds).contains(0x01)? "X":" "
                );

        mUI.ledsProcessamentoContactless(new LedsContactless(setLeds));

        if ((getInstance().ippCompListener != null)) {

            // Packs the four entries into one byte, index 0 to bit 0x08 down to index 3 to bit
            // 0x01, with any nonzero value counting as on; {1, 0, 5, 0} gives 0x08 | 0x02 = 0x0A.
            byte ledsByte = 0x00;
            byte mask = 0x08;
            for (int i = 0; i < 4; i++) {
                if (leds[i] != 0x00) {
                    ledsByte |= mask;
                }
                mask >>= 1;
            }
            getInstance().ippCompListener.ledCallback(ledsByte);
        }
    }

    @Override
    public void informaOpcaoSelecionada(int i) {
        menuSelected = i;
    }

    /**
     * Text is decoded as ISO-8859-1; the listener always gets it, while the interface is skipped
     * when PPCompImplementation reports an abort.
     */
    public static void displayText(byte[] data){
        UILog.show("</displayText - Text = [%s]>", new String(data, StandardCharsets.ISO_8859_1));

        if ( (getInstance().ippCompListener != null)) {
            getInstance().ippCompListener.message( new String(data, StandardCharsets.ISO_8859_1), IPPCompListener.MessageType.Display);
        }

        if (!PPCompImplementation.isGfAbortCmd()) {
            TipoNotificacao tipoNotificacao = convertStringTipoNotificacao(new String(data, StandardCharsets.ISO_8859_1));
            mUI.mensagemNotificacao(new String(data, StandardCharsets.ISO_8859_1), tipoNotificacao);
        }
    }
    /**
     * On the interface path it returns the stored value minus 1, so a callback value of 1 returns
     * 0 and a timeout or interrupt returns -1 - 1 = -2. A listener's answer is returned unchanged,
     * and with neither listener nor interface only the timeout ends the wait.
     */
    public static int menu(byte[] title, byte[][] opcoes, int timeoutAPI) {
        UILog.show("<menu>");
        UILog.setLevel('+');

        // Reset before the menu is shown so a choice left from an earlier menu cannot end this
        // wait.
        menuSelected = -2;

        UILog.show("Titulo = [%s]", new String(title, StandardCharsets.ISO_8859_1));

        String itens[] = new String[opcoes.length];
        for (int i = 0; i < opcoes.length; i++) {
            itens[i] = (new String(opcoes[i], StandardCharsets.ISO_8859_1));
            UILog.show("Item %d = [%s]", i, itens[i]);
        }

        if ( (getInstance().ippCompListener != null)) {
            int response = getInstance().ippCompListener.menu( new String(title, StandardCharsets.ISO_8859_1), itens,timeoutAPI);

            return response;
        }

        Menu menu = new Menu();

        menu.informaOpcoesMenu(new ArrayList<>(Arrays.asList(itens)));
        menu.informaTituloMenu(new String(title, StandardCharsets.ISO_8859_1));
        menu.informaTimeout(timeoutAPI);
        menu.informaMenuCallback(getInstance());
        UILog.show("Timeout = [%d]", timeoutAPI);
        if (mUI != null)
            mUI.menu(menu);

        // The loop ends when informaOpcaoSelecionada stores a value other than -2, or on an
        // interrupt or when timeoutAPI seconds pass with no choice, both taken as a cancel (-1).
        long fim = System.currentTimeMillis() + timeoutAPI * 1000L;
        do {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that catching InterruptedException cleared, so
                // callers can still see it.
                Thread.currentThread().interrupt();
                menuSelected = -1;
            }
            // Checked after each 50 ms sleep, so a timeoutAPI of 0 ends after one sleep;
            // multiplying by 1000L keeps large timeouts from overflowing int.
            if (menuSelected == -2 && System.currentTimeMillis() >= fim)
                menuSelected = -1;
        } while (menuSelected == -2);
        UILog.show("Selecionado = [%d]", menuSelected - 1);
        UILog.setLevel('-');
        UILog.show("</menu>");
        return menuSelected - 1;
    }
    public static class UILog {
        private static String logTag = "UI-JAVA";
        private static StringBuilder logLevel = new StringBuilder();
        private UILog() {
        }

        public static void show(String message, Object... data) {
        }

        private static String bytes2HexStr(byte[] bytes) {
            StringBuilder ret = new StringBuilder();

            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    ret.append("0");
                }
                ret.append(hex);

            }
            return ret.toString().toUpperCase();
        }

        public static void showHex(String message, byte[] bytes, int len) {
        }

        /**
         * '+' adds one tab and '-' removes the first character; '-' needs a prior '+', since
         * deleteCharAt(0) on an empty builder throws.
         */
        public static void setLevel(char level) {
            if (level == '+') {
                logLevel.append('\t');
            }

            if (level == '-') {
                logLevel.deleteCharAt(0);
            }
        }
    }
}
