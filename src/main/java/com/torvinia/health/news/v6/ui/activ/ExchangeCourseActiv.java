/*
 * Shows one course that can be redeemed for points and lets the user exchange it. onCreate binds
 * the views; setData fills them from the COURSE_TWO_VO passed in the "TRAN_MODEL" extra and keeps
 * its id in courseId; isBigApp then applies either normal or enlarged text. Tapping the redeem
 * view calls courseExchange, which posts courseId through HealthApi. A reply code of "5001"
 * reveals the points popup group. The success code marks the held course as exchanged and forwards
 * it to ExchangeStateActiv before this screen closes. The popup's quit, close and cover views hide
 * it again, and its confirm view opens IntegralActiv.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.HealthApi;

import app.health.tag.EmptyChecker;
import app.health.tag.ImageLoader;

import network.ApiCallbacks;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.StringIds;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO;
import com.torvinia.health.ui.BaseActivity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExchangeCourseActiv extends BaseActivity {
    public static final int $stable = 8;

    private ImageView _leftback;

    private TextView _head_title;

    private ImageView _img;

    private TextView _title;

    private TextView _desc;

    private TextView _desc_big;

    private TextView _num;

    private TextView _num_big;

    private TextView _go_redeem_now_num;

    private TextView _go_redeem_now_num_key;

    private TextView _go_redeem_now_hint;

    private View _go_redeem_now;

    /**
     * Full-area view behind the popup; a tap on it closes the popup through the shared listener.
     */
    private View _popu_cover;

    /**
     * Group whose visibility is the points popup; showPopu and closePopu toggle it.
     */
    private Group _point_gruop;

    private TextView _popu_quit;

    private ImageView _popu_close;

    private TextView _popu_sure;

    private TextView _popu_title;

    private TextView _popu_content;

    /**
     * Id sent with the exchange request, set by setData or setCourseId. It stays null when the
     * extra is missing or of another type, and String.valueOf then sends the text "null".
     */
    private String courseId;

    /**
     * Course received from the intent. It is changed in place on success and forwarded to
     * ExchangeStateActiv under the same "TRAN_MODEL" key.
     */
    private COURSE_TWO_VO tranCourse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(LayoutIds.activity_exchange_course);
        // Views must be bound first; setData and isBigApp write only to fields this call assigns.
        _initViewElements();
        setData();
        isBigApp();
    }
    /**
     * Reads the course from the launch intent. Anything other than a COURSE_TWO_VO leaves the
     * views with their layout contents and courseId null.
     */
    public final void setData(){
        Intent intent=getIntent();
        Serializable serializableExtra = intent.getSerializableExtra("TRAN_MODEL");
        if(serializableExtra instanceof COURSE_TWO_VO){
            COURSE_TWO_VO exchangeCourseVo = (COURSE_TWO_VO) serializableExtra;
            tranCourse = exchangeCourseVo;
            TextView _title = this._title;
            if (_title !=null) {
                _title.setText(exchangeCourseVo.getTitle());
            }
            TextView _num = this._num;
            if (_num !=null) {
                _num.setText(String.valueOf(exchangeCourseVo.getPoint()));
            }
            // The point value goes to both _num and _num_big, because isBigApp shows only one of
            // the pair. The redeem view's count gets the same value.
            TextView _num_big = this._num_big;
            if (_num_big !=null) {
                _num_big.setText(String.valueOf(exchangeCourseVo.getPoint()));
            }
            TextView _go_redeem_now_num = this._go_redeem_now_num;
            if (_go_redeem_now_num !=null) {
                _go_redeem_now_num.setText(String.valueOf(exchangeCourseVo.getPoint()));
            }
            ImageLoader.loadImage(ImageLoader.INSTANCE, exchangeCourseVo.getCoverUrl(), this._img, 0, 0, 12, null);
            // Keeps the id in string form for the exchange request.
            this.courseId = String.valueOf(exchangeCourseVo.getId());
        }
    }
    /**
     * Picks eight dimension resources from one of two sets and swaps which description and number
     * views are visible. Example: in big mode the title uses text_head_big and _desc/_num are
     * hidden in favour of _desc_big/_num_big; in normal mode the title uses text_title and the
     * pairs are reversed.
     */
    public final void isBigApp() {
        int googleHintSize ;
        int keySize ;
        int googleHeadSize;
        int popuTitleSize;
        int contentSize ;
        int numSize ;
        int titleSize ;
        int buttonSize;
        if(CommonUtil.isBigApp()){
            googleHintSize = DimenIds.text_big;
            keySize = DimenIds.text_title;
            googleHeadSize = DimenIds.text_head_big;
            popuTitleSize = DimenIds.text_big;
            contentSize = DimenIds.text_num;
            numSize = DimenIds.text_big;
            titleSize = DimenIds.text_head_big;
            buttonSize = DimenIds.text_head_big;
            View _desc = this._desc;
            if (_desc !=null) {
                _desc.setVisibility(View.GONE);
            }
            View _num = this._num;
            if (_num !=null) {
                _num.setVisibility(View.GONE);
            }
            View _desc_big = this._desc_big;
            if (_desc_big !=null) {
                _desc_big.setVisibility(View.VISIBLE);
            }
            View _num_big = this._num_big;
            if (_num_big !=null) {
                _num_big.setVisibility(View.VISIBLE);
            }
        }else {
            googleHintSize = DimenIds.text_hint;
            keySize = DimenIds.text_key;
            googleHeadSize = DimenIds.text_head;
            popuTitleSize = DimenIds.text_head;
            contentSize = DimenIds.text_hint;
            numSize = DimenIds.text_num;
            titleSize = DimenIds.text_title;
            buttonSize = DimenIds.text_hint;
            View _desc2 = this._desc;
            if (_desc2 !=null) {
                _desc2.setVisibility(View.VISIBLE);
            }
            View _num2 = this._num;
            if (_num2 !=null) {
                _num2.setVisibility(View.VISIBLE);
            }
            View _desc_big2 = this._desc_big;
            if (_desc_big2 !=null) {
                _desc_big2.setVisibility(View.GONE);
            }
            View _num_big2 = this._num_big;
            if (_num_big2 !=null) {
                _num_big2.setVisibility(View.GONE);
            }
        }
        TextView _head_title = this._head_title;
        if (_head_title !=null) {
            _head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(googleHeadSize));
        }
        TextView _title = this._title;
        if (_title !=null) {
            // Unit 0 is the value of TypedValue.COMPLEX_UNIT_PX, so these sizes are applied in
            // pixels like the head title above.
            _title.setTextSize( 0,getResources().getDimension(titleSize));
        }
        TextView _go_redeem_now_hint = this._go_redeem_now_hint;
        if (_go_redeem_now_hint !=null) {
            _go_redeem_now_hint.setTextSize( 0,getResources().getDimension(googleHintSize));
        }
        TextView _go_redeem_now_num = this._go_redeem_now_num;
        if (_go_redeem_now_num !=null) {
            _go_redeem_now_num.setTextSize( 0,getResources().getDimension(numSize));
        }
        TextView _go_redeem_now_num_key = this._go_redeem_now_num_key;
        if (_go_redeem_now_num_key !=null) {
            _go_redeem_now_num_key.setTextSize( 0,getResources().getDimension(keySize));
        }
        TextView _popu_title = this._popu_title;
        if (_popu_title !=null) {
            _popu_title.setTextSize( 0,getResources().getDimension(popuTitleSize));
        }
        TextView _popu_content = this._popu_content;
        if (_popu_content !=null) {
            _popu_content.setTextSize( 0,getResources().getDimension(contentSize));
        }
        TextView popu_quit = this._popu_quit;
        if (popu_quit !=null) {
            // Both popup buttons share buttonSize.
            popu_quit.setTextSize( 0,getResources().getDimension(buttonSize));
        }
        TextView _popu_sure = this._popu_sure;
        if (_popu_sure !=null) {
            _popu_sure.setTextSize( 0,getResources().getDimension(buttonSize));
        }
    }
    /**
     * Binds every view by id; the six interactive ones share one listener. A lookup that finds
     * nothing leaves its field null, which the other methods check before use.
     */
    private final void _initViewElements() {
        this._leftback=(ImageView) findViewById(HealthResourceIds.leftback);
        this._img=(ImageView) findViewById(HealthResourceIds.img);
        this._title=(TextView) findViewById(HealthResourceIds.title);
        this._num=(TextView) findViewById(HealthResourceIds.num);
        this._go_redeem_now_num=(TextView) findViewById(HealthResourceIds.go_redeem_now_num);
        this._go_redeem_now=(View) findViewById(HealthResourceIds.go_redeem_now);
        this._popu_cover=(View) findViewById(HealthResourceIds.popu_cover);
        this._point_gruop=(Group) findViewById(HealthResourceIds.point_gruop);
        this._popu_quit=(TextView) findViewById(HealthResourceIds.popu_quit);
        this._popu_close=(ImageView) findViewById(HealthResourceIds.popu_close);
        this._popu_sure=(TextView) findViewById(HealthResourceIds.popu_sure);
        this._head_title=(TextView) findViewById(HealthResourceIds.exchange_head_title);
        this._desc=(TextView) findViewById(HealthResourceIds.desc);
        this._desc_big=(TextView) findViewById(HealthResourceIds.desc_big);
        this._num_big=(TextView) findViewById(HealthResourceIds.num_big);
        this._go_redeem_now_hint=(TextView) findViewById(HealthResourceIds.go_redeem_now_hint);
        this._go_redeem_now_num_key=(TextView) findViewById(HealthResourceIds.go_redeem_now_num_key);
        this._popu_title=(TextView) findViewById(HealthResourceIds.popu_title);
        this._popu_content=(TextView) findViewById(HealthResourceIds.popu_content);
        View _leftback = this._leftback;
        if (_leftback !=null) {
            _leftback.setOnClickListener(this.listener);
        }
        View _popu_close = this._popu_close;
        if (_popu_close !=null) {
            _popu_close.setOnClickListener(this.listener);
        }
        View _popu_quit = this._popu_quit;
        if (_popu_quit !=null) {
            _popu_quit.setOnClickListener(this.listener);
        }
        View _popu_cover = this._popu_cover;
        if (_popu_cover !=null) {
            _popu_cover.setOnClickListener(this.listener);
        }
        View _go_redeem_now = this._go_redeem_now;
        if (_go_redeem_now !=null) {
            _go_redeem_now.setOnClickListener(this.listener);
        }
        View _popu_sure = this._popu_sure;
        if (_popu_sure !=null) {
            _popu_sure.setOnClickListener(this.listener);
        }
    }
    /**
     * Sends courseId to HealthApi and acts on the "code" field of the JSON reply.
     */
    public final void courseExchange(){
       HealthApi.INSTANCE.exchangeCourse(String.valueOf(courseId), new ApiCallbacks.ResponseCallback() {

           @Override
           public void onSuccess(String result) {
               /* 返回码为5001时弹出积分提示 */
               try {
                    // An empty body does nothing: the popup stays hidden and the screen stays
                    // open.
                    if(EmptyChecker.INSTANCE.isEmpty(result)) return;
                    // getString throws JSONException when "code" is missing; the catch below
                    // handles it.
                    String string = new JSONObject(result)
                            .getString("code");
                   if(string ==null) return;
                   if("5001".equals(string)) {
                       // Shows the points popup and stops, so the course is not marked and the
                       // screen stays open.
                       showPopu();
                       return ;
                   }
                   // Any other code but success is a failed exchange: the course is not marked exchanged.
                   if(!getString(StringIds.successCode).equals(string)) return;
                   COURSE_TWO_VO tranCourse =getTranCourse();
                   if(null != tranCourse) tranCourse.setExChange(true);
                   // Marking happens first, so the next screen receives the course with its
                   // exchanged flag already set.
                   exchangeEndActiv();
               } catch (JSONException e) {
                   // Rethrows the parse failure unchanged and unwrapped, so onSuccess needs no
                   // throws clause.
                   throw ExchangeCourseActiv.<RuntimeException>sneakyThrow(e);
               }
            }

           // A network failure is ignored: no popup is shown and the screen stays as it is.
           @Override
           public void onError(Throwable t) {
           }
       });
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // At the call site T is inferred as RuntimeException. The cast is erased at runtime, so no
        // ClassCastException occurs and the original exception propagates. The caller's throw of
        // the return value exists only to satisfy the compiler.
        throw (T) throwable;
    }

    /**
     * Passes the same course object onward and closes this screen, so going back from the next
     * screen does not return here.
     */
    public final void exchangeEndActiv(){
        Intent intent=new Intent(ExchangeCourseActiv.this,ExchangeStateActiv.class);
        intent.putExtra("TRAN_MODEL", tranCourse);
        startActivity(intent);
        finish();
    }
    public final String getCourseId() {
        return this.courseId;
    }

    public final COURSE_TWO_VO getTranCourse() {
        return this.tranCourse;
    }

    public final TextView get_desc() {
        return this._desc;
    }

    public final TextView get_desc_big() {
        return this._desc_big;
    }

    public final View get_go_redeem_now() {
        return this._go_redeem_now;
    }

    public final TextView get_go_redeem_now_hint() {
        return this._go_redeem_now_hint;
    }

    public final TextView get_go_redeem_now_num() {
        return this._go_redeem_now_num;
    }

    public final TextView get_go_redeem_now_num_key() {
        return this._go_redeem_now_num_key;
    }

    public final TextView get_head_title() {
        return this._head_title;
    }

    public final ImageView get_img() {
        return this._img;
    }

    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final TextView get_num() {
        return this._num;
    }

    public final TextView get_num_big() {
        return this._num_big;
    }

    public final Group get_point_gruop() {
        return this._point_gruop;
    }

    public final ImageView get_popu_close() {
        return this._popu_close;
    }

    public final TextView get_popu_content() {
        return this._popu_content;
    }

    public final View get_popu_cover() {
        return this._popu_cover;
    }

    public final TextView get_popu_quit() {
        return this._popu_quit;
    }

    public final TextView get_popu_sure() {
        return this._popu_sure;
    }

    public final TextView get_popu_title() {
        return this._popu_title;
    }

    public final TextView get_title() {
        return this._title;
    }

    private final View.OnClickListener listener = (view) -> {
        int resId = view.getId();
        if(HealthResourceIds.leftback == resId) {
          finish();
        }else if(HealthResourceIds.go_redeem_now ==resId) {
            // Each tap on the redeem view sends a new exchange request.
            courseExchange();
        }else if(HealthResourceIds.popu_quit ==resId) {
            // Quit, close and cover all hide the popup the same way.
            closePopu();
        }else if(HealthResourceIds.popu_close ==resId) {
            closePopu();
        }else if(HealthResourceIds.popu_cover ==resId) {
            closePopu();
        }else if(HealthResourceIds.popu_sure ==resId) {
            // Opens IntegralActiv without hiding the popup or finishing this screen.
            getMContext().startActivity(new Intent(ExchangeCourseActiv.this.getMContext(), IntegralActiv.class));
        };

    };
    public final void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public final void setTranCourse(COURSE_TWO_VO exchangeCourseVo) {
        this.tranCourse = exchangeCourseVo;
    }


    public final void set_desc(TextView txt) {
        this._desc = txt;
    }

    public final void set_desc_big(TextView txt) {
        this._desc_big = txt;
    }

    public final void set_go_redeem_now(View view) {
        this._go_redeem_now = view;
    }

    public final void set_go_redeem_now_hint(TextView txt) {
        this._go_redeem_now_hint = txt;
    }

    public final void set_go_redeem_now_num(TextView txt) {
        this._go_redeem_now_num = txt;
    }

    public final void set_go_redeem_now_num_key(TextView txt) {
        this._go_redeem_now_num_key = txt;
    }

    public final void set_head_title(TextView txt) {
        this._head_title = txt;
    }

    public final void set_img(ImageView img) {
        this._img = img;
    }

    public final void set_leftback(ImageView img) {
        this._leftback = img;
    }

    public final void set_num(TextView txt) {
        this._num = txt;
    }

    public final void set_num_big(TextView txt) {
        this._num_big = txt;
    }

    public final void set_point_gruop(Group group) {
        this._point_gruop = group;
    }

    public final void set_popu_close(ImageView img) {
        this._popu_close = img;
    }

    public final void set_popu_content(TextView txt) {
        this._popu_content = txt;
    }

    public final void set_popu_cover(View view) {
        this._popu_cover = view;
    }

    public final void set_popu_quit(TextView txt) {
        this._popu_quit = txt;
    }

    public final void set_popu_sure(TextView txt) {
        this._popu_sure = txt;
    }

    public final void set_popu_title(TextView txt) {
        this._popu_title = txt;
    }

    public final void set_title(TextView txt) {
        this._title = txt;
    }

    public final void showPopu(){
        // Reveals the popup group; if the group was not found, nothing happens.
        Group _point_gruop2 = _point_gruop;
        if (_point_gruop2 !=null) {
            _point_gruop2.setVisibility(View.VISIBLE);
        }
    }
    public final void closePopu(){
        // Hides the popup group with GONE; if the group was not found, nothing happens.
        Group _point_gruop2 = _point_gruop;
        if (_point_gruop2 !=null) {
            _point_gruop2.setVisibility(View.GONE);
        }
    }
}
