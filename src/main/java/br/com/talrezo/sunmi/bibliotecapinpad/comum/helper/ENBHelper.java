/*
 * Builds the encrypt-buffer command text from the request, choosing one of two layouts by key
 * scheme. The chosen mode is kept in a static field that getModoCriptografia exposes. That getter
 * reflects the last command built by any caller, so read it after encryptBufferInputHelper.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoEncryptBuffer;

import java.nio.charset.StandardCharsets;

public class ENBHelper {
    private static int modoCriptografia;

    private static String byteToString(byte[] b) {
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    public static String encryptBufferInputHelper(EntradaComandoEncryptBuffer entrada) {
        StringBuilder comando = new StringBuilder();
        // The mode digit is the enum's ordinal, so it depends on the declaration order of
        // ModoCriptografia. It is stored even when no layout applies and an empty command is
        // returned.
        modoCriptografia = entrada.obtemModoCriptografia().ordinal();

        if (entrada.obtemModoCriptografia() == ModoCriptografia.MK_WK_3DES || entrada.obtemModoCriptografia() == ModoCriptografia.MK_WK_DES) {
            comando.append(String.format("%d", modoCriptografia));
            comando.append(String.format("%02d", entrada.obtemIndiceChave()));
            // In the master/working key layout, the working key is right-aligned to 32 characters
            // and the data block to 16, both padded with spaces.
            comando.append(String.format("%32s", byteToString(entrada.obtemWorkingKey())));
            comando.append(String.format("%16s", byteToString((entrada.obtemBlocoDados()))));
        } else if (entrada.obtemModoCriptografia() == ModoCriptografia.DUKPT_3DES || entrada.obtemModoCriptografia() == ModoCriptografia.DUKPT_DES) {
            // The byte count is half the data length, as hex text, so 16 characters give 008.
            int dadosINT = entrada.obtemBlocoDados().length / 2;

            comando.append(String.format("%d", modoCriptografia));
            comando.append(String.format("%02d", entrada.obtemIndiceChave()));
            comando.append(String.format("%d", (entrada.modoBlocoCBC() ? 1 : 0)));
            comando.append(String.format("%03d", dadosINT));
            comando.append(byteToString(entrada.obtemBlocoDados()));
        }

        return comando.toString();
    }

    public static int getModoCriptografia() {
        return modoCriptografia;
    }
}
