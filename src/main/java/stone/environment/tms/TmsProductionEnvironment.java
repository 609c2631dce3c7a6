package stone.environment.tms;

import stone.environment.interfaces.TmsEnvironment;

/**
 * Supplies the production host that TmsEnvironment prefixes to its report path.
 */
public class TmsProductionEnvironment extends TmsEnvironment {
    @Override
    public String getBaseUrl() {
        return "https://tms.acquirer.example";
    }
}
