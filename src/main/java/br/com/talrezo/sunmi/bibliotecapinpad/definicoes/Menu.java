/*
 * Holds a menu the Pinpad asks the interface to show: its options, title, timeout and the callback
 * for the choice. Each value is stored by an informa method and read back by an obtem method, with
 * no checks or copying.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

import java.util.List;

/**
 * Menu que o Pinpad pede para a interface exibir; a opção escolhida volta pelo MenuCallback.
 */
public class Menu {
    private List<String> opcoesMenu;
    private String tituloMenu;
    private int timeout;
    private MenuCallback menuCallback;

    /**
     * Only the reference is kept here and this class never calls it, so the code that shows the
     * menu is what reports the choice through it.
     */
    public interface MenuCallback {
        void informaOpcaoSelecionada(int opcao);
    }

    public void informaOpcoesMenu(List<String> opcoesMenu) {
        this.opcoesMenu = opcoesMenu;
    }

    public List<String> obtemOpcoesMenu() {
        return opcoesMenu;
    }

    public void informaTituloMenu(String tituloMenu) {
        this.tituloMenu = tituloMenu;
    }

    public String obtemTituloMenu() {
        return tituloMenu;
    }

    public void informaTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void informaMenuCallback(MenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    public MenuCallback obtemMenuCallback() {
        return menuCallback;
    }
}
