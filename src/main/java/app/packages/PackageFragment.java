/*
 * Names one package and maps its class names to class objects; the LinkedHashMap keeps classes in
 * the order they were put.
 */
package app.packages;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The classes of one package, by name.
 */
public final class PackageFragment {
    public final String name;
    public final Map<String, Object> classMap = new LinkedHashMap<>();

    public PackageFragment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "package " + name;
    }
}
