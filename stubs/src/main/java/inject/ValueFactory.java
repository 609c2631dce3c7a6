// Stand-in for the dagger InstanceFactory the Android transport runtime ships (not served), under the
// name the program uses: a factory that always hands out the one instance it was given.
package inject;

public final class ValueFactory {
    public final Object instance;

    public ValueFactory(Object instance) {
        this.instance = instance;
    }

    public Object get() {
        return instance;
    }
}
