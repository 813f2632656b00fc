/*
 * Retrofit interface with one POST call that returns a list of AiChatVo.
 */
package com.torvinia.health.net.retrofit;

import com.torvinia.health.entity.common.AiChatVo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface RequestInterface {


    @POST("v2/app/conversation")
    Call<List<AiChatVo>> getList();

}
