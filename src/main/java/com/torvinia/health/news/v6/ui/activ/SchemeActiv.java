/*
 * Receives a link that opens the app, copies its goodsId or activityId query value into
 * ManagementStore, and then hands over to SplashActivity. Every path through getScheme ends in
 * tranSplash, which also finishes this activity, so it never stays on screen.
 */
package com.torvinia.health.news.v6.ui.activ;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.api.ManagementStore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.activ.SplashActivity;

public final class SchemeActiv extends BaseActivity {
   public static final int $stable = 0;

   /**
    * At most one of the two store branches runs, and the goodsId test is checked first. When the
    * intent has no data URI, the store is left untouched.
    */
   public final void getScheme() {
      Uri data = this.getIntent().getData();
      if (data != null) {
         String goodsId = data.getQueryParameter("goodsId");
         String activityId = data.getQueryParameter("activityId");
         if (CommonUtil.isStringEmpty(goodsId)) {
            ManagementStore.Companion store = ManagementStore.Companion;
            store.setLoading(true);
            store.setManagementName(String.valueOf(goodsId));
         } else if (CommonUtil.isStringEmpty(activityId)) {
            ManagementStore.Companion store = ManagementStore.Companion;
            store.setLoaded(true);
            store.setManagementId(String.valueOf(activityId));
         }

         this.tranSplash();
         Unit unit = Unit.INSTANCE;
      } else {
         (new Function0<Object>() {
            // Called as soon as the object is built, so the no-URI path reaches tranSplash just
            // like the URI path.
            public final void doTranSplash() {
               SchemeActiv.this.tranSplash();
            }

            @Override
            public Object invoke() {
               this.doTranSplash();
               return Unit.INSTANCE;
            }
         }).invoke();
      }

   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView2Base(LayoutIds.scheme);
      this.getScheme();
   }

   /**
    * Builds an explicit intent from getMContext. startActivity runs before finish, so the splash
    * is launched before this screen closes.
    */
   public final void tranSplash() {
      Intent intent = new Intent(this.getMContext(), SplashActivity.class);
      // The splash starts a fresh task, so back cannot return here.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      this.startActivity(intent);
      this.finish();
   }
}
