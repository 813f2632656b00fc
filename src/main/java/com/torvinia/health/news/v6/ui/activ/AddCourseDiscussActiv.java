/*
 * Lets the user rate a course with one to five stars, pick a discussion text from a dialog, and
 * post both to the server. onCreate sets the layout, finds the views and attaches the one shared
 * click listener, takes the course id from the launching intent, then sizes the text for the app's
 * display mode. Star taps go through setChangeStarCount, which stores twice the star count in
 * starNum. The dialog callback stores the picked discussion in currentDiscussRandom. Saving needs
 * both; after a non-empty reply, the course id is added to the app session's set of discussed
 * courses.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.CourseDiscussApi;
import app.health.tag.EmptyChecker;
import app.health.tag.ToastUtil;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import network.ApiCallbacks;

import com.torvinia.health.App;
import com.torvinia.health.DimenIds;
import com.torvinia.health.DrawableIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO;
import com.torvinia.health.news.v6.vo.DISCUSS__RANDOM_VO;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogManager;
import com.torvinia.health.news.v6.ui.dialog.SendDiscussDialog;

import java.io.Serializable;


/**
 * The fields, not the views, hold the form state: starNum and currentDiscussRandom are read at
 * save time, so anything that changes them must keep the star images and content text in step.
 */
public final class AddCourseDiscussActiv extends BaseActivity {
   public static final int $stable = 8;
   private TextView _content;
   private TextView _course_source_key;
   private TextView _course_source_value;
   private TextView _head_title;
   private ImageView _leftback;
   private TextView _save_comm;
   private ImageView _star_1;
   private ImageView _star_2;
   private ImageView _star_3;
   private ImageView _star_4;
   private ImageView _star_5;
   private TextView _title;
   private TextView _title_hint;
   /**
    * The discussion picked in the dialog. Its id, not its text, is what gets posted, and save is
    * refused while it is null.
    */
   private DISCUSS__RANDOM_VO currentDiscussRandom;
   /**
    * Course id read from the intent by getData; it stays null when the extra is missing or of
    * another type.
    */
   private Integer custInfoId;
   /**
    * -1 means no rating chosen yet. setChangeStarCount stores twice the star count, so a chosen
    * value is 0, 2, 4, 6, 8 or 10.
    */
   private int starNum = -1;
   /**
    * Sent both to the discussion dialog and to the post call, so one value selects the category in
    * both places.
    */
   private String categoryDesc = "course";
   /**
    * One listener serves every clickable view and branches on the view id, so a newly clickable
    * view needs its own branch here and a setOnClickListener call in _initViewElements.
    */
   private final View.OnClickListener listener = new View.OnClickListener() {
      public final void onClick(View view) {
         int id = view.getId();
         // Tapping the star that is already the top one lowers the rating by one.
         if (id == HealthResourceIds.leftback) {
            AddCourseDiscussActiv.this.finish();
         } else if (id == HealthResourceIds.star_1) {
            if (AddCourseDiscussActiv.this.starNum == 2) {
               AddCourseDiscussActiv.this.setChangeStarCount(0);
            } else {
               AddCourseDiscussActiv.this.setChangeStarCount(1);
            }
         } else if (id == HealthResourceIds.star_2) {
            if (AddCourseDiscussActiv.this.starNum == 4) {
               AddCourseDiscussActiv.this.setChangeStarCount(1);
            } else {
               AddCourseDiscussActiv.this.setChangeStarCount(2);
            }
         } else if (id == HealthResourceIds.star_3) {
            // starNum 6 means three stars are lit, so tapping star 3 again drops to two (starNum
            // 4); any other state lights exactly three.
            if (AddCourseDiscussActiv.this.starNum == 6) {
               AddCourseDiscussActiv.this.setChangeStarCount(2);
            } else {
               AddCourseDiscussActiv.this.setChangeStarCount(3);
            }
         } else if (id == HealthResourceIds.star_4) {
            if (AddCourseDiscussActiv.this.starNum == 8) {
               AddCourseDiscussActiv.this.setChangeStarCount(3);
            } else {
               AddCourseDiscussActiv.this.setChangeStarCount(4);
            }
         } else if (id == HealthResourceIds.star_5) {
            if (AddCourseDiscussActiv.this.starNum == 10) {
               AddCourseDiscussActiv.this.setChangeStarCount(4);
            } else {
               AddCourseDiscussActiv.this.setChangeStarCount(5);
            }
         } else if (id == HealthResourceIds.content) {
            DialogManager.Companion companion = DialogManager.Companion;
            // The dialog returns the picked discussion asynchronously; nothing is stored until its
            // callback runs.
            companion.getInstance().showSendDiscussDialog(AddCourseDiscussActiv.this, AddCourseDiscussActiv.this.getCategoryDesc(), new SendDiscussDialog.onSendDiscuss() {
               public void onSendDiscuss(boolean success, DISCUSS__RANDOM_VO model) {
                  AddCourseDiscussActiv.this.setRandomDiscuuModel(model);
               }
            });
         } else if (id == HealthResourceIds.save_comm) {
            // Content is checked first, so a user missing both content and rating sees only the
            // content message.
            if (AddCourseDiscussActiv.this.currentDiscussRandom == null) {
               ToastUtil.INSTANCE.show("请选择填写评论内容");
               return;
            }

            // Only the initial -1 fails here. A rating lowered to zero stars gives starNum 0,
            // which passes and is posted as 0.
            if (AddCourseDiscussActiv.this.starNum < 0) {
               ToastUtil.INSTANCE.show("请选择评分");
               return;
            }

            if (AddCourseDiscussActiv.this.currentDiscussRandom != null) {
               // The rating is posted as starNum, not as the visible star count, so four lit stars
               // send 8. Both ids are turned into strings before the call.
               CourseDiscussApi.INSTANCE.addCourseDiscuss(AddCourseDiscussActiv.this.getCategoryDesc(), String.valueOf(AddCourseDiscussActiv.this.getCustInfoId()), String.valueOf(AddCourseDiscussActiv.this.currentDiscussRandom.getId()), AddCourseDiscussActiv.this.getStarNum(), new ApiCallbacks.ResponseCallback() {
                  @Override
                  public void onError(Throwable t) {
                     ToastUtil.INSTANCE.show("发布评论失败");
                  }

                  @Override
                  public void onSuccess(String result) {
                     // An empty reply is treated as neither success nor error: no message appears
                     // and the screen stays open.
                     if (!EmptyChecker.Companion.isEmpty(result)) {
                        ToastUtil.INSTANCE.show("发布评论成功");
                        // finish() only schedules closing, so the session update below still runs
                        // in this same call.
                        AddCourseDiscussActiv.this.finish();
                        Number custInfoId = AddCourseDiscussActiv.this.getCustInfoId();
                        if (custInfoId != null) {
                           int count = custInfoId.intValue();
                           App.AppSession app = App.Companion;
                           // The membership check keeps each course id in the session list at most
                           // once, even if the same course is posted again.
                           if (!app.getDiscussedCourseIds().contains(count)) {
                              app.getDiscussedCourseIds().add(Integer.valueOf(count));
                           }
                        }
                     }

                  }
               });
            }
         }

      }
   };

   /**
    * Must run after setContentView2Base, or findViewById finds nothing. The title, hint, heading
    * and source-key views are found only so isBigApp can size them; they get no listener. Each
    * null check lets a layout without one of these views load without a crash.
    */
   private final void _initViewElements() {
      this._leftback = (ImageView)this.findViewById(HealthResourceIds.leftback);
      this._course_source_value = (TextView)this.findViewById(HealthResourceIds.course_source_value);
      this._star_1 = (ImageView)this.findViewById(HealthResourceIds.star_1);
      this._star_2 = (ImageView)this.findViewById(HealthResourceIds.star_2);
      this._star_3 = (ImageView)this.findViewById(HealthResourceIds.star_3);
      this._star_4 = (ImageView)this.findViewById(HealthResourceIds.star_4);
      this._star_5 = (ImageView)this.findViewById(HealthResourceIds.star_5);
      this._content = (TextView)this.findViewById(HealthResourceIds.content);
      this._save_comm = (TextView)this.findViewById(HealthResourceIds.save_comm);
      this._head_title = (TextView)this.findViewById(HealthResourceIds.head_title);
      this._title = (TextView)this.findViewById(HealthResourceIds.title);
      this._title_hint = (TextView)this.findViewById(HealthResourceIds.title_hint);
      this._course_source_key = (TextView)this.findViewById(HealthResourceIds.course_source_key);
      View view = this._leftback;
      if (view != null) {
         view.setOnClickListener(this.listener);
      }

      view = this._star_1;
      if (view != null) {
         view.setOnClickListener(this.listener);
      }

      view = this._star_2;
      if (view != null) {
         view.setOnClickListener(this.listener);
      }

      view = this._star_3;
      if (view != null) {
         view.setOnClickListener(this.listener);
      }

      view = this._star_4;
      if (view != null) {
         view.setOnClickListener(this.listener);
      }

      view = this._star_5;
      if (view != null) {
         view.setOnClickListener(this.listener);
      }

      view = this._content;
      if (view != null) {
         view.setOnClickListener(this.listener);
      }

      view = this._save_comm;
      if (view != null) {
         view.setOnClickListener(this.listener);
      }

   }

   public final String getCategoryDesc() {
      return this.categoryDesc;
   }

   public final DISCUSS__RANDOM_VO getCurrentDiscussRandom() {
      return this.currentDiscussRandom;
   }

   public final Integer getCustInfoId() {
      return this.custInfoId;
   }

   /**
    * Only a COURSE_TWO_VO extra under "TRAN_MODEL" sets the id; any other value, or none, leaves
    * custInfoId as it was.
    */
   public final void getData() {
      Serializable serializableExtra = this.getIntent().getSerializableExtra("TRAN_MODEL");
      if (serializableExtra instanceof COURSE_TWO_VO) {
         this.custInfoId = ((COURSE_TWO_VO)serializableExtra).getId();
      }

   }

   public final int getStarNum() {
      return this.starNum;
   }

   public final TextView get_content() {
      return this._content;
   }

   public final TextView get_course_source_key() {
      return this._course_source_key;
   }

   public final TextView get_course_source_value() {
      return this._course_source_value;
   }

   public final TextView get_head_title() {
      return this._head_title;
   }

   public final ImageView get_leftback() {
      return this._leftback;
   }

   public final TextView get_save_comm() {
      return this._save_comm;
   }

   public final ImageView get_star_1() {
      return this._star_1;
   }

   public final ImageView get_star_2() {
      return this._star_2;
   }

   public final ImageView get_star_3() {
      return this._star_3;
   }

   public final ImageView get_star_4() {
      return this._star_4;
   }

   public final ImageView get_star_5() {
      return this._star_5;
   }

   public final TextView get_title() {
      return this._title;
   }

   public final TextView get_title_hint() {
      return this._title_hint;
   }

   /**
    * Chooses six dimension ids as one set for big or normal mode, then applies each as a pixel
    * size. In big mode several views share sourceValueSize; the save button always reuses the
    * content size.
    */
   public final void isBigApp() {
      boolean isBigApp = CommonUtil.isBigApp();
      int headtitle;
      int _titlevalue;
      int hinttitle;
      int coursesourcevalue;
      int coursesourcekey;
      int contentvalue;
      if (isBigApp) {
         headtitle = DimenIds.bigHeadTitleSize;
         _titlevalue = DimenIds.sourceValueSize;
         hinttitle = DimenIds.sourceValueSize;
         coursesourcevalue = DimenIds.bigSourceValueSize;
         coursesourcekey = DimenIds.titleSize;
         contentvalue = DimenIds.sourceValueSize;
      } else {
         headtitle = DimenIds.headTitleSize;
         _titlevalue = DimenIds.titleSize;
         hinttitle = DimenIds.titleHintSize;
         coursesourcevalue = DimenIds.sourceValueSize;
         coursesourcekey = DimenIds.sourceKeySize;
         contentvalue = DimenIds.titleHintSize;
      }

      TextView textView = this._head_title;
      if (textView != null) {
         // The unit is pixels, matching getDimension(), which already returns pixels. Any other unit
         // would scale the size a second time.
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(headtitle));
      }

      textView = this._title;
      if (textView != null) {
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(_titlevalue));
      }

      textView = this._title_hint;
      if (textView != null) {
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(hinttitle));
      }

      textView = this._course_source_value;
      if (textView != null) {
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(coursesourcevalue));
      }

      textView = this._course_source_key;
      if (textView != null) {
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(coursesourcekey));
      }

      textView = this._content;
      if (textView != null) {
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(contentvalue));
      }

      textView = this._save_comm;
      if (textView != null) {
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(contentvalue));
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The order matters: views must be found before getData and isBigApp use them, and isBigApp
      // sizes only views _initViewElements has already assigned.
      this.setContentView2Base(LayoutIds.layoutAddCourseDiscuss);
      this._initViewElements();
      this.getData();
      this.isBigApp();
   }

   public final void setCategoryDesc(String categoryDesc) {
      this.categoryDesc = categoryDesc;
   }

   /**
    * Turns every star off first, so a lower rating never leaves extra stars lit. Then it lights
    * the first nums stars. For nums 3: the text shows "3", starNum becomes 6 and stars 1 to 3 turn
    * on.
    */
   public final void setChangeStarCount(int nums) {
      ImageView star = this._star_1;
      if (star != null) {
         star.setImageResource(DrawableIds.drawableStarOff);
      }

      star = this._star_2;
      if (star != null) {
         star.setImageResource(DrawableIds.drawableStarOff);
      }

      star = this._star_3;
      if (star != null) {
         star.setImageResource(DrawableIds.drawableStarOff);
      }

      star = this._star_4;
      if (star != null) {
         star.setImageResource(DrawableIds.drawableStarOff);
      }

      star = this._star_5;
      if (star != null) {
         star.setImageResource(DrawableIds.drawableStarOff);
      }

      TextView sourceValue = this._course_source_value;
      if (sourceValue != null) {
         // The visible number is the plain star count, while starNum keeps the doubled value.
         sourceValue.setText(String.valueOf(nums));
      }

      // Doubling happens before the switch, so even a nums outside 1 to 5 (such as 0) still sets
      // starNum and the text while leaving every star off.
      this.starNum = nums * 2;
      switch(nums) {
      case 1:
         star = this._star_1;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }
         break;
      case 2:
         star = this._star_1;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }

         star = this._star_2;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }
         break;
      case 3:
         star = this._star_1;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }

         star = this._star_2;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }

         star = this._star_3;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }
         break;
      case 4:
         star = this._star_1;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }

         star = this._star_2;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }

         star = this._star_3;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }

         star = this._star_4;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }
         break;
      case 5:
         star = this._star_1;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }

         star = this._star_2;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }

         star = this._star_3;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }

         star = this._star_4;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }

         star = this._star_5;
         if (star != null) {
            star.setImageResource(DrawableIds.drawableStarOn);
         }
      }

   }

   /**
    * Unlike setRandomDiscuuModel, this does not update the content text, so the screen can show a
    * different discussion than the one that will be posted.
    */
   public final void setCurrentDiscussRandom(DISCUSS__RANDOM_VO currentDiscussRandom) {
      this.currentDiscussRandom = currentDiscussRandom;
   }

   public final void setCustInfoId(Integer custInfoId) {
      this.custInfoId = custInfoId;
   }

   /**
    * The model is stored even when null, which clears an earlier choice so save is refused. The
    * shown text changes only for a non-null model, so the old text can remain visible.
    */
   public final void setRandomDiscuuModel(DISCUSS__RANDOM_VO model) {
      this.currentDiscussRandom = model;
      if (model != null) {
         TextView content = this._content;
         if (content != null) {
            content.setText(model.getContent());
         }
      }

   }

   /**
    * Sets the posted rating directly without touching the star images or the number text; values
    * follow the doubled scale that setChangeStarCount uses.
    */
   public final void setStarNum(int starNum) {
      this.starNum = starNum;
   }

   /**
    * Replacing a view through these setters attaches no click listener and sets no text size;
    * those happen only in _initViewElements and isBigApp during onCreate.
    */
   public final void set_content(TextView view) {
      this._content = view;
   }

   public final void set_course_source_key(TextView view) {
      this._course_source_key = view;
   }

   public final void set_course_source_value(TextView view) {
      this._course_source_value = view;
   }

   public final void set_head_title(TextView view) {
      this._head_title = view;
   }

   public final void set_leftback(ImageView view) {
      this._leftback = view;
   }

   public final void set_save_comm(TextView view) {
      this._save_comm = view;
   }

   public final void set_star_1(ImageView view) {
      this._star_1 = view;
   }

   public final void set_star_2(ImageView view) {
      this._star_2 = view;
   }

   public final void set_star_3(ImageView view) {
      this._star_3 = view;
   }

   public final void set_star_4(ImageView view) {
      this._star_4 = view;
   }

   public final void set_star_5(ImageView view) {
      this._star_5 = view;
   }

   public final void set_title(TextView view) {
      this._title = view;
   }

   public final void set_title_hint(TextView view) {
      this._title_hint = view;
   }
}
