package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Builds one DAO over database on first use: kind 0 the episode DAO, kind 1 the podcast DAO.
 */
public final class DaoFactory implements Function0<Object> {
    public QueryExecutor database;
    public final byte kind;

    public DaoFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return new Database(database);
        }
        return new DownloadRepository(database);
    }
}
