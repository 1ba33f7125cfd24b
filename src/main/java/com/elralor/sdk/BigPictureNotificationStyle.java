/*
 * Builds the platform big-picture notification style from compat fields: the picture, an optional
 * large icon and summary text. On API 31 and above the picture is passed as an Icon. Below that
 * only bitmap-type icons are used, and an adaptive bitmap is first redrawn into a circular centre
 * crop with shadows. The large icon, the summary and the API 31 settings are applied afterwards.
 */
package com.elralor.sdk;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureNotificationStyle extends NotificationStyleBase {
   public IconCompat bigPicture;
   public IconCompat bigLargeIcon;
   public boolean showLargeIcon;

   @Override
   public final String getStyleName() {
      return "androidx.core.app.NotificationCompat$BigPictureStyle";
   }

   @Override
   public final void applyStyle(ChannelHolder holder) {
      // The builder and the context are taken from the holder's fields and cast to
      // Notification.Builder and Context.
      Notification.BigPictureStyle textBuilder = new Notification.BigPictureStyle((Notification.Builder)holder.wakeLockPermission).setBigContentTitle((CharSequence)this.bigContentTitle);
      IconCompat pictureIcon = this.bigPicture;
      Context appContext = (Context)holder.executor;
      if (pictureIcon != null) {
         if (Build.VERSION.SDK_INT >= 31) {
            BigPictureStyleHelper.setBigPicture(textBuilder, pictureIcon.toIcon(appContext));
         } else {
            int pictureType = pictureIcon.mType;
            // An mType of -1 means the type is read from the icon itself. Below API 31 only type 1
            // gets a picture; other icon types leave it unset.
            if ((pictureType == -1 ? pictureIcon.getType() : pictureType) == 1) {
               IconCompat icon = this.bigPicture;
               int iconType = icon.mType;
               Bitmap bitmap;
               if (iconType == -1) {
                  Object iconObject = icon.getBitmap();
                  bitmap = iconObject instanceof Bitmap ? (Bitmap)iconObject : null;
               } else if (iconType == 1) {
                  bitmap = icon.getBitmap();
               } else {
                  // Any type other than -1, 1 or 5 throws IllegalStateException, so the
                  // notification is not built.
                  if (iconType != 5) {
                     throw new IllegalStateException("called getBitmap() on " + icon);
                  }
                  // Adaptive bitmap: draw the centre part clipped to a circle with a shadow.
                  Bitmap adaptiveBitmap = (Bitmap)icon.toBundle().getParcelable("obj");
                  // The crop side is two thirds of the shorter edge. For example, a 300x240 bitmap
                  // gives (int)(240*0.6666667) = 160.
                  int adaptiveIconSize = (int)(Math.min(adaptiveBitmap.getWidth(), adaptiveBitmap.getHeight()) * 0.6666667F);
                  bitmap = Bitmap.createBitmap(adaptiveIconSize, adaptiveIconSize, Bitmap.Config.ARGB_8888);
                  Canvas canvas = new Canvas(bitmap);
                  Paint paint = new Paint(3);
                  float scale = adaptiveIconSize;
                  // For side 160: centre 80, radius 80*0.9166667 ≈ 73.3, shadow blur
                  // 160*0.010416667 ≈ 1.67, and the first shadow's y offset 160*0.020833334 ≈
                  // 3.33.
                  float center = 0.5F * scale;
                  float radius = 0.9166667F * center;
                  float shadowRadius = 0.010416667F * scale;
                  // The two shadow circles are drawn with colour 0. The shadow is then cleared and
                  // the colour set to opaque black before the image fill.
                  paint.setColor(0);
                  paint.setShadowLayer(shadowRadius, 0.0F, scale * 0.020833334F, 1023410176);
                  canvas.drawCircle(center, center, radius, paint);
                  paint.setShadowLayer(shadowRadius, 0.0F, 0.0F, 503316480);
                  canvas.drawCircle(center, center, radius, paint);
                  paint.clearShadowLayer();
                  paint.setColor(-16777216);
                  Shader.TileMode mode;
                  Shader shader = new BitmapShader(adaptiveBitmap, mode = Shader.TileMode.CLAMP, mode);
                  Matrix shaderMatrix = new Matrix();
                  // Translation centres the crop. For 300x240 with side 160 it shifts by -70 and
                  // -40, so the middle of the source fills the circle.
                  shaderMatrix.setTranslate(-(adaptiveBitmap.getWidth() - adaptiveIconSize) / 2.0F, -(adaptiveBitmap.getHeight() - adaptiveIconSize) / 2.0F);
                  shader.setLocalMatrix(shaderMatrix);
                  paint.setShader(shader);
                  canvas.drawCircle(center, center, radius, paint);
                  canvas.setBitmap(null);
               }

               textBuilder = textBuilder.bigPicture(bitmap);
            }
         }
      }

      // When showLargeIcon is set, a null bigLargeIcon is passed as null and clears the large icon
      // in the expanded view.
      if (this.showLargeIcon) {
         IconCompat largeIcon = this.bigLargeIcon;
         if (largeIcon == null) {
            textBuilder.bigLargeIcon((Bitmap)null);
         } else {
            BigPictureIconHelper.setLargeIcon(textBuilder, largeIcon.toIcon(appContext));
         }
      }

      if (this.summaryTextSet) {
         textBuilder.setSummaryText((CharSequence)this.summaryText);
      }

      // On API 31 and above, showing the picture when collapsed is always turned off and its
      // content description set to null.
      if (Build.VERSION.SDK_INT >= 31) {
         BigPictureStyleHelper.setShowBigPictureWhenCollapsed(textBuilder, false);
         BigPictureStyleHelper.setBigPictureContentDescription(textBuilder, null);
      }
   }
}
