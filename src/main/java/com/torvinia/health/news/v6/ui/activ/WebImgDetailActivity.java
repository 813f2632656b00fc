/*
 * Shows one image full screen and can save it to storage. onCreate binds four views to a single
 * listener and loads the image path from a TRAN_VO extra, and handleClick then dispatches by view
 * id. Tapping the root or the backdrop closes the screen, and tapping the image toggles the save
 * button. Tapping the save button hides it and calls saveImg, which renders the ImageView into a
 * bitmap and passes it to MediaUtil.saveBitmap.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.health.tag.ImageLoader;
import app.health.tag.MediaUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.vo.TRAN_VO;
import com.torvinia.health.ui.BaseActivity;

import java.io.Serializable;

public final class WebImgDetailActivity extends BaseActivity {
   public static final int $stable = 8;
   private ImageView _img;
   private View _back_view_bg;
   private View _root;
   private TextView _saveImg;
   private final View.OnClickListener listener;

   public WebImgDetailActivity() {
      View.OnClickListener clickListener = view -> handleClick(this, view);
      this.listener = clickListener;
   }

   /**
    * Must follow setContentView2Base. An id missing from the layout leaves its field null, and the
    * matching view then gets no listener.
    */
   private final void _initViewElements() {
      this._root = this.findViewById(HealthResourceIds.root);
      this._back_view_bg = this.findViewById(HealthResourceIds.back_view_bg);
      this._img = (ImageView)this.findViewById(HealthResourceIds.img);
      this._saveImg = (TextView)this.findViewById(HealthResourceIds.saveImg);
      View view = this._root;
      if (view != null) {
         view.setOnClickListener(this.listener);
      }

      View otherView = this._img;
      if (otherView != null) {
         otherView.setOnClickListener(this.listener);
      }

      view = this._back_view_bg;
      if (view != null) {
         view.setOnClickListener(this.listener);
      }

      otherView = this._saveImg;
      if (otherView != null) {
         otherView.setOnClickListener(this.listener);
      }

   }

   public final View get_back_view_bg() {
      return this._back_view_bg;
   }

   public final void set_back_view_bg(View view) {
      this._back_view_bg = view;
   }

   public final ImageView get_img() {
      return this._img;
   }

   public final void set_img(ImageView view) {
      this._img = view;
   }

   public final View get_root() {
      return this._root;
   }

   public final void set_root(View view) {
      this._root = view;
   }

   public final TextView get_saveImg() {
      return this._saveImg;
   }

   public final void set_saveImg(TextView view) {
      this._saveImg = view;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView2Base(LayoutIds.webImgDetail);
      this._initViewElements();
      this.getData();
   }

   /**
    * The root and the backdrop both close the screen. The image and the save button are handled in
    * the inner branches, and any other id does nothing.
    */
   private static final void handleClick(WebImgDetailActivity activity, View view) {
      int id = view.getId();
      if (id != HealthResourceIds.back_view_bg) {
         if (id != HealthResourceIds.root) {
            if (id == HealthResourceIds.img) {
               TextView saveImgView = activity._saveImg;
               Integer visibility = null;
               if (saveImgView != null) {
                  visibility = saveImgView.getVisibility();
               }

               // Visibility 0 is View.VISIBLE, so a shown button is hidden. INVISIBLE, GONE or a
               // missing view takes the else branch, which shows it.
               if (visibility != null && visibility == 0) {
                  saveImgView = activity._saveImg;
                  if (saveImgView != null) {
                     saveImgView.setVisibility(View.GONE);
                  }
               } else {
                  saveImgView = activity._saveImg;
                  if (saveImgView != null) {
                     saveImgView.setVisibility(View.VISIBLE);
                  }
               }
            } else if (id == HealthResourceIds.saveImg) {
               TextView saveImgView = activity._saveImg;
               if (saveImgView != null) {
                  saveImgView.setVisibility(View.GONE);
               }

               // The button is hidden before saving, so it stays hidden after the save.
               activity.saveImg();
            }
         } else {
            activity.finish();
         }
      } else {
         activity.finish();
      }

   }

   /**
    * Without a TRAN_VO extra nothing is loaded, and the image view keeps whatever the layout gives
    * it.
    */
   public final void getData() {
      Serializable extra = this.getIntent().getSerializableExtra("TRAN_MODEL");
      if (extra instanceof TRAN_VO) {
         String imgPath = ((TRAN_VO)extra).getImgPath();
         ImageView imageView = this._img;
         if (imageView != null) {
            ImageLoader.loadImage$default(ImageLoader.INSTANCE, imgPath, imageView, 0, 4, null);
         }
      }

   }

   /**
    * Captures what the ImageView currently draws, at its on-screen size rather than the source
    * image's size. ARGB_4444 uses 2 bytes per pixel, so a 1080 by 1920 view gives a 4,147,200-byte
    * bitmap.
    */
   public final void saveImg() {
      View view = this._img;
      if (view != null) {
         view = this._img;
         Integer width = view != null ? view.getWidth() : null;
         int widthValue = width;
         view = this._img;
         Integer height = view != null ? view.getHeight() : null;
         // createBitmap needs a positive width and height, which the view has only after it has
         // been laid out.
         Bitmap bitmap = Bitmap.createBitmap(widthValue, height, Bitmap.Config.ARGB_4444);
         Canvas canvas = new Canvas(bitmap);
         view = this._img;
         if (view != null) {
            view.draw(canvas);
         }

         MediaUtil.INSTANCE.saveBitmap(bitmap);
      }

   }
}
