/*
 * Stores and reads access tracking records through an ORMLite Dao. Writes return true on success
 * and false on SQLException without rethrowing. The two reads return an empty list or null when
 * the query fails.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.UsrAccessTracking;
import com.torvinia.health.util.BaseUtil;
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

public class UsrAccessTrackingDao {
    private final Dao<UsrAccessTracking, Integer> dao;

    public UsrAccessTrackingDao(Dao<UsrAccessTracking, Integer> dao){
        this.dao = dao;
    }

    public Boolean save(UsrAccessTracking usrAccessTrack){
        try{
            dao.create(usrAccessTrack);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public Boolean update(UsrAccessTracking usrAccessTrack){
        try{
            dao.update(usrAccessTrack);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public Boolean delete(UsrAccessTracking usrAccessTrack){
        try{
            dao.delete(usrAccessTrack);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * A DeleteBuilder with no where clause prepares a delete of every row in the table, not only
     * one user's.
     */
    public Boolean deleteAll(){
        try{
            DeleteBuilder<UsrAccessTracking,Integer> db = dao.deleteBuilder();
            PreparedDelete<UsrAccessTracking> ps = db.prepare();
            dao.delete(ps);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    //根据操作时间获得最新的用户访问追踪数据
    public List<UsrAccessTracking> getUsrAccessTrackingGtDate(Date date){
        // The query fills this list. On SQLException the caller gets back the empty list built
        // here.
        List<UsrAccessTracking> usrAccessTrack = new ArrayList<>();
        QueryBuilder<UsrAccessTracking,Integer> usrAccessTrackQb;
        try{
            usrAccessTrackQb = dao.queryBuilder();

            Where<UsrAccessTracking,Integer> where = usrAccessTrackQb.where();
            where.gt("operationTime", date);
            PreparedQuery<UsrAccessTracking> preparedQuery = usrAccessTrackQb.prepare();
            usrAccessTrack = dao.query(preparedQuery);

        } catch (SQLException e) {

        }
        return usrAccessTrack;
    }

    //根据操作编号获得最新的用户访问追踪数据
    public UsrAccessTracking getUsrAccessTracking(String operationID){
        List<UsrAccessTracking> usrAccessTrack = new ArrayList<>();
        QueryBuilder<UsrAccessTracking,Integer> usrAccessTrackQb;

        try{
            usrAccessTrackQb = dao.queryBuilder();
            // Limit 1 with operationTime descending makes the result the newest row for this
            // operationID; when two rows have the same operationTime, the database decides which
            // one comes back.
            usrAccessTrackQb.limit(1L);
            usrAccessTrackQb.orderBy("operationTime", false);
            Where<UsrAccessTracking,Integer> where = usrAccessTrackQb.where();
            where.eq("operationID", operationID);
            PreparedQuery<UsrAccessTracking> preparedQuery = usrAccessTrackQb.prepare();
            usrAccessTrack = dao.query(preparedQuery);

            // Returns null when no row matches or the query throws, so callers must check the
            // result before use.
            if (!BaseUtil.isSpace(usrAccessTrack)) {
                return usrAccessTrack.get(0);
            }

        } catch (SQLException e) {

        }
        return null;
    }
}
