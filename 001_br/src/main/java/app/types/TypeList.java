package app.types;

import java.util.List;

import N8.A_2;

public final class TypeList extends ArrayConstantValue {
    public final A_2 typeContext;

    /**
     * The same kotlinType goes to ComputeFunction and is kept as typeContext.
     */
    public TypeList(List list, A_2 kotlinType) {
        super(new ComputeFunction(kotlinType, 1), list);
        this.typeContext = kotlinType;
    }
}
