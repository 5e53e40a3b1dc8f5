package org.dorrolio.tpa.core.usecase

import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import org.dorrolio.tpa.core.utils.Base64Standard

/**
 * Class to serialize a camerax image to JPEG ByteArray
 */
internal class ImageUseCaseImpl(
    private val yuvToRgbConverter: YuvToRgbConverter,
    private val context: Context
) : ImageUseCase {

    /**
     * Method to get the compressed jpeg encoded as base64 from the camerax image
     * */
    override suspend fun getImageJpegBase64(image: Image): String {
        // ARGB_8888 target sized to the frame, filled by the YUV to RGB conversion.
        val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        yuvToRgbConverter.yuvToRgb(image, bitmap)

        val stream = ByteArrayOutputStream()
        // Encodes at full quality; size reduction is left to the compressor.
        bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, stream)
        val byteArray = stream.toByteArray()

        // The compressor works on files, so the bytes are written to a temp file first.
        val imageFile = createImageFileFromByteArray(byteArray)
        val compressedImageFile = compressImageFile(imageFile)
        val compressedImageByteArray = compressedImageFile.readBytes()
        compressedImageFile.delete()
        imageFile.delete()
        return Base64Standard().encode(compressedImageByteArray)
    }

    /**
     * Method to get the compressed image bytes from the file image
     * */
    override suspend fun getCompressedImageByteArray(file: File): ByteArray {
        // Returns the compressor's output; the given file is not deleted here.
        val compressedFile = compressImageFile(file)
        val compressedImageByteArray = compressedFile.readBytes()
        compressedFile.delete()
        return compressedImageByteArray
    }

    /**
     * Method to get the compressed image bytes from the file byteArray
     * */
    override suspend fun getCompressedImageByteArray(imageByteArray: ByteArray): ByteArray {
        val imageFile = createImageFileFromByteArray(imageByteArray)
        val compressedFile = compressImageFile(imageFile)
        val compressedImageByteArray = compressedFile.readBytes()
        compressedFile.delete()
        imageFile.delete()
        return compressedImageByteArray
    }

    private fun createImageFileFromByteArray(imageByteArray: ByteArray): File {
        // createTempFile adds a unique part to the name, so concurrent calls get separate files.
        val file = File.createTempFile(FILE_NAME, FILE_SUFFIX)
        FileOutputStream(file).use { it.write(imageByteArray) }
        return file
    }

    /***
     * Method to scale the image and compress it down to the file size limit
     */
    internal suspend fun compressImageFile(file: File): File {
        // Applies the 960x540 resolution cap, then shrinks the file toward the byte limit.
        return Compressor.compress(context, file) {
            resolution(IMAGE_SCALE_WIDTH_TO, IMAGE_SCALE_HEIGHT_TO)
            size(IMAGE_FILE_SIZE_LIMIT)
        }
    }

    companion object {
        private const val IMAGE_QUALITY: Int = 100
        private const val FILE_NAME = "fileImage"
        private const val FILE_SUFFIX = ".jpg"
        const val IMAGE_SCALE_WIDTH_TO = 960
        const val IMAGE_SCALE_HEIGHT_TO = 540
        /**
         * 0.35 decimal megabytes, which is 350000 bytes.
         */
        val IMAGE_FILE_SIZE_LIMIT = ComputerDataStorageUnit.MEGABYTES.toBytes(0.35)
    }
}
