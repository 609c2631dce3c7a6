/*
 * Jackson-annotated description of a function: its name, category, a typed flag and its parameter
 * list.
 */
package app.schema;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public final class FunctionSchema {

    @JsonProperty("name")
    public final String name;

    @JsonProperty("category")
    public final String category;

    @JsonProperty("typed")
    public final boolean typed;

    @JsonProperty("arguments")
    public final List<ParamSchema> arguments;

    public FunctionSchema(String str, String str2, ArrayList<ParamSchema> arrayList) {
        this.name = str;
        this.category = str2;
        // Objects built by this constructor always serialize typed as false.
        this.typed = false;
        this.arguments = arrayList;
    }
}
