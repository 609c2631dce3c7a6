package versioning;

import java.util.Comparator;

/**
 * Orders dotted version strings by their numeric parts ("4.6.9" before "4.6.60"), comparing at
 * most maxParts of them; a missing or non-numeric part counts as 0, a null version as empty.
 */
public final class VersionComparator implements Comparator<String> {
    // shared instance, made by its first user
    public static VersionComparator instance;

    public final int maxParts;

    public VersionComparator(int maxParts) {
        this.maxParts = maxParts;
    }

    @Override
    public int compare(String first, String second) {
        String[] a = first == null ? new String[0] : first.split("\\.");
        String[] b = second == null ? new String[0] : second.split("\\.");
        for (int i = 0; i < maxParts && (i < a.length || i < b.length); i++) {
            int diff = Long.compare(part(a, i), part(b, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String digits = parts[index].replaceAll("\\D.*$", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
