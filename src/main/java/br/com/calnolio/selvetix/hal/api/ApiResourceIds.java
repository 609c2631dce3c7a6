/*
 * Holds Android string resource ID constants, grouped in a nested `string` class in the style of a
 * generated R class. The fields are public static and non-final, so any code can read them and any
 * code can reassign them at runtime.
 */
package br.com.calnolio.selvetix.hal.api;

public final class ApiResourceIds {
    private ApiResourceIds() {
    }

    /**
     * The private constructor stops instances from being made, so the IDs are only reached as
     * static fields, for example ApiResourceIds.string.btn5Tag.
     */
    public static final class string {
        private string() {
        }

        public static int app_name = 2131820578;
        public static int btn0Tag = 2131820588;
        public static int btn1Tag = 2131820589;
        public static int btn2Tag = 2131820590;
        public static int btn3Tag = 2131820591;
        public static int btn4Tag = 2131820592;
        public static int btn5Tag = 2131820593;
        public static int btn6Tag = 2131820594;
        public static int btn7Tag = 2131820595;
        public static int btn8Tag = 2131820596;
        public static int btn9Tag = 2131820597;
        public static int btnCancelTag = 2131820598;
        public static int btnClearTag = 2131820599;
        public static int btnEnterTag = 2131820600;
        public static int lblDigitsTag = 2131820705;
    }
}
