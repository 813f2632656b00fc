/*
 * Saves and reads a user's risk assessment answers through an ORMLite Dao. Each write returns true
 * on success and false on SQLException. Reads return a user's result for one option, or every
 * result created after a given time; on failure they fall back to null or an empty list.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.UsrHaResult;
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

/**
 * 风险评估数据结果
 */
public class UsrHaResultDao {
    private final Dao<UsrHaResult, Integer> dao;

    public UsrHaResultDao(Dao<UsrHaResult, Integer> dao){
        this.dao = dao;
    }

    public Boolean save(UsrHaResult usrHaResult){
        try{
            dao.create(usrHaResult);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Boolean saveOrUpdate(UsrHaResult usrHaResult){
        try{
            // Inserts when no row has this object's id and updates that row otherwise.
            dao.createOrUpdate(usrHaResult);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Boolean update(UsrHaResult usrHaResult){
        try{
            dao.update(usrHaResult);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Boolean deleteAll(){
        // There is no where clause, so the prepared delete empties the whole table.
        try{
            DeleteBuilder<UsrHaResult,Integer> db = dao.deleteBuilder();
            PreparedDelete<UsrHaResult> ps = db.prepare();
            dao.delete(ps);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public Boolean delete(UsrHaResult usrHaResult){
        try{
            dao.delete(usrHaResult);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    //根据用户编号和选项编号查询用户做的健康风险评估问卷的结果
    public UsrHaResult getUsrHaResult(int userID, int optionID){
        List<UsrHaResult> usrHaResult = new ArrayList<>();
        QueryBuilder<UsrHaResult,Integer> usrHaResultQb;

        try{
            usrHaResultQb = dao.queryBuilder();
            Where<UsrHaResult,Integer> where = usrHaResultQb.where();
            where.eq("userID", userID).and().eq("optionID", optionID);
            PreparedQuery<UsrHaResult> preparedQuery = usrHaResultQb.prepare();
            usrHaResult = dao.query(preparedQuery);

            // null covers both no matching row and a failed query, so callers cannot tell the two
            // cases apart.
            if (!BaseUtil.isSpace(usrHaResult)) {
                return usrHaResult.get(0);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    //根据用户编号查询指定时间之后创建的，用户做的健康风险评估问卷的结果
    public List<UsrHaResult> getUsrHaResult(int userID, Date lastTransferTime){
        List<UsrHaResult> usrHaResult = new ArrayList<>();
        QueryBuilder<UsrHaResult,Integer> usrHaResultQb;

        try{
            usrHaResultQb = dao.queryBuilder();
            Where<UsrHaResult,Integer> where = usrHaResultQb.where();
            where.eq("userID", userID).and().gt("createDateTime", lastTransferTime);
            PreparedQuery<UsrHaResult> preparedQuery = usrHaResultQb.prepare();
            usrHaResult = dao.query(preparedQuery);

            return usrHaResult;

        } catch (SQLException e) {
            // The exception is dropped and the empty list built above is returned.
            return usrHaResult;
        }
    }
}
