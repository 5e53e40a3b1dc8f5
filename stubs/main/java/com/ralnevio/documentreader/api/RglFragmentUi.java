// Stand-in for the document-reader SDK's camera overlay: draws the document frame and background mask,
// shows the status texts, progress and animations, and drives the buttons of reg_activity_capture_new.
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralnevio.documentreader.api.internal.core.CoreDetailedScenario;

public class RglFragmentUi extends Fragment {
    public interface UICallbacks {
        void performCustomization();

        void onUiReady();

        void onButtonClicked(int id);

        void onAnimationShowing(boolean isAnimationShowing);

        void onFragmentTouchEvent(MotionEvent event);
    }

    private static final int[] BUTTONS = {R.id.exitBtn, R.id.swapCameraBtn, R.id.lightBtn, R.id.changeFrameBtn, R.id.captureBtn, R.id.skipPageBtn};
    private UICallbacks callbacks;
    private FrameLayout root;
    private FrameView frame;
    private TextView status, resultStatus, customStatus, metaData, ble;
    private ProgressBar progress;
    private ImageView animation;
    private float statusPosition = .15f, resultStatusPosition = .25f, customStatusPosition = .5f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        root = new FrameLayout(c);
        frame = new FrameView(c);
        root.addView(frame);
        animation = new ImageView(c);
        animation.setVisibility(View.GONE);
        root.addView(animation, new FrameLayout.LayoutParams(-1, -1));
        status = text(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        resultStatus = text(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        customStatus = text(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        metaData = text(Gravity.BOTTOM | Gravity.START);
        ble = text(Gravity.TOP | Gravity.END);
        ble.setVisibility(View.GONE);
        progress = new ProgressBar(c);
        progress.setVisibility(View.GONE);
        root.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        root.setOnTouchListener((v, e) -> {
            if (callbacks != null) callbacks.onFragmentTouchEvent(e);
            return true;
        });
        return root;
    }

    private TextView text(int gravity) {
        TextView t = new TextView(root.getContext());
        t.setTextColor(Color.WHITE);
        t.setGravity(Gravity.CENTER);
        t.setPadding(16, 8, 16, 8);
        root.addView(t, new FrameLayout.LayoutParams(-2, -2, gravity));
        return t;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        callbacks = (UICallbacks) requireActivity();
        for (int id : BUTTONS) {
            View b = button(id);
            if (b != null) b.setOnClickListener(v -> callbacks.onButtonClicked(v.getId()));
        }
        setVisible(R.id.skipPageBtn, false);
        root.post(() -> {
            place(status, statusPosition);
            place(resultStatus, resultStatusPosition);
            place(customStatus, customStatusPosition);
            if (isAdded()) callbacks.onUiReady();
        });
    }

    private View button(int id) { return getActivity() == null ? null : getActivity().findViewById(id); }

    private void setVisible(int id, boolean visible) {
        View b = button(id);
        if (b != null) b.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setEnabled(int id, boolean enabled) {
        View b = button(id);
        if (b != null) b.setEnabled(enabled);
    }

    private void setImage(int id, Drawable d) {
        View b = button(id);
        if (b instanceof ImageButton) ((ImageButton) b).setImageDrawable(d);
    }

    private void place(TextView t, float position) { t.setTranslationY(root.getHeight() * position); }
    private TextView message(boolean main) { return main ? status : resultStatus; }
    public void setMessageVisibility(boolean main, int visibility) { message(main).setVisibility(visibility); }
    public void setMessageColor(boolean main, int color) { message(main).setTextColor(color); }
    public void setMessageTypeface(boolean main, Typeface typeface) { message(main).setTypeface(typeface); }
    public void setMessageSize(boolean main, float size) { message(main).setTextSize(TypedValue.COMPLEX_UNIT_SP, size); }
    public void setMessageBackColor(boolean main, int color) { message(main).setBackgroundColor(color); }
    public void setStatusText(String text) { status.setText(text); }
    public void setResultStatusText(String text) { resultStatus.setText(text); }
    public void setCustomStatusText(CharSequence text) { customStatus.setText(text); }
    public void setStatusPositionMultiplier(float position) { place(status, statusPosition = position); }
    public void setResultStatusPositionMultiplier(float position) { place(resultStatus, resultStatusPosition = position); }
    public void setCustomStatusPositionMultiplier(float position) { place(customStatus, customStatusPosition = position); }

    public void setMetaDataText(String text) {
        metaData.setText(text);
        setMetaDataVisibility(true);
    }

    public void setMetaDataVisibility(boolean visible) { metaData.setVisibility(visible ? View.VISIBLE : View.GONE); }
    public void toggleLoadingInd(boolean show) { if (progress != null) progress.setVisibility(show ? View.VISIBLE : View.GONE); }

    public void setProgressBarColor(int color) {
        progress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setCaptureBtnVisible(boolean visible) { setVisible(R.id.captureBtn, visible); }
    public void setCloseBtnVisible(boolean visible) { setVisible(R.id.exitBtn, visible); }
    public void setCameraSwapBtnVisible(boolean visible) { setVisible(R.id.swapCameraBtn, visible); }
    public void setLightBtnVisible(boolean visible) { setVisible(R.id.lightBtn, visible); }
    public void setChangeFrameBtnVisible(boolean visible) { setVisible(R.id.changeFrameBtn, visible); }
    public void showSkipPageBtn() { setVisible(R.id.skipPageBtn, true); }
    public void setCaptureBtnEnable(boolean enabled) { setEnabled(R.id.captureBtn, enabled); }
    public void setLightButtonEnable(boolean enabled) { setEnabled(R.id.lightBtn, enabled); }
    public void setCloseButtonEnable(boolean enabled) { setEnabled(R.id.exitBtn, enabled); }
    public void setSwapButtonEnable(boolean enabled) { setEnabled(R.id.swapCameraBtn, enabled); }

    public void lightButtonCallOnClick() {
        View b = button(R.id.lightBtn);
        if (b != null) b.performClick();
    }

    public void setCloseBtnImageDrawable(Drawable d) { setImage(R.id.exitBtn, d); }
    public void setCameraSwapBtnImageDrawable(Drawable d) { setImage(R.id.swapCameraBtn, d); }
    public void setLightBtnImageDrawable(Drawable d) { setImage(R.id.lightBtn, d); }
    public void setChangeFrameBtnImageDrawable(Drawable d) { setImage(R.id.changeFrameBtn, d); }
    public void setCaptureBtnImageDrawable(Drawable d) { setImage(R.id.captureBtn, d); }

    public void setMultipageButtonBackgroundColor(int color) {
        View b = button(R.id.skipPageBtn);
        if (b != null) b.setBackgroundColor(color);
    }

    public void setToolbarHeight(int height) {
        View b = button(R.id.exitBtn);
        if (b == null) return;
        View bar = (View) b.getParent();
        bar.getLayoutParams().height = height;
        bar.requestLayout();
    }

    public void setBleUiVisible(boolean visible) {
        ble.setVisibility(visible ? View.VISIBLE : View.GONE);
        ble.setText("BLE");
    }

    public void setBleStateColor(int color) { ble.setTextColor(color); }
    public void setBatteryVisible(boolean visible) { if (!visible) ble.setText("BLE"); }
    public void updateBatteryLevel(int level) { ble.setText("BLE " + level + "%"); }

    /** The overlay covers the whole preview with one frame, so these settings change nothing here. */
    public void setSelectedScenario(CoreDetailedScenario scenario) { }
    public void setDoublePageSpread(Boolean doublePageSpread) { }
    public void setCameraPreviewSize(int orientation, int height, int width) { }
    public void setIsFullScreenPreview(boolean fullScreen) { }
    public void showHologramAnimation(int tiltType) { }

    public void drawFrame(String type, int color) {
        frame.type = type;
        if (color != -1) frame.paint.setColor(color);
        frame.invalidate();
    }

    public Rect getClippedFrameRect() { return frame.rect(); }

    public void drawAutoFocusRect(int color, int size, boolean hideLater) {
        frame.focusColor = color;
        frame.focusSize = size;
        frame.invalidate();
        if (hideLater) frame.postDelayed(() -> {
            frame.focusSize = 0;
            frame.invalidate();
        }, 500);
    }

    public void setBackgroundMaskAlpha(int alpha) { frame.maskAlpha = alpha; }
    public void setBorderBackgroundImage(Drawable d) { frame.border = d; }
    public void setCameraFrameCornerRadius(float radius) { frame.radius = radius; }
    public void setCameraFrameLineCap(Paint.Cap cap) { frame.paint.setStrokeCap(cap); }
    public void setCameraFrameOffsetWidth(int offset) { frame.offset = offset; }
    public void setCameraFrameVerticalPositionMultiplier(float position) { frame.position = position; }
    public void setCameraFrameBorderWidth(int width) { frame.paint.setStrokeWidth(width); }

    /** 0 draws the whole outline, 1 only corners of lineLength. */
    public void setCameraFrameShapeType(int shapeType) { frame.corners = shapeType == 1; }
    public void setCameraFrameLineLength(int length) { frame.lineLength = length; }

    public boolean showAssistAnimation(Drawable image, ImageView.ScaleType scaleType, Matrix matrix) {
        if (image == null) return false;
        showImage(image, scaleType, matrix);
        root.postDelayed(() -> animation.setVisibility(View.GONE), 2000);
        return true;
    }

    /** Front image for half the flip time, then the back image; the callbacks hear when it ends. */
    public void showFlipAnimation(Drawable front, ImageView.ScaleType frontScale, Matrix frontMatrix,
                                  Drawable back, ImageView.ScaleType backScale, Matrix backMatrix) {
        int half = getResources().getInteger(R.integer.reg_card_flip_time_half);
        showImage(front, frontScale, frontMatrix);
        root.postDelayed(() -> showImage(back, backScale, backMatrix), half);
        root.postDelayed(() -> {
            animation.setVisibility(View.GONE);
            if (callbacks != null) callbacks.onAnimationShowing(false);
        }, half * 2L);
    }

    private void showImage(Drawable image, ImageView.ScaleType scaleType, Matrix matrix) {
        animation.setImageDrawable(image);
        animation.setScaleType(matrix != null ? ImageView.ScaleType.MATRIX : scaleType);
        if (matrix != null) animation.setImageMatrix(matrix);
        animation.setVisibility(image != null ? View.VISIBLE : View.GONE);
    }

    public void showBlinkAnimation() {
        root.setAlpha(0.3f);
        root.animate().alpha(1f).setDuration(300);
    }

    /** The document frame (type "none", "max", else a passport page ratio) with mask and focus square. */
    static class FrameView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG), fill = new Paint();
        String type = "none";
        Drawable border;
        float radius, position = .5f;
        int offset, maskAlpha, lineLength, focusColor, focusSize;
        boolean corners;

        FrameView(Context c) {
            super(c);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
        }

        Rect rect() {
            int w = getWidth(), h = getHeight();
            if ("none".equals(type) || w == 0) return null;
            if ("max".equals(type)) return new Rect(offset, offset, w - offset, h - offset);
            int fw = w - 2 * offset, fh = Math.min(h - 2 * offset, fw * 88 / 125), top = (int) (h * position) - fh / 2;
            return new Rect(offset, Math.max(0, top), offset + fw, Math.max(0, top) + fh);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Rect r = rect();
            if (r != null) {
                fill.setColor(Color.argb(maskAlpha, 0, 0, 0));
                canvas.drawRect(0, 0, getWidth(), r.top, fill);
                canvas.drawRect(0, r.bottom, getWidth(), getHeight(), fill);
                canvas.drawRect(0, r.top, r.left, r.bottom, fill);
                canvas.drawRect(r.right, r.top, getWidth(), r.bottom, fill);
                if (border != null) {
                    border.setBounds(r);
                    border.draw(canvas);
                }
                if (corners && lineLength > 0) {
                    for (int x : new int[]{r.left, r.right})
                        for (int y : new int[]{r.top, r.bottom}) {
                            canvas.drawLine(x, y, x + (x == r.left ? lineLength : -lineLength), y, paint);
                            canvas.drawLine(x, y, x, y + (y == r.top ? lineLength : -lineLength), paint);
                        }
                } else canvas.drawRoundRect(new RectF(r), radius, radius, paint);
            }
            if (focusSize > 0) {
                Paint p = new Paint(paint);
                p.setColor(focusColor);
                int cx = getWidth() / 2, cy = getHeight() / 2;
                canvas.drawRect(cx - focusSize / 2f, cy - focusSize / 2f, cx + focusSize / 2f, cy + focusSize / 2f, p);
            }
        }
    }
}
