/*
 * Fetches product data from the server: the categories under a parent, the products in a category,
 * and one product's detail. Each method calls WebUtil.getResultJSONVoFile with the id in the query
 * string and passes the data payload to a JSONToListUtil parser. No response, a code other than
 * "100", or any exception yields an empty list or null instead of an exception. Nothing is cached,
 * so every call makes a request.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.CategoryVO;
import com.torvinia.health.entity.common.MaterialDetailVO;
import com.torvinia.health.entity.common.ProductByCategoryVO;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProductNET {
  private final Context context;

  public ProductNET(Context context) {
    this.context = context;
  }

  /**************************** 获取分类列表 ****************************/
  public List<CategoryVO> getCategories(SysConfig sysConfig, int partID) {
    // Starting from an empty list means every failure path returns empty, not null. This request
    // sends an empty parameter map, so unlike the other two calls no token or from field is
    // posted, and sysConfig is not read.
    List<CategoryVO> products = new ArrayList<>();
    try {
      Map<String, String> param = new HashMap<>();
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/vv/product/selectCategoryList.jspx?parentID=" + partID, param,
              context, null);
      if (resultJSONVO == null || !resultJSONVO.getCode().equals("100")) {
        return products;
      }
      // The payload is parsed again from its string form. Malformed JSON lands in the catch, and
      // the empty list is returned.
      JSONObject list = new JSONObject(resultJSONVO.getData().toString());
      products = JSONToListUtil.getCategories(list);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return products;
  }

  /**************************** 获取分类下产品列表 ****************************/
  public List<ProductByCategoryVO> getProducts(SysConfig sysConfig, int categoryID) {
    List<ProductByCategoryVO> products = new ArrayList<>();
    try {
      // Same flow as getCategories, except that token and from are posted as form fields alongside
      // the categoryID query parameter.
      Map<String, String> param = new HashMap<String, String>();
      param.put("token", sysConfig.getToken());
      param.put("from", "android");
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/vv/product/selectProductListByCategoryID.jspx?categoryID=" + categoryID, param,
              context, null);
      if (resultJSONVO == null || !resultJSONVO.getCode().equals("100")) {
        return products;
      }
      JSONObject list = new JSONObject(resultJSONVO.getData().toString());
      products = JSONToListUtil.getProducts(list);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return products;
  }

  /**************************** 获取产品详情 ****************************/
  public MaterialDetailVO getMaterialDetail(SysConfig sysConfig, String productID) {
    // Failure is signalled by null here, not by an empty object. An unsuccessful code returns null
    // directly, and an exception leaves material null.
    MaterialDetailVO material = null;
    try {
      Map<String, String> param = new HashMap<String, String>();
      param.put("token", sysConfig.getToken());
      param.put("from", "android");
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/vv/product/selectProductDetailByProductID.jspx?productID=" + productID, param,
              context, null);
      if (resultJSONVO == null || !resultJSONVO.getCode().equals("100")) {
        return null;
      }
      JSONObject detail = new JSONObject(resultJSONVO.getData().toString());
      material = JSONToListUtil.getMaterialDetail(detail);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return material;
  }

}
