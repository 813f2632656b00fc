/*
 * Opens the SQLite database find_health.db at version 1 and keeps one shared helper, created
 * lazily by Companion.getInstance. getDaoHrlper hands out ORMLite Dao objects and caches each one
 * in map under the class's simple name, so later requests for the same class reuse the first Dao.
 * onCreate builds the FIND_HEALTH_KEY_VO table when the database file is first created. onUpgrade
 * drops that table when the stored version is lower than the one given to the constructor.
 */
package com.torvinia.health.news.v6.util.room;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torvinia.health.news.v6.vo.FIND_HEALTH_KEY_VO;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Set;

public final class DbHealthHelper extends OrmLiteSqliteOpenHelper {
    public static final Companion Companion;
    private static final String DATABASENAME = "find_health.db";
    private static final int DATABASEVERSION = 1;
    public static final int $stable;
    private static DbHealthHelper instance;
    /**
     * Dao cache keyed by Class.getSimpleName(), filled only by getDaoHrlper.
     */
    private final HashMap<String, Dao<?, ?>> map;

    static {
        Companion = new Companion();
        $stable = 8;
    }

    public DbHealthHelper(Context context) {
        // Null selects the default cursor factory, and version 1 decides whether onCreate or
        // onUpgrade runs when the database opens.
        super(context, DATABASENAME, null, 1);
        this.map = new HashMap<>();
    }

    public void close() {
        super.close();
        Set<String> keySet = this.map.keySet();
        for (String next : keySet) {
            Dao<?, ?> dao = this.map.get(next);
        }
    }

    public final Dao<?, ?> getDaoHrlper(Class<?> cls) {
        Intrinsics.checkNotNullParameter(cls, "cls");
        String simpleName = cls.getSimpleName();

        Dao<?, ?> dao = null;

        try {
            if (this.map.containsKey(simpleName)) {
                dao = this.map.get(simpleName);
            } else {
                dao = (Dao<?, ?>) super.getDao(cls);

                this.map.put(simpleName, dao);
            }
        } catch (SQLException e) {
            // A failed lookup leaves map unchanged and returns null, so the next call for the same
            // class tries again.
            e.printStackTrace();
        }

        return dao;
    }

    public void onCreate(SQLiteDatabase sQLiteDatabase, ConnectionSource connectionSource) {
        Intrinsics.checkNotNullParameter(connectionSource, "connectionSource");
        try {
            TableUtils.createTable(connectionSource, FIND_HEALTH_KEY_VO.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void onUpgrade(SQLiteDatabase sQLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(connectionSource, "connectionSource");
        try {
            // The true flag makes ORMLite ignore errors, so a missing table does not raise.
            TableUtils.dropTable(connectionSource, FIND_HEALTH_KEY_VO.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public static final class Companion {
        private Companion() {
        }

        public final DbHealthHelper getInstance(Context context) {
            // The outer check skips the lock once the helper exists. The inner one stops two
            // threads that both saw null from each building a helper. Only the context from the
            // first call is used.
            if (instance == null) {
                synchronized (DbHealthHelper.class) {
                    if (instance == null) {
                        instance = new DbHealthHelper(context);
                    }

                    Unit unitValue = Unit.INSTANCE;
                }
            }
            return instance;
        }
    }
}
