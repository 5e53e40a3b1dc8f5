// Stand-in for the document-reader native core's image record (mirrored by CoreImageData).
package com.ralnevio.core;

public class ImageResult {
    public int iso, exposure, width, type, height, light, pageIndex;
    public double exposureTime;
    public byte[] imgBytes;
}
