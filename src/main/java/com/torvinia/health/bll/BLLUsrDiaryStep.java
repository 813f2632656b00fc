/*
 * Reads and writes daily step records for a user through the diary-step DAO, and shapes them for
 * display. It builds lists of recent days padded with zero-step placeholders, a step array in
 * reversed DAO order, and lifetime totals of distance, steps and recorded days. Placeholders exist
 * only in memory and are never saved here.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrDiaryStepDao;
import com.torvinia.health.entity.UsrDiaryStep;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BLLUsrDiaryStep {
    private final Context context;
    private final UsrDiaryStepDao usrDiaryStepDao;

    public BLLUsrDiaryStep(Context context) {
        this.context = context;
        Dao<UsrDiaryStep, Integer> resultDao = DataHelper.getDataHelper(context).getUsrDiaryStepDao();
        usrDiaryStepDao = new UsrDiaryStepDao(resultDao);
    }

    /**
     * 如果updateDate为空的话，默认 取10天的数据
     *
     * @param userSysID
     * @param updateDate
     * @return
     */
    public List<UsrDiaryStep> getAllGtUpdateDate(int userSysID, Date updateDate) {
        // A null date is replaced by the current time shifted back by 10 through DateUtil.dateAdd
        // with field 1; the DAO then returns records after that point.
        if (updateDate == null) {
            updateDate = DateUtil.dateAdd(1, -10, new Date());
        }
        return usrDiaryStepDao.getUsrDiaryStepGtDate(userSysID, updateDate);
    }


    public UsrDiaryStep getOneByDate(int userID, Date date) {
        return usrDiaryStepDao.getOneByDate(userID, date);
    }


    public void createOrUpdate(UsrDiaryStep usrDiaryStep) {
        usrDiaryStepDao.createOrUpdate(usrDiaryStep);
    }

    public UsrDiaryStep getNewestGoalOne(int userID, int goal) {

        return usrDiaryStepDao.getNewestOne(userID, goal);
    }

    public UsrDiaryStep getNewestOne(int userID) {

        // Same query as getNewestGoalOne with the goal argument fixed at 0.
        return usrDiaryStepDao.getNewestOne(userID, 0);
    }

    /**
     * 获取近N天的数据  [0] 是最新的
     */
    public List<UsrDiaryStep> getByNumClose(int userID, long num) {
        return usrDiaryStepDao.getByNum(userID, num);
    }

    /**
     * 获取近N天的数据  [0] 是最新的
     * 没有就赋值为O
     */
    public List<UsrDiaryStep> getByNumDate(int userID, long num) {
        List<UsrDiaryStep> temp = new ArrayList<UsrDiaryStep>();
        Date dateshow = DateUtil.getTodayDate();
        Date day;
        // day and dateshow are the same Date object, moved back one day on each pass. Placeholders
        // therefore copy its time instead of keeping the reference, or every placeholder would end
        // up holding the last date.
        for (int i = 0; i < num; i++) {
            day = dateshow;
            UsrDiaryStep one = usrDiaryStepDao.getOneByDate(userID, day);
            // The first day (i == 0) is included only when it has a record, so the list holds num
            // or num - 1 entries. For num = 3 and no record today, it holds yesterday and the day
            // before, each a 0-step placeholder if missing.
            if (i != 0 || one != null) {
                if (one == null) {
                    one = new UsrDiaryStep();
                    one.setSteps(0);
                    one.setDiaryDate(new Date(day.getTime()));
                    one.setUserSysID(userID);
                }
                temp.add(one);
            }
            dateshow.setTime(dateshow.getTime() - DateUtil.ONE_DAY);
        }
        return temp;
    }


    public List<UsrDiaryStep> getByNumDateLast(int userID) {
        List<UsrDiaryStep> temp = new ArrayList<UsrDiaryStep>();
        Date day;
        // Always produces seven entries, oldest first, ending with the date for offset 0; unlike
        // the other lists, index 0 here is the oldest.
        for (int i = 6; i >= 0; i--) {

            day = DateUtil.dateAdd(3, 0-i, new Date());
            UsrDiaryStep one = usrDiaryStepDao.getOneByDate(userID, day);
            LogUtil.e("diaryStep=", one);
            if (one == null) {
                one = new UsrDiaryStep();
                one.setSteps(0);
                one.setDiaryDate(day);
                one.setUserSysID(userID);

            }
            temp.add(one);
        }
        return temp;
    }

    /**
     * 获取近N天的数据  [0] 是最新的
     * 不包括当前的数据
     */
    public List<UsrDiaryStep> getByNumDateLast(int userID, long num) {
        List<UsrDiaryStep> temp = new ArrayList<UsrDiaryStep>();
        // Same walk as getByNumDate but starting from yesterday, so today's record is never read;
        // the first day is again dropped when it has no record.
        Date dateshow = DateUtil.getYesterdayDate();
        Date day;
        for (int i = 0; i < num; i++) {
            day = dateshow;
            UsrDiaryStep one = usrDiaryStepDao.getOneByDate(userID, day);
            if (i != 0 || one != null) {
                if (one == null) {
                    one = new UsrDiaryStep();
                    one.setSteps(0);
                    one.setDiaryDate(new Date(day.getTime()));
                    one.setUserSysID(userID);
                }
                temp.add(one);
            }
            dateshow.setTime(dateshow.getTime() - DateUtil.ONE_DAY);
        }
        return temp;
    }


    /**
     * 获取近N天的数据  [0] 是最新的
     */
    public int[] getStepsByNumClose4Array(int userID, long num) {

        List<UsrDiaryStep> byNum = usrDiaryStepDao.getByNum(userID, num);

        int[] temp = new int[byNum.size()];

        // Filling from the end reverses the DAO order: a list with steps 500, 300, 800 gives the
        // array 800, 300, 500.
        int i = byNum.size() - 1;
        for (UsrDiaryStep step : byNum) {
            temp[i] = step.getSteps();
            i--;
        }
        return temp;
    }


    public int getAllDistance(int userID) {
        List<UsrDiaryStep> all = usrDiaryStepDao.getAll(userID);
        int sum = 0;
        for (UsrDiaryStep step : all) {
            sum += step.getDistance();
        }
        return sum;
    }

    public int getAllDay(int userID) {
        List<UsrDiaryStep> all = usrDiaryStepDao.getAll(userID);
        // Counts stored records, so days without a record are not counted.
        return all.size();
    }

    public int getAllSteps(int userID) {
        List<UsrDiaryStep> all = usrDiaryStepDao.getAll(userID);
        int sum = 0;
        for (UsrDiaryStep step : all) {
            sum += step.getSteps();
        }
        return sum;
    }


    public List<UsrDiaryStep> getTenList(int userID) {
        return usrDiaryStepDao.getTenList(userID);
    }
}
