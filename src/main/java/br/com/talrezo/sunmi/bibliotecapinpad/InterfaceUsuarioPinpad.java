package br.com.talrezo.sunmi.bibliotecapinpad;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.LedsContactless;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.Menu;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.NotificacaoCapturaPin;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TipoNotificacao;

/**
 * Interface que a aplicação implementa para receber as mensagens, menus, captura de PIN e leds do Pinpad.
 */
public interface InterfaceUsuarioPinpad {
    void mensagemNotificacao(String mensagem, TipoNotificacao tipoNotificacao);

    void menu(Menu menu);

    void notificacaoCapturaPin(NotificacaoCapturaPin notificacaoCapturaPin);

    void ledsProcessamentoContactless(LedsContactless ledsContactless);
}
