/*
 * Keeps a tab prefix that grows with setLevel('+') and shrinks with setLevel('-') to indent nested
 * log output.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

public class HEMVLog {
    private static String logTag = "HEMV-JAVA";
    private static StringBuilder logLevel = new StringBuilder();

    public static void setLevel(char cLevel) {
        if(cLevel == '+') {
            logLevel.append("\t");
        }

        // Each '-' must follow a matching '+', because deleteCharAt throws
        // StringIndexOutOfBoundsException on an empty prefix. Any other character changes nothing.
        if(cLevel == '-') {
            logLevel.deleteCharAt(0);
        }
    }

    public static void showHex(String format, byte[] bytes) {
        if(format == null || bytes == null){
    		return;
    	}
        showHex(format, bytes, bytes.length);
    }

    public static void show(String format, Object... args) {
    }

    public static void showHex(String str, byte[] bytes, int size) {
    }
}
