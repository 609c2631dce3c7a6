/*
 * Gives TMS endpoints: the report URL is built from the subclass base URL, while the date-time URL
 * is fixed regardless of getBaseUrl.
 */
package stone.environment.interfaces;

public abstract class TmsEnvironment implements EnvironmentServices {

    public String getDateTimeUrl() {
        return "https://poiactivation.acquirer.example/v1/DateTime";
    }

    public String getReportUrl() {
        return getBaseUrl() + "/Report";
    }

    public abstract String getBaseUrl();
}
