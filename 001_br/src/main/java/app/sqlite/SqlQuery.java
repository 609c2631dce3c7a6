package app.sqlite;

import app.database.SqlBinder;

/**
 * SQL text paired with a callback that binds its positional arguments.
 */
public interface SqlQuery {
    String sql();
    void bind(SqlBinder binder);
}
