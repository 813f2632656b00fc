/*
 * Keeps user messages in a table through an ORMLite Dao and returns them to callers newest first
 * or by id. Two of the queries pick out rows whose showFalg column holds the string "0". Writes
 * return true or false; reads return an empty list or null when SQLException is thrown.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.UsrMessage;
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

/**
 * 用户消息
 */
public class UsrMessageDao {
    private final Dao<UsrMessage, Integer> dao;

    public UsrMessageDao(Dao<UsrMessage, Integer> dao){
        this.dao = dao;
    }

    public Boolean save(UsrMessage usrMessage){
        try{
            dao.create(usrMessage);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Boolean deleteAll(){
        try{
            // There is no where clause, so every user's messages are deleted.
            DeleteBuilder<UsrMessage,Integer> db = dao.deleteBuilder();
            PreparedDelete<UsrMessage> ps = db.prepare();
            dao.delete(ps);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public Boolean saveOrUpdate(UsrMessage usrMessage){
        try{
            // createOrUpdate inserts or updates according to the object's id, so it covers both
            // new and edited messages.
            dao.createOrUpdate(usrMessage);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Boolean update(UsrMessage usrMessage){
        try{
            dao.update(usrMessage);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Boolean delete(UsrMessage usrMessage){
        try{
            dao.delete(usrMessage);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * This method is overloaded with getUsrMessage(long). An int argument binds to this list query
     * by user, so a row id must be passed as a long to reach the single-row lookup.
     */
    public List<UsrMessage> getUsrMessage(int userId){
        List<UsrMessage> usrMessage = new ArrayList<>();
        QueryBuilder<UsrMessage,Integer> usrMessageQb;

        try{
            usrMessageQb = dao.queryBuilder();
            // Sorting by updateDateTime descending puts the most recently updated message first.
            usrMessageQb.orderBy("updateDateTime", false);
            Where<UsrMessage,Integer> where = usrMessageQb.where();
            where.eq("userID", userId);
            PreparedQuery<UsrMessage> preparedQuery = usrMessageQb.prepare();
            usrMessage = dao.query(preparedQuery);

            return usrMessage;

        } catch (SQLException e) {
            e.printStackTrace();
            return usrMessage;
        }
    }
    /**
     *  获取满足条件的通知
     */
    public List<UsrMessage> getUsrMessage(int userId,int category){
        List<UsrMessage> usrMessage = new ArrayList<>();
        QueryBuilder<UsrMessage,Integer> usrMessageQb;

        try{
            usrMessageQb = dao.queryBuilder();
            usrMessageQb.orderBy("updateDateTime", false);
            Where<UsrMessage,Integer> where = usrMessageQb.where();
            where.eq("userID", userId).and().eq("category", category).and().eq("showFalg", "0");
            PreparedQuery<UsrMessage> preparedQuery = usrMessageQb.prepare();
            usrMessage = dao.query(preparedQuery);

            return usrMessage;

        } catch (SQLException e) {
            e.printStackTrace();
            return usrMessage;
        }
    }

    /**
     *  通过id获取一条纪录
     */
    public UsrMessage getUsrMessage(long usrMessageID) {
        List<UsrMessage> usrMessage = new ArrayList<>();
        QueryBuilder<UsrMessage, Integer> usrMessageQb;
        try {
            usrMessageQb = dao.queryBuilder();
            Where<UsrMessage, Integer> where = usrMessageQb.where();
            where.eq("id", usrMessageID);
            PreparedQuery<UsrMessage> preparedQuery = usrMessageQb.prepare();
            usrMessage = dao.query(preparedQuery);
            // Returns null when nothing matches or the query fails.
            if (!BaseUtil.isSpace(usrMessage)) {
                return usrMessage.get(0);
            }
        } catch (SQLException e) {
        }
        return null;
    }


    /**
     *  获取一条 未读的提示纪录
     */
    public UsrMessage getUsrMessageNotShow(int userId) {
        List<UsrMessage> list = new ArrayList<>();
        QueryBuilder<UsrMessage, Integer> usrMessageQb;
        try {
            usrMessageQb = dao.queryBuilder();
            // Sorting by id ascending makes the result the lowest-id message for this user with
            // showFalg "0". No limit is set, so every such row is fetched and only the first is
            // used.
            usrMessageQb.orderBy("id", true);
            Where<UsrMessage, Integer> where = usrMessageQb.where();
            where.eq("userID", userId).and().eq("showFalg", "0");
            PreparedQuery<UsrMessage> preparedQuery = usrMessageQb.prepare();
            list = dao.query(preparedQuery);
            if (!BaseUtil.isSpace(list)) {
                return list.get(0);
            }
        } catch (SQLException e) {
        }
        return null;
    }

}
