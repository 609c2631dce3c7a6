package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * Estado dos quatro leds virtuais do contactless (vermelho, verde, amarelo e azul).
 */
public class LedsContactless {
    private Integer[] leds;

    public LedsContactless(Integer[] leds) {
        this.leds = leds;
    }
}
