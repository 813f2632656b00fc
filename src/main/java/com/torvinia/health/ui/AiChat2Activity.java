/*
 * Runs a chat screen backed by a remote question-answering service. When the user sends a
 * question, a background thread posts it as JSON and reads the answer as a server-sent event
 * stream, and a main-thread Handler turns each step into edits of the bubble list shown by the
 * inner RecyclerView adapter. messageList is the shared state: the click listener appends the user
 * bubble and a placeholder, the handler replaces that last entry and then rewrites its text chunk
 * by chunk, and the adapter reads it by position. Input is locked while a reply is pending and
 * unlocked when the stream ends or fails. A layout listener lifts the input bar above the soft
 * keyboard, and a consent dialog shows on each launch until a stored flag records agreement.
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

public class AiChat2Activity extends AppCompatActivity {

    // message type: SEND or RECEIVED.
    static final int MESSAGE_SENT = 0;
    static final int MESSAGE_RECEIVED = 1;

    /**
     * Static, so the values are shared by every instance of this activity; reply is built up on
     * the worker thread and read by the handler on the main thread.
     */
    static String reply = "", currentQuestion = "";

    LinearLayout _info_block ;
    TextView tv_intro;

    ImageView iv_back, iv_send;
    EditText et_input;
    ConstraintLayout input;
    RecyclerView rv_chat_list;

    /**
     * Backing list for the adapter; the reply-handling cases of myHandler treat the last entry as
     * the pending answer bubble.
     */
    List<MessageVO> messageList = new ArrayList<>();
    MessageAdapter messageAdapter;

    /**
     * wrongMsg is set by the worker thread before it posts 10000017, and the handler shows it in
     * place of the placeholder.
     */
    String wrongMsg, conversation_id;

    AiChatVo aiChatVo;

    Markwon markwon;

    SysConfig sysConfig;

    Context mContext;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shows the sender icon while loading, for an empty URI and on failure; RGB_565 stores 2 bytes
     * per pixel instead of 4 for ARGB_8888, and results are cached in memory and on disk.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_aichat_sender)
            .showImageForEmptyUri(R.drawable.icon_aichat_sender)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.icon_aichat_sender)
            .cacheInMemory(true).cacheOnDisc(true)
            .build();

    /**
     * userSysId is sent with every question; responseBody is parsed by handler case 10000015 and
     * cleared afterwards.
     */
    String userSysId, responseBody;

    /**
     * _initView must run before needMarginLLInfo and generateMessageBubble, because those use
     * _info_block and messageAdapter, which it creates.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activ_aichat2);
        sysConfig = SysConfig.getConfig(this);
        mContext = this;
        userSysId = sysConfig.getUserID();
        // Used by the adapter to render every message text as Markdown.
        markwon = Markwon.create(this);

        _initView();
        // Pushes the chat list below the intro block while no question has been asked yet.
        needMarginLLInfo(true);
        generateMessageBubble("你好呀，有什么想知道的可以向我提问哦~", MESSAGE_RECEIVED);

        // The stored default is "", so the dialog shows until agreement has been saved as "1".
        if (!sysConfig.getCustomConfig("agreedAIAgreement", "").equals("1")) {
            DialogAIAgreement dialogAIAgreement = new DialogAIAgreement(mContext, new DialogAIAgreement.DoubleDialogClick() {
                @Override
                public void dialogSubmit() {
                    // Saving "1" skips the dialog on later launches.
                    sysConfig.setCustomConfig("agreedAIAgreement", "1");
                }

                @Override
                public void dialogCancel() {
                    // Declining closes the screen, so the chat cannot be used without agreement.
                    finish();
                }
            }, "是否同意松宝AI使用协议", "不同意", "同意");
            // Back presses and outside taps cannot dismiss it; the user must pick one of the two
            // buttons.
            dialogAIAgreement.setCancelable(false);
            dialogAIAgreement.show();
        }
    }


    /**
     * Waits for the next layout pass, because the block's height is 0 until it has been measured.
     * With status true the list's top margin becomes that height plus 12 (a height of 180 gives
     * 192); with false it becomes 0.
     */
    private void needMarginLLInfo(boolean status) {
        _info_block.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener to avoid multiple calls.
                _info_block.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int heightOfInfoBlock = _info_block.getHeight();
                if (status) {
                    heightOfInfoBlock += 12;
                } else {
                    heightOfInfoBlock = 0;
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rv_chat_list.getLayoutParams();
                layoutParams.setMargins(0, heightOfInfoBlock, 0, 0); // Set margin directly
                rv_chat_list.setLayoutParams(layoutParams);
            }
        });
    }

    private void _initView() {
        // Draws under a translucent status bar, then moves the head bar down by the status bar
        // height so the bar does not cover it.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        int statusHeight = StatusBarUtil.getStatusBarHeight(mContext);
        View _head_bar = findViewById(R.id._head_bar);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) _head_bar.getLayoutParams();
        marginLayoutParams.topMargin = statusHeight;
        _head_bar.setLayoutParams(marginLayoutParams);

        tv_intro = findViewById(R.id._info);
        _info_block = findViewById(R.id._info_block);
        iv_back = findViewById(R.id._back);
        rv_chat_list = findViewById(R.id._chat_list);
        et_input = findViewById(R.id._input);
        iv_send = findViewById(R.id._send);
        input = findViewById(R.id._input_bar);
        // Every click goes to one listener that branches on the view id.
        iv_back.setOnClickListener(listener);
        iv_back.setOnClickListener(listener);
        iv_send.setOnClickListener(listener);
        input.setOnClickListener(listener);

        String username = sysConfig.getCustomConfig("user_name", "");
        tv_intro.setText("Hi，亲爱的" + username + "，我是松宝AI。你可以在下面的输入框中输入你的问题，我来帮您解答奥~快快用起来吧~");

        messageAdapter = new MessageAdapter(this);
        rv_chat_list.setAdapter(messageAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_chat_list.setLayoutManager(layoutManager);

        // listen for keyboard.
        final View rootLayout = findViewById(android.R.id.content);
        // Detects the soft keyboard by comparing the root view height with the bottom of the
        // visible frame. For example, a height of 2400 and r.bottom of 1500 give 900, which is
        // above 360 (15%), so the input bar gets a bottom margin of 900. A smaller gap, such as
        // 100 for a navigation bar, resets the margin to 12.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();

                //计算软键盘高度
                int heightDifference = screenHeight - r.bottom;

                if (heightDifference > screenHeight * 0.15) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) input.getLayoutParams();
                    layoutParams.bottomMargin = heightDifference;
                    input.setLayoutParams(layoutParams);
                    // Keeps the newest message visible above the keyboard.
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) input.getLayoutParams();
                    layoutParams.bottomMargin = 12;
                    input.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Blocking network call, run on the thread started in the click listener, since Android
     * rejects network I/O on the main thread. It posts to myHandler in a fixed order: 10000027
     * once the stream opens, 10000028 for each data line, and 10000029 at the end. It posts
     * 10000017 instead when the status is not successful or execute throws.
     */
    private void runChatModel(String text) {
        // The read timeout applies to each read, not to the whole stream, so a long answer that
        // arrives steadily is not cut off after 60 seconds.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        JSONObject jsonBody = new JSONObject();
        try {
            // The service receives the keys userSysId and question.
            jsonBody.put("userSysId", userSysId);
            jsonBody.put("question", text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonBody.toString()
        );

        Request request = new Request.Builder()
                .url("https://chat.example/aixsd/api/AI/QAStream-sse")
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();


        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                BufferedSource buffer = response.body().source();
                try {
                    String data;
                    String line;
                    // Cleared so that the previous answer is not prepended to this one.
                    reply = "";
                    // replace the "thinking" bubble with an empty reply bubble
                    myHandler.sendEmptyMessage(10000027);
                    // Reads the body one line at a time until the server closes the stream.
                    while (!buffer.exhausted()) {  // 检查是否处理完所有内容
                        line = buffer.readUtf8Line();
                        if (line != null) {
                            if (line.startsWith("data:")) {
                                // Drops the 5-character "data:" prefix and one following space, so
                                // "data: 你好" appends "你好". Lines without the prefix, such as blank
                                // event separators, are ignored.
                                data = line.substring(5);
                                if (data.startsWith(" ")) {
                                    data = data.substring(1);
                                }
                                // 处理每一块数据
                                reply = reply + data;
                                // Posts the whole accumulated text, not the new chunk, so the
                                // handler only overwrites the last bubble; the chunks "Hel" and
                                // "lo" post "Hel" and then "Hello".
                                myHandler.obtainMessage(10000028, reply).sendToTarget();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("AiChat", "runChatModel: " + e.toString());
                    // After a mid-stream failure the partial answer is kept and an error notice is
                    // appended to it.
                    reply = reply + "\n\n<松宝对话> 网络连接错误";
                    myHandler.obtainMessage(10000028, reply).sendToTarget();
                } finally {
                    // Runs after success or failure, so the response is released and input is
                    // always unlocked.
                    response.close();
                    myHandler.sendEmptyMessage(10000029);
                }
            } else {
                wrongMsg = "<松宝对话> 网络连接成功，返回数据错误" + response;
                // No 10000027 was sent on this path, so handler case 10000017 removes the
                // placeholder bubble itself.
                myHandler.sendEmptyMessage(10000017);
                LogUtil.e("AiChat", "" + "runChatModel OkHttpUtil onResponse is not successful: " + response);
                response.close();
            }
        } catch (IOException e) {
            wrongMsg = "<松宝对话> 网络连接错误";
            myHandler.sendEmptyMessage(10000017);
            LogUtil.e("AiChat", "" + "runChatModel OkHttpUtil onFailure: " + e);
        }
    }

    /**
     * Non-streaming variant. It reads the whole body as JSON, takes data.answer when code equals
     * "100", and posts 10000016 so the handler swaps the placeholder for the complete answer.
     */
    private void runChatModel2(String text) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("UserSysId", userSysId);
            jsonBody.put("question", text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonBody.toString()
        );

        Request request = new Request.Builder()
                .url("https://chat.example/aixsd/api/AI/QAStream-sse")
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();


        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseBody = response.body().string();
                try {
                    JSONObject responseBody_JsonObject = new JSONObject(responseBody);
                    Object resCode = responseBody_JsonObject.get("code");
                    if (resCode.equals("100")) {
                        JSONObject dataJsonObject = responseBody_JsonObject.getJSONObject("data");
                        reply = dataJsonObject.get("answer").toString();
                        myHandler.sendEmptyMessage(10000016);
                    }
                } catch (JSONException e) {
                    LogUtil.e("AiChat", "runChatModel: " + e.toString());
                    throw new RuntimeException(e);
                }
            } else {
                wrongMsg = "<松宝对话> 网络连接成功，返回数据错误" + response;
                myHandler.sendEmptyMessage(10000017);
                LogUtil.e("AiChat", "runChatModel OkHttpUtil onResponse is not successful: " + response);
            }
        } catch (IOException e) {
            wrongMsg = "<松宝对话> 网络连接错误";
            myHandler.sendEmptyMessage(10000017);
            LogUtil.e("AiChat", "runChatModel OkHttpUtil onFailure: " + e);
        }
    }

    /**
     * Appends the bubble and refreshes the whole list; it touches the adapter, so callers run it
     * on the main thread (onCreate, the click listener and the handler).
     */
    private void generateMessageBubble(String text, int type) {
        MessageVO messageVO = new MessageVO();
        messageVO.setMessgage(text);
        messageVO.setType(type);
        messageList.add(messageVO);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Posts to the UI thread so callers on any thread can use it. False disables the text field
     * and the send button and swaps the send icon and the hint; true restores them.
     */
    private void inputStatus(boolean available) {
        runOnUiThread(new Runnable() {
            public void run() {
                et_input.setEnabled(available);
                et_input.setFocusable(available);
                et_input.setFocusableInTouchMode(available);
                iv_send.setEnabled(available);
                iv_send.setFocusable(available);
                iv_send.setFocusableInTouchMode(available);
                if (available) {
                    iv_send.setImageDrawable(getDrawable(R.drawable.icon_send));
                    et_input.setHint("输入你的问题或需求");
                } else {
                    iv_send.setImageDrawable(getDrawable(R.drawable.delete_ellipsis));
                    et_input.setHint("正在思考...");
                }
                iv_send.invalidate();
                iv_send.invalidate();
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Uses the focused view's window token and falls back to the input bar's token when
        // nothing has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {//判断当前Activity是否有焦点View
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            //没有焦点View时使用输入栏的窗口令牌
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id._back) {
                finish();
            } else if (id == R.id._input_bar) {
                // Tapping the input bar scrolls to the latest message.
                int index = messageAdapter.getItemCount() - 1;
                rv_chat_list.scrollToPosition(index);
            } else if (id == R.id._send) {
                hideKeyboard();
                currentQuestion = et_input.getText().toString();
                // Only an empty string is ignored; whitespace-only text is still sent.
                if (currentQuestion.equals("")) {
                    return;
                }
                // Locks input, removes the list's top offset and hides the intro block once a
                // question has been sent.
                inputStatus(false);
                needMarginLLInfo(false);
                _info_block.setVisibility(View.INVISIBLE);

                // The thread may start before the two bubbles below are added. Handler messages
                // are processed on the main thread only after this click returns, so the
                // placeholder is already last when case 10000027 or 10000017 removes the last
                // entry.
                new Thread(new Runnable() {
                    public void run() {
                        runChatModel(currentQuestion);
                    }
                }).start();


                // Adds the user bubble and then the placeholder; the handler's replace cases
                // remove this placeholder as the last entry.
                generateMessageBubble(currentQuestion, MESSAGE_SENT);
                generateMessageBubble("正在思考...", MESSAGE_RECEIVED);
                et_input.setText("");
            }
        }
    };

    /**
     * The no-argument constructor binds to the looper of the thread that creates the activity, so
     * every case runs on the main thread and can touch views. Cases are chosen by message.what.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 10000015:
                    // Parses responseBody with Gson and saves the conversation id in config.
                    aiChatVo = new Gson().fromJson(responseBody, AiChatVo.class);
                    conversation_id = aiChatVo.getConversation_id();
                    sysConfig.setCustomConfig("CONFIG_AI_CHAT_CONVERSATION_ID", conversation_id);
                    responseBody = "";
                    break;

                case 10000016: // message received
                    // Replaces the placeholder with the complete answer from runChatModel2.
                    messageList.remove(messageList.size() - 1);
                    AiChat2Activity.this.generateMessageBubble(reply, MESSAGE_RECEIVED);
                    inputStatus(true);
                    messageAdapter.notifyDataSetChanged();
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                    break;

                case 10000017: // message failed
                    // Replaces the placeholder with the error text and copies that text into reply
                    // as well.
                    messageList.remove(messageList.size() - 1);
                    AiChat2Activity.this.generateMessageBubble(wrongMsg, MESSAGE_RECEIVED);
                    reply = wrongMsg;
                    inputStatus(true);
                    messageAdapter.notifyDataSetChanged();
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                    break;

                case 10000027: // stream started
                    // Replaces the placeholder with an empty bubble (reply was just reset to ""),
                    // which the 10000028 updates then fill in.
                    messageList.remove(messageList.size() - 1);
                    AiChat2Activity.this.generateMessageBubble(reply, MESSAGE_RECEIVED);
                    messageAdapter.notifyDataSetChanged();
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                    break;
                
                case 10000028: // stream chunk appended
                    // message.obj holds the full text so far, so overwriting the last bubble shows
                    // the answer growing.
                    messageList.get(messageList.size() - 1).setMessgage((String) message.obj);
                    messageAdapter.notifyDataSetChanged();
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                    break;

                case 10000029: // stream finished
                    // The stream has ended, whether normally or after an error, so input is
                    // unlocked.
                    inputStatus(true);
                    messageAdapter.notifyDataSetChanged();
                    rv_chat_list.scrollToPosition(rv_chat_list.getAdapter().getItemCount() - 1);
                    break;
            }
        }
    };

    /**
     * Inflates one of two row layouts chosen by the message type and renders each text as
     * Markdown; it reads the activity's messageList directly, so list changes show after
     * notifyDataSetChanged.
     */
    public class MessageAdapter extends RecyclerView.Adapter {

        private Activity mActivity;
        private ViewGroup viewParent;

        public MessageAdapter(Activity activity) {
            mActivity = activity;
        }

        class MessageSendVH extends RecyclerView.ViewHolder {
            TextView tv_message;
            ImageView iv_icon_sender;

            public MessageSendVH(View itemView) {
                super(itemView);
                tv_message = itemView.findViewById(R.id.tv_message);
                iv_icon_sender = itemView.findViewById(R.id.iv_icon_sender);
            }
        }

        class MessageReceivedVH extends RecyclerView.ViewHolder {
            TextView tv_message;

            public MessageReceivedVH(View itemView) {
                super(itemView);
                tv_message = itemView.findViewById(R.id.tv_message);
            }
        }

        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            // Keeps the most recent parent passed in by the RecyclerView.
            viewParent = parent;
            switch (viewType) {
                case MESSAGE_SENT:
                    View viewSend = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_aichat_message_sent, viewParent, false);
                    return new MessageSendVH(viewSend);
                case MESSAGE_RECEIVED:
                    View viewReceived = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_aichat_mesage_received, viewParent, false);
                    return new MessageReceivedVH(viewReceived);
                default:
                    break;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MessageSendVH) {
                markwon.setMarkdown(((MessageSendVH) holder).tv_message, messageList.get(position).getMessgage());
                String user_photo = sysConfig.getCustomConfig("user_photo", "");
                // When BaseUtil.isSpace returns false for the stored photo value, the image loader
                // fetches it using options; otherwise the layout's own image stays.
                if (!BaseUtil.isSpace(user_photo)) {
                    imageLoader.displayImage(user_photo, ((MessageSendVH) holder).iv_icon_sender, options);
                }
            } else if (holder instanceof MessageReceivedVH) {
                markwon.setMarkdown(((MessageReceivedVH) holder).tv_message, messageList.get(position).getMessgage());
            }
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from each message, so it must be MESSAGE_SENT or MESSAGE_RECEIVED for
            // onCreateViewHolder to inflate a layout.
            return messageList.get(position).getType();
        }
    }
}
