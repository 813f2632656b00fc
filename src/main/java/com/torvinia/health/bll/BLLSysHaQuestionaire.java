/*
 * Reads questionnaire rows filtered by sex through a SysHaQuestionaireDao built on DataHelper's
 * ORMLite Dao.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.SysHaQuestionaireDao;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class BLLSysHaQuestionaire {
    private final SysHaQuestionaireDao sysHaQuestionaireDao;
    private final Context context;

    public BLLSysHaQuestionaire(Context context) {
        this.context = context;
        Dao<SysHaQuestionaire, Integer> dao = DataHelper.getDataHelper(context).getSysHaQuestionaireDao();
        this.sysHaQuestionaireDao = new SysHaQuestionaireDao(dao);
    }

    public List<SysHaQuestionaire> getSysHaQuestionaire(int sex) {
        return this.sysHaQuestionaireDao.getSysHaQuestionaire(sex);
    }

    /**
     * This overload also passes an exclude value, which the DAO applies to the query.
     */
    public List<SysHaQuestionaire> getSysHaQuestionaire(int sex, int exclude) {
        return this.sysHaQuestionaireDao.getSysHaQuestionaire(sex, exclude);
    }
}
