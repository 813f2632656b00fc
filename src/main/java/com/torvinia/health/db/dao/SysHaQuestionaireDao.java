/*
 * Wraps an OrmLite DAO for SysHaQuestionaire rows. It offers save, update and delete-all, plus
 * lookups by category alone or by category and subCategory. Both lookups return rows in ascending
 * sortNo order and give back the possibly empty list instead of null.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.util.BaseUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SysHaQuestionaireDao {
	
	private final Dao<SysHaQuestionaire, Integer> dao;
	
	public SysHaQuestionaireDao(Dao<SysHaQuestionaire, Integer> dao) {
        this.dao = dao;
    }
	public Boolean save(SysHaQuestionaire human){
		try {
			dao.create(human);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	public Boolean update(SysHaQuestionaire human){
		try {
			dao.update(human);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Without a where clause the delete removes every row; a SQL error is swallowed and reported
	 * as false.
	 */
	public Boolean deleteAll() {
		try {
			DeleteBuilder<SysHaQuestionaire, Integer>db=dao.deleteBuilder();
			dao.delete(db.prepare());
			return true;
		} catch (SQLException e) {
		}
		return false;
		
	}
	
	/**
	 * Matches the category column against the argument. A query error leaves the empty list
	 * created above, so callers always receive a list.
	 */
	public List<SysHaQuestionaire>getSysHaQuestionaire(int questionaireClass){
		List<SysHaQuestionaire>list = new ArrayList<SysHaQuestionaire>();
		try {
			QueryBuilder<SysHaQuestionaire, Integer>qu=dao.queryBuilder();
			qu.orderBy("sortNo", true);
			qu.where().eq("category", questionaireClass);
			PreparedQuery<SysHaQuestionaire>pquery=qu.prepare();
			list=dao.query(pquery);
			if(!BaseUtil.isSpace(list)){
				return list;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Both conditions must hold. For example, category 1 with subCategory 2 returns only rows that
	 * carry both values, ordered by sortNo ascending.
	 */
	public List<SysHaQuestionaire>getSysHaQuestionaire(int category,int subCategory){
		List<SysHaQuestionaire>list = new ArrayList<SysHaQuestionaire>();
		try {
			QueryBuilder<SysHaQuestionaire, Integer>qu=dao.queryBuilder();
			qu.orderBy("sortNo", true);
			qu.where().eq("category", category).and().eq("subCategory", subCategory);
			PreparedQuery<SysHaQuestionaire>pquery=qu.prepare();
			list=dao.query(pquery);
			if(!BaseUtil.isSpace(list)){
				return list;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	

}
