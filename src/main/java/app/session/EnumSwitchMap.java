package app.session;

import app.errors.ErrorCode;
import app.status.SessionState;

/**
 * Each array maps an enum constant's ordinal to a 1-based case number. Constants that are missing
 * at run time raise NoSuchFieldError, are skipped and keep 0, which matches no case.
 */
public abstract class EnumSwitchMap {

    /**
     * Sized from values().length at class initialization, so the array always covers every
     * constant that exists at run time.
     */
    public static final int[] $SwitchMap$app$errors$ErrorCode = new int[ErrorCode.values().length];
    public static final int[] $SwitchMap$app$status$SessionState;

    static {
        try {
            $SwitchMap$app$errors$ErrorCode[ErrorCode.APP_LOCKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$errors$ErrorCode[ErrorCode.APP_NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$errors$ErrorCode[ErrorCode.INVALID_PARAMS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$errors$ErrorCode[ErrorCode.BILLING_REQUIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$errors$ErrorCode[ErrorCode.PLATFORM_MISMATCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$errors$ErrorCode[ErrorCode.ENCRYPTION_REQUIRED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$errors$ErrorCode[ErrorCode.MISSING_SDK_PUBLIC_KEY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$errors$ErrorCode[ErrorCode.NO_DISPATCHERS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$errors$ErrorCode[ErrorCode.UNKNOWN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        // Allocated inside the static block, after all ErrorCode entries have been filled.
        $SwitchMap$app$status$SessionState = new int[SessionState.values().length];

        try {
            $SwitchMap$app$status$SessionState[SessionState.DISABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$status$SessionState[SessionState.INITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$status$SessionState[SessionState.TRYING_TO_CONNECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$status$SessionState[SessionState.STARTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$status$SessionState[SessionState.STARTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$status$SessionState[SessionState.START_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$status$SessionState[SessionState.SOCKET_CONNECTING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$status$SessionState[SessionState.SOCKET_CONNECTING_FAILED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$status$SessionState[SessionState.SOCKET_CONNECTED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$status$SessionState[SessionState.SOCKET_DISCONNECTED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }

}
