/*
 * Parses the evaluation list from a server reply and stores the entries of type "1", "4" and "8"
 * as the traditional, anxiety and sleep models on EvaluationsUtils.Companion. Other types, and
 * failed requests, are ignored.
 */
package com.torvinia.health.news.v6.util;

import app.health.tag.EmptyChecker;
import app.health.tag.JsonParseUtil;

import network.ApiCallbacks;

import com.torvinia.health.vo.EVALUATE_VO;

import java.util.List;

public final class EvaluationsUtils$Companion$getInitEvaluations$1 implements ApiCallbacks.ResponseCallback {
    @Override
    public void onError(Throwable t) {
        // 请求失败不做处理
    }

    @Override
    public void onSuccess(String result) {
        List<EVALUATE_VO> list = JsonParseUtil.parseEvaluateList(result);
        if (!EmptyChecker.INSTANCE.isEmpty2(list)) {
            for (EVALUATE_VO e : list) {
                // 按测评类型保存对应的模型
                String tag = e.getEvaluateType();
                // The one-character strings "1", "4" and "8" hash to their character codes 49, 52
                // and 56, and equals then rules out other strings with the same hash. A null type
                // throws here, and a later entry of the same type replaces the earlier model.
                switch (tag.hashCode()) {
                    case 49:
                        if (tag.equals("1")) {
                            EvaluationsUtils.Companion.setTraditionalModel(e);
                            break;
                        } else {
                            break;
                        }
                    case 52:
                        if (tag.equals("4")) {
                            EvaluationsUtils.Companion.setAnxietyModel(e);
                            break;
                        } else {
                            break;
                        }
                    case 56:
                        if (tag.equals("8")) {
                            EvaluationsUtils.Companion.setSleepModel(e);
                            break;
                        } else {
                            break;
                        }
                }
            }
        }
    }
}
