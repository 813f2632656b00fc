/*
 * Wraps an OrmLite DAO for SysSendDigest rows and queries them by their digestShow date or by
 * title. Date queries sort by digestShow descending, so the first element is the newest digest on
 * or before the given date. Write methods return false on a SQL error, and the lookups return an
 * empty list or null.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.util.BaseUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SysSendDigestDao {
	
	private final Dao<SysSendDigest,Integer>dao;
	
	public SysSendDigestDao(Dao<SysSendDigest, Integer> dao){
		this.dao=dao;
	}
	
	public Boolean save(SysSendDigest smart){
		try {
			dao.create(smart);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * createOrUpdate inserts the row when its id is not yet stored and updates it otherwise.
	 */
	public Boolean saveOrUpdate(SysSendDigest smart){
		try {
			dao.createOrUpdate(smart);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public Boolean update(SysSendDigest smart){
		try {
			dao.update(smart);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public Boolean delete(SysSendDigest smart){
		try {
			dao.delete(smart);
			return true;
		} catch (SQLException e) {
			return false;
		}
	}
	

	/**
	 * Returns all digests whose digestShow is on or before the given date, newest first, or an
	 * empty list on error.
	 */
	public List<SysSendDigest> getSysSendDigest(Date date){
		List<SysSendDigest>list = new ArrayList<SysSendDigest>();
		try{
			QueryBuilder<SysSendDigest, Integer>qu=dao.queryBuilder();
			qu.orderBy("digestShow", false);
			qu.where().le("digestShow", date);
			PreparedQuery<SysSendDigest>pquery=qu.prepare();
			list=dao.query(pquery);
		}catch(SQLException e){
			e.printStackTrace();
		}
		return list;
	} 
	/**
	 * Uses equality on digestShow, so only rows stored with exactly this Date value match. The
	 * first of them is returned, or null when none match.
	 */
	public SysSendDigest getSysSendDigestByDay(Date date){
		List<SysSendDigest> list = new ArrayList<SysSendDigest>();
		try {
			QueryBuilder<SysSendDigest, Integer> qu = dao.queryBuilder();
			qu.orderBy("digestShow", false);
			qu.where().eq("digestShow",date);
			PreparedQuery<SysSendDigest> pquery = qu.prepare();
			list = dao.query(pquery);
			if (!BaseUtil.isSpace(list)) {
				return list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public List<SysSendDigest> getSysSendDigestImage(Date date){
		List<SysSendDigest>list = new ArrayList<SysSendDigest>();
		try{
			QueryBuilder<SysSendDigest, Integer>qu=dao.queryBuilder();
			qu.orderBy("digestShow", false);
			// The LIKE pattern keeps rows whose headPic contains "http" anywhere in the text.
			qu.where().le("digestShow", date).and().like("headPic", "%http%");
			PreparedQuery<SysSendDigest>pquery=qu.prepare();
			list=dao.query(pquery);
		}catch(SQLException e){
			e.printStackTrace();
		}
		return list;
	} 
	
	public List<SysSendDigest>getSysSendDigestOne(Date date){
		List<SysSendDigest>list = new ArrayList<SysSendDigest>();
		try{
			QueryBuilder<SysSendDigest, Integer>qu=dao.queryBuilder();
			// The limit of one combined with the descending order returns a list with just the
			// newest digest on or before the date, or an empty list.
			qu.limit(1L).orderBy("digestShow", false);
			qu.where().le("digestShow", date);
			PreparedQuery<SysSendDigest>pquery=qu.prepare();
			list=dao.query(pquery);
		}catch(SQLException e){
			e.printStackTrace();
		}
		return list;
	} 
	/**
	 * Returns the first row with this exact title, or null when there is none or the query fails.
	 */
	public SysSendDigest getSysSendDigest(String title) {
		List<SysSendDigest> list = new ArrayList<SysSendDigest>();
		try {
			QueryBuilder<SysSendDigest, Integer> qu = dao.queryBuilder();
			qu.where().eq("title",title);
			PreparedQuery<SysSendDigest> pquery = qu.prepare();
			list = dao.query(pquery);
			if (!BaseUtil.isSpace(list)) {
				return list.get(0);
			}
		} catch (SQLException e) {
		}
		return null;
	}


}
