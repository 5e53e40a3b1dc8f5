/*
 * Centers a view in its ConstraintLayout parent by attaching all four edges of its layout params
 * to the parent.
 */
package com.ralnevio.documentreader.api.utils;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class LayoutUtil {
    public static void centerInParent(View v) {
        // The cast requires the view's params to be ConstraintLayout params. Setting them back
        // afterwards makes the view apply the changed constraints.
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();

        centerInParent(layoutParams);

        v.setLayoutParams(layoutParams);
    }
    public static void centerInParent(ConstraintLayout.LayoutParams layoutParams) {
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
    }
}
