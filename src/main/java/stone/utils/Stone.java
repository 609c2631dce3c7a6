/*
 * Static configuration for the SDK: the running environment is read from the environment
 * repository and mapped onto Environment, and the AID and CAPK table files are chosen by
 * environment and hashed. Both file hashes are cached in static fields, then joined and hashed
 * again to give a tables version that is also cached, so the first call of getTablesVersion fixes
 * the value for the process. It also holds the app name and one SelveTixDevice built over
 * PalHandler.INSTANCE, and looks up user models in the inherited session. Initialization state and
 * the startup listener are passed through to StoneStart.INSTANCE.
 */
package stone.utils;

import gateway.AcquirerGateway;
import environment.SdkEnvironment;

import android.content.Context;

import br.com.calnolio.payment.domain.utils.Utils;
import br.com.calnolio.sdk.android.environment.di.EnvironmentComponent;

import stone.application.StoneStart;
import stone.environment.Environment;
import stone.user.UserModel;

/**
 * The Class Stone.
 *
 */
@SuppressWarnings("PMD.DataClass")
public class Stone extends GlobalInformations {
    /**
     * Informe ambiente de execução
     */

    private static Environment environment = Environment.PRODUCTION;

    public static Environment getEnvironment() {
        // Reads the current SdkEnvironment from the repository on every call rather than using the
        // static environment field, so the result follows repository changes.
        return getEnvironmentFromEnvironmentEnum(EnvironmentComponent.INSTANCE.getEnvironmentRepository().getEnvironment());
    }

    private static Environment fromCommonsEnvToSdkEnv(SdkEnvironment environment) {
        // Only CERTIFICATION changes its name here, becoming BRAND_CERTIFICATION; any constant
        // without a case throws IllegalStateException, so a new SdkEnvironment value needs a new
        // case.
        switch (environment) {
            case SANDBOX:
                return Environment.SANDBOX;
            case PRODUCTION:
                return Environment.PRODUCTION;
            case STAGING:
                return Environment.STAGING;
            case CERTIFICATION:
                return Environment.BRAND_CERTIFICATION;
            case INTERNAL_HOMOLOG:
                return Environment.INTERNAL_HOMOLOG;
            default:
                throw new IllegalStateException(environment.toString() + " type is not supported in the mapping method");
        }
    }

    public static Environment getEnvironmentFromEnvironmentEnum(SdkEnvironment environment) {
        return fromCommonsEnvToSdkEnv(environment);
    }

    /**
     * Caminho, no projeto, para o arquivo com AIDs
     */
    private static String aidFilePath = "aids.json";

    /**
     * hash de aids
     */
    private static String aidHash;

    /**
     * nome do aplicativo
     */
    private static String appName;

    /**
     * acquirer gateway
     */
    private static AcquirerGateway acquirerGateway = AcquirerGateway.STONE;

    /**
     * Caminho, no projeto, para o arquivo com CAPKs
     */
    private static String capkFilePath = "capks.json";

    /**
     * hash de capks
     */
    private static String capkHash;

    /**
     * Version of tables
     */
    private static String tablesVersion;

    /** pos android stone implementation. */
    private static final SelveTixDevice selveTixDevice = new SelveTixDevice(PalHandler.INSTANCE);

    /**
     * Joins the AID hash and the CAPK hash strings, AID first, and hashes the bytes of the result
     * in the platform default charset, so a change in either file changes the tables version.
     */
    private static String getAidCapkHashs(final Context ctx) {
        return HashCalculator.calculateHashCode((getAidHash(ctx) + getCapkHash(ctx)).getBytes());
    }

    public static String getAidFilePath() {
        // Once the certification environment is seen, the certification file name is written into
        // the static field and is returned on every later call.
        if (isCertificationEnvironment()) {
            aidFilePath = "aids_certification.json";
        }
        return aidFilePath;
    }

    private static String getAidHash(final Context ctx) {
        // A null or empty value means not yet computed; the hash is read once from the class
        // resource and then reused, so the file chosen on the first call decides the cached value.
        if (aidHash == null || aidHash.equals("")) {
            aidHash = HashCalculator.calculateHashCode(Utils.getResourceAsStream(Stone.class, getAidFilePath()));
        }
        return aidHash;
    }

    /**
     * Retorna o nome do aplicativo.
     *
     * @return nome do aplicativo
     */
    public static String getAppName() {
        return appName;
    }

    public static String getCapkFilePath() {
        if (isCertificationEnvironment()) {
            capkFilePath = "capks_certification.json";
        }
        return capkFilePath;
    }

    private static String getCapkHash(final Context ctx) {
        if (capkHash == null || capkHash.equals("")) {
            capkHash = HashCalculator.calculateHashCode(Utils.getResourceAsStream(Stone.class, getCapkFilePath()));
        }
        return capkHash;
    }

    private static String getHashsSubstring(final Context ctx) {
        final String hash = getAidCapkHashs(ctx);
        return HashCalculator.sanitizeHashToTableVersion(hash);
    }

    /**
     * Gets the pos android.
     *
     * @return the pos android
     */
    public static SelveTixDevice getSelveTixDevice() {
        return selveTixDevice;
    }

    /**
     * Retorna versão do SDK em uso.
     *
     * @return versão do SDK em uso
     */
    public static String getSdkVersion() {
        return "4.11.6";
    }

    public static String getTablesVersion(final Context ctx) {
        // Computed on the first request and then cached; ctx is passed down, but the hashes come
        // from class resources, not from the context.
        if (tablesVersion == null || tablesVersion.equals("")) {
            tablesVersion = getHashsSubstring(ctx);
        }
        return tablesVersion;
    }

    /**
     * get userModel configurado.
     *
     * @param affiliationCode
     *            the sak to get
     * @return UserModel
     */
    public static UserModel getUserBySak(final String affiliationCode) {
        UserModel userModelReturned = null;
        // The loop has no break, so with duplicate keys the last matching user model is returned;
        // null comes back when nothing matches.
        for (final UserModel userModel : sessionApplication.getUserModelList()) {
            if (userModel.getSaleAffiliationKey().equals(affiliationCode)) {
                userModelReturned = userModel;
            }
        }
        return userModelReturned;
    }

    /**
     * Verifica se existe UserModel carregado.
     *
     * @return true caso exista configuração carregada
     */
    public static boolean hasUserModel() {
        // The checks run in order, so the size is read only when both the session and its list are
        // non-null.
        return sessionApplication != null && sessionApplication.getUserModelList() != null
                && sessionApplication.getUserModelList().size() > 0;
    }

    private static Boolean isCertificationEnvironment() {
        // Checks the static environment field by constant name, not the value that
        // getEnvironment() reads from the repository.
        return environment.name().equals("BRAND_CERTIFICATION");
    }

    public static boolean isInitialized() {
        return StoneStart.INSTANCE.getSDKInitialized();
    }

    /**
     * Informe o nome do aplicativo.
     *
     * @param appName
     *            nome do aplicativo
     */
    public static void setAppName(final String appName) {
        Stone.appName = appName;
    }

    public static void setOnInitializeListener(final StoneStart.OnInitializeListener startupListener) {
        StoneStart.INSTANCE.setSDKStartupListener(startupListener);
    }

}
