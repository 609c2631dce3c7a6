package app.types;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class TypeList extends ArrayValue {
    public final KotlinType typeContext;

    /**
     * The same kotlinType is the array's computed type and is kept as typeContext.
     */
    public TypeList(List list, KotlinType kotlinType) {
        super(list, module -> kotlinType);
        this.typeContext = kotlinType;
    }
}
