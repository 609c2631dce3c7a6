package typechecker;

public interface NewKotlinTypeChecker extends KotlinTypeChecker {

    /**
     * Holds the companion's single instance, and reading it initializes the companion.
     */
    NewKotlinTypeCheckerCompanion b = NewKotlinTypeCheckerCompanion.a;

}
