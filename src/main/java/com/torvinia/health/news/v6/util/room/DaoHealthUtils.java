/*
 * Wraps an ORMLite Dao for FIND_HEALTH_KEY_VO rows, giving insert, lookup by key_value, update and
 * delete calls that print SQL errors and do not rethrow them. The constructor gets a
 * DbHealthHelper and asks it for the Dao, and the other methods reach the database only through
 * the userDao field, which can also be replaced with setUserDao. addModel chains getKeyValues and
 * addUser so a key value is inserted only when the lookup finds no row, and deleteTable chains
 * getModels and deleteList to remove every row.
 */
package com.torvinia.health.news.v6.util.room;

import android.content.Context;

import app.health.tag.Logger;

import com.torvinia.health.news.v6.vo.FIND_HEALTH_KEY_VO;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public final class DaoHealthUtils {
    public static final int $stable = 8;
    private DbHealthHelper mHelper;
    private Dao<FIND_HEALTH_KEY_VO, Integer> userDao;

    public DaoHealthUtils(Context context) {
        DbHealthHelper helper = DbHealthHelper.Companion.getInstance(context);
        mHelper = helper;
        // A failure here is printed and swallowed, leaving userDao null, so the methods that check
        // for null then do nothing.
        try {
            userDao = (Dao<FIND_HEALTH_KEY_VO, Integer>) mHelper.getDaoHrlper(FIND_HEALTH_KEY_VO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addUser(FIND_HEALTH_KEY_VO user) {
        try {
            Dao<FIND_HEALTH_KEY_VO, Integer> dao = userDao;
            // create returns the number of rows inserted, normally 1; with no Dao nothing is
            // inserted and the log shows null.
            Integer integer = dao != null ? Integer.valueOf(dao.create(user)) : null;
            Logger.INSTANCE.error("addUser---" + integer + "->>>");
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public final void addModel(String name) {
        // A null result means the query threw, and it is treated like no match, so an insert is
        // still tried.
        List<FIND_HEALTH_KEY_VO> models = getKeyValues(name);
        // Only insert when no row with this key value exists yet
        if (models == null || models.size() == 0) {
            FIND_HEALTH_KEY_VO _user1 = new FIND_HEALTH_KEY_VO();
            _user1.setKey_value(name);
            addUser(_user1);
        }
    }

    public final void delete(FIND_HEALTH_KEY_VO user) {
        try {
            Dao<FIND_HEALTH_KEY_VO, Integer> dao = userDao;
            // ORMLite deletes the row whose id equals the passed object's id field, not by
            // matching its other columns.
            dao.delete(user);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public final void deleteByIDs(List<Integer> ids) {
        try {
            Dao<FIND_HEALTH_KEY_VO, Integer> dao = userDao;
            if (dao != null) {
                // Removes the rows whose ids appear in the list; ids that match no row remove
                // nothing.
                dao.deleteIds(ids);
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public final void deleteList(List<FIND_HEALTH_KEY_VO> user) {
        try {
            Dao<FIND_HEALTH_KEY_VO, Integer> dao = userDao;
            if (dao != null) {
                dao.delete(user);
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public final void deleteTable() {
        // Loads every row and deletes those objects rather than dropping the table, so the table
        // itself stays in place.
        deleteList(getModels());
    }

    public final List<FIND_HEALTH_KEY_VO> getKeyValues(String name) {
        try {
            Dao<FIND_HEALTH_KEY_VO, Integer> dao = userDao;
            // Matches the key_value column exactly against name; any exception is printed and null
            // returned, so callers get null, not an empty list, on failure.
            return dao.queryBuilder().where().eq("key_value", name).query();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final DbHealthHelper getMHelper() {
        return mHelper;
    }

    public final List<FIND_HEALTH_KEY_VO> getModels() {
        List<FIND_HEALTH_KEY_VO> list = null;
        try {
            Dao<FIND_HEALTH_KEY_VO, Integer> dao = userDao;
            // Gives null both when no Dao exists and when the query throws, but an empty list when
            // the table simply has no rows.
            list = dao != null ? dao.queryForAll() : null;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public final Dao<FIND_HEALTH_KEY_VO, Integer> getUserDao() {
        return userDao;
    }

    public final void setMHelper(DbHealthHelper dbHealthHelper) {
        mHelper = dbHealthHelper;
    }

    public final void setUserDao(Dao<FIND_HEALTH_KEY_VO, Integer> dao) {
        userDao = dao;
    }

    public final void updateUser(FIND_HEALTH_KEY_VO user) {
        try {
            Dao<FIND_HEALTH_KEY_VO, Integer> dao = userDao;
            if (dao != null) {
                // update writes all columns of the row found through the object's id.
                dao.update(user);
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public final void updateUserByBuilder(FIND_HEALTH_KEY_VO user) {
        try {
            Dao<FIND_HEALTH_KEY_VO, Integer> dao = userDao;
            // Unlike updateUser, only key_value changes, in the row whose id equals the one
            // extracted from user, bound as a SelectArg parameter instead of being written into
            // the SQL text.
            UpdateBuilder<FIND_HEALTH_KEY_VO, Integer> upb = dao.updateBuilder();
            upb.updateColumnValue("key_value", user.getKey_value());
            upb.where().eq("id", new SelectArg(dao.extractId(user)));
            upb.update();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public final void updateUserByID(FIND_HEALTH_KEY_VO user, Integer id) {
        try {
            Dao<FIND_HEALTH_KEY_VO, Integer> dao = userDao;
            // updateId gives the row identified by user's current id the new id; its other columns
            // keep their stored values.
            dao.updateId(user, id);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }
}
