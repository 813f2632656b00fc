/*
 * Passes the upload URL, parameters, context and file straight to WebUtil.getResultVoFile and
 * returns that call's ResultVo.
 */
package com.torvinia.health.util;

import android.content.Context;

import com.torvinia.health.entity.common.ResultVo;

import java.io.File;
import java.util.Map;

/**
 * 上传图片：参数与图片文件（表单字段 myFile）一起提交
 */
public class WebPicUtil {

	public static ResultVo getResultVoFile(String url, Map<String, String> parameters, Context context, File file) {
		return WebUtil.getResultVoFile(url, parameters, context, file);
	}
}
