/*
 * Keeps one process-wide ORMLite open helper and a cache of DAOs keyed by each entity class's
 * simple name. The database name and schema version come from App. Creating and upgrading the
 * schema are also handed back to App. Callers must go through getHelper, since the constructor is
 * private. An upgrade runs App's upgrade step and then the create step again on the same database.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.lantetia.tallybook.app.App;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Created lazily by the first getHelper call and reused after that.
     */
    private static DatabaseHelper instance;
    /**
     * Filled only by getDao. A class whose DAO lookup failed gets no entry, so it is tried again
     * on the next call.
     */
    private Map<String, Dao> daoCache = new HashMap<>();

    private DatabaseHelper(Context context) {
        super(context, App.Companion.getInstance().getDatabaseName(), null,App.Companion.getInstance().getVersion());

    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        // The application context is stored rather than the caller's context, so the long-lived
        // singleton does not keep a short-lived Activity alive.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class aClass) {
        String className = aClass.getSimpleName();
        Dao dao = null;
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        // On failure the exception is printed and null is returned with nothing cached. Callers
        // that use the result without a null check will fail there.
        if (dao == null) {
            try {
                dao = super.getDao(aClass);
                daoCache.put(className, dao);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        App.Companion.getInstance().onCreateDatabase(sqLiteDatabase,connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        App.Companion.getInstance().onUpgradeDatabase(sqLiteDatabase,connectionSource,oldVersion,newVersion);

        // Runs App's create step after the upgrade, so whatever it sets up also happens on an
        // upgraded database.
        onCreate(sqLiteDatabase, connectionSource);

    }
}
