/*
 * Wraps an OrmLite DAO for PostErrorLog rows. Writes report success as a boolean, and the queries
 * select rows by the updateDate and from columns or limit the result to one row. Most SQL errors
 * are printed and then absorbed, so callers see false, null or an empty list rather than an
 * exception.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.PostErrorLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostErrorLogDao {
	
	private final Dao<PostErrorLog,Integer>dao;
	
	public PostErrorLogDao(Dao<PostErrorLog, Integer> dao) {
		this.dao=dao;
	}
	
	public Boolean save(PostErrorLog postErrorLog){
		try {
			dao.create(postErrorLog);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public Boolean update(PostErrorLog postErrorLog){
		try {
			dao.update(postErrorLog);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Reads at most one row, with no ordering, and returns the first element of that result.
	 */
	public PostErrorLog getAll(){
		List<PostErrorLog>list = new ArrayList<PostErrorLog>();
		try {
			QueryBuilder<PostErrorLog, Integer>qu=dao.queryBuilder();
			qu.limit(1L);
			PreparedQuery<PostErrorLog>pquery=qu.prepare();
			list=dao.query(pquery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list.get(0);
		
	}
	
	/**
	 * Returns the row with the latest updateDate whose from column is "android", or null if there
	 * is none or the query fails.
	 */
	public PostErrorLog getLastDate(){
		List<PostErrorLog>list = new ArrayList<PostErrorLog>();
		try {
			QueryBuilder<PostErrorLog, Integer>qu=dao.queryBuilder();
			qu.orderBy("updateDate", false);
			qu.limit(1L);
			qu.where().eq("from", "android");
			PreparedQuery<PostErrorLog>pquery=qu.prepare();
			list=dao.query(pquery);
			if(list.size()>0){
				return  list.get(0);
			}
		} catch (SQLException e) {

		}
		return null;
	}
	
	/**
	 * Because of the limit of one, the result can only be 0 or 1, which tells whether the table
	 * holds any row rather than how many.
	 */
	public int getSize(){
		List<PostErrorLog>list = new ArrayList<PostErrorLog>();
		try {
			QueryBuilder<PostErrorLog, Integer>qu=dao.queryBuilder();
			qu.limit(1L);
			PreparedQuery<PostErrorLog>pquery=qu.prepare();
			list=dao.query(pquery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list.size();
		
	}
	
	public boolean delete(PostErrorLog errorLog){
		try {
			dao.delete(errorLog);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	public Boolean deleteAll() {
		try {
			DeleteBuilder<PostErrorLog, Integer>db=dao.deleteBuilder();
			dao.delete(db.prepare());
			return true;
		} catch (SQLException e) {
		}
		return false;
		
	}
	
	/**
	 * Keeps only rows with updateDate strictly after startDate, so a row stamped exactly at
	 * startDate is excluded; an error yields an empty list.
	 */
	public List<PostErrorLog> getPostErrorLog(Date startDate){
		List<PostErrorLog>list = new ArrayList<PostErrorLog>();
		try {
			QueryBuilder<PostErrorLog, Integer>qu=dao.queryBuilder();
			qu.where().gt("updateDate", startDate);
			PreparedQuery<PostErrorLog>pquery=qu.prepare();
			list=dao.query(pquery);
		} catch (SQLException e) {
		}
		return list;
		
	}

}
