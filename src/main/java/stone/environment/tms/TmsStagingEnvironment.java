package stone.environment.tms;

import stone.environment.interfaces.TmsEnvironment;

/**
 * Supplies the staging host that TmsEnvironment prefixes to its report path.
 */
public class TmsStagingEnvironment extends TmsEnvironment {
    @Override
    public String getBaseUrl() {
        return "https://tms-stg.acquirer.example";
    }
}
