/*
 * Holds the application name's fixed integer resource identifier in a nested class.
 */
package br.com.calnolio.selvetix.phc.client;

public final class AppResources {

    private AppResources() {
    }

    public static final class string {
        private string() {
        }
        public static int app_name = 2131820578;
    }
}
