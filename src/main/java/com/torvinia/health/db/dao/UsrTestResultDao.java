/*
 * Wraps an ORMLite Dao over UsrTestResult rows with a save and update pair, a family of filtered
 * lookups and a bulk delete. Each lookup builds a QueryBuilder and adds equality filters joined by
 * and(), on userSysID and usually itemNo and memo = "0". It may also order by testDate and cap the
 * row count before running the prepared query. Single-row lookups take the first row of the result
 * and return null when nothing matches, while list lookups return the rows as the Dao gives them.
 * Every method catches SQLException: writes report false, most reads fall back to null or an empty
 * list, and getlastDate falls back to a formatted default date.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UsrTestResultDao {
	/**
	 * Supplied by the caller and used by every method to issue its statements; the class holds no
	 * other state.
	 */
	private final Dao<UsrTestResult, Integer> dao;

	public UsrTestResultDao(Dao<UsrTestResult, Integer> dao) {
		this.dao = dao;
	}
	/**
	 * Inserts the row through dao.create and returns true on success; when the insert throws
	 * SQLException it prints the stack trace and returns false.
	 */
	public Boolean save(UsrTestResult usrTestResult) {
		try {
			dao.create(usrTestResult);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Same contract as save, but calls dao.update, which matches the existing row by the entity's
	 * id field.
	 */
	public Boolean update(UsrTestResult usrTestResult) {
		try {
			dao.update(usrTestResult);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
    
	/**
	 * Matches userSysID, itemNo and testDate exactly, with no memo filter, so unlike the other
	 * lookups it can return a row whose memo is not "0". No order is set, so with several matches
	 * the first row the database returns is used.
	 */
	public UsrTestResult getUsrTestResultSingle(int userSysID,String testDate,String itemNo){
		UsrTestResult usrTestResult = null;
		List<UsrTestResult> list = new ArrayList<UsrTestResult>();
		try {
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("itemNo", itemNo).and().eq("testDate", testDate);
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			list = dao.query(prepare);
			// BaseUtil.isSpace decides whether the list counts as empty, and element 0 is read
			// only otherwise, so an empty result leaves null.
			if(!BaseUtil.isSpace(list)){
				usrTestResult = list.get(0);
			}
		} catch (SQLException e) {
			// On SQLException the null set above is returned, so callers cannot tell a failed
			// query from no match.
			return usrTestResult;
		}
		return usrTestResult;
	}
	/**
	 * Same filters as getUsrTestResultSingle, plus memo = "0"; every condition must hold for a row
	 * to match.
	 */
	public UsrTestResult getUsrTestResult(int userSysID,String testDate,String itemNo){
		UsrTestResult usrTestResult = null;
		List<UsrTestResult> list = new ArrayList<UsrTestResult>();
		try {
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("itemNo", itemNo).and().eq("memo", "0").and().eq("testDate", testDate);
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			list = dao.query(prepare);
			if(!BaseUtil.isSpace(list)){
				usrTestResult = list.get(0);
			}
		} catch (SQLException e) {
			return usrTestResult;
		}
		return usrTestResult;
	}
	/**
	 * Adds a testType equality to the previous overload's filters, so five conditions must all
	 * hold.
	 */
	public UsrTestResult getUsrTestResult(int userSysID,String testDate,String testType,String itemNo){
		UsrTestResult usrTestResult = null;
		List<UsrTestResult> list = new ArrayList<UsrTestResult>();
		try {
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("itemNo", itemNo).and().eq("memo", "0").and().eq("testType", testType).and().eq("testDate", testDate);
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			list = dao.query(prepare);
			if(!BaseUtil.isSpace(list)){
				usrTestResult = list.get(0);
			}
		} catch (SQLException e) {
			return usrTestResult;
		}
		return usrTestResult;
	}
	/**
	 * Returns at most seven rows for the user and item with memo "0", newest testDate first,
	 * because orderBy with false sorts descending. On SQLException, the empty list created here is
	 * returned.
	 */
	public List<UsrTestResult> getUsrTestResult7(int userSysID,String itemNo){
		List<UsrTestResult> list = new ArrayList<UsrTestResult>();
		try {
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			builder.orderBy("testDate", false);
			// The limit applies after ordering, so ten matching rows yield the seven with the
			// latest testDate.
			builder.limit(7L);
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("itemNo", itemNo).and().eq("memo", "0");
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			return list;
		}
		return list;
	}
	
	/**
	 * Descending testDate with a limit of 1 makes the single fetched row the latest memo "0" test
	 * for the user and item.
	 */
	public UsrTestResult getUsrTestResultNewestOne(int userSysID,String itemNo){
		UsrTestResult list = null;
		List<UsrTestResult> listLog = new ArrayList<UsrTestResult>();
		try {
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			builder.orderBy("testDate", false);
			builder.limit(1L);
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("itemNo", itemNo).and().eq("memo", "0");
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			listLog = dao.query(prepare);
			if(!BaseUtil.isSpace(listLog)){
				list = listLog.get(0);
			}
		} catch (SQLException e) {
			return list;
		}
		return list;
	}
	/**
	 * 查询上一次检测信息
	 * @param userSysID
	 * @param itemNo
	 * @param testDate
	 * @return
	 */
	public UsrTestResult getUsrTestResultNewestOne(int userSysID,String itemNo,String testDate){
		UsrTestResult list = null;
		List<UsrTestResult> listLog = new ArrayList<UsrTestResult>();
		try {
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			builder.orderBy("testDate", false);
			builder.limit(1L);
			// lt keeps only rows strictly before testDate, so with the descending order and limit
			// 1 the result is the latest earlier test. A row on the same testDate is excluded.
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("itemNo", itemNo).and().lt("testDate", testDate).and().eq("memo", "0");
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			listLog = dao.query(prepare);
			if(!BaseUtil.isSpace(listLog)){
				list = listLog.get(0);
			}
		} catch (SQLException e) {
			return list;
		}
		return list;
	}
	
	/**
	 * Same filters as getUsrTestResult7, but capped at five rows, newest testDate first.
	 */
	public List<UsrTestResult> getUsrTestResult8(int userSysID,String itemNo){
		List<UsrTestResult> list = new ArrayList<UsrTestResult>();
		try {
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			builder.orderBy("testDate", false);
			builder.limit(5L);
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("memo", "0").and().eq("itemNo", itemNo);
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			return list;
		}
		return list;
	}
	
    /**
     * Returns every memo "0" row for the user whose updateDateTime is at or after updateDate,
     * since ge is inclusive. Rows come newest testDate first, with no itemNo filter and no row
     * limit.
     */
    public List<UsrTestResult> getUsrTestResultAll(int userSysID,Date updateDate){
    	List<UsrTestResult> list = new ArrayList<>();
    	try {
			QueryBuilder<UsrTestResult, Integer> query = dao.queryBuilder();
			query.orderBy("testDate", false);
			Where<UsrTestResult, Integer> where = query.where();
			where.eq("userSysID", userSysID).and().eq("memo", "0").and().ge("updateDateTime", updateDate);
			PreparedQuery<UsrTestResult> prepare = query.prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			return list;
		}
    	return list;
    }
    /**
	 * 查询上一次检测信息
	 * @param userSysID
	 * @param testDate
	 * @param itemNo
	 * @return
	 */
	public UsrTestResult getLastOne(int userSysID,String testDate,String itemNo){
		UsrTestResult result = null;
		List<UsrTestResult> listLog = new ArrayList<UsrTestResult>();
		try {
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			// No limit is set, so every matching row is loaded and only the first one, the latest
			// testDate, is kept.
			builder.orderBy("testDate", false);
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("memo", "0").and().eq("itemNo", itemNo);
			// A null testDate adds no upper bound and the result is the user's latest row for the
			// item; otherwise only rows strictly before testDate qualify.
			if(testDate!=null){
				where.and().lt("testDate", testDate);
			}
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			listLog = dao.query(prepare);
			if(!BaseUtil.isSpace(listLog)){
				result = listLog.get(0);
			}
		} catch (SQLException e) {
			return result;
		}
		return result;
	}
	
	/**
	 * 查询上一次检测信息
	 * @param userSysID
	 * @param testDate
	 * @param itemNo
	 * @return
	 */
	public UsrTestResult getLastOneXY(int userSysID,String testDate,String itemNo){
		UsrTestResult result = null;
		List<UsrTestResult> listLog = new ArrayList<UsrTestResult>();
		try {
			// Builds the same query as getLastOne, condition for condition, so both return the
			// same row for the same arguments.
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			builder.orderBy("testDate", false);
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("memo", "0").and().eq("itemNo", itemNo);
			if(testDate!=null){
				where.and().lt("testDate", testDate);
			}
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			listLog = dao.query(prepare);
			if(!BaseUtil.isSpace(listLog)){
				result = listLog.get(0);
			}
		} catch (SQLException e) {
			return result;
		}
		return result;
	}
	
	/**
	 * Sorts testDate ascending, so element 0 is the earliest memo "0" test for the user and item.
	 * With no limit, all matching rows are fetched first.
	 */
	public UsrTestResult getFirstOne(int userSysID,String itemNo){
		UsrTestResult result = null;
		List<UsrTestResult> listLog = new ArrayList<UsrTestResult>();
		try {
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			builder.orderBy("testDate", true);
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("memo", "0").and().eq("itemNo", itemNo);
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			listLog = dao.query(prepare);
			if(!BaseUtil.isSpace(listLog)){
				result = listLog.get(0);
			}
		} catch (SQLException e) {
			return result;
		}
		return result;
	}
	
	/**
	 * Filters by user and testType only, without memo or itemNo, and takes the row with the latest
	 * testDate. It returns that row's updateDateTime, not its testDate, formatted as yyyy-MM-dd
	 * HH:mm:ss.
	 */
	public String getlastDate(int userSysID,String testType){
		List<UsrTestResult> listLog = new ArrayList<UsrTestResult>();
		try {
			QueryBuilder<UsrTestResult, Integer> builder = dao.queryBuilder();
			builder.orderBy("testDate", false).limit(1L);
			Where<UsrTestResult, Integer> where = builder.where();
			where.eq("userSysID", userSysID).and().eq("testType", testType);
			PreparedQuery<UsrTestResult> prepare = builder.prepare();
			listLog = dao.query(prepare);	
			if(!BaseUtil.isSpace(listLog)){
				UsrTestResult  result  = listLog.get(0);
				// The row is chosen by testDate but the returned text comes from updateDateTime,
				// so the value is not necessarily the latest update time.
				return DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss", result.getUpdateDateTime());
			}
		} catch (SQLException e) {
		}
		// Reached when no row matches or the query threw SQLException, which is swallowed here;
		// DateUtil.getStartDate() is formatted with the same pattern as the success path.
		return DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss", DateUtil.getStartDate());
	}
	
	 /**
	  * The DeleteBuilder gets no where clause, so the prepared delete removes every row of the
	  * table. Returns false, without printing anything, when the delete throws SQLException.
	  */
	 public Boolean deleteAll() {
		  try {
			DeleteBuilder<UsrTestResult, Integer> deleteBuilder = dao.deleteBuilder();
			dao.delete(deleteBuilder.prepare());
			return true;
		   } catch (SQLException e) {
		   return false;
		  }
		 }
}
