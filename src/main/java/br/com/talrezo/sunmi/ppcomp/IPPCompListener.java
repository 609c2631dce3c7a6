package br.com.talrezo.sunmi.ppcomp;

/**
 * Listener opcional da aplicação: quando registrado, recebe as mensagens de display, os menus, os
 * leds e a captura de PIN no lugar da InterfaceUsuarioPinpad.
 */
public interface IPPCompListener {
    enum MessageType {
        Display
    }

    void message(String message, MessageType type);

    /**
     * @return o índice escolhido (a partir de 1) ou negativo para cancelar.
     */
    int menu(String title, String[] items, int timeout);

    /**
     * Leds em um byte: vermelho 0x08, verde 0x04, amarelo 0x02, azul 0x01.
     */
    void ledCallback(byte leds);

    void pindata(String message, int digits);
}
