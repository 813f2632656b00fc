/*
 * Stores, lists, counts and deletes error-log records through a PostErrorLogDao built on
 * DataHelper's ORMLite Dao.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.PostErrorLogDao;
import com.torvinia.health.entity.PostErrorLog;
import com.torvinia.health.util.DateUtil;
import com.j256.ormlite.dao.Dao;

import java.util.Date;
import java.util.List;

public class BLLPostErrorLog {
    private final PostErrorLogDao postErrorLogDao;
    private final Context context;

    public BLLPostErrorLog(Context context) {
        this.context = context;
        Dao<PostErrorLog, Integer> dao = DataHelper.getDataHelper(context).getPostErrorLogDao();
        this.postErrorLogDao = new PostErrorLogDao(dao);
    }

    public void save(PostErrorLog po) {
        // A null record is ignored rather than passed to the DAO.
        if (po != null) {
            this.postErrorLogDao.save(po);
        }
    }

    public List<PostErrorLog> getAllGtUpdateDate(Date updateDate) {
        // A null cutoff is replaced with DateUtil.dateAdd(1, -10, now), so callers may pass null
        // for a default window.
        if (updateDate == null) updateDate = DateUtil.dateAdd(1, -10, new Date());
        return this.postErrorLogDao.getPostErrorLog(updateDate);
    }

    /**
     * Returns one PostErrorLog, not a list, as supplied by the DAO.
     */
    public PostErrorLog getAll() {
        return this.postErrorLogDao.getAll();
    }

    public int getSize() {
        return this.postErrorLogDao.getSize();
    }

    public void delete(PostErrorLog po) {
        this.postErrorLogDao.delete(po);
    }

}
