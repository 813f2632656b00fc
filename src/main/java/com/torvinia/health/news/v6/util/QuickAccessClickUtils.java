/*
 * Ties the home screen's quick-access entries to their icons, click targets and order. Each entry
 * is identified by an integer read from app resources through ResIds, and that integer is read
 * again and compared with a model id or view tag on every call rather than cached.
 * itemModelImgState fills in a model's drawable, itemOnClick sends a tapped view to an activity, a
 * WeChat mini program or a toast, and itemBigChangeAllPosition reorders a list of models for
 * display. Every activity and the mini program open only when App.INSTANCE.isLogin() returns true,
 * and several entries also log a click through RcordUtils with an event key from RcordConfig.
 */
package com.torvinia.health.news.v6.util;

import kotlin.jvm.internal.Intrinsics;

import app.health.tag.Logger;
import app.health.tag.ToastUtil;

import com.torvinia.health.App;
import com.torvinia.health.DrawableIds;
import com.torvinia.health.ResIds;
import com.torvinia.health.news.v6.ui.activ.MyHealthWebActiv;
import com.torvinia.health.news.v6.ui.activ.TreasureActiv;
import com.torvinia.health.news.v6.vo.QUICK_VO;
import com.torvinia.health.ui.activ.AcupointActiv;
import com.torvinia.health.ui.activ.AllQuickAccessActiv;
import com.torvinia.health.ui.activ.BookingActiv;
import com.torvinia.health.ui.activ.EvaluateActiv;
import com.torvinia.health.ui.activ.ExerciseActiv;
import com.torvinia.health.ui.activ.HealthHActiv;
import com.torvinia.health.ui.activ.MonitorActiv;
import com.torvinia.health.ui.activ.ToolActiv;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class QuickAccessClickUtils {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion();

    /** Static forms of the Companion members that Kotlin callers reach as QuickAccessClickUtils.x(). */
    public static void itemOnClick(View view) {
        Companion.itemOnClick(view);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Sets the drawable for eight known entries and returns true; for any other id, including
         * the numbered-tool, monitor and booking entries, the model is left as it was and false is
         * returned.
         */
        public final boolean itemModelImgState(QUICK_VO model) {
            Intrinsics.checkNotNullParameter(model, "model");
            // Each branch reads its resource integer again from the application context, and the
            // first match wins.
            if (model.getId() == App.INSTANCE.getContext().getResources().getInteger(ResIds.quick_treasure)) {
                model.setRedId(DrawableIds.ic_quick_treasure);
            } else if (model.getId() == App.INSTANCE.getContext().getResources().getInteger(ResIds.quick_erxue_tiaoyang)) {
                model.setRedId(DrawableIds.ic_quick_erxue_tiaoyang);
            } else if (model.getId() == App.INSTANCE.getContext().getResources().getInteger(ResIds.quick_tool_sixth)) {
                model.setRedId(DrawableIds.ic_quick_tool_sixth);
            } else if (model.getId() == App.INSTANCE.getContext().getResources().getInteger(ResIds.quick_xinshi_wenyang)) {
                model.setRedId(DrawableIds.ic_quick_xinshi_wenyang);
            } else if (model.getId() == App.INSTANCE.getContext().getResources().getInteger(ResIds.quick_evaluate)) {
                model.setRedId(DrawableIds.ic_quick_evaluate);
            } else if (model.getId() == App.INSTANCE.getContext().getResources().getInteger(ResIds.quick_report_inquiry)) {
                model.setRedId(DrawableIds.ic_quick_report_inquiry);
            } else if (model.getId() == App.INSTANCE.getContext().getResources().getInteger(ResIds.quick_my_health)) {
                model.setRedId(DrawableIds.ic_quick_my_health);
            } else if (model.getId() == App.INSTANCE.getContext().getResources().getInteger(ResIds.quick_all_access)) {
                model.setRedId(DrawableIds.ic_quick_all_access);
            } else {
                return false;
            }
            return true;
        }

        public final void itemOnClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            // The tag must be the boxed Integer of an entry id; Intrinsics.areEqual compares with
            // equals, so a null tag, a tag of another type or an unknown number falls through to
            // the final toast.
            Object tag = view.getTag();
            if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_treasure)))) {
                // When isLogin returns false, nothing opens and no click is logged.
                if (App.INSTANCE.isLogin()) {
                    view.getContext().startActivity(new Intent(view.getContext(), TreasureActiv.class));
                    RcordUtils.Companion.recodeClickDeaflut(RcordConfig.Companion.getHP_SongBaoSelected_Click());
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_erxue_tiaoyang)))) {
                if (App.INSTANCE.isLogin()) {
                    Intent intent = new Intent(view.getContext(), ToolActiv.class);
                    // ToolActiv learns which tool to show from the TOOL_ID extra, which is taken
                    // from a tool resource and not from the quick-access tag.
                    intent.putExtra("TOOL_ID", view.getResources().getInteger(ResIds.tool_erxue_tiaoyang));
                    view.getContext().startActivity(intent);
                    RcordUtils.Companion.recodeClickDeaflut(RcordConfig.Companion.getHP_ErXueTiaoYang_Click());
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_xinshi_wenyang)))) {
                if (App.INSTANCE.isLogin()) {
                    Intent intent = new Intent(view.getContext(), ToolActiv.class);
                    intent.putExtra("TOOL_ID", view.getResources().getInteger(ResIds.tool_xinshi_wenyang));
                    view.getContext().startActivity(intent);
                    RcordUtils.Companion.recodeClickDeaflut(RcordConfig.Companion.getHP_XinShiWenYang_Click());
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_tool_first)))) {
                if (App.INSTANCE.isLogin()) {
                    Intent intent = new Intent(view.getContext(), ToolActiv.class);
                    intent.putExtra("TOOL_ID", view.getResources().getInteger(ResIds.tool_first));
                    view.getContext().startActivity(intent);
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_evaluate)))) {
                if (App.INSTANCE.isLogin()) {
                    view.getContext().startActivity(new Intent(view.getContext(), EvaluateActiv.class));
                    RcordUtils.Companion.recodeClickDeaflut(RcordConfig.Companion.getHP_TakeaTest_Click());
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_report_inquiry)))) {
                if (App.INSTANCE.isLogin()) {
                    // Instead of an activity, this entry opens a WeChat mini program: the app id
                    // creates the API object, userName names the mini program and path names its
                    // page.
                    IWXAPI miniAP = WXAPIFactory.createWXAPI(view.getContext(), "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req miniReq = new WXLaunchMiniProgram.Req();
                    miniReq.userName = "YOUR_MINI_PROGRAM_ID";
                    miniReq.path = "package_service/pages/report/index/index.html";
                    // In the WeChat SDK, 0 is the release type of mini program.
                    miniReq.miniprogramType = 0;
                    // The boolean from sendReq is only logged; a false result gives the user no
                    // other feedback.
                    Logger.INSTANCE.info("报告查询：跳转示例小程序 " + miniAP.sendReq(miniReq));
                    RcordUtils.Companion.recodeClickDeaflut(RcordConfig.Companion.getHP_ReportInquiry_Click());
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_my_health)))) {
                if (App.INSTANCE.isLogin()) {
                    view.getContext().startActivity(new Intent(view.getContext(), MyHealthWebActiv.class));
                    RcordUtils.Companion.recodeClickDeaflut(RcordConfig.Companion.getHP_MyHealth_Click());
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_all_access)))) {
                if (App.INSTANCE.isLogin()) {
                    // This entry and every entry after it open without logging a click event.
                    view.getContext().startActivity(new Intent(view.getContext(), AllQuickAccessActiv.class));
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_monitor)))) {
                if (App.INSTANCE.isLogin()) {
                    view.getContext().startActivity(new Intent(view.getContext(), MonitorActiv.class));
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_booking)))) {
                if (App.INSTANCE.isLogin()) {
                    view.getContext().startActivity(new Intent(view.getContext(), BookingActiv.class));
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_tool_second)))) {
                if (App.INSTANCE.isLogin()) {
                    Intent intent = new Intent(view.getContext(), ToolActiv.class);
                    intent.putExtra("TOOL_ID", view.getResources().getInteger(ResIds.tool_second));
                    view.getContext().startActivity(intent);
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_tool_third)))) {
                if (App.INSTANCE.isLogin()) {
                    Intent intent = new Intent(view.getContext(), ToolActiv.class);
                    intent.putExtra("TOOL_ID", view.getResources().getInteger(ResIds.tool_third));
                    view.getContext().startActivity(intent);
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_tool_fourth)))) {
                if (App.INSTANCE.isLogin()) {
                    Intent intent = new Intent(view.getContext(), ToolActiv.class);
                    intent.putExtra("TOOL_ID", view.getResources().getInteger(ResIds.tool_fourth));
                    view.getContext().startActivity(intent);
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_tool_fifth)))) {
                if (App.INSTANCE.isLogin()) {
                    Intent intent = new Intent(view.getContext(), ToolActiv.class);
                    intent.putExtra("TOOL_ID", view.getResources().getInteger(ResIds.tool_fifth));
                    view.getContext().startActivity(intent);
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_acupoint)))) {
                if (App.INSTANCE.isLogin()) {
                    view.getContext().startActivity(new Intent(view.getContext(), AcupointActiv.class));
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_exercise)))) {
                if (App.INSTANCE.isLogin()) {
                    view.getContext().startActivity(new Intent(view.getContext(), ExerciseActiv.class));
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_login_only_first))) || Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_login_only_second)))) {
                // Only the login check runs for these entries
                App.INSTANCE.isLogin();
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_health_h)))) {
                if (App.INSTANCE.isLogin()) {
                    view.getContext().startActivity(new Intent(view.getContext(), HealthHActiv.class));
                }
            } else if (Intrinsics.areEqual(tag, Integer.valueOf(view.getContext().getResources().getInteger(ResIds.quick_tool_sixth)))) {
                if (App.INSTANCE.isLogin()) {
                    Intent intent = new Intent(view.getContext(), ToolActiv.class);
                    intent.putExtra("TOOL_ID", view.getResources().getInteger(ResIds.tool_sixth));
                    view.getContext().startActivity(intent);
                }
            } else {
                // Shows a fixed toast message and opens nothing.
                ToastUtil.INSTANCE.show("这个功能需要更新版本才能使用哦~");
            }
        }

        // With more than six items, the "all access" entry moves to index 5 and the evaluate entry to the end
        public final List<QUICK_VO> itemBigChangeAllPosition(List<QUICK_VO> models) {
            Intrinsics.checkNotNullParameter(models, "models");
            // Works on a copy, so the caller's list is never reordered; with six or fewer items
            // the copy is returned in its original order.
            List<QUICK_VO> tabItemList = new ArrayList<>();
            tabItemList.addAll(models);
            if (models.size() > 6) {
                QUICK_VO allAccessVo = null;
                QUICK_VO mineVo = null;
                // If an id appears more than once, the last matching item is kept; an item that
                // matches evaluate is not also tested against all_access.
                for (QUICK_VO item : models) {
                    int modelId = item.getId();
                    if (modelId == App.INSTANCE.getContext().getResources().getInteger(ResIds.quick_evaluate)) {
                        mineVo = item;
                        continue;
                    }
                    if (modelId == App.INSTANCE.getContext().getResources().getInteger(ResIds.quick_all_access)) {
                        allAccessVo = item;
                    }
                }
                // Both entries must be present; otherwise the copy keeps its original order.
                if (!(allAccessVo == null || mineVo == null)) {
                    // List.remove(Object) drops the first element that equals the given item.
                    tabItemList.remove(mineVo);
                    tabItemList.remove(allAccessVo);
                    // Since the list had more than six items, at least five remain after the two
                    // removals, so index 5 is in range: with 8 items, 6 remain, all-access becomes
                    // the sixth item and evaluate is appended as the eighth.
                    tabItemList.add(5, allAccessVo);
                    tabItemList.add(mineVo);
                }
            }
            return tabItemList;
        }
    }
}
