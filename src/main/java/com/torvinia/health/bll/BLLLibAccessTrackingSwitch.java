/*
 * Looks up a tracking-switch record by log id through a LibAccessTrackingSwitchDao built on
 * DataHelper's ORMLite Dao.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.LibAccessTrackingSwitchDao;
import com.torvinia.health.entity.LibAccessTrackingSwitch;
import com.j256.ormlite.dao.Dao;

public class BLLLibAccessTrackingSwitch {
    private final LibAccessTrackingSwitchDao libAccessTrackingSwitch;
    private final Context context;

    public BLLLibAccessTrackingSwitch(Context context) {
        this.context = context;
        Dao<LibAccessTrackingSwitch, Integer> dao = DataHelper.getDataHelper(context).getLibAccessTrackingSwitchDao();
        this.libAccessTrackingSwitch = new LibAccessTrackingSwitchDao(dao);
    }

    public LibAccessTrackingSwitch getLibAccessTrackingSwitch(String logId) {
        // Passes logId through unchanged; the result is whatever the DAO returns.
        return this.libAccessTrackingSwitch.getLibAccessTrackingSwitch(logId);
    }
}
