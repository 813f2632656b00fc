/*
 * Stores daily step records and answers per-user queries over them through an ORMLite Dao.
 * userSysID ties each row to a user and diaryDate ties it to a day. Several readers match
 * diaryDate against strings formatted as yyyy-MM-dd, so the stored dates and those strings have to
 * agree. Writes report failure as false, or only print it in save; reads return an empty list or
 * null when the query throws.
 */
package com.torvinia.health.db.dao;

import com.torvinia.health.entity.UsrDiaryStep;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UsrDiaryStepDao {
    /**
     * Only the constructor assigns this field.
     */
    private Dao<UsrDiaryStep, Integer> dao;

    public UsrDiaryStepDao(Dao<UsrDiaryStep, Integer> dao){
        this.dao = dao;
    }


    public Boolean deleteAll(){
        try {
            DeleteBuilder<UsrDiaryStep,Integer> db = dao.deleteBuilder();
            PreparedDelete<UsrDiaryStep> ps = db.prepare();
            dao.delete(ps);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

        /**
         * This method returns nothing, so a failed insert shows up only as the printed stack
         * trace.
         */
        public void save(UsrDiaryStep usrDiaryStep){
        try {
            dao.create(usrDiaryStep);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //根据更新时间获得用户的计步数据
    public List<UsrDiaryStep> getUsrDiaryStepGtDate(int userSysID, Date date){
        List<UsrDiaryStep> usrDiaryStep = new ArrayList<>();
        QueryBuilder<UsrDiaryStep,Integer> usrDiaryStepBuilder;
        try{
            usrDiaryStepBuilder = dao.queryBuilder();

            Where<UsrDiaryStep,Integer> where = usrDiaryStepBuilder.where();
            where.eq("userSysID", userSysID).and().gt("updateDate", date);
            PreparedQuery<UsrDiaryStep> preparedQuery = usrDiaryStepBuilder.prepare();
            usrDiaryStep = dao.query(preparedQuery);

        } catch (SQLException e) {

        }
        return usrDiaryStep;
    }

    public Boolean createOrUpdate(UsrDiaryStep usrDiaryStep) {
        try {
            dao.createOrUpdate(usrDiaryStep);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public UsrDiaryStep getOneByDate(int userDbId, Date date) {
        try {
            // The day is reduced to a yyyy-MM-dd string, so the time of day in date does not
            // affect the match.
            String dateStr = DateUtil.getFormatDate("yyyy-MM-dd", date);
            LogUtil.e("dateStr=",dateStr);
            List<UsrDiaryStep> usrDiaryStep = dao.queryBuilder().where().eq("userSysID", userDbId).and().eq("diaryDate",dateStr)
                    .query();
            if(usrDiaryStep != null && usrDiaryStep.size() > 0){
                return usrDiaryStep.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public UsrDiaryStep getNewestOne(int userID, int minStep) {
        try {
            // Rows are sorted by diaryDate newest first and cut to one, so the result is the
            // latest day whose steps strictly exceed minStep; with minStep 0, days with zero steps
            // are skipped.
            List<UsrDiaryStep> usrDiaryStep = dao.queryBuilder().orderBy("diaryDate",false).limit(1L).where().eq("userSysID", userID).and().gt("steps",minStep)
                    .query();
            if(usrDiaryStep != null && usrDiaryStep.size() > 0){
                return usrDiaryStep.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    //按照天数获取并按降序排列列表
    public List<UsrDiaryStep> getByNum(int userSysId, long maxNum) {
        List<UsrDiaryStep> usrDiaryList = new ArrayList<>();

        try {
            // Returns up to maxNum rows, newest first. maxNum counts records, not calendar days,
            // so gaps in the diary widen the span of days covered.
            usrDiaryList = dao.queryBuilder().orderBy("diaryDate", false).limit(maxNum).where().eq("userSysID", userSysId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return usrDiaryList;
    }
    //按照时间获取并按降序排列列表
    public List<UsrDiaryStep> getByNumDate(int userSysId, long maxNum) {
        List<UsrDiaryStep> usrDiaryList = new ArrayList<>();
        try {
            Date endDate = DateUtil.getTodayDate();
            // maxNum is a long, so the product is computed in long arithmetic. For example, maxNum
            // 7 places startDate seven ONE_DAY steps before today.
            Date startDate = new Date(endDate.getTime() - maxNum * DateUtil.ONE_DAY);
            String endDateStr = DateUtil.getFormatDate("yyyy-MM-dd", endDate);
            String startDateStr = DateUtil.getFormatDate("yyyy-MM-dd", startDate);
            // between includes both ends, so maxNum 7 covers eight calendar days of rows, newest
            // first.
            usrDiaryList = dao.queryBuilder().orderBy("diaryDate", false).where().eq("userSysID", userSysId).and().between("diaryDate", startDateStr,endDateStr).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return usrDiaryList;
    }

    //查询用户所有的计步数据
    public List<UsrDiaryStep> getAll(int userSysID) {
        List<UsrDiaryStep> usrDiaryStep = new ArrayList<>();
        try{
            // This selects the same rows as getUsrDiaryStep, but builds the query fluently and
            // prints the trace on failure.
            usrDiaryStep = dao.queryBuilder().where().eq("userSysID", userSysID).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return usrDiaryStep;
    }

    /**
     * The filter is the same as getAll, except that a SQLException here is dropped without a
     * trace.
     */
    public List<UsrDiaryStep> getUsrDiaryStep(int userSysID){
        List<UsrDiaryStep> usrDiaryStep = new ArrayList<>();
        QueryBuilder<UsrDiaryStep,Integer> usrDiaryStepBuilder;

        try{
            usrDiaryStepBuilder = dao.queryBuilder();
            Where<UsrDiaryStep,Integer> where = usrDiaryStepBuilder.where();
            where.eq("userSysID", userSysID);
            PreparedQuery<UsrDiaryStep> preparedQuery = usrDiaryStepBuilder.prepare();
            usrDiaryStep = dao.query(preparedQuery);

        } catch (SQLException e) {

        }
        return usrDiaryStep;
    }

    public Boolean delete(UsrDiaryStep usrDiaryStep){
        try{
            dao.delete(usrDiaryStep);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    //按日期降序获取最近的11条
    public List<UsrDiaryStep> getTenList(int userSysID) {
        List<UsrDiaryStep>  listDiaryStep = new ArrayList<>();
        QueryBuilder<UsrDiaryStep, Integer> usrDiaryStepQb;

        try{
            usrDiaryStepQb = dao.queryBuilder();
            usrDiaryStepQb.limit(11L);
            usrDiaryStepQb.orderBy("diaryDate", false);
            Where<UsrDiaryStep,Integer> where = usrDiaryStepQb.where();
            where.eq("userSysID", userSysID);
            PreparedQuery<UsrDiaryStep> preparedQuery = usrDiaryStepQb.prepare();
            listDiaryStep = dao.query(preparedQuery);

            return listDiaryStep;

        } catch (SQLException e) {
            // On SQLException the empty list is returned and nothing is logged.
            return listDiaryStep;
        }
    }


}
