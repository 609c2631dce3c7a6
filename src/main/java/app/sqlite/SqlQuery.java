/*
 * SQL text paired with a step that binds its arguments onto a program.
 */
package app.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface SqlQuery {
    String sql();
    void bind(SupportSQLiteProgram binder);
}
