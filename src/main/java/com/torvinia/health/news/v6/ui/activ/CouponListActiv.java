/*
 * Shows a coupon list split into two tabs, fetching coupon type "1" or "2" through CouponApi and
 * showing the result in a RecyclerView or an empty-state group. onCreate binds the views, then
 * changeType selects tab one, which restyles both tab headers and calls contentRecycler. The
 * request callback parses the JSON into COUPON_VO items and hands a non-empty list to setDatas.
 * The selectType field is shared by the tab click handler and the network callbacks, so a reply
 * for a tab the user has already left is dropped. Tapping a coupon copies its code and opens a
 * WeChat mini program through jumpWXSmallApp.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.CouponApi;
import app.net.ApiClient;

import app.health.tag.EmptyChecker;
import app.health.tag.JsonParseUtil;

import network.ApiCallbacks;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.ColorIds;
import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.ui.adapter.CouponAdapter;
import com.torvinia.health.news.v6.util.ClipboardUtils;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.RcordConfig;
import com.torvinia.health.news.v6.util.RcordUtils;
import com.torvinia.health.news.v6.vo.COUPON_VO;
import com.torvinia.health.ui.BaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/*
1.分别获取一级二级优惠券数据
2.加载上不同的数据以及要求
3.点击事件的功能
*/
public final class CouponListActiv extends BaseActivity {
    public static final int $stable = 8;

    private ImageView _leftback;

    private TextView _head_title;

    private TextView _type_one;

    private TextView _type_two;

    private View _type_one_select;

    private View _type_two_select;

    private Group _empty_gruop;

    private RecyclerView _data_recycler;

    /**
     * Last list parsed from an accepted reply. It is replaced on each accepted response and stays
     * null until the first one arrives.
     */
    private List<COUPON_VO> models;

    /*
    Click
    0、一级点击 1、二级点击*/
    private int selectType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(LayoutIds.activity_coupon_list);
        // Views must be bound before changeType and isBigApp run, because both style fields that
        // stay null until _initViewElements assigns them.
        _initViewElements();
        // Starts on tab one, so the screen's first request is for coupon type "1".
        changeType(HealthResourceIds.type_one);
        isBigApp();
    }
    /*
    根据不同的点击更新一级二级相关界面数据，再刷新列表数据
*/
    public final void changeType(int viewId){
        // Any view id other than type_one counts as tab two, so selectType becomes 1 and type "2"
        // is requested.
        boolean isTypeOne = HealthResourceIds.type_one == viewId;
        this.selectType= (isTypeOne)?0:1;
        if(null!=_type_one)_type_one.setTextColor((isTypeOne) ?getMContext().getColor(ColorIds.color_selected):getMContext().getColor(ColorIds.color_normal));
        if(null!=_type_two)_type_two.setTextColor((isTypeOne)?getMContext().getColor(ColorIds.color_normal):getMContext().getColor(ColorIds.color_selected));
        if(null!=_type_one_select)_type_one_select.setVisibility(isTypeOne?View.VISIBLE:View.GONE);
        if(null!=_type_two_select)_type_two_select.setVisibility(isTypeOne?View.GONE:View.VISIBLE);
        // The request type comes from the same flag as selectType. The callbacks in
        // contentRecycler compare against that flag to drop replies for a tab that is no longer
        // selected.
        contentRecycler((isTypeOne)?"1":"2");
    }


    /**
     * Looks up each view by id and wires back and both tabs to one shared listener. Any lookup may
     * give null, which is why the other methods check each field before use.
     */
    private  final void _initViewElements() {
        this._leftback =(ImageView) findViewById(HealthResourceIds.leftback);
        this._type_one=findViewById(HealthResourceIds.type_one);
        this._type_two=findViewById(HealthResourceIds.type_two);
        this._type_one_select=(View)findViewById(HealthResourceIds.type_one_select);
        this._type_two_select=(View)findViewById(HealthResourceIds.type_two_select);

        this._empty_gruop=findViewById(HealthResourceIds.empty_gruop);
        this._head_title=findViewById(HealthResourceIds.head_title);
        this._data_recycler=findViewById(HealthResourceIds.data_recycler);
        View leftBack = _leftback;
        if (leftBack !=null) {
            leftBack.setOnClickListener(listener);
        }
        View typeOne = _type_one;
        if (typeOne !=null) {
            typeOne.setOnClickListener(listener);
        }
        View typeTwo = _type_two;
        if (typeTwo !=null) {
            typeTwo.setOnClickListener(listener);
        }
    }
    /**
     * Builds a launch request with the WeChat open SDK, sends it, then records a click event
     * through RcordUtils.
     */
    public final void jumpWXSmallApp(String exchangeCode){
        String APP_KEY="YOUR_WECHAT_APP_ID";
        String APP_ORIGIN_ID="YOUR_MINI_PROGRAM_ID";
        IWXAPI iwxapi =WXAPIFactory.createWXAPI(getMContext(),APP_KEY);
        WXLaunchMiniProgram.Req req=new WXLaunchMiniProgram.Req();
        req.userName=APP_ORIGIN_ID;
        // The page path is set only when CommonUtil.isStringEmpty returns true for the code;
        // otherwise req.path stays unset. In that branch a code X gives
        // "/pages/index/index?exchangeCode=X&sourceName=示例应用".
        if(CommonUtil.isStringEmpty(exchangeCode)){
            String path=new StringBuffer().append("/pages/index/index?").append("exchangeCode="+exchangeCode).append("&sourceName=示例应用").toString();
             req.path=path;
        }
        req.miniprogramType=0;//正式版:0，测试版:1，体验版:2
        iwxapi.sendReq(req);
        // The click is logged whatever sendReq returned.
        RcordUtils.Companion.recodeClickDeaflut(RcordConfig.Companion.getMP_JianKangKe_Click());
    }
    /**
     * Requests coupons of the given type asynchronously; the UI changes only inside the two
     * callbacks below.
     */
    private final void contentRecycler(String couponType){
        CouponApi couponApi = CouponApi.INSTANCE;
        couponApi.getCouponList(couponType, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Drops a reply whose type no longer matches the selected tab. Example: the user
                // switches to tab two (selectType 1, expecting "2") while a "1" request is still
                // in flight; that reply is ignored instead of replacing tab two's list.
                if(!couponType.equals(selectType==0?"1":"2")) return;
                // An empty body leaves whatever list or empty state is currently shown untouched.
                if(EmptyChecker.INSTANCE.isEmpty(result)) return;
                // The parsed list is stored in models first and then read back through getModels.
                CouponListActiv.this.setModels(JsonParseUtil.parseList(result, COUPON_VO.class));
                List<COUPON_VO> datas = CouponListActiv.this.getModels();
                if(null != datas){
                    CouponListActiv couponListActiv= CouponListActiv.this;
                    // An empty list shows the empty group and returns before setDatas, so the
                    // current adapter stays attached but hidden.
                    if (datas.size() == 0) {
                        RecyclerView _data_recycler = couponListActiv.get_data_recycler();
                        if (_data_recycler !=null) {
                            _data_recycler.setVisibility(View.GONE);
                        }
                        Group _empty_gruop = couponListActiv.get_empty_gruop();
                        if (_empty_gruop !=null) {
                            _empty_gruop.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    couponListActiv.setDatas(datas);
                }
            }

            @Override
            public void onError(Throwable t) {
                // The same stale-tab check applies here. A failure for the current tab shows the
                // empty state.
                if(!couponType.equals(selectType==0?"1":"2")) return;
                if (_data_recycler !=null) _data_recycler.setVisibility(View.GONE);
                if (_empty_gruop !=null) _empty_gruop.setVisibility(View.VISIBLE);
            }
        });
    }
    public final List<COUPON_VO> getModels() {
        return this.models;
    }

    public final int getSelectType() {
        return this.selectType;
    }

    public final RecyclerView get_data_recycler() {
        return this._data_recycler;
    }

    public final Group get_empty_gruop() {
        return this._empty_gruop;
    }

    public final TextView get_head_title() {
        return this._head_title;
    }

    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final TextView get_type_one() {
        return this._type_one;
    }

    public final View get_type_one_select() {
        return this._type_one_select;
    }

    public final TextView get_type_two() {
        return this._type_two;
    }

    public final View get_type_two_select() {
        return this._type_two_select;
    }

    /**
     * Picks text_big or text_head according to CommonUtil.isBigApp and applies it to the title and
     * both tabs. getDimension returns pixels, which is why the unit is COMPLEX_UNIT_PX.
     */
    public final void isBigApp() {
        boolean oke= CommonUtil.isBigApp();
        int hSize = oke?DimenIds.text_big: DimenIds.text_head;
        if(null !=_head_title) _head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(hSize));
        if(null !=_type_one) _type_one.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(hSize));
        if(null !=_type_two) _type_two.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(hSize));
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener is already
     * non-null when _initViewElements attaches it.
     */
    private final View.OnClickListener listener = (view) -> {
        int viewId = view.getId();
        if(HealthResourceIds.leftback == viewId){
         finish();
        }else if(HealthResourceIds.type_one == viewId){
            // Tapping the tab that is already selected does nothing, so the same list is not
            // requested again.
            if(selectType ==0) return;
            changeType(view.getId());
        }else if(HealthResourceIds.type_two == viewId) {
          if(selectType ==1) return;
           changeType(view.getId());
        };
    };

    /**
     * Builds a fresh CouponAdapter for each accepted list and attaches it, then shows the list and
     * hides the empty group. A null list changes nothing, and an empty one shows the empty state.
     */
    public final void setDatas(List<COUPON_VO> models) {
        if(null ==models) return;
        if (models.size() > 0) {
            CouponAdapter adapter = new CouponAdapter(getMActivity(), models);
            adapter.setOnCouponClick(new CouponAdapter.OnCouponClick() {

                @Override
                public void onOnClick(COUPON_VO model) {
                    CouponListActiv couponListActiv= CouponListActiv.this;
                    String couponCode = model.getCouponCode();
                    // Copying and launching happen only when CommonUtil.isStringEmpty returns true
                    // for the code; otherwise the tap has no effect.
                    if(CommonUtil.isStringEmpty(couponCode)){
                        ClipboardUtils.Companion.copyText(couponListActiv, couponCode, false);
                        couponListActiv.jumpWXSmallApp(couponCode);
                    }

                }
            });
            RecyclerView recyclerView = _data_recycler;
            if (recyclerView !=null) {
                recyclerView.setAdapter(adapter);
            }
            RecyclerView _data_recycler2 = _data_recycler;
            if (_data_recycler2 !=null) {
                // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed. A new manager is
                // set on every call.
                _data_recycler2.setLayoutManager(new LinearLayoutManager(
                        getMActivity(),
                        1,
                        false
                ));
            }
            RecyclerView _data_recycler3 = _data_recycler;
            if (_data_recycler3 !=null) {
                _data_recycler3.setVisibility(View.VISIBLE);
            }
            Group _empty_gruop = this._empty_gruop;
            if (_empty_gruop !=null) {
                _empty_gruop.setVisibility(View.GONE);
            }
        } else {
            RecyclerView _data_recycler = this._data_recycler;
            if (_data_recycler !=null) {
                _data_recycler.setVisibility(View.GONE);
            }
            Group _empty_gruop2 = _empty_gruop;
            if (_empty_gruop2 !=null) {
                _empty_gruop2.setVisibility(View.VISIBLE);
            }
        }

    }

    public final void setModels(List<COUPON_VO> list) {
        this.models = list;
    }

    public final void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public final void set_data_recycler(RecyclerView recyclerView) {
        this._data_recycler = recyclerView;
    }

    public final void set_empty_gruop(Group group) {
        this._empty_gruop = group;
    }

    public final void set_head_title(TextView textView) {
        this._head_title = textView;
    }

    public final void set_leftback(ImageView imageView) {
        this._leftback = imageView;
    }

    public final void set_type_one(TextView textView) {
        this._type_one = textView;
    }

    public final void set_type_one_select(View view) {
        this._type_one_select = view;
    }

    public final void set_type_two(TextView textView) {
        this._type_two = textView;
    }

    public final void set_type_two_select(View view) {
        this._type_two_select = view;
    }
}
