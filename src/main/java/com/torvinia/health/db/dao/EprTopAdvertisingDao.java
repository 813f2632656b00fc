/*
 * Wraps an OrmLite DAO for EprTopAdvertising rows and turns each SQLException into a false or null
 * result instead of throwing. List and single-row queries sort by updateDateTime descending, so
 * the first element is the most recently updated row. The today lookup compares the startDate and
 * endDate columns against DateUtil.getTodayDate().
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.EprTopAdvertising;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EprTopAdvertisingDao {


	private final Dao<EprTopAdvertising, Integer> dao;

	public EprTopAdvertisingDao(Dao<EprTopAdvertising, Integer> dao) {
		this.dao = dao;
	}

	/**
	 * Returns true once the insert succeeds and false after printing the SQL error.
	 */
	public Boolean save(EprTopAdvertising eprTopAdvertising) {
		try {
			dao.create(eprTopAdvertising);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public Boolean update(EprTopAdvertising eprTopAdvertising) {
		try {
			dao.update(eprTopAdvertising);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns null rather than an empty list when BaseUtil.isSpace flags the result, and also
	 * returns null on a query error.
	 */
	public  List<EprTopAdvertising> getAll() {
		List<EprTopAdvertising> list = new ArrayList<EprTopAdvertising>();
		try {
			QueryBuilder<EprTopAdvertising, Integer> qu = dao.queryBuilder();
			qu.orderBy("updateDateTime", false);
			PreparedQuery<EprTopAdvertising> pquery = qu.prepare();
			list = dao.query(pquery);
			if (!BaseUtil.isSpace(list)) {
				return list;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public  EprTopAdvertising getTodayAdvertising() {
		List<EprTopAdvertising> list = new ArrayList<EprTopAdvertising>();
		try {
			QueryBuilder<EprTopAdvertising, Integer> qu = dao.queryBuilder();
			qu.orderBy("updateDateTime", false);
			// A row matches when isDel is "0" and today lies inside its startDate to endDate
			// range, ends included; a row whose startDate and endDate both equal today's value
			// still matches.
			qu.where().eq("isDel","0").and().le("startDate", DateUtil.getTodayDate()).and().ge("endDate", DateUtil.getTodayDate());
			PreparedQuery<EprTopAdvertising> pquery = qu.prepare();
			list = dao.query(pquery);
			if (!BaseUtil.isSpace(list)) {
				return list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Filters only on isDel, with no date window, and returns the possibly empty list instead of
	 * null.
	 */
	public  List<EprTopAdvertising> getTodayAdvertisingList() {
		List<EprTopAdvertising> list = new ArrayList<EprTopAdvertising>();
		try {
			QueryBuilder<EprTopAdvertising, Integer> qu = dao.queryBuilder();
			qu.orderBy("updateDateTime", false);
			qu.where().eq("isDel","0");
			PreparedQuery<EprTopAdvertising> pquery = qu.prepare();
			list = dao.query(pquery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Looks the row up by its id column and returns the first match, or null when nothing matches
	 * or the query fails.
	 */
	public  EprTopAdvertising getEprTopAdvertising(long articleId) {
		List<EprTopAdvertising> list = new ArrayList<EprTopAdvertising>();
		try {
			QueryBuilder<EprTopAdvertising, Integer> qu = dao.queryBuilder();
			qu.where().eq("id", articleId);
			PreparedQuery<EprTopAdvertising> pquery = qu.prepare();
			list = dao.query(pquery);
			if (!BaseUtil.isSpace(list)) {
				return list.get(0);
			}
		} catch (SQLException e) {
		}
		return null;
	}

	/**
	 * The delete builder has no where clause, so every row in the table is removed.
	 */
	public Boolean deleteAll() {
		try {
			DeleteBuilder<EprTopAdvertising, Integer> db = dao.deleteBuilder();
			dao.delete(db.prepare());
			return true;
		} catch (SQLException e) {
		}
		return false;
	}

}
