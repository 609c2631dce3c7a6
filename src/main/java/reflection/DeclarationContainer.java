package reflection;

/**
 * The class or package whose members the property and function references are made for.
 */
public interface DeclarationContainer {
}
