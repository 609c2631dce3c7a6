package br.com.talrezo.sunmi.bibliotecapinpad.comum.util;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;

import java.nio.charset.StandardCharsets;

/**
 * Conversões usadas na montagem e leitura dos campos de comando.
 */
public class Utils {
    /**
     * Ajusta o campo ao tamanho: corta o excesso e completa com zeros à esquerda.
     */
    public static String adjustString(String valor, int tamanho) {
        return adjustString(valor, tamanho, true);
    }

    /**
     * Corta o excesso; o que faltar é completado com zeros à esquerda (numérico) ou com espaços à
     * direita (texto).
     */
    public static String adjustString(String valor, int tamanho, boolean numerico) {
        String s = valor == null ? "" : valor;
        if (s.length() > tamanho) {
            return s.substring(0, tamanho);
        }
        StringBuilder sb = new StringBuilder();
        if (numerico) {
            for (int i = s.length(); i < tamanho; i++) sb.append('0');
            return sb.append(s).toString();
        }
        sb.append(s);
        for (int i = s.length(); i < tamanho; i++) sb.append(' ');
        return sb.toString();
    }

    /**
     * Um campo de um caractere não informado vai como '0'.
     */
    public static char treatCharInput(Character c) {
        return c == null ? '0' : c;
    }

    /**
     * Texto hexadecimal para bytes: "0AFF" dá {0x0A, 0xFF}. Tamanho ímpar ou dígito inválido lança
     * IllegalArgumentException.
     */
    public static byte[] hexStringToByteArray(String hex) {
        int len = hex.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("hex de tamanho impar: " + hex);
        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int hi = Character.digit(hex.charAt(i), 16);
            int lo = Character.digit(hex.charAt(i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("hex invalido: " + hex);
            }
            data[i / 2] = (byte) ((hi << 4) + lo);
        }
        return data;
    }

    /**
     * Bytes de resposta para texto, sem os espaços e zeros binários do fim.
     */
    public static String parseString(byte[] dados) {
        if (dados == null) {
            return "";
        }
        int fim = dados.length;
        while (fim > 0 && (dados[fim - 1] == 0 || dados[fim - 1] == ' ')) fim--;
        return new String(dados, 0, fim, StandardCharsets.ISO_8859_1);
    }

    /**
     * Dígito do modo de criptografia enviado ao Pinpad.
     */
    public static String obtemModoCriptografia(ModoCriptografia modo) {
        return String.valueOf(modo.ordinal());
    }
}
