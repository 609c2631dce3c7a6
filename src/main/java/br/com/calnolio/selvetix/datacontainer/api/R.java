package br.com.calnolio.selvetix.datacontainer.api;

public final class R {

    private R() { }

    public static final class string {
        public static int app_name = 0x7f110022;

        private string() { }
    }
}
