/*
 * Declares the two DAO getters a concrete database must supply: getPodcastDao yields a
 * DownloadRepository and getEpisodeDao a Database.
 */
package biz.elvavo.kpodder.data.db;

import unnamed.Database;
import unnamed.DownloadRepository;
import unnamed.QueryExecutor;

public abstract class KpodderDatabase extends QueryExecutor {
    public abstract DownloadRepository getPodcastDao();

    public abstract Database getEpisodeDao();
}
