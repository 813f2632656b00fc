/*
 * Runs a chat screen that posts the user's question as JSON to a streaming endpoint and shows the
 * reply as markdown bubbles in a RecyclerView. A tap on send adds a question bubble and a
 * placeholder bubble, locks the input and starts a worker thread in runChatModel. That thread
 * reads the response line by line, appends each data: payload to the last MessageVO in
 * messageList, and posts codes to myHandler, which refreshes the adapter and scrolls on the main
 * thread. messageList is shared by the adapter, the click path, the worker and the handler, and
 * each handler branch that removes an element treats the last one as the placeholder. The model
 * buttons swap the static URL that the next request reads.
 */
package com.torvinia.health.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.entity.MessageVO;
import com.torvinia.health.entity.common.AiChatVo;
import com.torvinia.health.ui.dialog.DialogAIAgreement;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.topbar.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.noties.markwon.Markwon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import app.net.ServerSetting;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole conversation in instance fields, so the list, the worker thread and the handler
 * all read and write the same messageList, lastReply and wrongMsg.
 */
public class AiChatActivity extends AppCompatActivity {
    /**
     * These two values are stored in MessageVO.type and come back through getItemViewType, which
     * picks the sent or received bubble layout in onCreateViewHolder.
     */
    static final int MESSAGE_SENT = 0;
    static final int MESSAGE_RECEIVED = 1;

    /**
     * Read only when runChatModel builds its request, so a model switch applies from the next
     * question on. Being static, the choice is shared by all instances and kept for the life of
     * the process.
     */
    private static String URL = "http://ai.example/aixsd/api/AI/QAStream-sse-ds";

    String userSysId;
    /**
     * Cleared at the start of each streamed reply; the non-streaming path and the error path also
     * store the final text here for the handler to show.
     */
    static String lastReply = "";
    /**
     * Set on the main thread before the worker starts, and read again by the worker when it runs.
     */
    static String currentQuestion = "";

    ImageView iv_back;
    ImageView imagesongbao;
    LinearLayout _info_block;
    TextView tv_intro;
    RecyclerView rv_chat_list;
    EditText et_input;
    ImageView iv_send;
    ConstraintLayout input;
    /**
     * Written by the worker just before it posts 10000017, so the handler always finds the
     * matching error text already set.
     */
    String wrongMsg;
    TextView _chat_model_ds;
    TextView _chat_model_bd;
    /**
     * Parsed by the 10000015 handler branch into an AiChatVo, and cleared once the conversation id
     * has been stored.
     */
    String responseBody;
    AiChatVo aiChatVo;
    String conversation_id;
    Context mContext;
    Markwon markwon;
    SysConfig sysConfig;

    /**
     * Index order is display order; the last element is the bubble that the stream and the handler
     * branches overwrite or replace.
     */
    List<MessageVO> messageList = new ArrayList<>();

    MessageAdapter messageAdapter;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The sender icon is shown while loading, for an empty URI and on failure. RGB_565 uses 2
     * bytes per pixel instead of 4 for ARGB_8888, and the avatar is cached in memory and on disc.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_aichat_sender)
            .showImageForEmptyUri(R.drawable.icon_aichat_sender)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.icon_aichat_sender)
            .cacheInMemory(true)
            .cacheOnDisc(true).build();;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // sysConfig must be set before _initView, which reads the stored user name, and markwon
        // must exist before the adapter binds any bubble.
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activ_aichat);

        sysConfig = SysConfig.getConfig(this);
        mContext = this;

        userSysId = sysConfig.getUserID();

        markwon = Markwon.create(this);

        _initView();

        // The dialog appears on every launch until the stored flag equals "1"; it cannot be
        // cancelled, so only its two buttons close it.
        if (!sysConfig.getCustomConfig("agreedAIAgreement", "").equals("1")){
            DialogAIAgreement dialogAIAgreement = new DialogAIAgreement(mContext, new DialogAIAgreement.DoubleDialogClick() {
                @Override
                public void dialogSubmit() {
                    // Saving "1" skips the dialog on later launches.
                    sysConfig.setCustomConfig("agreedAIAgreement", "1");
                }

                @Override
                public void dialogCancel() {
                    // Declining closes the screen, so the chat is never reached without agreement.
                    finish();
                }
            }, "是否同意松宝AI使用协议", "不同意", "同意");
            dialogAIAgreement.setCancelable(false);
            dialogAIAgreement.show();
        }
    }

    /**
     * The info block has no height until it has been measured, so the margin is applied in the
     * next global layout pass, and the listener removes itself so it runs only once. With needed
     * true a 180px block gives a 192px top margin for the list; with false the margin is 0.
     */
    private void needMarginLLInfo(boolean needed) {
        //动态赋RV的layoutparams,刚好在info block底下
        _info_block.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                _info_block.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = _info_block.getHeight();
                if (needed) {
                    height += 12; // marginTop = 12
                } else {
                    height = 0;
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rv_chat_list.getLayoutParams();
                params.setMargins(0, height, 0, 0);
                rv_chat_list.setLayoutParams(params);
            }
        });
    }

    /**
     * The status bar is made translucent, so the head bar gets a top margin equal to the status
     * bar height to keep it below the bar; then views are bound, listeners set and the list wired
     * to its adapter.
     */
    private void _initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        // 设置状态栏透明后的顶部补偿
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);

        View head_bar = findViewById(R.id._head_bar);
        ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams) head_bar.getLayoutParams();
        slp.topMargin = statusBarHeight;
        head_bar.setLayoutParams(slp);

        tv_intro = findViewById(R.id._info);
        _info_block = findViewById(R.id._info_block);
        imagesongbao = findViewById(R.id.imagesongbao);
        iv_back = findViewById(R.id._back);
        rv_chat_list = findViewById(R.id._chat_list);
        et_input = findViewById(R.id._input);
        iv_send = findViewById(R.id._send);
        input = findViewById(R.id._input_bar);
        _chat_model_ds = findViewById(R.id._chat_model_ds);
        _chat_model_bd = findViewById(R.id._chat_model_bd);

        // OnClickListener
        iv_back.setOnClickListener(listener);
        iv_back.setOnClickListener(listener);
        // All clickable views share one listener that dispatches on the view id.
        iv_send.setOnClickListener(listener);
        input.setOnClickListener(listener);
        _chat_model_ds.setOnClickListener(listener);
        _chat_model_bd.setOnClickListener(listener);

        String user_name = sysConfig.getCustomConfig("user_name", "");
        // An unset user name yields an empty string, so the greeting still reads as a whole
        // sentence.
        tv_intro.setText("Hi，亲爱的" + user_name + "，我是松宝AI。你可以在下面的输入框中输入你的问题，我来帮您解答奥~快快用起来吧~");

        // The adapter reads messageList directly, so every change to the list needs a notify call
        // before it shows.
        messageAdapter = new MessageAdapter(this);
        rv_chat_list.setAdapter(messageAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_chat_list.setLayoutManager(linearLayoutManager);

        //监听键盘弹出，让输入框跟随键盘
        View rootLayout = findViewById(android.R.id.content);
        // Moves the input bar above the soft keyboard. r.bottom is the bottom of the visible
        // frame, so its gap to the root height is the keyboard height. With a 2000px root and
        // r.bottom at 1200, the gap of 800 exceeds 300 (15%), so the bar gets an 800px bottom
        // margin; a 100px navigation bar stays under 300 and counts as closed, giving the 12px
        // margin.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                //r.bottom is the position above soft keypad or device button.
                //获取到画布的最底部
                int screenHeight = rootLayout.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                //底部栏大于0.15倍的屏幕高度视为键盘弹起
                if (keypadHeight > screenHeight * 0.15) {
                    // 使用 ConstraintLayout.LayoutParams 获取布局参数
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) input.getLayoutParams();
                    if (params.bottomMargin == keypadHeight) return; // unchanged: no new layout pass, else it never ends
                    // 设置底边距
                    params.bottomMargin = keypadHeight;
                    // 更新布局参数
                    input.setLayoutParams(params);
                    // Scrolling to the last item keeps the newest message in view above the
                    // keyboard.
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                } else {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) input.getLayoutParams();
                    if (params.bottomMargin == 12) return; // unchanged: no new layout pass, else it never ends
                    // 设置底边距
                    params.bottomMargin = 12;
                    // 更新布局参数
                    input.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Handles back, the two model buttons, the input bar and send; other ids fall through.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id._back:
                    finish();
                    break;
                case R.id._chat_model_ds:
                    // Picks the first endpoint and highlights its button while the other one is
                    // drawn unselected.
                    URL = "http://ai.example/aixsd/api/AI/QAStream-sse-ds";
                    _chat_model_ds.setBackground(getDrawable(R.drawable.bg_rounded_orangelight));
                    _chat_model_ds.setTextColor(getColor(R.color.white));
                    _chat_model_bd.setBackground(getDrawable(R.drawable.bg_rounded_stroke_black));
                    _chat_model_bd.setTextColor(getColor(R.color.black));
                    System.out.println(URL);
                    break;
                case R.id._chat_model_bd:
                    // Picks the second endpoint, with the button highlights swapped.
                    URL = "http://ai.example/aixsd/api/AI/QAStream-sse";
                    _chat_model_ds.setBackground(getDrawable(R.drawable.bg_rounded_stroke_black));
                    _chat_model_ds.setTextColor(getColor(R.color.black));
                    _chat_model_bd.setBackground(getDrawable(R.drawable.bg_rounded_orangelight));
                    _chat_model_bd.setTextColor(getColor(R.color.white));
                    System.out.println(URL);
                    break;
                case R.id._input_bar:
                    // Tapping the input bar jumps to the newest message.
                    int position = messageAdapter.getItemCount() - 1;
                    rv_chat_list.scrollToPosition(position);
                    break;
                case R.id._send:
                    // The keyboard is hidden first, then the text is read. Only an exactly empty
                    // string stops here; text of spaces alone is still sent.
                    hideKeyboard();
                    currentQuestion = et_input.getText().toString();
                    if (currentQuestion.equals("")){
                        break;
                    }
                    // The input is locked before the worker starts, so send stays disabled until a
                    // handler branch unlocks it. The placeholder is added after the question, so
                    // it is the last element that the stream and the handler work on.
                    inputStatus(false);
                    needMarginLLInfo(false);
                    _info_block.setVisibility(View.INVISIBLE);
                    imagesongbao.setVisibility(View.GONE);
                    generateMessageBubble(currentQuestion, MESSAGE_SENT);
                    generateMessageBubble("正在思考...", MESSAGE_RECEIVED);
                    // runChatModel does blocking network I/O, so it runs on its own thread; it
                    // reads the field currentQuestion, which clearing the EditText below does not
                    // change.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runChatModel(currentQuestion);
                        }
                    }).start();
                    et_input.setText("");
                    break;
            }
        }
    };

    /**
     * 调用实时响应取值
     * @param currentQuestion
     */
    private void runChatModel(String currentQuestion){
        // Both timeouts are 60s; the shared ServerSetting interceptor is added to every request
        // from this client.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor)
                .connectTimeout(60, TimeUnit.SECONDS) // Set connection timeout
                .readTimeout(60, TimeUnit.SECONDS) // Set read timeout
                .build();
        // 创建 JSON 对象
        JSONObject jsonBody = new JSONObject();
        // A failure here is only printed, and the request is still sent with whatever the object
        // holds.
        try {
            jsonBody.put("userSysId", userSysId);
            jsonBody.put("question", currentQuestion);
        } catch (Exception e){
            e.printStackTrace();
        }
        String json = jsonBody.toString();

        // 创建 RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // 创建 POST 请求
        Request request = new Request.Builder()
                .url(URL)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();

        try {
            // execute() blocks until headers arrive, which is why this method is only started from
            // a worker thread.
            Response response = client.newCall(request).execute();
            // A non-2xx reply closes the response and posts 10000017, which swaps the placeholder
            // for the error text, including the response's string form, and unlocks the input.
            if (!response.isSuccessful()) {
                response.close();
                wrongMsg = "<松宝对话> 网络连接成功，返回数据错误" + response;
                myHandler.sendEmptyMessage(10000017);
                LogUtil.e("swong", "runChatModel OkHttpUtil onResponse is not successful: " + response);
            } else {
                BufferedSource source = response.body().source();
                {
                    try {
                        lastReply = "";
                        // the "thinking" bubble becomes the reply here, before the lines are added to it (through the handler they were lost)
                        messageList.get(messageList.size() - 1).setMessgage(lastReply);
                        // Reads the body as server-sent events until the stream ends. Only lines
                        // starting with "data:" count; blank lines and other fields are skipped.
                        // For "data: Hello@xsd@world" the 5-char prefix is cut, the rest trimmed,
                        // and the marker replaced, giving "Hello\n\rworld" appended to the last
                        // bubble; each chunk then posts 10000028 to redraw.
                        while (!source.exhausted()) {
                            String line = source.readUtf8Line();
                            if (line != null && line.startsWith("data:")) {
                                String data = line.substring(5).trim();
                                data = data.replace("@xsd@", "\n\r");
                                String updatedText = messageList.get(messageList.size() - 1).getMessgage() + data;
                                messageList.get(messageList.size() - 1).setMessgage(updatedText);
                                myHandler.sendEmptyMessage(10000028);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("swong", "runChatModel: "+e);
                        wrongMsg = "<松宝对话> 网络连接错误";
                        myHandler.sendEmptyMessage(10000017);
                    } finally {
                        // Runs on success and on failure, so the response is always closed and
                        // 10000029 always unlocks the input once the stream ends.
                        response.close();
                        myHandler.sendEmptyMessage(10000029);
                    }
                }
            }
        }catch (IOException e) {
            // Reached when the call itself fails, such as a refused connection or a timeout,
            // before any reply line arrives.
            wrongMsg = "<松宝对话> 网络连接错误";
            myHandler.sendEmptyMessage(10000017);
            LogUtil.e("swong", "runChatModel OkHttpUtil onFailure: " + e);
        }
    }

    /**
     * 调用非实时响应取值
     * @param currentQuestion
     */
    private void runChatModel2(String currentQuestion){
        // Non-streaming variant: it posts to the fixed non-ds endpoint rather than URL, sends the
        // id under "UserSysId", and reads the whole reply as one JSON object.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor)
                .connectTimeout(60, TimeUnit.SECONDS) // Set connection timeout
                .readTimeout(60, TimeUnit.SECONDS) // Set read timeout
                .build();
        // 创建 JSON 对象
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("UserSysId", userSysId);
            jsonBody.put("question", currentQuestion);
        } catch (Exception e){
            e.printStackTrace();
        }
        String json = jsonBody.toString();

        // 创建 RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // 创建 POST 请求
        Request request = new Request.Builder()
                .url("http://ai.example/aixsd/api/AI/QAStream-sse")
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // 获取响应体内容 取到json对象
                String responseBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // The expected shape is {"code":"100","data":{"answer":...}}. Only a code that
                    // parses as the string "100" matches; a numeric 100 becomes a number and fails
                    // equals.
                    if (jsonObject.get("code").equals("100")){
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        lastReply = dataObject.get("answer").toString();
                        // 10000016 replaces the placeholder with lastReply and unlocks the input.
                        myHandler.sendEmptyMessage(10000016);
                    }
                }
                catch (JSONException e){
                    LogUtil.e("swong", "runChatModel: "+e);
                    throw new RuntimeException(e);
                }
            } else {
                wrongMsg = "<松宝对话> 网络连接成功，返回数据错误" + response;
                myHandler.sendEmptyMessage(10000017);
                LogUtil.e("swong", "runChatModel OkHttpUtil onResponse is not successful: " + response);
            }
        }catch (IOException e) {
            wrongMsg = "<松宝对话> 网络连接错误";
            myHandler.sendEmptyMessage(10000017);
            LogUtil.e("swong", "runChatModel OkHttpUtil onFailure: " + e);
        }
    }

    /**
     * Appends to the end of messageList and redraws the whole list; callers run on the main thread
     * because the adapter is notified here.
     */
    private void generateMessageBubble(String message, int type) {
        MessageVO messageVO = new MessageVO();
        messageVO.setMessgage(message);
        messageVO.setType(type);
        messageList.add(messageVO);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Created while the activity is constructed on the main thread, so this Handler is bound to
     * the main Looper and handles messages one at a time, in the order they were sent.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Streaming progress: the worker has already written the text into the last
                // MessageVO, so only a redraw and scroll are needed.
                case 10000028:
                    // 更新适配器的数据
                    messageAdapter.notifyDataSetChanged();
                    // 滚动到最后一项
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                    break;
                // End of a streamed request: unlocks the input and redraws the final text.
                case 10000029:
                    inputStatus(true);
                    // 更新适配器的数据
                    messageAdapter.notifyDataSetChanged();
                    // 滚动到最后一项
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                    break;
                // Replaces the placeholder with lastReply but leaves the input locked.
                case 10000027:
                    // 移除最后一个元素
                    messageList.remove(messageList.size() - 1);
                    generateMessageBubble(lastReply, MESSAGE_RECEIVED);
                    // 更新适配器的数据
                    messageAdapter.notifyDataSetChanged();
                    // 滚动到最后一项
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                    break;
                case 10000015:
                    // Persists the conversation id from the parsed body under a config key, then
                    // clears the body.
                    aiChatVo = new Gson().fromJson(responseBody, AiChatVo.class);
                    conversation_id = aiChatVo.getConversation_id();
                    sysConfig.setCustomConfig("CONFIG_AI_CHAT_CONVERSATION_ID", conversation_id);
                    responseBody="";
                    break;
                // Final reply for the non-streaming path: the placeholder becomes lastReply and
                // the input unlocks.
                case 10000016:
                    // 移除最后一个元素
                    messageList.remove(messageList.size() - 1);
                    generateMessageBubble(lastReply, MESSAGE_RECEIVED);
                    inputStatus(true);
                    // 更新适配器的数据
                    messageAdapter.notifyDataSetChanged();
                    // 滚动到最后一项
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                    break;
                // Error path: the last bubble, placeholder or partial reply, is replaced by
                // wrongMsg, and lastReply takes the error text too.
                case 10000017:
                    // 移除最后一个元素
                    messageList.remove(messageList.size() - 1);
                    generateMessageBubble(wrongMsg, MESSAGE_RECEIVED);
                    lastReply = wrongMsg;
                    inputStatus(true);
                    // 更新适配器的数据
                    messageAdapter.notifyDataSetChanged();
                    // 滚动到最后一项
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                    break;
            }
        }
    };

    /**
     * Wrapped in runOnUiThread, so it can be called from the worker thread as well; on the main
     * thread it runs at once. false disables the field and the send button and shows the busy icon
     * and hint, true restores them.
     */
    private void inputStatus(boolean b) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_input.setEnabled(b);
                et_input.setFocusable(b);
                et_input.setFocusableInTouchMode(b);
                iv_send.setEnabled(b);
                iv_send.setFocusable(b);
                iv_send.setFocusableInTouchMode(b);
                if (b){
                    iv_send.setImageDrawable(getDrawable(R.drawable.icon_send));
                    et_input.setHint("输入你的问题或需求");
                }
                else {
                    iv_send.setImageDrawable(getDrawable(R.drawable.delete_ellipsis));
                    et_input.setHint("正在思考...");
                }
                iv_send.invalidate();
                iv_send.invalidate();
            }
        });
    }

    private void hideKeyboard() {
        // hideSoftInputFromWindow needs a window token; the focused view supplies it, or the input
        // bar when nothing has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    /**
     * Renders messageList straight from the outer activity, using its markwon and sysConfig, with
     * one layout per message type.
     */
    public class MessageAdapter extends RecyclerView.Adapter {
        private Activity mActivity;
        private ViewGroup viewParent;

        public MessageAdapter(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            viewParent = parent;
            // Any type other than MESSAGE_SENT or MESSAGE_RECEIVED leaves the holder null, so
            // every MessageVO must carry one of those two values.
            switch (viewType) {
                case MESSAGE_SENT:
                    View sentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aichat_message_sent, viewParent, false);
                    viewHolder = new MessageSendVH(sentView);
                    break;
                case MESSAGE_RECEIVED:
                    View receivedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aichat_mesage_received, viewParent, false);
                    viewHolder = new MessageReceivedVH(receivedView);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both bubble types render their text as markdown; sent bubbles also load the stored
            // user photo, unless BaseUtil.isSpace reports it blank.
            if (holder instanceof MessageSendVH) {
                markwon.setMarkdown(((MessageSendVH) holder).tv_message, messageList.get(position).getMessgage());
                String userPhoto = sysConfig.getCustomConfig("user_photo", "");
                if (!BaseUtil.isSpace(userPhoto)) {
                    imageLoader.displayImage(userPhoto, ((MessageSendVH) holder).iv_icon_sender, options);
                }
            } else if (holder instanceof MessageReceivedVH) {
                markwon.setMarkdown(((MessageReceivedVH) holder).tv_message, messageList.get(position).getMessgage());
            }
        }

        @Override
        public int getItemCount() {
            // Counts straight from messageList, so the count matches the list only after each
            // change has been notified.
            return messageList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Uses the type stored on the message, MESSAGE_SENT or MESSAGE_RECEIVED, as the view
            // type.
            return messageList.get(position).getType();
        }

        /**
         * Holds the text and avatar views of a sent bubble, looked up once when the holder is
         * created.
         */
        class MessageSendVH extends RecyclerView.ViewHolder {
            TextView tv_message;
            ImageView iv_icon_sender;
            public MessageSendVH(View itemView) {
                super(itemView);
                tv_message = (TextView) itemView.findViewById(R.id.tv_message);
                iv_icon_sender = (ImageView) itemView.findViewById(R.id.iv_icon_sender);
            }
        }
        /**
         * Holds only the text view, as received bubbles show no avatar.
         */
        class MessageReceivedVH extends RecyclerView.ViewHolder {
            TextView tv_message;
            public MessageReceivedVH(View itemView) {
                super(itemView);
                tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            }
        }
    }
}
