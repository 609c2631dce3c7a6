/*
 * Groups integer resource ids for the PIN keyboard screens into nested holder classes, one per
 * resource kind: drawables, layouts, an animator, view ids, colors, dimensions, strings and a
 * style. Callers read the static fields directly, and no method or other state is involved. Each
 * field is a public static int that is not final, so the compiler does not inline it as a
 * constant: every use reads the current value, and any code can assign a new one.
 */
package br.com.calnolio.selvetix.pin.layout;

/**
 * Resource IDs used by the PIN layout.
 */
public final class ResourceIds {

    /**
     * Private constructors here and in every nested class stop instantiation, so these classes act
     * only as namespaces for their fields.
     */
    private ResourceIds() {
        //prevent instantiation
    }

    /**
     * Drawable ids for the four key kinds (number, cancel, delete, enter) and for the named icons.
     */
    public static final class drawable {
        public static int cancel_key = 2131165313;
        public static int delete_key = 2131165333;
        public static int enter_key = 2131165339;
        public static int ic_cancel = 2131165351;
        public static int ic_delete = 2131165354;
        public static int ic_stone_logo = 2131165368;
        public static int number_key = 2131165442;

        private drawable() {
            //prevent instantiation
        }
    }

    /**
     * Ids of the two keyboard layouts, nokeyboard and regularkeyboard.
     */
    public static final class layout {
        public static int nokeyboard = 2131492966;
        public static int regularkeyboard = 2131493008;

        private layout() {
            //prevent instantiation
        }
    }

    /**
     * A single animator id, enter_key_selector.
     */
    public static final class animator {
        public static int enter_key_selector = 2130837507;

        private animator() {
            //prevent instantiation
        }
    }

    /**
     * View ids for the keypad buttons and the input fields. As assigned here, btn_digit0 through
     * btn_digit9 are consecutive, so btn_digit0 + 7 equals btn_digit7.
     */
    public static final class id {
        public static int btn_cancel = 2131296387;
        public static int btn_clear = 2131296388;
        public static int btn_digit0 = 2131296389;
        public static int btn_digit1 = 2131296390;
        public static int btn_digit2 = 2131296391;
        public static int btn_digit3 = 2131296392;
        public static int btn_digit4 = 2131296393;
        public static int btn_digit5 = 2131296394;
        public static int btn_digit6 = 2131296395;
        public static int btn_digit7 = 2131296396;
        public static int btn_digit8 = 2131296397;
        public static int btn_digit9 = 2131296398;
        public static int btn_enter = 2131296399;
        public static int input = 2131296583;
        public static int input_title = 2131296584;

        private id() {
            //prevent instantiation
        }
    }

    /**
     * Color ids used by the PIN screen, including its cancel, delete and background colors.
     */
    public static final class color {
        public static int stoneCancelColor = 2131034977;
        public static int stoneColorBlack = 2131034978;
        public static int stoneColorGreen500 = 2131034979;
        public static int stoneColorNeutral700 = 2131034980;
        public static int stoneColorPrimary = 2131034981;
        public static int stoneColorPrimaryDark = 2131034982;
        public static int stoneDeleteColor = 2131034983;
        public static int stonePinPasswordBackgroundColor = 2131034984;

        private color() {
            //prevent instantiation
        }
    }

    /**
     * Dimension ids for key sizes, margins and paddings, with separate entries for the number,
     * cancel, delete and enter keys.
     */
    public static final class dimen {
        public static int cancel_key_padding = 2131099734;
        public static int delete_key_bottom_top_right_padding = 2131099747;
        public static int delete_key_left_padding = 2131099748;
        public static int enter_key_horizontal_padding = 2131099799;
        public static int enter_key_vertical_padding = 2131099800;
        public static int number_key_border_margin = 2131100450;
        public static int number_key_height = 2131100451;
        public static int number_key_horizontal_margin = 2131100452;
        public static int number_key_padding = 2131100453;
        public static int number_key_vertical_margin = 2131100454;
        public static int number_key_width = 2131100455;
        public static int number_nokey_vertical_margin = 2131100456;

        private dimen() {
            //prevent instantiation
        }
    }

    /**
     * String ids for the keypad labels, the input title and the skin names. key_0 through key_9
     * are consecutive as assigned, so key_0 + 3 equals key_3.
     */
    public static final class string {
        public static int accessibility_skin_name = 2131820571;
        public static int input_title = 2131820686;
        public static int key_0 = 2131820694;
        public static int key_1 = 2131820695;
        public static int key_2 = 2131820696;
        public static int key_3 = 2131820697;
        public static int key_4 = 2131820698;
        public static int key_5 = 2131820699;
        public static int key_6 = 2131820700;
        public static int key_7 = 2131820701;
        public static int key_8 = 2131820702;
        public static int key_9 = 2131820703;
        public static int regular_skin_name = 2131820971;
        public static int stone_logo = 2131821328;

        private string() {
            //prevent instantiation
        }
    }

    /**
     * A single style id for the numeric keyboard buttons.
     */
    public static final class style {
        public static int NumericKeyboardButton = 2131886394;

        private style() {
            //prevent instantiation
        }
    }
}
