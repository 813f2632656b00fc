/*
 * Builds a fixed sample response JSON object by hand: code, memo and name at the top, and
 * data.list holding one article entry whose fields are all string literals. The nested objects and
 * the array are attached to their parents before they are filled. org.json keeps the references,
 * so the later puts still appear in the returned tree.
 */
package com.torvinia.health.develop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectMaker {


    /**
     * Each call builds a new tree, so a caller may change the result without affecting later
     * calls.
     */
    public static JSONObject getPeopleAllSeeData() throws JSONException {
        JSONObject mResultJSONO = new JSONObject();
        mResultJSONO.put("code",	"100");
        mResultJSONO.put("memo","");
        mResultJSONO.put("name",	"selectAllLoveContent");
        JSONObject mResultJSONOData = new JSONObject();
        mResultJSONO.put("data",mResultJSONOData);
        JSONArray mResultJSONA = new JSONArray();
        mResultJSONOData.put("list",mResultJSONA);
        JSONObject mResultJSON = new JSONObject();
        mResultJSONA.put(	mResultJSON);
        mResultJSON.put("category","");
        mResultJSON.put("content","");
        mResultJSON.put("contentCount","32202");
        mResultJSON.put("contentDate","4月23日");
        mResultJSON.put("contentExplain","示例公司");
        mResultJSON.put("contentID","663");
        mResultJSON.put("contentImg","https://www.sample-site.example/upload/u/cms/www/infor/2020-04-23/infor_0_20200423_941265474611_.jpg");
        mResultJSON.put("contentSubTitle","");
        mResultJSON.put("contentTitle","张文宏：早餐不许喝粥");
        mResultJSON.put("isShow","");
        mResultJSON.put("linkFlag","");
        mResultJSON.put("sortNo","");

        return mResultJSONO;
    }

}
