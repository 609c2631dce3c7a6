package app.location;

import android.location.Location;

import app.emv.data.ParcelableTypeAdapter;

/**
 * Static pass-throughs to Location's accuracy accessors, plus clear methods that reach the private
 * field mask.
 */
public abstract class LocationAccuracy {
    /**
     * A getter alone cannot tell an unset accuracy from a real one, so check the matching has
     * method first.
     */
    public static float getBearingAccuracy(Location location) {
        return location.getBearingAccuracyDegrees();
    }

    public static float getSpeedAccuracy(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    public static float getVerticalAccuracy(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    public static boolean hasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static boolean hasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static boolean hasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    // Clears the flag bit in Location's private field mask via reflection.
    public static void clearBearingAccuracy(Location location) {
        try {
            try {
                // The mask is read and written as a byte, so only its low 8 bits survive. For
                // example, 0b0110 & ~0b0100 leaves 0b0010, with the other bits untouched.
                ParcelableTypeAdapter.getFieldsMaskField().setByte(location,
                        (byte) (ParcelableTypeAdapter.getFieldsMaskField().getByte(location) & ~ParcelableTypeAdapter
                                .getBearingAccuracyMask()));
            } catch (IllegalAccessException e) {
                // Checked reflection failures are rethrown as unchecked errors with the cause
                // kept, so callers need no throws clause.
                throw (IllegalAccessError) new IllegalAccessError().initCause(e);
            }
        } catch (NoSuchFieldException e2) {
            throw (NoSuchFieldError) new NoSuchFieldError().initCause(e2);
        }
    }

    public static void clearSpeedAccuracy(Location location) {
        try {
            try {
                ParcelableTypeAdapter.getFieldsMaskField().setByte(location,
                        (byte) (ParcelableTypeAdapter.getFieldsMaskField().getByte(location) & ~ParcelableTypeAdapter
                                .getSpeedAccuracyMask()));
            } catch (IllegalAccessException e) {
                throw (IllegalAccessError) new IllegalAccessError().initCause(e);
            }
        } catch (NoSuchFieldException e2) {
            throw (NoSuchFieldError) new NoSuchFieldError().initCause(e2);
        }
    }

    public static void clearVerticalAccuracy(Location location) {
        try {
            ParcelableTypeAdapter.getFieldsMaskField().setByte(location,
                    (byte) (ParcelableTypeAdapter.getFieldsMaskField().getByte(location) & ~ParcelableTypeAdapter
                            .getVerticalAccuracyMask()));
        } catch (NoSuchFieldException | IllegalAccessException e2) {
            // Unlike the other clear methods, a missing field here also surfaces as
            // IllegalAccessError.
            throw (IllegalAccessError) new IllegalAccessError().initCause(e2);
        }
    }

    /**
     * Setting a value also marks it present, so the matching has method then returns true.
     */
    public static void setBearingAccuracy(Location location, float bearingAccuracyDegrees) {
        location.setBearingAccuracyDegrees(bearingAccuracyDegrees);
    }

    public static void setSpeedAccuracy(Location location, float speedAccuracyMeterPerSecond) {
        location.setSpeedAccuracyMetersPerSecond(speedAccuracyMeterPerSecond);
    }

    public static void setVerticalAccuracy(Location location, float verticalAccuracyMeters) {
        location.setVerticalAccuracyMeters(verticalAccuracyMeters);
    }
}
