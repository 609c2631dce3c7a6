package app.menu;

import java.lang.reflect.Field;

/**
 * Reads a private field of a menu view (ActionMenuView, Toolbar) by its name; null when the view
 * has no such field.
 */
public final class MenuFields {
    private MenuFields() {
    }

    public static Object get(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
