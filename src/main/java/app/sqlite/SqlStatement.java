/*
 * Pairs SQL text with positional arguments and binds them onto a SupportSQLiteProgram. bind passes
 * the stored arguments to the static bindArguments, which callers can also use on their own.
 */
package app.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

public final class SqlStatement implements SqlQuery {

    public final String sqlText;
    public final Object[] bindArgs;

    public SqlStatement(String sql, Object[] args) {
        this.sqlText = sql;
        this.bindArgs = args;
    }

    @Override
    public String sql() {
        return sqlText;
    }

    @Override
    public void bind(SupportSQLiteProgram binder) {
        bindArguments(binder, bindArgs);
    }

    /**
     * Maps each argument to a typed bind call by its runtime class. For example, {"a", null, 5}
     * binds a string at 1, null at 2 and long 5 at 3.
     */
    public static void bindArguments(SupportSQLiteProgram binder, Object[] args) {
        // A null array binds nothing; an empty array does the same through the loop.
        if (args == null) {
            return;
        }

        int count = args.length;
        // i advances inside the body, so index holds i + 1 for the current argument.
        for (int i = 0; i < count; ) {
            Object arg = args[i];
            // Bind indices are 1-based.
            int index = ++i;

            // Null is checked first, because it fails every instanceof test and would otherwise
            // reach the exception.
            if (arg == null) {
                binder.bindNull(index);
                continue;
            }

            if (arg instanceof byte[]) {
                binder.bindBlob(index, (byte[]) arg);
                continue;
            }

            // A Float is widened to double, since the program has no float binding.
            if (arg instanceof Float) {
                binder.bindDouble(index, (float) arg);
                continue;
            }

            if (arg instanceof Double) {
                binder.bindDouble(index, (double) arg);
                continue;
            }

            if (arg instanceof Long) {
                binder.bindLong(index, (long) arg);
                continue;
            }

            // Integer, Short and Byte are all widened to long.
            if (arg instanceof Integer) {
                binder.bindLong(index, (long) ((int) arg));
                continue;
            }

            if (arg instanceof Short) {
                binder.bindLong(index, (long) ((short) arg));
                continue;
            }

            if (arg instanceof Byte) {
                binder.bindLong(index, (long) ((byte) arg));
                continue;
            }

            if (arg instanceof String) {
                binder.bindString(index, (String) arg);
                continue;
            }

            if (arg instanceof Boolean) {
                // true binds as 1 and false as 0.
                binder.bindLong(index, ((boolean) arg) ? 1L : 0L);
                continue;
            }

            // Any other type, such as Character, stops binding with this exception; arguments
            // before it are already bound.
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
    }
}
