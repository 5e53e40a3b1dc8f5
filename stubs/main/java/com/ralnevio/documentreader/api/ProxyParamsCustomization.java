// Stand-in for the document-reader SDK's camera-screen look facade: texts and the result status colour
// from the reader's ParamsCustomization, plain defaults for the rest (framework icons, white text).
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ralnevio.documentreader.api.internal.core.CoreDetailedScenario;
import com.ralnevio.documentreader.api.params.ParamsCustomization;

class ProxyParamsCustomization {
    private static ParamsCustomization c() { return DocumentReader.Instance().customization(); }
    static String getStatus() { return c().getStatus(); }
    static String getResultStatus() { return c().getResultStatus(); }
    static boolean isShowStatusMessages() { return c().isShowStatusMessages(); }
    static boolean isShowResultStatusMessages() { return c().isShowResultStatusMessages(); }
    static boolean isShowHelpAnimation() { return c().isShowHelpAnimation(); }

    static int getResultStatusBackgroundColor(Context context) {
        try {
            return Color.parseColor(c().getResultStatusBackgroundColor());
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    static int getStatusBackgroundColor(Context context) { return Color.TRANSPARENT; }
    static int getStatusTextColor() { return Color.WHITE; }
    static int getResultStatusTextColor() { return Color.WHITE; }
    static Typeface getStatusTextFont() { return Typeface.DEFAULT; }
    static Typeface getResultStatusTextFont() { return Typeface.DEFAULT; }
    static float getStatusTextSize() { return 18; }
    static float getResultStatusTextSize() { return 18; }
    static int getMultipageButtonBackgroundColor(Context context) { return Color.DKGRAY; }
    static int getActivityIndicatorColor(Context context) { return Color.WHITE; }
    static float getStatusPositionMultiplier() { return 0.15f; }
    static float getResultStatusPositionMultiplier() { return 0.25f; }
    static float getCustomStatusPositionMultiplier() { return 0.5f; }
    static CharSequence getCustomLabelStatus() { return null; }
    static Drawable getBorderBackgroundImage(Context context) { return null; }
    static boolean isShowBackgroundMask(CoreDetailedScenario scenario, int camId) { return true; }
    static int getBackgroundMaskAlpha() { return 0x80; }
    static int getCameraFrameDefaultColor() { return Color.WHITE; }
    static int getCameraFrameActiveColor() { return Color.GREEN; }
    static float getCameraFrameCornerRadius() { return 10; }
    static Paint.Cap getCameraFrameLineCap() { return Paint.Cap.ROUND; }
    static int getCameraFrameOffsetWidth() { return 24; }
    static float getCameraFrameVerticalPositionMultiplier() { return 0.5f; }
    static int getCameraFrameBorderWidth(Context context) { return 6; }
    static int getCameraFrameShapeType() { return 0; }
    static int getCameraFrameLineLength(Context context) { return 0; }
    static float getToolbarSize(Context context) { return 64 * context.getResources().getDisplayMetrics().density; }
    private static Drawable icon(Context context, int id) { return ContextCompat.getDrawable(context, id); }

    static Drawable getCloseButtonDrawable(Context context) {
        return icon(context, android.R.drawable.ic_menu_close_clear_cancel);
    }

    static Drawable getCameraSwitchButtonDrawable(Context context) { return icon(context, android.R.drawable.ic_menu_rotate); }
    static Drawable getTorchImageOnDrawable(Context context) { return icon(context, android.R.drawable.star_big_on); }
    static Drawable getTorchImageOffDrawable(Context context) { return icon(context, android.R.drawable.star_big_off); }

    static Drawable getChangeFrameCollapseButtonDrawable(Context context) {
        return icon(context, android.R.drawable.ic_menu_crop);
    }

    static Drawable getChangeFrameExpandButtonDrawable(Context context) { return icon(context, android.R.drawable.ic_menu_zoom); }
    static Drawable getCaptureButtonDrawable(Context context) { return icon(context, android.R.drawable.ic_menu_camera); }

    /** No animation images ship with this reader. */
    static Drawable getHelpAnimationImage(Context context, CoreDetailedScenario scenario) { return null; }
    static boolean isShowNextPageAnimation() { return true; }
    static Drawable getMultipageAnimationFrontImage(Context context) { return null; }
    static Drawable getMultipageAnimationBackImage(Context context) { return null; }
    static ImageView.ScaleType getHelpAnimationImageScaleType() { return ImageView.ScaleType.FIT_CENTER; }
    static ImageView.ScaleType getMultipageAnimationFrontImageScaleType() { return ImageView.ScaleType.FIT_CENTER; }
    static ImageView.ScaleType getMultipageAnimationBackImageScaleType() { return ImageView.ScaleType.FIT_CENTER; }
    static Matrix getHelpAnimationImageMatrix() { return null; }
    static Matrix getMultipageAnimationFrontImageMatrix() { return null; }
    static Matrix getMultipageAnimationBackImageMatrix() { return null; }
}
