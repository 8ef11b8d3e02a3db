// Stand-in for takephoto (starts the system camera or picker, then crops/compresses the result in-process).
package com.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.devio.takephoto.compress.CompressConfig;
import com.devio.takephoto.model.CropOptions;
import com.devio.takephoto.model.LubanOptions;
import com.devio.takephoto.model.TContextWrap;
import com.devio.takephoto.model.TImage;
import com.devio.takephoto.model.TResult;
import com.devio.takephoto.model.TakePhotoOptions;
import com.devio.takephoto.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 0x7A01;
    private static final int REQUEST_PICK = 0x7A02;
    private static final String STATE_OUTPUT = "takephoto_output_uri";
    private static final String STATE_CAPTURE = "takephoto_capture_uri";
    private static final String STATE_CROP = "takephoto_crop";
    private static final String STATE_COMPRESS = "takephoto_compress";
    private static final String STATE_OPTIONS = "takephoto_options";
    private static final int MAX_DECODE_SIDE = 2048;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private TakePhotoOptions takePhotoOptions;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private Uri outPutUri;
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outPutUri = savedInstanceState.getParcelable(STATE_OUTPUT);
        captureUri = savedInstanceState.getParcelable(STATE_CAPTURE);
        cropOptions = (CropOptions) savedInstanceState.getSerializable(STATE_CROP);
        compressConfig = (CompressConfig) savedInstanceState.getSerializable(STATE_COMPRESS);
        takePhotoOptions = (TakePhotoOptions) savedInstanceState.getSerializable(STATE_OPTIONS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_OUTPUT, outPutUri);
        outState.putParcelable(STATE_CAPTURE, captureUri);
        outState.putSerializable(STATE_CROP, cropOptions);
        outState.putSerializable(STATE_COMPRESS, compressConfig);
        outState.putSerializable(STATE_OPTIONS, takePhotoOptions);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        takePhotoOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onPickFromGallery() {
        cropOptions = null;
        outPutUri = null;
        startPick();
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.cropOptions = options;
        this.outPutUri = outPutUri;
        startPick();
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.cropOptions = null;
        this.outPutUri = outPutUri;
        this.captureUri = outPutUri;
        startCapture();
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.cropOptions = options;
        this.outPutUri = outPutUri;
        this.captureUri = Uri.fromFile(newCacheFile("capture_"));
        startCapture();
    }

    @Override
    public void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) {
        try {
            File cropped = crop(toLocalFile(imageUri, "source_"), outPutUri, options);
            deliver(cropped, TImage.FromType.OTHER, true);
        } catch (IOException e) {
            fail("Crop failed: " + e.getMessage());
        }
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        if (type == PermissionManager.TPermissionType.DENIED
                || type == PermissionManager.TPermissionType.ONLY_CAMERA_DENIED
                || type == PermissionManager.TPermissionType.ONLY_STORAGE_DENIED) {
            fail(PermissionManager.deniedMessage(type));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            File source;
            TImage.FromType fromType;
            if (requestCode == REQUEST_CAPTURE) {
                if (captureUri == null) {
                    fail("No capture in progress");
                    return;
                }
                source = toLocalFile(captureUri, "capture_");
                if (!source.exists() || source.length() == 0) {
                    fail("The camera wrote no picture");
                    return;
                }
                if (takePhotoOptions != null && takePhotoOptions.isCorrectImage()) {
                    rotateUpright(source);
                }
                fromType = TImage.FromType.CAMERA;
            } else {
                Uri picked = data == null ? null : data.getData();
                if (picked == null) {
                    fail("No picture was picked");
                    return;
                }
                source = toLocalFile(picked, "pick_");
                fromType = TImage.FromType.OTHER;
            }
            if (cropOptions != null) {
                deliver(crop(source, outPutUri, cropOptions), fromType, true);
            } else {
                deliver(source, fromType, false);
            }
        } catch (IOException e) {
            fail("Reading the picture failed: " + e.getMessage());
        }
    }

    private void startPick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, REQUEST_PICK);
    }

    private void startCapture() {
        if ("file".equals(captureUri.getScheme())) {
            File parent = new File(captureUri.getPath()).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            fail("No app can handle " + intent.getAction());
        }
    }

    private void deliver(File original, TImage.FromType fromType, boolean cropped) throws IOException {
        TImage image = TImage.of(original.getAbsolutePath(), fromType);
        image.setCropped(cropped);
        if (compressConfig != null) {
            File compressed = compress(original, compressConfig.getLubanOptions());
            image.setCompressPath(compressed.getAbsolutePath());
            image.setCompressed(true);
            // Only files this class made (captures, crops, cache copies) are ever deleted.
            boolean ownFile = cropped || fromType == TImage.FromType.CAMERA
                    || original.getAbsolutePath().startsWith(activity().getCacheDir().getAbsolutePath());
            if (!compressConfig.isEnableReserveRaw() && ownFile && !compressed.equals(original)) {
                original.delete();
            }
        }
        listener.takeSuccess(TResult.of(image));
    }

    private void fail(String message) {
        listener.takeFail(TResult.of(null), message);
    }

    private Activity activity() {
        return contextWrap.getActivity();
    }

    private File newCacheFile(String prefix) {
        File dir = new File(activity().getCacheDir(), "takephoto_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
    }

    /** A file: URI is used where it is; any other URI is copied into the cache first. */
    private File toLocalFile(Uri uri, String prefix) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File target = newCacheFile(prefix);
        InputStream in = activity().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return target;
    }

    /** Cuts the centre to the requested aspect, scales to outputX x outputY when both are set. */
    private File crop(File source, Uri output, CropOptions options) throws IOException {
        Bitmap bitmap = decodeBounded(source, MAX_DECODE_SIDE, MAX_DECODE_SIDE);
        int aspectX = options.getAspectX() > 0 && options.getAspectY() > 0 ? options.getAspectX() : options.getOutputX();
        int aspectY = options.getAspectX() > 0 && options.getAspectY() > 0 ? options.getAspectY() : options.getOutputY();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = Math.max(1, (int) ((long) height * aspectX / aspectY));
            } else {
                cropHeight = Math.max(1, (int) ((long) width * aspectY / aspectX));
            }
        }
        Bitmap result = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        if (options.getOutputX() > 0 && options.getOutputY() > 0) {
            result = Bitmap.createScaledBitmap(result, options.getOutputX(), options.getOutputY(), true);
        }
        File target = output != null && "file".equals(output.getScheme()) ? new File(output.getPath()) : newCacheFile("crop_");
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        byte[] jpeg = encode(result, 90);
        writeFile(target, jpeg);
        if (output != null && !"file".equals(output.getScheme())) {
            OutputStream out = activity().getContentResolver().openOutputStream(output);
            if (out != null) {
                try {
                    out.write(jpeg);
                } finally {
                    out.close();
                }
            }
        }
        return target;
    }

    /**
     * Keeps the file when it already fits; otherwise scales it within maxWidth x maxHeight and
     * lowers JPEG quality until it is at most maxSize bytes (or quality reaches 10).
     */
    private File compress(File source, LubanOptions options) throws IOException {
        int maxWidth = options == null ? 0 : options.getMaxWidth();
        int maxHeight = options == null ? 0 : options.getMaxHeight();
        int maxSize = options == null ? 0 : options.getMaxSize();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        boolean fitsSize = maxSize <= 0 || source.length() <= maxSize;
        boolean fitsWidth = maxWidth <= 0 || bounds.outWidth <= maxWidth;
        boolean fitsHeight = maxHeight <= 0 || bounds.outHeight <= maxHeight;
        if (fitsSize && fitsWidth && fitsHeight) {
            return source;
        }
        Bitmap bitmap = decodeBounded(source, maxWidth > 0 ? maxWidth : MAX_DECODE_SIDE, maxHeight > 0 ? maxHeight : MAX_DECODE_SIDE);
        int quality = 90;
        byte[] jpeg = encode(bitmap, quality);
        while (maxSize > 0 && jpeg.length > maxSize && quality > 10) {
            quality -= 10;
            jpeg = encode(bitmap, quality);
        }
        File target = newCacheFile("compress_");
        writeFile(target, jpeg);
        return target;
    }

    /** Decodes with subsampling, then scales down so the result fits maxWidth x maxHeight. */
    private static Bitmap decodeBounded(File file, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + file);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    /** Rewrites a camera JPEG so its pixels are upright, per its EXIF orientation tag. */
    private static void rotateUpright(File file) throws IOException {
        int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        } else {
            return;
        }
        Bitmap bitmap = decodeBounded(file, MAX_DECODE_SIDE, MAX_DECODE_SIDE);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        writeFile(file, encode(rotated, 95));
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static void writeFile(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
