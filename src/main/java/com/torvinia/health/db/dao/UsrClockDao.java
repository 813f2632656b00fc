/*
 * Persists and loads user clock rows through an ORMLite Dao. save returns the id read from the
 * object after insertion, or 0 on failure; the other writes return true or false. Lookups go
 * either by user, returning every clock for that user, or by row id.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.util.BaseUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UsrClockDao {
    private final Dao<UsrClock, Integer> dao;

    public UsrClockDao(Dao<UsrClock, Integer> dao){
        this.dao = dao;
    }

    public long save(UsrClock usrClock){
        try{
            dao.create(usrClock);
            // The id is read from usrClock after create, so it reflects whatever create left on
            // the object; 0 means the insert threw.
            return usrClock.getId();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Boolean saveOrUpdate(UsrClock usrClock){
        try{
            dao.createOrUpdate(usrClock);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Boolean deleteAll(){
        try{
            // There is no where clause, so every clock row in the table is removed.
            DeleteBuilder<UsrClock,Integer> db = dao.deleteBuilder();
            PreparedDelete<UsrClock> ps = db.prepare();
            dao.delete(ps);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public Boolean update(UsrClock usrClock){
        try{
            dao.update(usrClock);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Boolean delete(UsrClock usrClock){
        try{
            dao.delete(usrClock);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * This method is overloaded with getUsrClock(long). A call with an int argument binds here and
     * returns the user's list, so a long must be passed to look a row up by id.
     */
    public List<UsrClock> getUsrClock(int userID){
        List<UsrClock> usrClock = new ArrayList<>();
        QueryBuilder<UsrClock,Integer> usrClockQb;

        try{
            usrClockQb = dao.queryBuilder();
            Where<UsrClock,Integer> where = usrClockQb.where();
            where.eq("user_id", userID);
            PreparedQuery<UsrClock> preparedQuery = usrClockQb.prepare();
            usrClock = dao.query(preparedQuery);

            return usrClock;

        } catch (SQLException e) {
            e.printStackTrace();
            return usrClock;
        }
    }

    /**
     * 通过id获取一条UsrClock纪录
     */
    public UsrClock getUsrClock(long id){
        List<UsrClock> usrClock = new ArrayList<>();
        QueryBuilder<UsrClock,Integer> usrClockQb;
        try{
            usrClockQb = dao.queryBuilder();
            Where<UsrClock,Integer> where = usrClockQb.where();
            where.eq("id", id);
            PreparedQuery<UsrClock> preparedQuery = usrClockQb.prepare();
            usrClock = dao.query(preparedQuery);
            // Returns the first matching row, or null when nothing matches or the query throws.
            if (!BaseUtil.isSpace(usrClock)) {
                return usrClock.get(0);
            }
        } catch (SQLException e) {
        }
        return null;
    }
}
