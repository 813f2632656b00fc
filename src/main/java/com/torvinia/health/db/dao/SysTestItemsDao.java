/*
 * Reads test item rows through the ORMLite Dao handed to the constructor, either the whole table
 * or the first row whose itemNo column matches. Neither lookup passes SQLException on to callers:
 * the list form prints the trace and returns an empty list, and the single form returns null.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.SysTestItems;
import com.torvinia.health.util.BaseUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SysTestItemsDao {
    private final Dao<SysTestItems, Integer> dao;

    public SysTestItemsDao(Dao<SysTestItems, Integer> dao){
        this.dao = dao;
    }

    public List<SysTestItems> getSysTestItems(){
        List<SysTestItems> sysTestItems = new ArrayList<>();
        try{
            // The result of queryForAll replaces the empty list only on success, so a failed read
            // gives the caller an empty list.
            sysTestItems = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sysTestItems;
    }

    public SysTestItems getSysTestItems(String itemNo){
        List<SysTestItems> sysTestItems = new ArrayList<>();
        QueryBuilder<SysTestItems,Integer> sysTestItemsQb;
        try{
            sysTestItemsQb = dao.queryBuilder();
            Where<SysTestItems,Integer> where = sysTestItemsQb.where();
            where.eq("itemNo", itemNo);

            PreparedQuery<SysTestItems> preparedQuery = sysTestItemsQb.prepare();
            sysTestItems = dao.query(preparedQuery);
            if (!BaseUtil.isSpace(sysTestItems)) {
                // Only the first match is returned, so if several rows share an itemNo the rest
                // are dropped.
                return sysTestItems.get(0);
            }

        } catch (SQLException e) {

        }
        return null;
    }
}
