package stone.environment.tms;

import stone.environment.interfaces.TmsEnvironment;

/**
 * Supplies the sandbox host that TmsEnvironment prefixes to its report path.
 */
public class TmsSandboxEnvironment extends TmsEnvironment {
    @Override
    public String getBaseUrl() {
        return "https://tms-itg.acquirer.example";
    }
}
