package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

/**
 * Chaves das partes de entrada montadas pelos helpers.
 */
public enum Inputs {
    INPUT,
    TAGS_EMV
}
