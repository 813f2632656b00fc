/*
 * Opens the app's SQLite database through OrmLite and creates all thirteen entity tables the first
 * time it is made. On creation it also loads seed rows from raw SQL resources, and on an upgrade
 * from any version below 2 it rebuilds the message table. It hands out a typed DAO for each
 * entity, which the wrapper classes in the dao package take in their constructors. One shared
 * instance lives in a static field: getDataHelper fills it and getDB reads it, so getDataHelper
 * must run before getDB. Each DAO getter looks in daoMaps by a string key and falls back to
 * OrmLite's getDao when the entry is null.
 */
package com.torvinia.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torvinia.health.R;
import com.torvinia.health.entity.EprTopAdvertising;
import com.torvinia.health.entity.LibAccessTrackingSwitch;
import com.torvinia.health.entity.PostErrorLog;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.entity.SysTestItems;
import com.torvinia.health.entity.UsrAccessTracking;
import com.torvinia.health.entity.UsrAction;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.entity.UsrDiaryStep;
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.entity.UsrMessage;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DataHelper extends OrmLiteSqliteOpenHelper{
	public static final String	DATABASE_NAME		= "GZYS.db";
    /**
     * Raising this number makes Android call onUpgrade with the stored version as oldVersion; the
     * one migration branch there handles oldVersion below 2.
     */
    private static final int	DATABASE_VERSION	= 2;
    /**
     * Holds the single instance shared by getDataHelper and getDB; it stays null until
     * getDataHelper is first called.
     */
    private static DataHelper   staticDB;
    /**
     * Keyed by lower-camel entity names; initDaoMaps fills every key with a null value, and the
     * getters read it before asking OrmLite.
     */
    Map<String, Dao>	        daoMaps	            = null;
    private final Context       context;
    
    /**
     * The context is kept because onCreate reads raw resources and onUpgrade writes SysConfig, and
     * both run later than this constructor.
     */
    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;
        initDaoMaps();
    }
    /**
     * Creates the instance on the first call only; any later call returns the same object and
     * ignores the context it is given.
     */
    public static DataHelper getDataHelper(Context context) {
        if (null == staticDB) {
            staticDB = new DataHelper(context);
        }
        return staticDB;
    }
    /**
     * Needs getDataHelper to have run first, because a null staticDB here throws a
     * NullPointerException.
     */
    public static SQLiteDatabase getDB() {
        return staticDB.getWritableDatabase();
    }
    private void initDaoMaps() {
        daoMaps = new HashMap<String, Dao>();
        daoMaps.put("sysSendDigest", null);
        daoMaps.put("eprTopAdvertising", null);
		daoMaps.put("sysTestItems", null);
		daoMaps.put("usrTestResult", null);
        daoMaps.put("sysHaQuestionaire", null);
		daoMaps.put("usrHaResult", null);
		daoMaps.put("usrMessage", null);
		daoMaps.put("usrAction", null);
		daoMaps.put("usrClock", null);
		daoMaps.put("libAccessTrackingSwitch", null);
		daoMaps.put("usrAccessTracking ", null);
		daoMaps.put("postErrorLog", null);
		daoMaps.put("usrDiaryStep", null);
        
    }
    /**
     * Tables are created before initData so that the seed statements run against tables that
     * already exist.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
			TableUtils.createTable(connectionSource, SysSendDigest.class);
			TableUtils.createTable(connectionSource, EprTopAdvertising.class);
			TableUtils.createTable(connectionSource, SysTestItems.class);
			TableUtils.createTable(connectionSource, UsrTestResult.class);
			TableUtils.createTable(connectionSource, SysHaQuestionaire.class);
			TableUtils.createTable(connectionSource, UsrHaResult.class);
			TableUtils.createTable(connectionSource, UsrMessage.class);
			TableUtils.createTable(connectionSource, UsrAction.class);
			TableUtils.createTable(connectionSource, UsrClock.class);
			TableUtils.createTable(connectionSource, LibAccessTrackingSwitch.class);
			TableUtils.createTable(connectionSource, UsrAccessTracking.class);
			TableUtils.createTable(connectionSource, PostErrorLog.class);
			TableUtils.createTable(connectionSource, UsrDiaryStep.class);	
			
            initData(database);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("异常！");
        }
    }
	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Runs for any stored version below 2; the drop and recreate clears every stored message
		// row.
		if(oldVersion<2){
			try {
				// The true argument makes dropTable ignore errors, so a missing table does not
				// stop the recreate that follows.
				TableUtils.dropTable(connectionSource, UsrMessage.class, true);
				TableUtils.createTable(connectionSource, UsrMessage.class);
				// The LastMessageSyncTime setting is reset to DateUtil's start date together with
				// the emptied table; any exception in this block is swallowed without a log.
				String dateTimeStr = DateUtil.getStartDateStr();
				SysConfig.getConfig(context).setCustomConfig("LastMessageSyncTime", dateTimeStr);
			} catch (Exception e) {
			}
		}		
	}
    private void initData(SQLiteDatabase database) {
    	intitSysSendDigest(database);
    	initSysTestItems(database);
    }    
    private void intitSysSendDigest(SQLiteDatabase database) {
    	executeSQLFile(database, R.raw.sys_send_digest);	
    }
    private void initSysTestItems(SQLiteDatabase database) {
    	executeSQLFile(database, R.raw.sys_test_items);
    }
    
    /**
     * Reads the raw resource as text and runs it one line at a time, so each SQL statement in the
     * file must sit on a single line. An exception stops the remaining lines, while lines that
     * already ran stay applied, and the error is swallowed.
     */
    private void executeSQLFile(SQLiteDatabase database, int fileID) {
    	String sql = BYFileUtil.getFileText(context, fileID);
    	try {
			String[] sqls=sql.split("\\n");
			if(sqls!=null && sqls.length>0){
				for (int i = 0; i < sqls.length; i++) {
					database.execSQL(sqls[i]);
				}				
			}
    	} catch (Exception e) {
		}
    }
   
    /**
     * Each getter works the same way: it takes the map entry for its key and calls OrmLite's
     * getDao when that entry is null.
     */
    public Dao<SysSendDigest, Integer> getSysSendDigestDao() {
        Dao dao = daoMaps.get("sysSendDigest");
        if (dao == null) {
            try {
                dao = getDao(SysSendDigest.class);
            } catch (SQLException e) {
            }
        }
        // If getDao throws SQLException, dao stays null and null is returned, so callers get no
        // exception to react to.
        return dao;
    }
    public Dao<EprTopAdvertising, Integer> getEprTopAdvertisingDao() {
        Dao dao = daoMaps.get("eprTopAdvertising");
        if (dao == null) {
            try {
                dao = getDao(EprTopAdvertising.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<SysTestItems, Integer> getSysTestItemsDao() {
        Dao dao = daoMaps.get("sysTestItems");
        if (dao == null) {
            try {
                dao = getDao(SysTestItems.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<UsrTestResult, Integer> getUsrTestResultDao() {
        Dao dao = daoMaps.get("usrTestResult");
        if (dao == null) {
            try {
                dao = getDao(UsrTestResult.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<SysHaQuestionaire, Integer> getSysHaQuestionaireDao() {
        Dao dao = daoMaps.get("sysHaQuestionaire");
        if (dao == null) {
            try {
                dao = getDao(SysHaQuestionaire.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<UsrHaResult, Integer> getUsrHaResultDao() {
        Dao dao = daoMaps.get("usrHaResult");
        if (dao == null) {
            try {
                dao = getDao(UsrHaResult.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<UsrMessage, Integer> getUsrMessageDao() {
        Dao dao = daoMaps.get("usrMessage");
        if (dao == null) {
            try {
                dao = getDao(UsrMessage.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<UsrAction, Integer> getUsrActionDao() {
        Dao dao = daoMaps.get("usrAction");
        if (dao == null) {
            try {
                dao = getDao(UsrAction.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<UsrClock, Integer> getUsrClockDao() {
        Dao dao = daoMaps.get("usrClock");
        if (dao == null) {
            try {
                dao = getDao(UsrClock.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<LibAccessTrackingSwitch, Integer> getLibAccessTrackingSwitchDao() {
        Dao dao = daoMaps.get("libAccessTrackingSwitch");
        if (dao == null) {
            try {
                dao = getDao(LibAccessTrackingSwitch.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<UsrAccessTracking, Integer> getUsrAccessTrackingDao() {
        Dao dao = daoMaps.get("usrAccessTracking");
        if (dao == null) {
            try {
                dao = getDao(UsrAccessTracking.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<PostErrorLog, Integer> getPostErrorLogDao() {
        Dao dao = daoMaps.get("eprServiceSetting");
        if (dao == null) {
            try {
                dao = getDao(PostErrorLog.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    public Dao<UsrDiaryStep, Integer> getUsrDiaryStepDao() {
        Dao dao = daoMaps.get("usrDiaryStep");
        if (dao == null) {
            try {
                dao = getDao(UsrDiaryStep.class);
            } catch (SQLException e) {
            }
        }
        return dao;
    }
    
    /**
     * After the map is cleared, every map lookup returns null, so the getters fall back to getDao.
     */
    @Override
    public void close() {
        super.close();
        daoMaps.clear();
    }
   
 
}
