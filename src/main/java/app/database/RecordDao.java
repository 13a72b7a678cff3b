/*
 * Provides static helpers over ORMLite DAOs for record-like models. Each call gets its DAO from
 * the DatabaseHelper singleton, using the model's class. Errors are printed and swallowed, so
 * callers see null, zero or nothing rather than an exception. batchCreate and createWithParams
 * both end in createOrUpdate inside one batch task. createOrUpdate updates the first row whose
 * named columns match, or inserts a new row when none match.
 */
package app.database;

import com.j256.ormlite.dao.Dao;
import com.lantetia.tallybook.app.App;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class RecordDao {

    public static final String TAG = "jdoe";

    /**
     * Always inserts and never checks for an existing row, doing the same as insert.
     */
    public static void create(SyncableModel obj) {
        try {
            getDao(obj).create(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量数据库操作
     */
    public static void batchCreate(final List<SyncableModel> models, final HashMap<String, Object> params) {
        // A null or empty list does nothing. The DAO is chosen from the first item's class, so
        // every item is treated as that class.
        if (models == null || models.size() == 0) {
            return;
        }
        Dao<SyncableModel, Integer> dao = getDao(models.get(0));

        try {
            // Each item goes through createOrUpdate, looked up by the params map's columns. In a batch
            // of several, each takes its own values for them, so no two items match the same row.
            dao.callBatchTasks(new Callable<List<SyncableModel>>() {
                @Override
                public List<SyncableModel> call() throws Exception {
                    int size = models.size();
                    for (int i = 0; i < size; i++) {
                        SyncableModel data = models.get(i);
                        // With a single item, the caller's params are used as given. With several
                        // items, only the params keys are kept, and each value is read from the
                        // item itself. For example, keys {a, b} and three items give three
                        // lookups, each holding that item's own a and b.
                        Map<String, Object> lookup = params;
                        if (size > 1) {
                            lookup = new HashMap<>();
                            for (String column : params.keySet()) {
                                lookup.put(column, ((BaseDaoImpl<SyncableModel, Integer>) dao).getTableInfo()
                                        .getFieldTypeByColumnName(column).extractJavaFieldValue(data));
                            }
                        }
                        createOrUpdate(data, lookup);
                    }
                    return models;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that two callers cannot both find no match and both insert. It copies the
     * first match's _id onto obj so that update writes to that row. It returns the DAO's
     * affected-row count, or 0 after an SQLException.
     */
    public static synchronized int createOrUpdate(SyncableModel obj, Map<String, Object> params) {
        int result = 0;
        Dao<SyncableModel, Integer> dao = getDao(obj);
        try {
            List<SyncableModel> matches = dao.queryForFieldValues(params);
            if (matches != null && matches.size() > 0) {
                obj._id = matches.get(0)._id;
                result = dao.update(obj);
            } else {
                result = dao.create(obj);
            }
        } catch (SQLException e) {
            if ("createOrUpdate:" + e != null) {
                e.getMessage();
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an unbuilt raw QueryBuilder for the given class's table.
     */
    public static <T> QueryBuilder queryBuilder(Class<T> daoClass) {
        return DatabaseHelper.getHelper(App.Companion.getInstance()).getDao(daoClass).queryBuilder();
    }

    public static void insert(SyncableModel obj) {
        try {
            getDao(obj).create(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps obj in a one-item list, so batchCreate looks it up with params' own values rather than
     * values read from obj.
     */
    public static void createWithParams(SyncableModel obj, HashMap<String, Object> params) {
        List<SyncableModel> objs = new ArrayList<>();
        objs.add(obj);
        batchCreate(objs, params);
    }

    /**
     * Returns null on failure. Otherwise the caller owns the iterator and must close it to release
     * its cursor.
     */
    public static CloseableIterator<SyncableModel> iterator(Class objClass) {
        Dao<SyncableModel, Integer> dao = DatabaseHelper.getHelper(App.Companion.getInstance()).getDao(objClass);
        try {
            return dao.iterator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void delete(SyncableModel obj) {
        Dao<SyncableModel, Integer> dao = getDao(obj);
        try {
            dao.delete(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every row into memory first, then deletes them as one collection.
     */
    public static void clearTable(Class objClass) {
        Dao<SyncableModel, Integer> dao = DatabaseHelper.getHelper(App.Companion.getInstance()).getDao(objClass);
        try {
            dao.delete(dao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the runtime class of obj, so a subclass gets its own DAO.
     */
    private static <T> Dao<SyncableModel, Integer> getDao(SyncableModel obj) {
        return DatabaseHelper.getHelper(App.Companion.getInstance()).getDao(obj.getClass());
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public static <T> List<T> queryAll(Class<T> objClass) {
        Dao dao = DatabaseHelper.getHelper(App.Companion.getInstance()).getDao(objClass);
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A failure also returns 0, which cannot be told apart from an empty table.
     */
    public static long count(Class objClass) {
        Dao<SyncableModel, Integer> dao = DatabaseHelper.getHelper(App.Companion.getInstance()).getDao(objClass);
        try {
            return dao.countOf();
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Returns null on an SQL error or on a NullPointerException, such as when getDao returned
     * null.
     */
    public static <T> List<T> queryByMap(Map<String, Object> params, Class<T> objClass) {
        Dao dao = DatabaseHelper.getHelper(App.Companion.getInstance()).getDao(objClass);
        try {
            return dao.queryForFieldValues(params);
        } catch (SQLException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }
}
