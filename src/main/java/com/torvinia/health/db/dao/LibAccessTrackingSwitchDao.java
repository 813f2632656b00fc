/*
 * Wraps an OrmLite DAO for LibAccessTrackingSwitch rows. Every method catches SQLException without
 * logging it: writes return false and the lookup returns null. Rows are found by their operationID
 * column.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.LibAccessTrackingSwitch;
import com.torvinia.health.util.BaseUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LibAccessTrackingSwitchDao {

	private final Dao<LibAccessTrackingSwitch, Integer> dao;

	public LibAccessTrackingSwitchDao(Dao<LibAccessTrackingSwitch, Integer> dao) {
		this.dao = dao;
	}

	public Boolean save(LibAccessTrackingSwitch lats) {
		try {
			dao.create(lats);
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	public Boolean update(LibAccessTrackingSwitch lats) {
		try {
			dao.update(lats);
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	public Boolean delete(LibAccessTrackingSwitch human) {
		try {
			dao.delete(human);
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * A delete builder without a where clause removes all rows in the table.
	 */
	public Boolean deleteAll() {
		try {
			DeleteBuilder<LibAccessTrackingSwitch, Integer> db = dao
					.deleteBuilder();
			dao.delete(db.prepare());
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * Returns the first row whose operationID equals the argument. It returns null when no row
	 * matches or when the query throws.
	 */
	public LibAccessTrackingSwitch getLibAccessTrackingSwitch(String operationId) {
		List<LibAccessTrackingSwitch> list = new ArrayList<LibAccessTrackingSwitch>();
		try {
			QueryBuilder<LibAccessTrackingSwitch, Integer> qu = dao.queryBuilder();
			Where<LibAccessTrackingSwitch, Integer> where = qu.where();
			where.eq("operationID", operationId);
			PreparedQuery<LibAccessTrackingSwitch> pquery = qu.prepare();
			list = dao.query(pquery);
			if (!BaseUtil.isSpace(list)) {
				return list.get(0);
			}
		} catch (SQLException e) {
		}
		return null;
	}
	
	

}
