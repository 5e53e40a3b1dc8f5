// Stand-in for ML Kit's BarcodeScanner (on-device model).
// Decodes for real with ZXing, from the Y plane of a camera image or from the pixels of a bitmap image.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.Detector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class BarcodeScanner implements Detector<List<Barcode>> {
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private volatile boolean closed;

    BarcodeScanner(BarcodeScannerOptions options) {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Only the QR flag narrows decoding; with other format flags no format hint is set and
        // ZXing tries all its formats, where ML Kit keeps to the requested ones.
        if ((options.formats & Barcode.FORMAT_QR_CODE) != 0) hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
    }

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed"));
        List<Barcode> barcodes = new ArrayList<>();
        try {
            LuminanceSource source = luminance(image);
            if (source != null) {
                for (Result r : new GenericMultipleBarcodeReader(new MultiFormatReader())
                        .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints)) {
                    // Only the raw text survives; ML Kit's Barcode also gives format, bounds and
                    // corner points.
                    barcodes.add(new Barcode(r.getText()));
                }
            }
        } catch (NotFoundException e) {
            // no barcode in the image
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(barcodes);
    }

    private static LuminanceSource luminance(InputImage image) {
        Image media = image.getMediaImage();
        if (media != null) {
            Image.Plane plane = media.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int w = media.getWidth(), h = media.getHeight(), stride = plane.getRowStride();
            byte[] y = new byte[stride * h];
            buffer.get(y, 0, Math.min(buffer.remaining(), y.length));
            return new PlanarYUVLuminanceSource(y, stride, h, 0, 0, w, h, false);
        }
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new RGBLuminanceSource(w, h, pixels);
    }

    @Override
    public void close() { closed = true; }
}
