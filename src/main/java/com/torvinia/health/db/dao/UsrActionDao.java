/*
 * Reads and writes user action rows through an ORMLite Dao, one user at a time. Write methods
 * return true on success and false on SQLException. List queries fall back to an empty list and
 * the single-row lookup falls back to null. Queries filter on userID together with an exact
 * display date, an update timestamp, or a cutoff before today.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.UsrAction;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UsrActionDao {
    private final Dao<UsrAction, Integer> dao;

    public UsrActionDao(Dao<UsrAction, Integer> dao) {
        this.dao = dao;
    }

    public Boolean save(UsrAction usrAction) {
        try {
            dao.create(usrAction);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Boolean saveOrUpdate(UsrAction usrAction) {
        try {
            // createOrUpdate inserts when no row has the object's id yet and updates that row
            // otherwise, so it serves both new and edited actions.
            dao.createOrUpdate(usrAction);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Boolean update(UsrAction usrAction) {
        try {
            dao.update(usrAction);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With no where clause, the prepared delete clears the whole table for every user.
     */
    public Boolean deleteAll() {
        try {
            DeleteBuilder<UsrAction, Integer> db = dao.deleteBuilder();
            PreparedDelete<UsrAction> ps = db.prepare();
            dao.delete(ps);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public Boolean delete(UsrAction usrAction) {
        try {
            dao.delete(usrAction);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public List<UsrAction> getUsrAction(int userID, Date showDate) {
        List<UsrAction> usrAction = new ArrayList<>();
        QueryBuilder<UsrAction, Integer> usrActionQb;

        try {
            usrActionQb = dao.queryBuilder();
            // Sorted ascending by category, so one day's actions come back ordered by category.
            usrActionQb.orderBy("category", true);
            Where<UsrAction, Integer> where = usrActionQb.where();
            where.eq("userID", userID).and().eq("showDate", showDate);
            PreparedQuery<UsrAction> preparedQuery = usrActionQb.prepare();
            usrAction = dao.query(preparedQuery);

            return usrAction;

        } catch (SQLException e) {
            e.printStackTrace();
            return usrAction;
        }
    }

    public List<UsrAction> getUsrActionNew(int userID, Date lastTransferTime) {
        List<UsrAction> usrAction = new ArrayList<>();
        QueryBuilder<UsrAction, Integer> usrActionQb;

        try {
            usrActionQb = dao.queryBuilder();
            Where<UsrAction, Integer> where = usrActionQb.where();
            where.eq("userID", userID).and().gt("updateDateTime", lastTransferTime);
            PreparedQuery<UsrAction> preparedQuery = usrActionQb.prepare();
            usrAction = dao.query(preparedQuery);

            return usrAction;

        } catch (SQLException e) {
            return usrAction;
        }
    }

    //获取今天之前的最多3条纪录
    public List<UsrAction> getUsrActionLast(int userID) {
        List<UsrAction> usrAction = new ArrayList<>();
        QueryBuilder<UsrAction, Integer> usrActionQb;

        try {
            usrActionQb = dao.queryBuilder();
            // At most three rows come back, and with no orderBy set the database decides which
            // three.
            usrActionQb.limit(3L);
            Where<UsrAction, Integer> where = usrActionQb.where();
            where.eq("userID", userID).and().lt("showDate", DateUtil.getDate("yyyy-MM-dd", DateUtil.getToday()));
            PreparedQuery<UsrAction> preparedQuery = usrActionQb.prepare();
            usrAction = dao.query(preparedQuery);

            return usrAction;

        } catch (SQLException e) {
            return usrAction;
        }
    }


    /**
     *  通过usrActionID获得一条纪录
     */
    public UsrAction getUsrAction(long usrActionID) {
        List<UsrAction> usrAction = new ArrayList<>();
        QueryBuilder<UsrAction, Integer> usrActionQb;
        try {
            usrActionQb = dao.queryBuilder();
            Where<UsrAction, Integer> where = usrActionQb.where();
            where.eq("id", usrActionID);
            PreparedQuery<UsrAction> preparedQuery = usrActionQb.prepare();
            usrAction = dao.query(preparedQuery);
            if (!BaseUtil.isSpace(usrAction)) {
                return usrAction.get(0);
            }
        } catch (SQLException e) {
        }
        return null;
    }
}
