package app.metadata;

import Y7.f_2;

import java.util.Collection;

import w8.g_2;

/**
 * Each lookup returns a raw Collection, so callers must cast the elements themselves.
 */
public interface DescriptorCollector {
    Collection getFunctions(f_2 cls);

    Collection getConstructors(f_2 classDescriptor);

    Collection getMembers(g_2 name, f_2 classDescriptor);

    Collection getProperties(f_2 classDescriptor);
}
