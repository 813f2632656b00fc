/*
 * Stores and manages Find_KEY_VO rows in the database opened through the DbHelper singleton, using
 * an ORMLite Dao that the constructor fetches once through the helper's per-class cache. addModel
 * looks a key_value up with getKeyValues and inserts through addUser only when nothing matches.
 * deleteTable reads every row with getModels before passing them to deleteList. Each database call
 * catches SQLException and only prints it, so a failure shows up as a null result or no change.
 * Methods that null-check userDao skip their work when it is missing, while those using
 * checkNotNull throw instead.
 */
package com.torvinia.health.news.v6.util.room;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import android.content.Context;

import com.torvinia.health.news.v6.vo.Find_KEY_VO;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public final class DaoUtils {
    public static final int $stable = 8;
    private DbHelper mHelper;
    private Dao<Find_KEY_VO, Integer> userDao;

    public DaoUtils(Context context) {
        DbHelper mInstance = DbHelper.Companion.getInstance(context);
        Intrinsics.checkNotNull(mInstance);
        this.mHelper = mInstance;

        try {
            // Never runs; keeps the SQLException handler below compilable
            if (false) {
                throw (SQLException) null;
            }
            // getDaoHrlper returns null when ORMLite cannot build the Dao, leaving userDao null
            // unless setUserDao later replaces it.
            this.userDao = (Dao<Find_KEY_VO, Integer>) this.mHelper.getDaoHrlper(Find_KEY_VO.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only through addModel within this class, so an insert here always follows a
     * key_value lookup.
     */
    private final void addUser(Find_KEY_VO video) {
        try {
            Dao<Find_KEY_VO, Integer> dao = this.userDao;
            if (dao != null) {
                dao.create(video);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void addModel(String key_value) {
        List<Find_KEY_VO> keys = getKeyValues(key_value);

        // A null list from a failed lookup counts as no match, so the insert is still attempted.
        // Example: with a row for "news" stored, addModel("news") gets a list of size 1 and
        // inserts nothing, while addModel("sleep") gets an empty list and adds one row.
        if (keys == null || keys.size() == 0) {
            Find_KEY_VO models = new Find_KEY_VO();
            models.setKey_value(key_value);
            addUser(models);
        }
    }

    public final void delete(Find_KEY_VO find_key_vo) {
        try {
            Dao<Find_KEY_VO, Integer> dao = this.userDao;
            // If userDao is null this throws a NullPointerException, which the SQLException
            // handler does not catch.
            Intrinsics.checkNotNull(dao);
            dao.delete(find_key_vo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void deleteByIDs(List<Integer> iDs) {
        try {
            Dao<Find_KEY_VO, Integer> dao = this.userDao;
            if (dao != null) {
                // Deletes by primary key in one call without loading the rows first.
                dao.deleteIds(iDs);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void deleteList(List<Find_KEY_VO> keys) {
        try {
            Dao<Find_KEY_VO, Integer> dao = this.userDao;
            if (dao != null) {
                dao.delete(keys);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void deleteTable() {
        // Empties the table row by row rather than dropping it, so the table itself stays in
        // place.
        deleteList(TypeIntrinsics.asMutableList(getModels()));
    }

    public final List<Find_KEY_VO> getKeyValues(String key_value) {
        try {
            Dao<Find_KEY_VO, Integer> dao = this.userDao;
            Intrinsics.checkNotNull(dao);
            // Matches the key_value column exactly, and no match yields an empty list. Any
            // exception, including the NullPointerException from a missing userDao, ends in the
            // null return below.
            List<Find_KEY_VO> items = dao.queryBuilder().where().eq("key_value", key_value).query();
            return items;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final DbHelper getMHelper() {
        return this.mHelper;
    }

    public final List<Find_KEY_VO> getModels() {
        List<Find_KEY_VO> items = null;
        try {
            Dao<Find_KEY_VO, Integer> dao = this.userDao;
            // Yields null when userDao is missing or the query fails, otherwise every stored row.
            items = TypeIntrinsics.asMutableList(dao != null ? dao.queryForAll() : null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    public final Dao<Find_KEY_VO, Integer> getUserDao() {
        return this.userDao;
    }

    public final void setMHelper(DbHelper dbHelper) {
        Intrinsics.checkNotNullParameter(dbHelper, "<set-?>");
        this.mHelper = dbHelper;
    }

    public final void setUserDao(Dao<Find_KEY_VO, Integer> dao) {
        this.userDao = dao;
    }

    public final void updateUser(Find_KEY_VO find_key_vo) {
        try {
            Dao<Find_KEY_VO, Integer> dao = this.userDao;
            if (dao != null) {
                dao.update(find_key_vo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void updateUserByBuilder(Find_KEY_VO user) {
        Intrinsics.checkNotNullParameter(user, "user");
        try {
            Dao<Find_KEY_VO, Integer> dao = this.userDao;
            Intrinsics.checkNotNull(dao);
            UpdateBuilder<Find_KEY_VO, Integer> updateBuilder = dao.updateBuilder();
            Intrinsics.checkNotNullExpressionValue(updateBuilder, "updateBuilder(...)");
            // Sets key_value only on the row whose id matches user's id.
            updateBuilder.updateColumnValue("key_value", user.getKey_value());
            // extractId reads the id field of user, and SelectArg binds it as a query parameter
            // instead of writing it into the SQL text.
            updateBuilder.where().eq("id", new SelectArg(dao.extractId(user)));
            // When no row has that id, nothing changes and no error is reported.
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void updateUserByID(Find_KEY_VO user, Integer ID) {
        try {
            Dao<Find_KEY_VO, Integer> dao = this.userDao;
            Intrinsics.checkNotNull(dao);
            // updateId changes the primary key of the row matching user's current id to ID.
            dao.updateId(user, ID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
