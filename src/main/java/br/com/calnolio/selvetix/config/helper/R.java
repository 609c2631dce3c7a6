package br.com.calnolio.selvetix.config.helper;

public final class R {

    private R() { }

    public static final class color {
        public static int body = 0x7f050022;
        public static int body_dark = 0x7f050023;
        public static int border_high = 0x7f050025;
        public static int border_high_dark = 0x7f050026;
        public static int border_low = 0x7f050027;
        public static int border_low_dark = 0x7f050028;
        public static int border_medium = 0x7f050029;
        public static int border_medium_dark = 0x7f05002a;
        public static int help = 0x7f050076;
        public static int help_dark = 0x7f050077;
        public static int help_high = 0x7f050078;
        public static int help_high_dark = 0x7f050079;
        public static int help_hover = 0x7f05007a;
        public static int help_hover_dark = 0x7f05007b;
        public static int help_overlay = 0x7f05007c;
        public static int help_overlay_dark = 0x7f05007d;
        public static int help_overlay_hover = 0x7f05007e;
        public static int help_overlay_hover_dark = 0x7f05007f;
        public static int info = 0x7f050083;
        public static int info_dark = 0x7f050084;
        public static int info_high = 0x7f050085;
        public static int info_high_dark = 0x7f050086;
        public static int info_hover = 0x7f050087;
        public static int info_hover_dark = 0x7f050088;
        public static int info_overlay = 0x7f050089;
        public static int info_overlay_dark = 0x7f05008a;
        public static int info_overlay_hover = 0x7f05008b;
        public static int info_overlay_hover_dark = 0x7f05008c;
        public static int negative = 0x7f050318;
        public static int negative_dark = 0x7f050319;
        public static int negative_high = 0x7f05031a;
        public static int negative_high_dark = 0x7f05031b;
        public static int negative_hover = 0x7f05031c;
        public static int negative_hover_dark = 0x7f05031d;
        public static int negative_overlay = 0x7f05031e;
        public static int negative_overlay_dark = 0x7f05031f;
        public static int negative_overlay_hover = 0x7f050320;
        public static int negative_overlay_hover_dark = 0x7f050321;
        public static int neutral = 0x7f050322;
        public static int neutral_dark = 0x7f050323;
        public static int neutral_high = 0x7f050324;
        public static int neutral_high_dark = 0x7f050325;
        public static int neutral_hover = 0x7f050326;
        public static int neutral_hover_dark = 0x7f050327;
        public static int neutral_low = 0x7f050328;
        public static int neutral_low_dark = 0x7f050329;
        public static int neutral_overlay = 0x7f05032a;
        public static int neutral_overlay_dark = 0x7f05032b;
        public static int neutral_overlay_hover = 0x7f05032c;
        public static int neutral_overlay_hover_dark = 0x7f05032d;
        public static int on_color = 0x7f050330;
        public static int on_color_dark = 0x7f050331;
        public static int on_color_high = 0x7f050332;
        public static int on_color_high_dark = 0x7f050333;
        public static int on_color_low = 0x7f050334;
        public static int on_color_low_dark = 0x7f050335;
        public static int on_color_overlay = 0x7f050336;
        public static int on_color_overlay_dark = 0x7f050337;
        public static int on_color_overlay_hover = 0x7f050338;
        public static int on_color_overlay_hover_dark = 0x7f050339;
        public static int positive = 0x7f05033a;
        public static int positive_dark = 0x7f05033b;
        public static int positive_high = 0x7f05033c;
        public static int positive_high_dark = 0x7f05033d;
        public static int positive_hover = 0x7f05033e;
        public static int positive_hover_dark = 0x7f05033f;
        public static int positive_overlay = 0x7f050340;
        public static int positive_overlay_dark = 0x7f050341;
        public static int positive_overlay_hover = 0x7f050342;
        public static int positive_overlay_hover_dark = 0x7f050343;
        public static int primary = 0x7f050345;
        public static int primary_dark = 0x7f050346;
        public static int primary_high = 0x7f050349;
        public static int primary_high_dark = 0x7f05034a;
        public static int primary_hover = 0x7f05034b;
        public static int primary_hover_dark = 0x7f05034c;
        public static int primary_overlay = 0x7f05034f;
        public static int primary_overlay_dark = 0x7f050350;
        public static int primary_overlay_hover = 0x7f050351;
        public static int primary_overlay_hover_dark = 0x7f050352;
        public static int surface = 0x7f050369;
        public static int surface_dark = 0x7f05036a;
        public static int surface_high = 0x7f05036b;
        public static int surface_high_dark = 0x7f05036c;
        public static int surface_high_hover = 0x7f05036d;
        public static int surface_high_hover_dark = 0x7f05036e;
        public static int surface_hover = 0x7f05036f;
        public static int surface_hover_dark = 0x7f050370;
        public static int surface_primary = 0x7f050371;
        public static int surface_primary_dark = 0x7f050372;
        public static int surface_primary_hover = 0x7f050373;
        public static int surface_primary_hover_dark = 0x7f050374;
        public static int warning = 0x7f05037d;
        public static int warning_dark = 0x7f05037e;
        public static int warning_high = 0x7f05037f;
        public static int warning_high_dark = 0x7f050380;
        public static int warning_hover = 0x7f050381;
        public static int warning_hover_dark = 0x7f050382;
        public static int warning_overlay = 0x7f050383;
        public static int warning_overlay_dark = 0x7f050384;
        public static int warning_overlay_hover = 0x7f050385;
        public static int warning_overlay_hover_dark = 0x7f050386;

        private color() { }
    }

    public static final class drawable {
        public static int ic_receipt_org_logo = 0x7f0700b6;

        private drawable() { }
    }

    public static final class string {
        public static int activation_config = 0x7f11001c;
        public static int auth_config = 0x7f110025;
        public static int organization = 0x7f110111;
        public static int organization_name = 0x7f110112;
        public static int organization_phone_number = 0x7f110113;
        public static int theme_config = 0x7f11031e;

        private string() { }
    }
}
