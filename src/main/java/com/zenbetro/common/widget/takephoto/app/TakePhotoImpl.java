/*
 * Starts the system camera or picker with one of three request codes, and keeps in its fields what
 * the result will need: the capture Uri, the pick limit and the compression config.
 * onActivityResult collects the returned Uris and turns each into a file path, copying content
 * Uris into the cache. It compresses each file when a config is set, then reports exactly one of
 * takeSuccess, takeFail or takeCancel. A start that finds no app is reported through takeFail at
 * once. The same instance must receive the result.
 */
package com.zenbetro.common.widget.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zenbetro.common.widget.takephoto.compress.CompressConfig;
import com.zenbetro.common.widget.takephoto.model.TImage;
import com.zenbetro.common.widget.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * TakePhoto 的实现：拍照和选图交给系统应用，在 onActivityResult 中取回图片(按需压缩)
 */
public class TakePhotoImpl implements TakePhoto {

    /**
     * Request codes for the three starts. onActivityResult ignores every other code, so it can
     * share the host's results.
     */
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_GALLERY = 1002;
    private static final int REQUEST_MULTIPLE = 1003;

    private Activity activity;
    private TakeResultListener listener;
    /**
     * Kept as the caller gave it. The result Intent is not read for a capture; the photo is taken
     * from this Uri.
     */
    private Uri captureUri;
    /**
     * Caps how many ClipData items are taken. A single gallery pick resets it to 1.
     */
    private int limit = 1;
    /**
     * Null means images are returned without compression.
     */
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureUri = outPutUri;
        Uri output = outPutUri;
        // Only file Uris are converted; any other Uri goes to the camera unchanged. getUriForFile
        // needs a FileProvider with this authority whose paths cover the file.
        if ("file".equals(outPutUri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 起不能把 file:// 交给其他应用，改用 FileProvider 的 content://
            output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                    new File(outPutUri.getPath()));
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Grants the camera app access to write the photo to the Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = galleryIntent();
        // EXTRA_ALLOW_MULTIPLE only allows several picks; the picker is not told the limit, which
        // is applied when reading ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(intent, REQUEST_MULTIPLE);
    }

    @Override
    public void onPickFromGallery() {
        limit = 1;
        start(galleryIntent(), REQUEST_GALLERY);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // 压缩在取回结果时同步完成，不显示进度对话框
        compressConfig = config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left to the host.
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY && requestCode != REQUEST_MULTIPLE) {
            return;
        }
        // Any result other than RESULT_OK, including RESULT_CANCELED, is reported as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }

        ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == REQUEST_CAPTURE) {
            // Uses captureUri without checking that the camera wrote a file.
            if (captureUri != null) uris.add(captureUri);
        } else if (data != null) {
            ClipData clipData = data.getClipData();
            // Several picks arrive in ClipData, while a single pick may set only getData. Example:
            // with limit 3 and five images chosen, the first three are kept.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount() && uris.size() < limit; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }

        ArrayList<TImage> images = new ArrayList<>();
        try {
            // One failed read ends the whole batch, and takeFail receives the images read before
            // it.
            for (Uri uri : uris) {
                String path = toPath(uri);
                if (compressConfig != null) {
                    path = compress(path);
                }
                images.add(new TImage(path));
            }
        } catch (IOException e) {
            listener.takeFail(new TResult(images), "图片读取失败");
            return;
        }
        // Reached when the result has no data or no Uri, or when captureUri is null.
        if (images.isEmpty()) {
            listener.takeFail(new TResult(images), "没有获取到图片");
            return;
        }
        listener.takeSuccess(new TResult(images));
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // No app can handle the Intent; reporting at once means the listener still gets an
            // outcome.
            listener.takeFail(new TResult(new ArrayList<TImage>()), "没有可用的应用");
        }
    }

    /**
     * file:// 直接取路径，content:// 复制到缓存目录
     */
    private String toPath(Uri uri) throws IOException {
        // File Uris are read where they are, without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        // Each content Uri is copied to a new take_*.jpg file in the cache directory, whatever its
        // real image type.
        File file = File.createTempFile("take_", ".jpg", activity.getCacheDir());
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws, and the exception still
            // reaches onActivityResult.
            in.close();
            out.close();
        }
        return file.getPath();
    }

    /**
     * 长边缩到 maxPixel 以内，再按 JPEG 降低质量直到不超过 maxSize，写入缓存目录。
     * 已经符合要求或无法解码的图片原样返回。
     */
    private String compress(String path) throws IOException {
        int maxPixel = compressConfig.getMaxPixel();
        int maxSize = compressConfig.getMaxSize();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the dimensions. When the file cannot be decoded, outWidth and outHeight are
        // -1, so longSide <= 0 returns the path unchanged.
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Skipped only when both the pixel limit and the byte limit are already met.
        if (longSide <= 0 || (longSide <= maxPixel && new File(path).length() <= maxSize)) {
            return path;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Finds the largest power-of-two sample that keeps the long side at or above maxPixel.
        // Example: longSide 4000, maxPixel 1000. 4000 / 2 = 2000 keeps 2, 4000 / 4 = 1000 keeps 4,
        // and 4000 / 8 = 500 stops, so the decode gives 1000 px.
        while (longSide / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling can leave the long side up to twice maxPixel, so an exact scale follows.
        // Example: 3000 px with maxPixel 1000 samples by 2 to 1500, then scales by 0.667 to 1000.
        if (longSide > maxPixel) {
            float scale = maxPixel / (float) longSide;
            // Math.max(1, ...) stops a very thin image from rounding a side down to 0.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same bitmap when the size is unchanged, and
            // recycling it then would also recycle scaled.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality drops by 10 at a time from 90 down to 10. If the image is still larger than
        // maxSize at 10, that version is kept.
        while (bytes.size() > maxSize && quality > 10) {
            bytes.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();

        // Written to a new compress_*.jpg file in the cache; the source file is left unchanged.
        File file = File.createTempFile("compress_", ".jpg", activity.getCacheDir());
        OutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return file.getPath();
    }
}
