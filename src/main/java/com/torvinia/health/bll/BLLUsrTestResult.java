/*
 * Business logic for a user's test results, built on two DAOs: one for stored results and one for
 * the system's test item definitions, both opened through DataHelper in the constructor. The save
 * methods look up the single record for a user, date and item, then insert it, update it, or mark
 * it deleted by setting memo to "1". Most of their update paths touch an existing record only when
 * its test type is "2". Item "0001" keeps its reading as "x/y" text in testMemo instead of the
 * float testValue. The read methods fetch the latest record per item and turn it into a
 * TestShowVo, with status flags computed by the getValueFlag overloads.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.SysTestItemsDao;
import com.torvinia.health.db.dao.UsrTestResultDao;
import com.torvinia.health.entity.SysTestItems;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 测验结果业务逻辑层。
 */
public class BLLUsrTestResult {
	private final Context context;
	private final UsrTestResultDao usrTestResultDao;
	private final SysTestItemsDao sysTestItemsDao;

	/**
	 * Both DAOs come from the same DataHelper for the given context, so every method here reads
	 * and writes through that helper.
	 */
	public BLLUsrTestResult(Context context) {
		super();
		this.context = context;
		Dao<UsrTestResult, Integer> dao = DataHelper.getDataHelper(context)
				.getUsrTestResultDao();
		usrTestResultDao = new UsrTestResultDao(dao);

		Dao<SysTestItems, Integer> testItemsDao = DataHelper.getDataHelper(this.context)
				.getSysTestItemsDao();
		sysTestItemsDao = new SysTestItemsDao(testItemsDao);
	}

	/**
	 * Returns true unconditionally; the DAO's save is its only work.
	 */
	public boolean save(UsrTestResult usrTestResult) {
		usrTestResultDao.save(usrTestResult);
		return true;
	}

	/**
	 * A blank value means delete: with no existing record it returns false, otherwise a type "2"
	 * record gets memo "1". A non-blank value is parsed and rounded to 2 decimals; if it equals
	 * the stored value it returns false. A new record takes its category from the first two
	 * characters of testItemNo, so the item number needs at least two characters. It returns true
	 * even when an existing record is left alone because its type is not "2".
	 */
	public boolean saveUsrTestResult(int userSysId, String testValue,
			String testItemNo, String testDate) {
		UsrTestResult usrTestResult = usrTestResultDao.getUsrTestResultSingle(
				userSysId, testDate, testItemNo);
		boolean flag = BaseUtil.isSpace(testValue);
		if (flag) {
			if (usrTestResult == null) {
				return false;
			}
			if (usrTestResult.getTestType().equals("2")) { // 这个方法是不处理 非手工输入的情况的
				usrTestResult.setMemo("1");
				usrTestResult.setUpdateDateTime(new Date());
				usrTestResultDao.update(usrTestResult);
			}
		} else {
			float value = DoNumberUtil.FloatFormat(
					DoNumberUtil.floatNullDowith(testValue), 2);
			if (usrTestResult != null) {
				// The exact float comparison works because both sides went through the same
				// 2-decimal rounding when saved.
				if (value == usrTestResult.getTestValue()) {
					return false;
				}
				if (usrTestResult.getTestType().equals("2")) { // 这个方法是不处理 非手工输入的情况的
					usrTestResult.setTestValue(value);
					usrTestResult.setMemo("0");
					usrTestResult.setUpdateDateTime(new Date());
					usrTestResultDao.update(usrTestResult);
				}
			} else {
				usrTestResult = new UsrTestResult();
				usrTestResult.setCategory(testItemNo.substring(0, 2));
				usrTestResult.setItemNo(testItemNo);
				usrTestResult.setMemo("0"); //用于标识是否被删除
				usrTestResult.setTestType("2"); //2:手工输入
				usrTestResult.setTestDate(testDate);
				usrTestResult.setTestValue(value);
				usrTestResult.setUpdateDateTime(new Date());
				usrTestResult.setUserSysID(userSysId);
				usrTestResultDao.save(usrTestResult);
			}
		}
		return true;
	}
	/**
	 * Like saveUsrTestResult, but item "0001" is saved as raw text in testMemo, and other items
	 * are rounded to 6 decimals.
	 */
	public boolean saveUsrTestResultTest(int userSysId, String testValue,
			String testItemNo, String testDate) {
		UsrTestResult usrTestResult = usrTestResultDao.getUsrTestResultSingle(
				userSysId, testDate, testItemNo);
		boolean flag = BaseUtil.isSpace(testValue);
		if (flag) {
			if (usrTestResult == null) {
				return false;
			}
			if (usrTestResult.getTestType().equals("2")) { // 这个方法是不处理 非手工输入的情况的
				usrTestResult.setMemo("1");
				usrTestResult.setUpdateDateTime(new Date());
				usrTestResultDao.update(usrTestResult);
			}
		} else {
			if (usrTestResult != null) {
				if (usrTestResult.getItemNo().equals("0001")) {
					// The text only counts as unchanged while memo is "0", so resending the same
					// text for a record marked deleted revives it and does not return false.
					if (testValue.equals(usrTestResult.getTestMemo()) && "0".equals(usrTestResult.getMemo())) {
						return false;
					}
					if (usrTestResult.getTestType().equals("2")) { // 这个方法是不处理 非手工输入的情况的
						usrTestResult.setTestMemo(testValue);
						usrTestResult.setMemo("0");
						usrTestResult.setUpdateDateTime(new Date());
						usrTestResultDao.update(usrTestResult);
					}
				} else {
					float value = DoNumberUtil.FloatFormat(
							DoNumberUtil.floatNullDowith(testValue), 6);
					if (value == usrTestResult.getTestValue()) {
						return false;
					}
					if (usrTestResult.getTestType().equals("2")) { // 这个方法是不处理
																	// 非手工输入的情况的
						usrTestResult.setTestValue(value);
						usrTestResult.setMemo("0");
						usrTestResult.setUpdateDateTime(new Date());
						usrTestResultDao.update(usrTestResult);
					}
				}
			} else {
				// A new "0001" record stores only the text; testValue and testType are not set on
				// this path.
				if (testItemNo.equals("0001")) {
					usrTestResult = new UsrTestResult();
					usrTestResult.setCategory(testItemNo.substring(0, 2));
					usrTestResult.setItemNo(testItemNo);
					usrTestResult.setMemo("0"); //用于标识是否被删除
					usrTestResult.setTestMemo(testValue);
					usrTestResult.setTestDate(testDate);
					usrTestResult.setUpdateDateTime(new Date());
					usrTestResult.setUserSysID(userSysId);
					usrTestResultDao.save(usrTestResult);
				} else {
					float value = DoNumberUtil.FloatFormat(
							DoNumberUtil.floatNullDowith(testValue), 6);
					usrTestResult = new UsrTestResult();
					usrTestResult.setCategory(testItemNo.substring(0, 2));
					usrTestResult.setItemNo(testItemNo);
					usrTestResult.setMemo("0");//用于标识是否被删除
					usrTestResult.setTestType("2");//2:手工输入
					usrTestResult.setTestDate(testDate);
					usrTestResult.setTestValue(value);
					usrTestResult.setUpdateDateTime(new Date());
					usrTestResult.setUserSysID(userSysId);
					usrTestResultDao.save(usrTestResult);
				}
			}
		}
		return true;
	}



	/**
	 * Saves text readings into testMemo only.
	 */
	public boolean saveUsrTestResultTestXue(int userSysId, String testValue,
			String testItemNo, String testDate) {
		UsrTestResult usrTestResult = usrTestResultDao.getUsrTestResultSingle(
				userSysId, testDate, testItemNo);
		boolean flag = BaseUtil.isSpace(testValue);
		if (flag) {
			if (usrTestResult == null) {
				return false;
			}
			if (usrTestResult.getTestType().equals("2")) { // 这个方法是不处理 非手工输入的情况的
				usrTestResult.setMemo("1");
				// The blank input is also copied into testMemo, so a deleted record ends up with
				// its text cleared.
				usrTestResult.setTestMemo(testValue);
				usrTestResult.setUpdateDateTime(new Date());
				usrTestResultDao.update(usrTestResult);
			}
		} else {
			if (usrTestResult != null) {
				// && binds tighter than ||, so this returns false for any item other than "0001",
				// or when the text matches and the record is not deleted. Unlike the other save
				// paths, an update here sets test type "2" whatever the type was before.
				if (!usrTestResult.getItemNo().equals("0001")
						|| testValue.equals(usrTestResult.getTestMemo()) && "0".equals(usrTestResult.getMemo())) {
					return false;
				}
				usrTestResult.setMemo("0");
				usrTestResult.setTestMemo(testValue);
				usrTestResult.setTestType("2");//2:手工输入
				usrTestResult.setUpdateDateTime(new Date());
				usrTestResultDao.update(usrTestResult);
			} else {
					usrTestResult = new UsrTestResult();
					usrTestResult.setCategory(testItemNo.substring(0, 2));
					usrTestResult.setItemNo(testItemNo);
					usrTestResult.setMemo("0"); //用于标识是否被删除
					usrTestResult.setTestMemo(testValue);
					usrTestResult.setTestDate(testDate);
					usrTestResult.setUpdateDateTime(new Date());
					usrTestResult.setUserSysID(userSysId);
					usrTestResult.setTestType("2");//2:手工输入
					usrTestResultDao.save(usrTestResult);
			}
		}
		return true;
	}



	/**
	 * Uses getUsrTestResult rather than getUsrTestResultSingle. It returns true whenever a record
	 * exists, even if a type other than "2" leaves it unmarked.
	 */
	public boolean delUsrTestResult(int userSysId, String testDate,
			String testItemNo) {
		UsrTestResult usrTestResult = usrTestResultDao.getUsrTestResult(
				userSysId, testDate, testItemNo);
		if (usrTestResult != null) {
			if (usrTestResult.getTestType().equals("2")) { // 这个方法是不处理 非手工输入的情况的
				usrTestResult.setMemo("1");
				usrTestResult.setUpdateDateTime(new Date());
				usrTestResultDao.update(usrTestResult);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds one TestShowVo per system test item, in the order getSysTestItems returns them. Items
	 * with no result still get an entry with the "尚无数据" placeholder. Item "0001" is looked up with
	 * getLastOneXY, every other item with getLastOne, both with a null date.
	 */
	public List<TestShowVo> getUsrTestResult(int userSysId, String sex) {
		List<TestShowVo> ordtestlist = new ArrayList<TestShowVo>();
		List<SysTestItems> sysTestItems = sysTestItemsDao.getSysTestItems();
		for (SysTestItems sysTestItem : sysTestItems) {
			if (sysTestItem.getItemNo().equals("0001")) {
				UsrTestResult usrTestResult = usrTestResultDao.getLastOneXY(
						userSysId, null, sysTestItem.getItemNo());
				ordtestlist.add(getTestShowVo(sysTestItem, usrTestResult, sex));
			} else {
				UsrTestResult usrTestResult = usrTestResultDao.getLastOne(
						userSysId, null, sysTestItem.getItemNo());
				ordtestlist.add(getTestShowVo(sysTestItem, usrTestResult, sex));
			}
		}
		return ordtestlist;
	}

	/**
	 * Chooses getLastOneXY or getLastOne by item number, the same way as getUsrTestResult.
	 */
	public TestShowVo getUsrTestResultVo(int userSysId, String sex,
			String itemNo) {
		System.out.println("itemNo=" + itemNo);
		SysTestItems sysTestItem = sysTestItemsDao.getSysTestItems(itemNo);
		if (itemNo.equals("0001")) {
			UsrTestResult usrTestResult = usrTestResultDao.getLastOneXY(
					userSysId, null, sysTestItem.getItemNo());
			return getTestShowVo(sysTestItem, usrTestResult, sex);
		} else {
			UsrTestResult usrTestResult = usrTestResultDao.getLastOne(
					userSysId, null, sysTestItem.getItemNo());
			return getTestShowVo(sysTestItem, usrTestResult, sex);
		}
	}

	public UsrTestResult getUsrTestResultLastOne(int userSysId, String itemNo) {
		System.out.println("itemNo=" + itemNo);
		SysTestItems sysTestItem = sysTestItemsDao.getSysTestItems(itemNo);
		if (itemNo.equals("0001")) {
			UsrTestResult usrTestResult = usrTestResultDao.getLastOneXY(
					userSysId, null, sysTestItem.getItemNo());
			return usrTestResult;
		} else {
			UsrTestResult usrTestResult = usrTestResultDao.getLastOne(
					userSysId, null, sysTestItem.getItemNo());
			return usrTestResult;
		}
	}

	/**
	 * Fills the name, unit and reference fields from the item definition and the value fields from
	 * usrTestResult. When the result is null, it falls back to the placeholder text and flag "-1".
	 */
	public TestShowVo getTestShowVo(SysTestItems sysTestItem,
			UsrTestResult usrTestResult, String sex) {
		TestShowVo testShowVo = new TestShowVo();
		testShowVo.setTestName(sysTestItem.getItemName());// 指标名称
		testShowVo.setTestDate("");// 指标日期
		testShowVo.setTestItemNo(sysTestItem.getItemNo());// 指标编号
		testShowVo.setTestShortName(sysTestItem.getItemShortName());// 指标简要
		testShowVo.setTestUnit(sysTestItem.getItemUnit());// 指标单位：
		testShowVo.setUpdateDateTime("");

		if (usrTestResult != null) {
			testShowVo.setUpdateDateTime(DateUtil.getFormatDate(
					"yyyy-MM-dd HH:mm", usrTestResult.getUpdateDateTime()));
			// Text "0001" readings are flagged by the blood-pressure rule, and numeric ones by the
			// item's normal and female bounds.
			if (usrTestResult.getItemNo().equals("0001")) {
				testShowVo.setTestValue(usrTestResult.getTestMemo());// 最新数值：
				testShowVo.setTestValueFlag(getValueFlag(usrTestResult
						.getTestMemo()));
			} else {
				testShowVo.setTestValue(DoNumberUtil.FloatToStr(usrTestResult
						.getTestValue()));// 最新数值：
				testShowVo.setTestValueFlag(getValueFlag(
						usrTestResult.getTestValue(), sysTestItem, sex,
						usrTestResult.getTestMemo()));
			}
			testShowVo.setTestDate(usrTestResult.getTestDate());// 指标日期

			// The comparison record is what getLastOne returns for this result's user, item and
			// test date.
			UsrTestResult beforeUsrTestResult = usrTestResultDao.getLastOne(
					usrTestResult.getUserSysID(), usrTestResult.getTestDate(),
					usrTestResult.getItemNo());
			if (beforeUsrTestResult != null) {// 比上次
				testShowVo.setTestLastValue(beforeUsrTestResult.getItemNo().equals("0001")
						? beforeUsrTestResult.getTestMemo()
						: DoNumberUtil.FloatToStr(beforeUsrTestResult.getTestValue()));
				if (beforeUsrTestResult.getItemNo().equals("0001")) {
					testShowVo.setTestLastFlag(getValueFlag(beforeUsrTestResult.getTestMemo()));
				} else {
					testShowVo.setTestLastFlag(getValueFlag(
							beforeUsrTestResult.getTestValue(), sysTestItem,
							sex,usrTestResult.getTestMemo()));
				}
				// The trend flag compares the float testValue fields. For example, 5.2 now against
				// 6.0 before gives "1", and equal values keep "0".
				testShowVo.setTestFlag("0");// 0:与上次相同
				if (usrTestResult.getTestValue() < beforeUsrTestResult
						.getTestValue()) {
					testShowVo.setTestFlag("1");// 1:低于上次
				}
				if (usrTestResult.getTestValue() > beforeUsrTestResult
						.getTestValue()) {
					testShowVo.setTestFlag("2");// 2:高于上次
				}
			} else {
				testShowVo.setTestLastValue("");
				testShowVo.setTestLastFlag("-1");
				testShowVo.setTestFlag("");
			}
		} else {
			testShowVo.setTestValue("尚无数据");// 最新数值：
			testShowVo.setTestValueFlag("-1");
			testShowVo.setTestLastValue("");// 比上次数值：
			testShowVo.setTestLastFlag("");
			testShowVo.setTestFlag("");

		}
		testShowVo.setTestReferMemo(sysTestItem.getReferenceMemo());// 参考值（备注说明）：
		// For women with a female upper bound, the reference memo keeps the text before the first
		// "&&" and replaces the rest with femaleDown:femaleUp. So "A&&B" becomes "A&&" +
		// femaleDown + ":" + femaleUp.
		if (sex.equals("2")) {// 女士
			if (!BaseUtil.isSpace(sysTestItem.getFemaleUp())) {
				testShowVo.setTestReferMemo(sysTestItem.getReferenceMemo()
						.split("&&")[0]
						+ "&&"
						+ sysTestItem.getFemaleDown()
						+ ":"
						+ sysTestItem.getFemaleUp());
			}
		}
		testShowVo.setTestRefer(sysTestItem.getReference());// 参考值（实际参考值）：
		testShowVo.setClinical(sysTestItem.getClinical());// 高低影响
		return testShowVo;
	}

	/**
	 * With no start time, it defaults to the date DateUtil.dateAdd(1, -10, now) returns.
	 */
	public List<UsrTestResult> getUsrTestResultAll(int userSysID, Date tTime) {
		if (tTime == null) {
			tTime = DateUtil.dateAdd(1, -10, new Date());
		}
		List<UsrTestResult> usrTestResults = usrTestResultDao
				.getUsrTestResultAll(userSysID, tTime);
		return usrTestResults;
	}

	public List<UsrTestResult> getUsrTestResult7(int userSysID, String testDate) {
		return usrTestResultDao.getUsrTestResult7(userSysID, testDate);
	}

    public List<UsrTestResult> getUsrTestResult8(int userSysID, String testDate) {
        return usrTestResultDao.getUsrTestResult8(userSysID, testDate);
    }

	public UsrTestResult getUsrTestResult(int userSysID, String testDate,String itemNo) {
		return usrTestResultDao.getUsrTestResult(userSysID, testDate, itemNo);
	}

    public UsrTestResult getUsrTestResultLast(int userSysID, String testDate,String itemNo) {
        return usrTestResultDao.getLastOne(userSysID, testDate, itemNo);
    }
	
	public UsrTestResult getUsrTestResultNewestOne(int userSysID, String sTime,
			String itemNo) {
		return usrTestResultDao.getUsrTestResultNewestOne(userSysID, sTime,
				itemNo);
	}

	public UsrTestResult getUsrTestResultFirst(int userSysID, String sTime) {
		return usrTestResultDao.getFirstOne(userSysID, sTime);
	}

	/**
	 * Returns the earliest record's value as text, or "" when there is none.
	 */
	public String getFirstValue(int userSysID, String sTime) {
		UsrTestResult userTestResult = usrTestResultDao.getFirstOne(userSysID,
				sTime);
		if (userTestResult != null)
			return DoNumberUtil.FloatToStr(userTestResult.getTestValue());
		else
			return "";
	}

	/**
	 * The item definition is loaded by itemNo only when sysTestItem is null. The general bounds
	 * are checked before the female ones, so any value outside them is flagged for every sex.
	 * Flags: "5" is above range, "1" is below, "2" is normal. Example: with normalUp 10 and
	 * femaleUp 8, a value of 9 for sex "2" passes the general check and then returns "5" on the
	 * female bound.
	 */
	public String getValueFlag(float testValue, SysTestItems sysTestItem,
			String sex,String itemNo) {
		if (sysTestItem == null) {
			sysTestItem = sysTestItemsDao.getSysTestItems(itemNo);
		}
		if (!BaseUtil.isSpace(sysTestItem.getNormalUp())) {
			if (testValue > sysTestItem.getNormalUp()) {
				return "5";
			}
		}
		if (!BaseUtil.isSpace(sysTestItem.getNormalDown())) {
			if (testValue < sysTestItem.getNormalDown()) {
				return "1";
			}
		}
		if (!BaseUtil.isSpace(sysTestItem.getFemaleUp())
				|| !BaseUtil.isSpace(sysTestItem.getFemaleDown())) {
			if (sex.equals("2")) {// 女士
				if (!BaseUtil.isSpace(sysTestItem.getFemaleUp())) {
					if (testValue > sysTestItem.getFemaleUp()) {
						return "5";
					}
				}
				if (!BaseUtil.isSpace(sysTestItem.getFemaleDown())) {
					if (testValue < sysTestItem.getFemaleDown()) {
						return "1";
					}
				}
			}
		}
		return "2";
	}

	/**
	 * Parses an "x/y" pair and grades it through nested thresholds, each requiring both numbers
	 * below its limit. Traces: "85/55" gives "1"; "115/75" gives "2"; "125/82" gives "3", failing
	 * the 120/80 check; "135/88" gives "4"; "150/70" gives "5", because x is not below 140. Input
	 * without exactly two parts, or any exception such as a null memo, falls through to "2".
	 */
	public String getValueFlag(String testMemo) {
		try{
		String[] memo = testMemo.split("\\/");
		if (memo.length == 2) {
			int x = DoNumberUtil.intNullDowith(memo[0]);
			int y = DoNumberUtil.intNullDowith(memo[1]);
			if (x < 140 && y < 90) {
				if (x < 130 && y < 85) {
					if (x < 120 && y < 80) {
						if (x < 90 && y < 60) {
							return "1";
						} else {
							return "2";
						}
					} else {
						return "3";
					}
				} else {
					return "4";
				}
			} else {
				return "5";
			}

		}}catch(Exception ex){
			// 格式无法解析时按正常处理
		}
		return "2";
	}

	// 求参考值
	public String getTestRefer(SysTestItems sysTestItem, String sex) {
		// Formats the general range. Both bounds blank gives "", both set gives "down～up", only
		// the lower bound gives ">down", and only the upper gives "<up".
		String strTestRefer = BaseUtil.isSpace(sysTestItem.getNormalDown())
				&& BaseUtil.isSpace(sysTestItem.getNormalUp()) ? ""
				: (!BaseUtil.isSpace(sysTestItem.getNormalDown()) && !BaseUtil
						.isSpace(sysTestItem.getNormalUp())) ? (sysTestItem
						.getNormalDown() + "～" + sysTestItem.getNormalUp())
						: (!BaseUtil.isSpace(sysTestItem.getNormalDown()) ? (">" + sysTestItem
								.getNormalDown()) : ("<" + sysTestItem
								.getNormalUp()));
		strTestRefer = "参考值：" + strTestRefer;
		// If a woman's item has either female bound, the female range built the same way replaces
		// the general one entirely instead of being added to it.
		if (sex.equals("2")) {// 女士
			if ((!BaseUtil.isSpace(sysTestItem.getFemaleDown())
					|| !BaseUtil.isSpace(sysTestItem.getFemaleUp()))) {
				String strTestRefer2 = (!BaseUtil.isSpace(sysTestItem
						.getFemaleDown()) && !BaseUtil.isSpace(sysTestItem
						.getFemaleUp())) ? (sysTestItem.getFemaleDown() + "～" + sysTestItem
						.getFemaleUp())
						: (!BaseUtil.isSpace(sysTestItem.getFemaleDown()) ? (">" + sysTestItem
								.getFemaleDown()) : ("<" + sysTestItem
								.getFemaleUp()));
				return "参考值：" + strTestRefer2;
			}
		}

		return strTestRefer;
	}

}
