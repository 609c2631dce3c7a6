package br.com.talrezo.sunmi.bibliotecapinpad;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;

/**
 * Registro da implementação da biblioteca do fabricante, feito na inicialização da biblioteca.
 */
public class RegistroBibliotecaPinpad {
    public static void informaClassesBiblioteca(PPCompAndroid ppCompAndroid) {
        GestaoBibliotecaPinpad.informaImplementacaoPPCompAndroid(ppCompAndroid);
    }
}
