package reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Reads (isGetter) or writes a field. An instance field takes the object as its first argument;
 * a setter takes the new value last.
 */
public abstract class MemberCallable extends AbstractCallable {
    public final boolean isGetter;

    public MemberCallable(Field field, boolean isGetter) {
        super(field,
                isGetter ? field.getGenericType() : void.class,
                Modifier.isStatic(field.getModifiers()) ? null : field.getDeclaringClass(),
                isGetter ? new Type[0] : new Type[]{field.getGenericType()});
        this.isGetter = isGetter;
    }

    @Override
    public Object call(Object[] arguments) throws IllegalAccessException {
        callUnchecked(arguments);
        Field field = (Field) getMember();
        Object receiver = null;
        if (receiverClass != null) {
            checkReceiver(arguments[0]);
            receiver = arguments[0];
        }
        if (isGetter) {
            return field.get(receiver);
        }
        field.set(receiver, arguments[arguments.length - 1]);
        return null;
    }
}
