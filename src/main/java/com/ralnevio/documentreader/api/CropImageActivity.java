/*
 * Shows a crop screen hosted in a fragment found by tag, where the user adjusts four document
 * corners, then runs recognition on the original image with those corners. The crop button starts
 * a new reader session and puts the corners into the shared process params. It then recognizes a
 * copy of the image and forwards the outcome to the reader's client before finishing. Close and
 * back report a cancel instead.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnevio.common.CommonBaseActivity;
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.params.ImageInputParam;
import com.ralnevio.documentreader.api.results.Coordinate;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;
import com.ralnevio.documentreader.api.results.ElementPosition;

import java.util.Map;

public class CropImageActivity extends CommonBaseActivity {
    private static final String TAG_CROP_FRAGMENT = "cropFragmentTag";
    private CropImageFragment cropImageFragment;
    private View loadingLt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        loadingLt = findViewById(R.id.loadingLt);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Tints the spinner with the customization color; SRC_ATOP keeps the drawable's own shape.
        progressBar.getIndeterminateDrawable().setColorFilter(ProxyParamsCustomization.getActivityIndicatorColor(this), PorterDuff.Mode.SRC_ATOP);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment, so it is looked up by
        // tag and only added when absent, which avoids stacking a second copy.
        cropImageFragment = (CropImageFragment) fragmentManager.findFragmentByTag(TAG_CROP_FRAGMENT);

        if (cropImageFragment == null) {
            cropImageFragment = new CropImageFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.content, cropImageFragment, TAG_CROP_FRAGMENT);
            fragmentTransaction.commit();
        }
    }

    public void onCropButtonClicked(View view) {
        Map<Integer, PointF> croppedPoints = cropImageFragment.getCroppedPoints();
        // Without points there is nothing to crop, so the click is ignored and no loading view is
        // shown.
        if (croppedPoints == null)
            return;

        loadingLt.setVisibility(View.VISIBLE);

        ImageInputParam inputParams = getImageInputParams();
        // The session is started before the corners are written into the process params for this
        // recognition.
        DocumentReader.Instance().startNewSession();
        setDocumentPosition(croppedPoints);

        //call DocumentReader.Instance().recognizeImage
        Bitmap originalBitmap = cropImageFragment.getOriginalBitmap()
                .copy(cropImageFragment.getOriginalBitmap().getConfig(), cropImageFragment.getOriginalBitmap().isMutable());
        // The image is copied with its own config and mutability, so recognition works on a
        // separate bitmap and the fragment's original is left as displayed.
        DocumentReader.Instance().recognizeImage(originalBitmap, inputParams, new IDocumentReaderCompletion() {
            @Override
            public void onCompleted(int action, DocumentReaderResults results, DocumentReaderException error) {
                loadingLt.setVisibility(View.GONE);
                // Clearing the corners in the completion keeps later recognitions from reusing
                // this crop.
                DocumentReader.Instance().processParams().documentPosition = null;

                DocumentReader.Instance().notifyClient(action, results, error);
                finish();
            }
        });
    }

    public void onCloseButtonClicked(View view) {
        DocumentReader.Instance().notifyClient(DocumentReaderAction.CANCEL, null);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then the cancel is reported to the client.
        super.onBackPressed();
        DocumentReader.Instance().notifyClient(DocumentReaderAction.CANCEL, null);
    }

    private ImageInputParam getImageInputParams() {
        //get original bitmap's size from the fragment
        Bitmap originalBitmap = cropImageFragment.getOriginalBitmap();
        // Width and height come from the original bitmap, and rotation is set to 0.
        ImageInputParam imageInputParam = new ImageInputParam(originalBitmap.getWidth(), originalBitmap.getHeight(), 254);
        imageInputParam.rotation = 0;
        return imageInputParam;
    }

    private void setDocumentPosition(Map<Integer, PointF> croppedPoints) {
        ElementPosition elementPosition = new ElementPosition();
        elementPosition.leftTop = new Coordinate();
        elementPosition.leftBottom = new Coordinate();
        elementPosition.rightTop = new Coordinate();
        elementPosition.rightBottom = new Coordinate();

        // Map keys 0 to 3 are read as left-top, right-top, left-bottom and right-bottom; the int
        // cast truncates the float coordinates, so 12.7 becomes 12.
        elementPosition.leftTop.x = (int) croppedPoints.get(0).x;
        elementPosition.leftTop.y = (int) croppedPoints.get(0).y;
        elementPosition.rightTop.x = (int) croppedPoints.get(1).x;
        elementPosition.rightTop.y = (int) croppedPoints.get(1).y;
        elementPosition.leftBottom.x = (int) croppedPoints.get(2).x;
        elementPosition.leftBottom.y = (int) croppedPoints.get(2).y;
        elementPosition.rightBottom.x = (int) croppedPoints.get(3).x;
        elementPosition.rightBottom.y = (int) croppedPoints.get(3).y;

        DocumentReader.Instance().processParams().documentPosition = elementPosition;
    }
}
