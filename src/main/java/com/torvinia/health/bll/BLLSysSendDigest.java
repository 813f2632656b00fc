/*
 * Reads and updates digest records through a SysSendDigestDao built on DataHelper's ORMLite Dao,
 * supplying today's date where a method needs one.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.SysSendDigestDao;
import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.j256.ormlite.dao.Dao;

import java.util.Date;
import java.util.List;

public class BLLSysSendDigest {
    private final SysSendDigestDao sysSendDigestDao;
    private final Context context;

    public BLLSysSendDigest(Context context) {
        this.context = context;
        Dao<SysSendDigest, Integer> dao = DataHelper.getDataHelper(context).getSysSendDigestDao();
        this.sysSendDigestDao = new SysSendDigestDao(dao);
    }

    /**
     * Both today queries take their date from DateUtil.getTodayDate at call time.
     */
    public List<SysSendDigest> getSysSendDigest() {
        return this.sysSendDigestDao.getSysSendDigest(DateUtil.getTodayDate());
    }
    public List<SysSendDigest> getSysSendDigestImage() {
        return this.sysSendDigestDao.getSysSendDigestImage(DateUtil.getTodayDate());
    }
    public SysSendDigest getSysSendDigest(String guid) {
        return this.sysSendDigestDao.getSysSendDigest(guid);
    }

    /**
     * Returns the first element of the DAO's list for the date, or null when BaseUtil.isSpace
     * judges the list blank.
     */
    public SysSendDigest getSysSendDigestLatest(Date date) {
        List<SysSendDigest> list = this.sysSendDigestDao.getSysSendDigestOne(date);
        if (!BaseUtil.isSpace(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }
    public void updateSysSendDigest(SysSendDigest t) {
        this.sysSendDigestDao.update(t);
    }
}
