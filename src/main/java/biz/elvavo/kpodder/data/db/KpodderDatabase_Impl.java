/*
 * Concrete KpodderDatabase that supplies the schema hooks QueryExecutor asks for and hands out its
 * two DAOs. The constructor wires each DAO factory back to this instance and wraps it in a
 * LazyValue, and the getters read those holders and cast the result. The change tracker and
 * clearAllTables are given the same eight table names, so a table added to one list belongs in the
 * other. It declares one automatic migration, from version 1 to 2, no migration specs and no type
 * converters.
 */
package biz.elvavo.kpodder.data.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ChangeTracker;
import unnamed.ClassRefs;
import unnamed.DaoFactory;
import unnamed.Database;
import unnamed.DownloadRepository;
import unnamed.EmptyList;
import unnamed.LazyValue;
import unnamed.MigrationStep;
import unnamed.OpenCallback;
import unnamed.SchemaOpenCallback;

public final class KpodderDatabase_Impl extends KpodderDatabase {
    
    public final LazyValue episodeDaoHolder;
    
    public final LazyValue podcastDaoHolder;
    
    public KpodderDatabase_Impl() {
        DaoFactory episodeDaoFactory = new DaoFactory((byte) 0);
        // Set before the factory is wrapped, so the factory already holds this database whenever
        // the holder asks it for a DAO.
        episodeDaoFactory.database = this;

        this.episodeDaoHolder = new LazyValue(episodeDaoFactory);

        DaoFactory podcastDaoFactory = new DaoFactory((byte) 1);
        podcastDaoFactory.database = this;

        this.podcastDaoHolder = new LazyValue(podcastDaoFactory);
    }

    //Automigrations
    @Override
    public final List getAutoMigrations(Map specsToImplementations) {
        ArrayList migrations = new ArrayList<>();
        // The only migration step, taking the schema from version 1 to version 2.
        migrations.add(new MigrationStep(1, 2, (byte) 10));
        return migrations;
    }

    @Override
    public final ChangeTracker createInvalidationTracker() {
        LinkedHashMap shadowTables = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();

        return new ChangeTracker(
                this,
                shadowTables, viewTables,
                "mirror",
                "outbox",
                "listings",
                "meta",
                "downloads",
                "show_windows",
                "show_overrides",
                "download_failures");
    }

    @Override
    public final OpenCallback createOpenDelegate() {
        return new SchemaOpenCallback(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final void clearAllTables() {
        performClear(false, "mirror", "outbox", "listings", "meta", "downloads", "show_windows", "show_overrides",
                "download_failures");
    }

    // Maps each DAO class to the converters it requires
    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        LinkedHashMap res = new LinkedHashMap();
        // Both DAO classes map to an empty list, so neither declares a required type converter.
        res.put(ClassRefs.of(Database.class), EmptyList.INSTANCE);
        res.put(ClassRefs.of(DownloadRepository.class), EmptyList.INSTANCE);
        return res;
    }

    @Override
    public final DownloadRepository getPodcastDao() {
        Object podcastDaoImpl = this.podcastDaoHolder.getValue();
        return (DownloadRepository) podcastDaoImpl;
    }

    @Override
    public final Database getEpisodeDao() {
        return (Database) this.episodeDaoHolder.getValue();
    }
}
