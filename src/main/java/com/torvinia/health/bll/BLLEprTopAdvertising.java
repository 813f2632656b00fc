/*
 * Advertising data access that builds an EprTopAdvertisingDao around the ORMLite Dao supplied by
 * DataHelper and forwards every call to it unchanged.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.EprTopAdvertisingDao;
import com.torvinia.health.entity.EprTopAdvertising;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class BLLEprTopAdvertising {
    private final EprTopAdvertisingDao eprTopAdvertisingDao;
    private final Context context;

    public BLLEprTopAdvertising(Context context) {
        this.context = context;
        // The Dao is fetched once per instance from the DataHelper obtained for this context.
        Dao<EprTopAdvertising, Integer> dao = DataHelper.getDataHelper(context).getEprTopAdvertisingDao();
        this.eprTopAdvertisingDao = new EprTopAdvertisingDao(dao);
    }

    public Boolean save(EprTopAdvertising et) {
        return this.eprTopAdvertisingDao.save(et);
    }

    public Boolean update(EprTopAdvertising et) {
        return this.eprTopAdvertisingDao.update(et);
    }

    public List<EprTopAdvertising> getAll() {
        return this.eprTopAdvertisingDao.getAll();
    }
    /**
     * The single-item and list forms for today are chosen by the wrapped DAO, not here.
     */
    public EprTopAdvertising getTodayAdvertising() {
        return this.eprTopAdvertisingDao.getTodayAdvertising();
    }
    public List<EprTopAdvertising> getTodayAdvertisingList() {
        return this.eprTopAdvertisingDao.getTodayAdvertisingList();
    }
    public EprTopAdvertising getEprTopAdvertising(long guid) {
        return this.eprTopAdvertisingDao.getEprTopAdvertising(guid);
    }
}
