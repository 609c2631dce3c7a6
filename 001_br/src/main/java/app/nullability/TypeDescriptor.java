package app.nullability;

import Y7.W_2;

import h8.u_2;

/**
 * Immutable holder; the constructor stores all three references without any null check.
 */
public final class TypeDescriptor{
    public final Q8.d_2 descriptor;
    public final u_2 settings;
    public final W_2 annotations;

    public TypeDescriptor (Q8.d_2 descriptor, u_2 settings, W_2 annotations) {
        this.descriptor = descriptor;
        this.settings = settings;
        this.annotations = annotations;
    }
}
