/*
 * Immutable set of qualifiers for a type: nullability, mutability and two not-null flags. The
 * two-argument constructor leaves mutability null and notNullTypeParameter false, so DEFAULT has
 * every field null or false.
 */
package app.nullability;

public final class TypeQualifierInfo{
    public static final TypeQualifierInfo DEFAULT = new TypeQualifierInfo(null, false);

    public final Nullability nullability;

    public final Mutability mutability;

    public final boolean definitelyNotNull;

    public final boolean notNullTypeParameter;

    public TypeQualifierInfo (Nullability nullability, Mutability mutability, boolean definitelyNotNull, boolean notNullTypeParameter) {
        this.nullability = nullability;
        this.mutability = mutability;
        this.definitelyNotNull = definitelyNotNull;
        this.notNullTypeParameter = notNullTypeParameter;
    }

    public TypeQualifierInfo (Nullability nullability, boolean definitelyNotNull) {
        this(nullability, null, definitelyNotNull, false);
    }
}
