/*
 * Maps a Nullability ordinal to a switch case number: NULLABLE to 1 and NOT_NULL to 2, while
 * FORCE_FLEXIBILITY keeps 0.
 */
package app.nullability;

public abstract class NullabilitySwitchMap{

    public static final int[] $EnumSwitchMapping$0;

    static
    {
        int[] array = new int[Nullability.values().length];
        try
        {
            array[Nullability.NULLABLE.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored){}

        try
        {
            array[Nullability.NOT_NULL.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored){}

        $EnumSwitchMapping$0 = array;
    }
}
