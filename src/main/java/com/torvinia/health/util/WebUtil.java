/*
 * Sends a request, with an optional file upload, to a server URL on a worker thread and waits for
 * the reply. The reply comes back either as a string or as a ResultVo/ResultJSONVo built from the
 * JSON fields data, code, name and memo. Each method makes its own cached thread pool, submits one
 * callable and blocks on Future.get, so the calling thread is held for the whole request. Any
 * exception, including a JSON error, gives null.
 */
package com.torvinia.health.util;

import android.content.Context;

import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class WebUtil {
	
	
	
	
	
	/**
	 * 获取服务器返回的数据
	 * @param url 服务器请求地址
	 * @param parameters 请求参数
	 * @param context 上下文
	 * @param file 上传的文件
	 * @return 返回的数据信息
	 */
	public static String getString(String url, Map<String,String> parameters, Context context, File file){
		LogUtil.i("DATA","与服务器交互信息");
		// This method uses CallableThreadUrl, while the two parsing methods use CallableThread.
		// Each receives the file, the name "myFile", url and parameters.
		CallableThreadUrl callable = new CallableThreadUrl(file, "myFile", url, parameters);
		ExecutorService executor = Executors.newCachedThreadPool();
		Future<String> result = executor.submit(callable);
		try {
			// get blocks until the callable finishes. A failure inside it arrives wrapped in an
			// exception, which the catch below turns into null.
			String value = result.get();
			// The finally block shuts the pool down again, covering the paths where get throws; a
			// second shutdown has no further effect.
			executor.shutdown();
			LogUtil.e("result",value+"");
			// A value that BaseUtil.isSpace treats as blank comes back as null, so callers see
			// null both for failures and for empty replies.
			if(!BaseUtil.isSpace(value))
			{
				return value;
			}else{
				return null;
			}
		}catch (Exception e) {
			return null;
		}finally{
			if(executor!=null) 	executor.shutdown();
			
		}
	}
	
	
	/**
	 * 获取服务器返回的数据
	 * @param url 服务器请求地址
	 * @param parameters 请求参数
	 * @param context 上下文
	 * @param file 上传的文件
	 * @return 返回的数据信息
	 */
	public static ResultVo getResultVoFile(String url, Map<String,String> parameters, Context context,File file){
		LogUtil.i("DATA","与服务器交互信息");
		CallableThread callable = new CallableThread(file, "myFile", url, parameters);
		ExecutorService executor = Executors.newCachedThreadPool();
		Future<String> result = executor.submit(callable);
		try {
			String value = result.get();
			executor.shutdown();
			LogUtil.e("result",value);
			if(!BaseUtil.isSpace(value)&&value.contains("{")&&value.contains("}")){
				// Text before the first '{' and after the last '}' is dropped: `ok{"code":"0"}\n`
				// becomes `{"code":"0"}`. If the last '}' comes before the first '{', substring
				// throws and null is returned.
				value = value.substring(value.indexOf("{"),value.lastIndexOf("}")+1);
				LogUtil.i("value",value);
				ResultVo resultVo = new ResultVo();
				JSONObject jsonObject = new JSONObject(value);
				// getString throws JSONException when a key is missing, and the catch turns that
				// into null, so all four keys must be present.
				resultVo.setData(jsonObject.getString("data"));
				resultVo.setCode(jsonObject.getString("code"));
				resultVo.setName(jsonObject.getString("name"));
				resultVo.setMemo(jsonObject.getString("memo"));
				return resultVo;
			}else{
				return null;
			}
		}catch (Exception e) {
			return null;
		}finally{
			if(executor!=null)			executor.shutdown();
		}
		
	}
	
	
	/**
	 * 获取服务器返回的数据
	 * @param url 服务器请求地址
	 * @param parameters 请求参数
	 * @param context 上下文
	 * @param file 上传的文件
	 * @return 返回的数据信息
	 */
	public static ResultJSONVo getResultJSONVoFile(String url, Map<String,String> parameters, Context context,File file){
		LogUtil.i("DATA","与服务器交互信息");
		CallableThread callable = new CallableThread(file, "myFile", url, parameters);
		ExecutorService executor = Executors.newCachedThreadPool();
		Future<String> result = executor.submit(callable);
		try {
			String value = result.get();
			executor.shutdown();
			LogUtil.e("result",value);
			if(!BaseUtil.isSpace(value)&&value.contains("{")&&value.contains("}")){
				value = value.substring(value.indexOf("{"),value.lastIndexOf("}")+1);
				LogUtil.i("value",value);
				ResultJSONVo resultVo = new ResultJSONVo();
				JSONObject jsonObject = new JSONObject(value);
				
				// data is read as text and parsed again as a JSON object. When it is blank, an
				// empty JSONObject is stored instead. A data value that is not an object fails to
				// parse, and the method returns null.
				if(!BaseUtil.isSpace(jsonObject.getString("data"))){
					resultVo.setData(new JSONObject(jsonObject.getString("data")));
				}else{
					resultVo.setData(new JSONObject());
				}
				
				
				resultVo.setCode(jsonObject.getString("code"));
				resultVo.setName(jsonObject.getString("name"));
				resultVo.setMemo(jsonObject.getString("memo"));
				return resultVo;
			}else{
				return null;
			}
		}catch (Exception e) {
			return null;
		}finally{
			if(executor!=null)			executor.shutdown();
		}
		
	}
}
