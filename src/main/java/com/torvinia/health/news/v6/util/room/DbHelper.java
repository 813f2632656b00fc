/*
 * Opens the SQLite database find.db at version 1 and keeps one shared helper, which DaoUtils
 * obtains through Companion.getInstance. getDaoHrlper returns ORMLite Dao objects and stores each
 * in map under the class's simple name, so repeated requests for a class get the same Dao.
 * onCreate creates the Find_KEY_VO table when the database file is new. onUpgrade drops that table
 * when the stored version is below the one passed to the constructor.
 */
package com.torvinia.health.news.v6.util.room;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torvinia.health.news.v6.vo.Find_KEY_VO;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Set;

public final class DbHelper extends OrmLiteSqliteOpenHelper {
    public static final Companion Companion;
    private static final String DATABASENAME = "find.db";
    private static final int DATABASEVERSION = 1;
    public static final int $stable;
    private static DbHelper instance;
    /**
     * Holds Daos keyed by Class.getSimpleName(), and only getDaoHrlper adds to it.
     */
    private final HashMap<String, Dao<?, ?>> map;

    static {
        Companion = new Companion();
        $stable = 8;
    }

    public DbHelper(Context context) {
        // The null cursor factory means the default one, and version 1 is compared with the stored
        // version to choose onCreate or onUpgrade.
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
            // When getDao fails nothing is stored and null comes back, so a later call retries the
            // lookup.
            e.printStackTrace();
        }

        return dao;
    }

    public void onCreate(SQLiteDatabase sQLiteDatabase, ConnectionSource connectionSource) {
        Intrinsics.checkNotNullParameter(connectionSource, "connectionSource");
        try {
            TableUtils.createTable(connectionSource, Find_KEY_VO.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void onUpgrade(SQLiteDatabase sQLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(connectionSource, "connectionSource");
        try {
            // Passing true makes ORMLite ignore errors, such as the table not existing.
            TableUtils.dropTable(connectionSource, Find_KEY_VO.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public static final class Companion {
        private Companion() {
        }

        public final DbHelper getInstance(Context context) {
            // The unlocked check avoids synchronizing once the helper exists. The check inside the
            // lock keeps two threads that both saw null from creating two helpers. Contexts from
            // calls after the first are ignored.
            if (instance == null) {
                synchronized (DbHelper.class) {
                    if (instance == null) {
                        instance = new DbHelper(context);
                    }

                    Unit unitValue = Unit.INSTANCE;
                }
            }
            return instance;
        }
    }
}
