/*
 * A Function1 whose behaviour is chosen by kind. 0 turns a Field into its name through the Rede
 * plugin, 1 narrows a ResultValue to ResultData, and any other value formats a StackTraceElement
 * through the SiTef plugin.
 */
package app.payment;

import kotlin.jvm.functions.Function1;

import app.records.ResultData;

import com.example.integration_pos_rede.IntegrationPosRedePlugin;
import com.example.integration_pos_sitef.IntegrationPosSitefPlugin;

import java.lang.reflect.Field;

import app.values.ResultValue;

public final class PluginMapper implements Function1 {
    public final int kind;

    public PluginMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                return IntegrationPosRedePlugin.fieldNameOf((Field) o);
            case 1:
                {
                    ResultValue value = (ResultValue) o;
                    // Yields null for any other ResultValue subtype, and for a null input, since
                    // instanceof is false for null.
                    return value instanceof ResultData ? (ResultData) value : null;
                }
            default:
                return IntegrationPosSitefPlugin.formatStackFrame((StackTraceElement) o);
        }
    }
}
