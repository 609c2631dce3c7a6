/*
 * Maps a return code from the payment SDK onto the smaller set of error codes used by the calling
 * layer, and logs each input and output pair.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

public class HCLESS_ErrorCode {
    // Converte o código de retorno do SDK para o código de erro equivalente
    public static int translateError(int retErrorCode){
        int pspErrorCode;

        // Several SDK codes can share one result. For example -4103, -4137 and -4108 all give -82,
        // while -4500 and -50019 both give -1. A code that is not listed is only split by its sign
        // in the default branch.
        switch (retErrorCode) {
            case -4500:
                pspErrorCode = -1;
                break;
            case -4005:
            case -50025:
            case -50026:
            case -4138:
                pspErrorCode = -85;
                break;
            case -4132:
            case -4131:
                pspErrorCode = -5;
                break;
            case -4103:
            case -4129:
            case -4128:
            case -4127:
            case -4126:
            case -4124:
            case -4123:
            case -4122:
            case -4121:
            case -4119:
            case -4118:
            case -4117:
            case -4116:
            case -4115:
            case -4114:
            case -4113:
            case -4111:
            case -4109:
            case -4108:
                pspErrorCode = -82;
                break;
            case -4125:
            case -4107:
            case -4106:
                pspErrorCode = -84;
                break;
            case -4105:
                pspErrorCode = -80;
                break;
            case -4104:
                pspErrorCode = -81;
                break;
            case -4137:
                pspErrorCode = -82;
                break;
            case -4002:
            case -2804:
            case -2801:
            case -2550:
            case -2520:
            case -4102:
            case -4101:
            case -4100:
                pspErrorCode = -23;
                break;
            case 0:
                pspErrorCode = 0;
                break;
            case -2002:
                pspErrorCode = -96;
                break;
            case -4001:
            case -4144:
            case -4141:
            case -4120:
                pspErrorCode = -89;
                break;
            case -50019:
                pspErrorCode = -1;
                break;
            case -4506:
                pspErrorCode = -83;
                break;
            case -2803:
                pspErrorCode = -22;
                break;
            default:
                // An unlisted negative code such as -9999 becomes the generic -3. An unlisted
                // positive code becomes 0, the same result as success.
                if (retErrorCode < 0)
                    pspErrorCode = -3;
                else
                    pspErrorCode = 0;
                break;
        }

        HCLESS_Log.show("HCLESS_ErrorCode.translateError - in = [%d] - out = [%d]", retErrorCode, pspErrorCode);
        return pspErrorCode;
    }
}
