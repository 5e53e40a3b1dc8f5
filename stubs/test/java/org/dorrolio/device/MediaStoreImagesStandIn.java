// Stands in for the device's photo store (android.provider.MediaStore.Images.Media, as a Robolectric shadow): getBitmap
// reads the picked picture's bytes through the ContentResolver and decodes them, as the device does. In force for the
// tests and the start command through robolectric.properties; it decodes pixels only in native graphics mode.
package org.dorrolio.device;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaStore.Images.Media.class)
public class MediaStoreImagesStandIn {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("Not a picture: " + uri);
            return bitmap;
        }
    }
}
