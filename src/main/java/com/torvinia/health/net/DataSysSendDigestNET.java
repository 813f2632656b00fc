/*
 * Synchronises daily cover digests from the server into the local database and notifies a Handler
 * when any arrive. init sends the last sync time kept in SysConfig and upserts each returned
 * digest by its show day through SysSendDigestDao. It advances the stored sync time as it goes.
 */
package com.torvinia.health.net;

import android.content.Context;
import android.os.Handler;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.SysSendDigestDao;
import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.torvinia.health.util.constant.CodeConstant;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 封面文摘
 *
 */
public class DataSysSendDigestNET {

    private final  Context context;
    /**
     * Wraps the ORMLite Dao obtained from DataHelper for this context. It is built once in the
     * constructor and used for the per-day lookup and the upsert.
     */
    private final SysSendDigestDao sysSendDigestDao;

    public DataSysSendDigestNET(Context in_context){
        context=in_context;
        Dao<SysSendDigest,Integer> dao = DataHelper.getDataHelper(context).getSysSendDigestDao();
        sysSendDigestDao=new SysSendDigestDao(dao);
    }

    /**
     * 从服务端初始化请求数据
     * @param config 系统配置
     * @param hand  回调句柄
     * @return
     */
    public boolean init(SysConfig config,Handler hand){
        try{
            Map<String,String> params=new HashMap<String, String>();

            // Until a digest has been stored, the cutoff defaults to DateUtil.getStartDate
            // formatted as yyyy-MM-dd HH:mm:ss, the same pattern used when the value is written
            // back in the loop.
            String lastDate=config.getCustomConfig("LastDigestSyncTime", DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss",DateUtil.getStartDate()));
            params.put("lastDate",lastDate);
            LogUtil.e("lastDate",lastDate);

            params.put("token", config.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/digest/mobctgetsyssenddigest.jspx", params, this.context, null);
            if(resultJSONVO!=null){
                if(resultJSONVO.getCode().equals("100")){
                    JSONObject data=resultJSONVO.getData();
                    if(data!=null){
                        try{
                            List<SysSendDigest> sendDigestList=JSONToListUtil.getJSONSysSendDigest(config.getUserID_(),data);
                            if(sendDigestList.size()>0){
                                for(SysSendDigest digest:sendDigestList){
                                    // Matching is by show day, not by id. Copying the existing
                                    // row's id onto the incoming digest makes update replace that
                                    // row instead of adding a second one for the same day.
                                    SysSendDigest oldDigest=sysSendDigestDao.getSysSendDigestByDay(digest.getDigestShow());
                                    if(oldDigest==null){
                                        sysSendDigestDao.save(digest);
                                    }else{
                                        digest.setId(oldDigest.getId());
                                        sysSendDigestDao.update(digest);
                                    }
                                    // Written on every iteration, so after the loop the cutoff
                                    // holds the show time of the last digest in the returned
                                    // order.
                                    config.setCustomConfig("LastDigestSyncTime", DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss",digest.getDigestShow()));
                                }
                                // Sent only when at least one digest was saved or updated. An
                                // empty list still returns true but leaves the handler unnotified.
                                hand.sendEmptyMessage(CodeConstant.MSG_SUCCESS_DIGIEST);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Digests written before the failure stay in the database, along with
                            // the cutoff reached so far.
                            return false;
                        }
                    }

                    // true means the server answered "100" and nothing threw, even when data was
                    // null.
                    return  true;
                }
            }
        }catch (Exception e){

        }
        // Reached on a null response, a code other than "100", or an exception in the outer block,
        // which is swallowed without logging.
        return false;
    }

}
