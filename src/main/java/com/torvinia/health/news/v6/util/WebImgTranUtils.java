/*
 * Checks an image address and, when it passes every check, wraps it in a TRAN_VO and starts
 * WebImgDetailActivity from the given Activity with that object under the TRAN_MODEL extra.
 */
package com.torvinia.health.news.v6.util;

import android.app.Activity;
import android.content.Intent;

import app.health.tag.Logger;

import com.torvinia.health.news.v6.ui.activ.WebImgDetailActivity;
import com.torvinia.health.news.v6.vo.TRAN_VO;

public final class WebImgTranUtils {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion();

    /** Static forms of the Companion members that Kotlin callers reach as WebImgTranUtils.x(). */
    public static void openImg(Activity context, String img) {
        Companion.openImg(context, img);
    }


    public static final class Companion {
        private Companion() {
        }

        public final void openImg(Activity context, String img) {
            // Returns at once whenever CommonUtil.isStringEmpty reports false; the play-image and
            // http checks run only when it reports true.
            if (!CommonUtil.isStringEmpty(img)) {
                return;
            } else if (img.contains("play_ing.png") ||
                    img.contains("play.png") ||
                    img.contains("play2.png")) {
                // Addresses containing any of the three play image names are dropped without
                // opening anything.
                Logger.INSTANCE.debug("无效资源拦截");
                return;
            }

            // Any string containing http passes, which includes https addresses; a relative path
            // such as images/a.png stops here.
            if (!img.contains("http")) {
                Logger.INSTANCE.debug("无效资源拦截-不是完整连接");
                return;
            }

            TRAN_VO tranVo = new TRAN_VO();
            tranVo.setImgPath(img);

            Intent intent = new Intent(context, WebImgDetailActivity.class);
            // putExtra accepts TRAN_VO, so it is Parcelable or Serializable; the detail activity
            // must read the same TRAN_MODEL key to get the path back.
            intent.putExtra("TRAN_MODEL", tranVo);
            context.startActivity(intent);
        }
    }
}
