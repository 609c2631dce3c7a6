package br.com.talrezo.sunmi.ppcomp.hemv;

/**
 * Translates the SDK's last error into the kernel's negative return codes.
 */
public final class HEMVRetCode {
    /**
     * Zero until setLastErrorCode runs. Nothing here resets it, so a nonzero value stays until it
     * is set again.
     */
    private static volatile int lastErrorCode;

    /*** General Kernel Return Codes ***/
    public static final int ERR_NONE         =        0;  // No error has been occurred.
    public static final int ERR_INVPARAM     =       -1;  // Invalid parameter.
    public static final int ERR_BUFOVFL      =       -2;  // Provided buffer does not have enough capacity
    // for the data to be returned.
    public static final int ERR_EXECERR      =       -3;  // Unexpected error. The execution must be aborted.
    public static final int ERR_BADTLVFORMAT =       -4;  // Invalid data format in data string.
    public static final int ERR_OPERCANC     =       -5;  // Operation cancelled by user interface.
    public static final int ERR_TIMEOUT      =       -6;  // Timeout occurred for an operation (timeout value is
    // specified where appropriate).
    /* Interface Layer Return Codes */
    public static final int ERR_NOCARD       =      -21;  // No card.
    public static final int ERR_CARDMUTE     =      -22;  // Card didn't answer to reset or a timeout occurred
    // during transaction.
    public static final int ERR_ICCCOMMERR   =      -23;  // Communication error occurred during data exchange
    // with the IC card.
    public static final int ERR_IFDCOMMERR   =      -24;  // Communication error occurred during data exchange
    // with the IC reader/module.

    /* Data Layer Return Codes */
    public static final int ERR_NOCANDIDATE     =  -84;  // Application not found during Application Selection.
    public static final int ERR_CARDBLOCKED     =  -81;  // Card is blocked.
    public static final int ERR_FALLBACK        =  -89;  // Application not found during Application Selection
    // must be done using magnetic stripe (fallback on
    // magnetic stripe).
    public static final int ERR_SERVNALLOWED    =  -88;  // Service not allowed.
    public static final int ERR_OBJNOTFOUND     =  -86;  // Object not found. In most of the cases this is
    // used to report that a requested tag was not found
    // in the database.
    public static final int ERR_SELECTFAILED    =  -85;  // Generic error code used to indicate an error in the
    // execution of SELECT command returning an unknown
    // sw1sw2.
    public static final int ERR_INVCARDDATA     =  -83;  // Invalid card data.
    public static final int ERR_CARDPROBLEM     =  -82;  // Card problem.
    protected static final int ERR_CARDAPPNAUT     =  -90;  // Card application not authorized for the transaction.
    public static final int ERR_ONEAPPINVALIDAT  = -80;  //  Only one candidate List app and it's blocked.

    // Maps the last SDK error code to a kernel return code.
    public static int getLastError() {

        // Any nonzero SDK code yields a negative result, so ERR_NONE means the stored code is
        // exactly 0.
        switch (lastErrorCode){


            case 0:
                return 0;

            case -4104:
                return ERR_CARDBLOCKED;

            case -4103:
                return ERR_FALLBACK;

            case -84:
            case -4107:
            case -4106:
                return ERR_NOCANDIDATE;

            case -4500:
                return ERR_INVPARAM;

            case -4102:
                return ERR_CARDAPPNAUT;

            case -4506:
                return ERR_OBJNOTFOUND;

            case -4105:
                return ERR_ONEAPPINVALIDAT;

            case -4118:
            case -4119:
                return ERR_ICCCOMMERR;

            // Card removal is reported as a timeout, the same as -30014.
            case -50021: // Card removed
                return ERR_TIMEOUT;

            case -50020: //Press Cancel Key at anywhere
                return ERR_OPERCANC;


            case -30014:
                return ERR_TIMEOUT;


            default:
                // The inner switch only adds more cases; it behaves as if they were in the outer
                // one.
                switch (lastErrorCode){
                    case -4138:
                        return ERR_SELECTFAILED;


                    case -4116:
                        return ERR_INVCARDDATA;

                    case -4115:
                    case -4114:
                        return ERR_ICCCOMMERR;


                    case -4125:
                        return ERR_NOCANDIDATE;
                    case -4121:
                        return ERR_INVCARDDATA;

                    case -4005:
                        return ERR_SELECTFAILED;

                    case -4108:
                        return ERR_INVCARDDATA;

                    case -4001:
                        return ERR_FALLBACK;
                    default:
                        break;
                }

                // Unlisted negative codes and all positive codes both end in ERR_CARDPROBLEM.
                if(lastErrorCode < 0) {
                    return ERR_CARDPROBLEM;
                }
        }

        return ERR_CARDPROBLEM;
    }

    /**
     * Only the code is kept; errMsg is ignored.
     */
    public static void setLastErrorCode(int retCode, String errMsg) {
        lastErrorCode=retCode;
    }
}
