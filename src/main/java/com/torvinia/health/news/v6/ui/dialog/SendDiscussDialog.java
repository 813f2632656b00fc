/*
 * Shows a non-cancellable dialog that fetches a random discussion text for a category, lets the
 * user fetch another one, and hands the last parsed item to the caller on send. One
 * AtomicReference created in onCreateView is shared by both fetch callbacks and the send handler.
 * Send therefore reports whatever the most recent successful fetch stored, or null if none has
 * stored anything yet. One fetch starts as soon as the view is built, and each tap on the change
 * text starts another. Close dismisses through DialogManager without calling the listener.
 */
package com.torvinia.health.news.v6.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.CourseDiscussApi;
import app.health.tag.EmptyChecker;
import app.health.tag.JsonParseUtil;
import network.ApiCallbacks;

import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.DISCUSS__RANDOM_VO;
import com.torvinia.health.ui.dialog.BaseDialog;
import com.torvinia.health.ui.dialog.DialogManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public final class SendDiscussDialog extends BaseDialog {
    public static final Companion Companion = new Companion();
    /** Static form of the Companion member, for Kotlin callers. */
    public static SendDiscussDialog newInstance(AppCompatActivity activity, String category, onSendDiscuss onSend) {
        return Companion.newInstance(activity, category, onSend);
    }

    public static final int $stable = 8;

    private WeakReference<AppCompatActivity> activityRef;
    private String categoryDesc;
    /**
     * Called only by the send tap, always with success set to true.
     */
    onSendDiscuss mOnSendDiscuss;

    public interface onSendDiscuss {
        /**
         * discusConet is null when no fetch has yet stored a parsed result.
         */
        void onSendDiscuss(boolean success, DISCUSS__RANDOM_VO discusConet);
    }

    public static final class Companion {
        private Companion() {
        }

        public final SendDiscussDialog newInstance(AppCompatActivity activity, String category, onSendDiscuss onSend) {
            SendDiscussDialog fragment = new SendDiscussDialog();
            fragment.activityRef = new WeakReference<>(activity);
            fragment.categoryDesc = category;
            fragment.mOnSendDiscuss = onSend;
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(LayoutIds.dialog_send_discuss, container, false);
        View closeView = inflate.findViewById(HealthResourceIds.view_close);
        TextView changeView = (TextView) inflate.findViewById(HealthResourceIds.tv_change);
        TextView discussContentView = (TextView) inflate.findViewById(HealthResourceIds.discuss_content_title);
        View sendView = (TextView) inflate.findViewById(HealthResourceIds.tv_send);
        // The anonymous callbacks can capture only effectively final locals, so this final holder
        // is what lets them share a changing value. The first fetch and every change tap write to
        // it, and send reads it.
        final AtomicReference<DISCUSS__RANDOM_VO> discussRandom = new AtomicReference<>();
        if (changeView != null) {
            changeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // String.valueOf turns a null category into the text "null" rather than
                    // passing null on.
                    CourseDiscussApi.Companion.getRandomDiscuss(String.valueOf(SendDiscussDialog.this.categoryDesc), new ApiCallbacks.ResponseCallback() {
                        @Override
                        public void onError(Throwable t) {
                            // failures keep the current text
                        }

                        @Override
                        public void onSuccess(String result) {
                            // An empty response is ignored in the same way, which keeps the
                            // previous item.
                            if (EmptyChecker.Companion.isEmpty(result)) {
                                return;
                            }
                            // The parse result replaces the stored item before the null check, so
                            // a body that parses to null clears it and send then reports null.
                            discussRandom.set((DISCUSS__RANDOM_VO) JsonParseUtil.parseObject(result, DISCUSS__RANDOM_VO.class));
                            if (discussRandom.get() != null) {
                                TextView contentView = discussContentView;
                                DISCUSS__RANDOM_VO discusConet = discussRandom.get();
                                String content = discusConet != null ? discusConet.getContent() : null;
                                // A null content is shown as an empty string, so the earlier text
                                // is cleared rather than kept.
                                if (content == null) {
                                    content = "";
                                }
                                contentView.setText(content);
                            }
                        }
                    });
                }
            });
        }
        if (sendView != null) {
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendDiscussDialog.onSendDiscuss osend = SendDiscussDialog.this.mOnSendDiscuss;
                    if (osend != null) {
                        // Sends the item stored at tap time; while the first fetch is still
                        // pending, this is null.
                        osend.onSendDiscuss(true, discussRandom.get());
                    }
                    // Here the listener runs before the dismissal, which is the reverse of the
                    // order used by the other dialogs.
                    DialogManager.Companion.getInstance().dismissSendDiscussDialog();
                }
            });
        }
        if (closeView != null) {
            // Closing reports nothing to the listener.
            closeView.setOnClickListener(v -> DialogManager.Companion.getInstance().dismissSendDiscussDialog());
        }
        // Starts the first fetch as soon as the view is built. Its callback matches the change
        // tap's, so whichever fetch finishes last sets both the shown text and the stored item.
        CourseDiscussApi.Companion.getRandomDiscuss(String.valueOf(this.categoryDesc), new ApiCallbacks.ResponseCallback() {
            @Override
            public void onError(Throwable t) {
                // failures keep the current text
            }

            @Override
            public void onSuccess(String result) {
                if (EmptyChecker.Companion.isEmpty(result)) {
                    return;
                }
                discussRandom.set((DISCUSS__RANDOM_VO) JsonParseUtil.parseObject(result, DISCUSS__RANDOM_VO.class));
                if (discussRandom.get() != null) {
                    TextView contentView = discussContentView;
                    DISCUSS__RANDOM_VO randomDiscuss = discussRandom.get();
                    String content = randomDiscuss != null ? randomDiscuss.getContent() : null;
                    if (content == null) {
                        content = "";
                    }
                    contentView.setText(content);
                }
            }
        });
        boolean bigApp = CommonUtil.isBigApp();
        // In big mode the change text gets title_text_size and the discussion text gets
        // big_text_size; otherwise both use normal_text_size.
        int titleSize = bigApp ? DimenIds.title_text_size : DimenIds.normal_text_size;
        int contentSize = bigApp ? DimenIds.big_text_size : DimenIds.normal_text_size;
        if (changeView != null) {
            // The px unit avoids double scaling, because getDimension already returns pixels
            // scaled for the screen density.
            changeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        if (discussContentView != null) {
            discussContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(contentSize));
        }
        return inflate;
    }
}
