package stone.environment.tms;

import stone.environment.interfaces.TmsEnvironment;

/**
 * Supplies the internal certification host that TmsEnvironment prefixes to its report path.
 */
public class TmsInternalCertificationEnvironment extends TmsEnvironment {
    @Override
    public String getBaseUrl() {
        return "https://labcert.acquirer.example";
    }
}
