/*
 * Builds display rows for lab test items. It walks every SysTestItems record, looks up the user's
 * stored result for the given test time, and formats a reference-range string. A second DAO on the
 * UsrTestResult table supplies the values, so each item costs one result query.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.SysTestItemsDao;
import com.torvinia.health.db.dao.UsrTestResultDao;
import com.torvinia.health.entity.SysTestItems;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.entity.common.TestItemVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class BLLSysTestItems {
    private final SysTestItemsDao sysTestItemsDao;
    private final UsrTestResultDao usrTestResultDao;

    private final Context context;

    public BLLSysTestItems(Context context) {
        this.context = context;
        Dao<SysTestItems, Integer> dao = DataHelper.getDataHelper(context).getSysTestItemsDao();
        this.sysTestItemsDao = new SysTestItemsDao(dao);

        // Both DAOs come from the same DataHelper for this context.
        Dao<UsrTestResult, Integer> dao1 = DataHelper.getDataHelper(this.context).getUsrTestResultDao();
        this.usrTestResultDao = new UsrTestResultDao(dao1);

    }

    /**
     * sex must be non-null, since it is compared with equals; the output keeps the DAO's item
     * order.
     */
    public List<TestItemVo> getSysTestItem(int userID, String sex, String testTime) {
        List<TestItemVo> list = new ArrayList<>();
        List<SysTestItems> listSys = sysTestItemsDao.getSysTestItems();
        for (SysTestItems sys : listSys) {
            TestItemVo testItemVo = new TestItemVo();
            testItemVo.setTestCategory(sys.getCategory());
            testItemVo.setTestItemNo(sys.getItemNo());
            // The name shows as "full(short)", e.g. a full name with short name HB becomes
            // "...(HB)".
            testItemVo.setTestName(sys.getItemName() + "(" + sys.getItemShortName() + ")");
            testItemVo.setTestUnit(sys.getItemUnit());
            UsrTestResult usrTestResult = usrTestResultDao.getUsrTestResult(userID, testTime, sys.getItemNo());
            if (usrTestResult != null) {
                // A missing result becomes an empty string, so every row still appears.
                testItemVo.setTestValue(DoNumberUtil.FloatToStr(usrTestResult.getTestValue()));
            } else {
                testItemVo.setTestValue("");
            }

            // Range text: both bounds give "3.5～5.5", only the lower gives ">3.5", and only the
            // upper gives "<5.5"; with neither, the refer text stays unset.
            if (!BaseUtil.isSpace(sys.getNormalDown()) || !BaseUtil.isSpace(sys.getNormalUp())) {

                if (!BaseUtil.isSpace(sys.getNormalDown()) && !BaseUtil.isSpace(sys.getNormalUp())) {
                    testItemVo.setTestRefer(sys.getNormalDown() + "～" + sys.getNormalUp());
                } else if (!BaseUtil.isSpace(sys.getNormalDown())) {
                    testItemVo.setTestRefer(">" + sys.getNormalDown());
                } else {
                    testItemVo.setTestRefer("<" + sys.getNormalUp());
                }
            }

            // For sex "2", female bounds replace the normal range when at least one of them is
            // present; otherwise the normal range stays.
            if (sex.equals("2")) {
                if (!BaseUtil.isSpace(sys.getFemaleDown()) || !BaseUtil.isSpace(sys.getFemaleUp())) {

                    if (!BaseUtil.isSpace(sys.getFemaleDown()) && !BaseUtil.isSpace(sys.getFemaleUp())) {
                        testItemVo.setTestRefer(sys.getFemaleDown() + "～" + sys.getFemaleUp());
                    } else if (!BaseUtil.isSpace(sys.getFemaleDown())) {
                        testItemVo.setTestRefer(">" + sys.getFemaleDown());
                    } else {
                        testItemVo.setTestRefer("<" + sys.getFemaleUp());
                    }
                }
            }

            // The label prefix is added to every row, whichever branch set the text or none did.
            testItemVo.setTestRefer("参考值："+testItemVo.getTestRefer());
            list.add(testItemVo);
        }
        return list;
    }


}
