// Stand-in for the document-reader SDK's manual crop view: shows the last recognized document image
// (graphic field 207) with four draggable corners, returned in image pixels (0 left-top, 1 right-top,
// 2 left-bottom, 3 right-bottom).
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralnevio.documentreader.api.results.DocumentReaderResults;

import java.util.HashMap;
import java.util.Map;

public class CropImageFragment extends Fragment {
    private Bitmap original;
    private final PointF[] corners = new PointF[4];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DocumentReaderResults results = DocumentReader.Instance().documentReaderResults;
        original = results == null ? null : results.getGraphicFieldImageByType(207);
        if (original == null) return;
        float w = original.getWidth(), h = original.getHeight();
        corners[0] = new PointF(w * .1f, h * .1f);
        corners[1] = new PointF(w * .9f, h * .1f);
        corners[2] = new PointF(w * .1f, h * .9f);
        corners[3] = new PointF(w * .9f, h * .9f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new CropView(inflater.getContext());
    }

    Bitmap getOriginalBitmap() { return original; }

    Map<Integer, PointF> getCroppedPoints() {
        if (original == null) return null;
        Map<Integer, PointF> points = new HashMap<>();
        for (int i = 0; i < 4; i++) points.put(i, new PointF(corners[i].x, corners[i].y));
        return points;
    }

    private class CropView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF shown = new RectF();
        private int dragged = -1;

        CropView(Context c) {
            super(c);
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(6);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (original == null) return;
            float scale = Math.min(getWidth() / (float) original.getWidth(), getHeight() / (float) original.getHeight());
            shown.set(0, 0, original.getWidth() * scale, original.getHeight() * scale);
            shown.offset((getWidth() - shown.width()) / 2, (getHeight() - shown.height()) / 2);
            canvas.drawBitmap(original, null, shown, null);
            int[] order = {0, 1, 3, 2, 0};
            for (int i = 0; i < 4; i++) {
                PointF a = toView(corners[order[i]]), b = toView(corners[order[i + 1]]);
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                canvas.drawCircle(a.x, a.y, 24, paint);
            }
        }

        private PointF toView(PointF p) {
            float scale = shown.width() / original.getWidth();
            return new PointF(shown.left + p.x * scale, shown.top + p.y * scale);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (original == null || shown.isEmpty()) return false;
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                dragged = 0;
                for (int i = 1; i < 4; i++)
                    if (distance(toView(corners[i]), e) < distance(toView(corners[dragged]), e)) dragged = i;
            } else if (e.getAction() == MotionEvent.ACTION_MOVE && dragged >= 0) {
                float scale = shown.width() / original.getWidth();
                corners[dragged].set(Math.max(0, Math.min(original.getWidth(), (e.getX() - shown.left) / scale)),
                        Math.max(0, Math.min(original.getHeight(), (e.getY() - shown.top) / scale)));
                invalidate();
            } else if (e.getAction() == MotionEvent.ACTION_UP) dragged = -1;
            return true;
        }

        private float distance(PointF p, MotionEvent e) { return (float) Math.hypot(p.x - e.getX(), p.y - e.getY()); }
    }
}
