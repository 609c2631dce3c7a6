/*
 * Holds seven booleans and three links to other TypeFlags, all final and set by one constructor
 * whose bit mask swaps chosen arguments for defaults.
 */
package app.metadata;

public final class TypeFlags {

    /**
     * The nested value uses mask 1023, every bit, giving nullable, nonNull and strict true and all
     * three links null; 988 sets bits 4, 8, 16, 64, 128, 256 and 512, so DEFAULT has strict true
     * and upperBound, outer and inner all pointing at that nested value.
     */
    public static final TypeFlags DEFAULT = new TypeFlags(false, false, false, false, false, new TypeFlags(false, false, false, false, false, null, false, null, null, false, 1023), false, null, null, false, 988);
    public final boolean nullable;
    public final boolean nonNull;
    public final boolean flexible;
    public final boolean crossinline;
    public final boolean reified;
    public final TypeFlags upperBound;
    public final boolean strict;
    public final TypeFlags outer;
    public final TypeFlags inner;
    public final boolean hasDefault;

    // each set bit in mask replaces the matching argument with its default value
    public TypeFlags(boolean nullable, boolean nonNull, boolean flexible, boolean crossinline, boolean reified, TypeFlags upperBound, boolean strict, TypeFlags outer, TypeFlags inner, boolean hasDefault, int mask) {
        super();

        if ((mask & 1) != 0) {
            nullable = true;
        }

        if ((mask & 2) != 0) {
            nonNull = true;
        }

        if ((mask & 4) != 0) {
            flexible = false;
        }

        if ((mask & 8) != 0) {
            crossinline = false;
        }

        if ((mask & 16) != 0) {
            reified = false;
        }

        if ((mask & 32) != 0) {
            upperBound = null;
        }

        if ((mask & 64) != 0) {
            strict = true;
        }

        // Bits 128 and 256 copy upperBound after bit 32 has run, so when bit 32 is also set they
        // yield null.
        if ((mask & 128) != 0) {
            outer = upperBound;
        }

        if ((mask & 256) != 0) {
            inner = upperBound;
        }

        if ((mask & 512) != 0) {
            hasDefault = false;
        }

        this.nullable = nullable;
        this.nonNull = nonNull;
        this.flexible = flexible;
        this.crossinline = crossinline;
        this.reified = reified;
        this.upperBound = upperBound;
        this.strict = strict;
        this.outer = outer;
        this.inner = inner;
        this.hasDefault = hasDefault;
    }
}
