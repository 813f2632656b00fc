/*
 * Shows one questionnaire item: its title, its position as "n/count", a back control hidden on the
 * first item, a next control labelled for the last, and one QuestionnaireOption per answer choice.
 * Answers live in the caller's result list of KeyValueVo entries, which this view changes in
 * place. An option tap goes through check, which writes the answer under the item's key, restyles
 * all options and hands the whole list to questionSubmit. Type "1" stores one option ID; type "2"
 * stores a set of "@"-wrapped IDs, where an exclusive option clears the rest.
 */
package com.torvinia.health.ui.questionnaire.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.entity.common.QuestionnaireOptionVo;
import com.torvinia.health.util.BaseUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireQuestion extends LinearLayout {
    private String TAG="QuestionnaireTestActivity";
    private Context mContext;
    private TextView tv_duoxuan;
    private LinearLayout l_top_left;
    private TextView tv_next;
    private TextView text_num_all;
    private TextView text_num_now;
    private TextView tv_title;
    private LinearLayout l_option;
    /**
     * Every option view in display order; check walks it to restyle all options after each tap.
     */
    private List<QuestionnaireOption> viewlist=new ArrayList<>();
    private RelativeLayout l_questionnaire;
    private final QuestionClick optionClick;
    private final QuestionnaireItemVo itemVo;
    private final int index;
    private final List<KeyValueVo> result;
    /**
     * ID of the option whose exclusive flag is "1"; if several are flagged, the last one in the
     * list wins, and it stays null when none is.
     */
    private String exclusiveOptionID;
    public ImageLoader imageLoader=com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)            //加载图片时的图片
            .showImageForEmptyUri(R.mipmap.quesheng2)//没有图片资源时的默认图片
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)       //加载失败时的图片
            .cacheInMemory(true)                           //启用内存缓存
            .cacheOnDisc(true)                             //启用外存缓存
            .build();                                      //创建配置过得DisplayImageOption对象

    /**
     * itemVo, result and index are assigned before init because init reads itemVo to build the
     * option views.
     */
    public QuestionnaireQuestion(Context context,String TAG,int index,int count,QuestionnaireItemVo itemVo,List<KeyValueVo> result,QuestionClick questionClick) {
        super(context);
        this.optionClick=questionClick;
        this.itemVo=itemVo;
        this.result=result;
        this.index=index;
        init(context);
        this.tv_title.setText(itemVo.getItemTitle());
        // index is zero-based: for index 2 of 5 the labels read "3" and "3/5", and index 4, the
        // last item, gets "完成" instead of "下一题".
        this.text_num_now.setText((index+1)+"");
        this.text_num_all.setText((index+1)+"/"+count);
        if(index==0){
            this.l_top_left.setVisibility(GONE);
        }else{
            this.l_top_left.setVisibility(VISIBLE);
        }
        if((index+1)==count){
            this.tv_next.setText("完成");
        }else{
            this.tv_next.setText("下一题");
        }
        if(itemVo.getItemType().equals("1")){
            tv_duoxuan.setVisibility(GONE);
        }else{
            tv_duoxuan.setVisibility(VISIBLE);
        }
    }

    private void init(Context context) {
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.questionnaire_question, this,true);
        l_option = (LinearLayout) findViewById(R.id.l_option);
        l_questionnaire = (RelativeLayout) findViewById(R.id.l_questionnaire);
        text_num_all=(TextView)findViewById(R.id.text_num_all);
        text_num_now=(TextView)findViewById(R.id.text_num_now);
        l_top_left=(LinearLayout)findViewById(R.id.l_top_left);
        tv_next=(TextView)findViewById(R.id.tv_next);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_duoxuan=(TextView)findViewById(R.id.tv_duoxuan);
        viewlist=new ArrayList<>();
        for (QuestionnaireOptionVo vo:itemVo.getOptionList()){
            QuestionnaireOption layout_tab=new QuestionnaireOption(mContext, vo,itemVo.getItemType(),new QuestionnaireOption.OptionClick() {
                @Override
                public void optionSubmit(String optionID, String itemType,String itemID) {
                    check(optionID,itemType,itemID);
                }
            });
            if(vo.getExclusive().equals("1")){
                exclusiveOptionID=vo.getOptionID();
            }
            l_option.addView(layout_tab);
            viewlist.add(layout_tab);
        }
        l_top_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                optionClick.questionlast();
            }
        });
        tv_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no answer stored, type "1" shows a toast and stays, type "2" stays only
                // when mandatory is "1" and otherwise moves on, and any other type does nothing.
                if(isChecked()){
                    optionClick.questionnext(itemVo.getItemType());
                }else{
                    if(itemVo.getItemType().equals("1")){
                        BaseUtil.showToast(mContext,"请选择一个答案");
                    }
                    if(itemVo.getItemType().equals("2")){
                        if(itemVo.getMandatory().equals("1")){
                            BaseUtil.showToast(mContext,"请选择一个答案");
                        }else{
                            optionClick.questionnext(itemVo.getItemType());
                        }
                    }
                }
            }
        });
    }

    public void check(final String optionID,final String itemType,final String itemID){
        // Single choice: the tapped ID replaces the stored value, and unchecked on every option
        // leaves only that one highlighted.
        if(itemType.equals("1")){
            setValue(optionID,itemID);
            for (QuestionnaireOption option:viewlist){
                option.unchecked(optionID);
            }
        }
        // Multiple choice: setCheckValue toggles the ID in the stored set and returns whether it
        // is now selected.
        if(itemType.equals("2")){
            boolean ischecked=setCheckValue(optionID,itemID);
            if(BaseUtil.isSpace(exclusiveOptionID)){
                for (QuestionnaireOption option:viewlist){
                    option.checked(optionID,ischecked);
                }
            }else{
                // The exclusive option is highlighted alone, matching setCheckValue, which has
                // stored that ID only.
                if(exclusiveOptionID.equals(optionID)){
                    for (QuestionnaireOption option:viewlist){
                        option.unchecked(optionID);
                    }
                }else{
                    // The tapped option gets its new state and the exclusive option is reset,
                    // since setCheckValue removed its ID.
                    for (QuestionnaireOption option:viewlist){
                        option.checked(optionID,ischecked);
                        option.uncheckedSingle(exclusiveOptionID);
                    }
                }
            }
        }
        // Sent after every tap with the whole shared list, so the caller sees each change at once.
        optionClick.questionSubmit(result,index,itemType);
    }

    /**
     * Stores the value in the first entry whose key equals the item ID; with no matching key
     * nothing changes.
     */
    public void setValue(String value,String key){
        for (int i=0;i<result.size();i++){//遍历数组，找到指定的key并set值
            KeyValueVo vo=result.get(i);
            if(vo.getKey().equals(key)){
                vo.setValue(value);
                result.set(i,vo);
                return;
            }
        }
    }
    public boolean setCheckValue(String value,String key){
        boolean ischecked=false;
        for (int i=0;i<result.size();i++){//遍历数组，找到指定的key并set值
            KeyValueVo vo=result.get(i);
            if(vo.getKey().equals(key)){
                if(BaseUtil.isSpace(exclusiveOptionID)){
                    if(vo.getValue().contains("@"+value+"@")){
                        vo.setValue(vo.getValue().replace("@"+value+"@",""));
                        result.set(i,vo);
                        return false;
                    }else{
                        vo.setValue(vo.getValue()+"@"+value+"@");
                        result.set(i,vo);
                        return true;
                    }
                }else{
                    // With exclusive option 9 stored as "@9@", tapping 3 strips "@9@" before
                    // adding, leaving "@3@".
                    if(!value.equals(exclusiveOptionID)){//点击非互斥选项
                        if(vo.getValue().contains("@"+value+"@")){
                            vo.setValue(vo.getValue().replace("@"+value+"@",""));
                            result.set(i,vo);
                            return false;
                        }else{
                            vo.setValue(vo.getValue().replace("@"+exclusiveOptionID+"@",""));
                            vo.setValue(vo.getValue()+"@"+value+"@");
                            result.set(i,vo);
                            return true;
                        }
                    }else{//点击互斥选项
                        // The exclusive option replaces every other answer; tapping it again keeps
                        // it instead of toggling, and the method returns false.
                        vo.setValue("@"+exclusiveOptionID+"@");
                        result.set(i,vo);
                    }
                }
            }
        }
        return ischecked;
    }

    public void show(){
        l_questionnaire.setVisibility(View.VISIBLE);
    }
    /**
     * GONE takes the whole question out of layout rather than just hiding it.
     */
    public void hide(){
        l_questionnaire.setVisibility(View.GONE);
    }

    /**
     * Reads the entry at position index, not by key, so result must hold this item's answer at the
     * same position as the item's index; a blank value counts as unanswered.
     */
    private boolean isChecked() {
        if(BaseUtil.isSpace(this.result.get(this.index).getValue())){
            return false;
        }else{
            return true;
        }
    }

    /**
     * questionSubmit follows each tap, questionlast comes from the back control, and questionnext
     * fires when the item may advance.
     */
    public interface QuestionClick {
        void questionSubmit(List<KeyValueVo> vos,int index,String itemType);
        void questionlast();
        void questionnext(String itemType);
    }
}
