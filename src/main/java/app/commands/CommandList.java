/*
 * Jackson binding target: the JSON "commands" array fills a list of FunctionSchema entries.
 */
package app.commands;

import app.schema.FunctionSchema;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class CommandList {

    @JsonProperty("commands")
    public List<FunctionSchema> commands;
}
