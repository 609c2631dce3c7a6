package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * Modos de criptografia; o ordinal é o dígito enviado ao Pinpad.
 */
public enum ModoCriptografia {
    MK_WK_DES,
    MK_WK_3DES,
    DUKPT_DES,
    DUKPT_3DES
}
