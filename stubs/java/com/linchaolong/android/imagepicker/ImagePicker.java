// Stand-in for android-imagepicker (com.linchaolong.android.imagepicker), which no registry serves: only the members this app calls.
package com.linchaolong.android.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.linchaolong.android.imagepicker.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the system gallery (ACTION_PICK) or the camera (ACTION_IMAGE_CAPTURE).
 * The host forwards onActivityResult / onRequestPermissionsResult here. The picked image is
 * copied into the app cache ("imagepicker" folder) and handed on as a file:// Uri, so
 * {@code uri.getEncodedPath()} is a readable file path.
 * <p>
 * Cropping is an interactive screen of the library; this stand-in has none. With cropping on
 * (the library's default; setCropImage(false) turns it off) the callback's cropConfig still
 * receives a builder (its settings are recorded only) and onCropImage then receives the picked
 * image uncropped, right after onPickImage.
 * <p>
 * The camera writes the full-size photo to a MediaStore entry (no FileProvider needed); the entry
 * is removed once the photo is copied. If that entry cannot be made, the camera's small preview
 * bitmap is used instead. When the manifest declares CAMERA and it is not granted yet, startCamera
 * asks for it first and opens the camera once it is granted.
 */
public class ImagePicker {

    /** Request codes: activity results need 16 bits, support-fragment permissions 8 bits. */
    private static final int REQUEST_GALLERY = 0x3A01;
    private static final int REQUEST_CAMERA = 0x3A02;
    private static final int REQUEST_CAMERA_PERMISSION = 0xA7;

    private boolean cropImage = true;
    private Callback callback;
    /** MediaStore entry the camera writes to; null when the preview bitmap is used */
    private Uri cameraOutputUri;

    /** 选择 / 裁剪结果回调 */
    public abstract static class Callback {
        /** 选中的图片（file:// Uri） */
        public abstract void onPickImage(Uri imageUri);

        /** 裁剪后的图片（本实现为未裁剪的原图，file:// Uri），setCropImage(false) 时不回调 */
        public void onCropImage(Uri imageUri) {
        }

        /** 自定义裁剪配置 */
        public void cropConfig(CropImage.ActivityBuilder builder) {
        }
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    public void startGallery(Activity activity, Callback callback) {
        startGallery(host(activity), callback);
    }

    public void startGallery(Fragment fragment, Callback callback) {
        startGallery(host(fragment), callback);
    }

    public void startCamera(Activity activity, Callback callback) {
        startCamera(host(activity), callback);
    }

    public void startCamera(Fragment fragment, Callback callback) {
        startCamera(host(fragment), callback);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(host(activity), requestCode, resultCode, data);
    }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        onActivityResult(host(fragment), requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        onRequestPermissionsResult(host(activity), requestCode, grantResults);
    }

    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                           int[] grantResults) {
        onRequestPermissionsResult(host(fragment), requestCode, grantResults);
    }

    private void startGallery(Host host, Callback callback) {
        this.callback = callback;
        Context context = host.context();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        try {
            host.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            // 没有图库应用
        }
    }

    private void startCamera(Host host, Callback callback) {
        this.callback = callback;
        Context context = host.context();
        if (declaresPermission(context, Manifest.permission.CAMERA)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            host.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        openCamera(host);
    }

    private void openCamera(Host host) {
        Context context = host.context();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraOutputUri = createCameraOutput(context);
        if (cameraOutputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            host.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // 没有相机应用
            deleteCameraOutput(context);
        }
    }

    private void onRequestPermissionsResult(Host host, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION || callback == null) {
            return;
        }
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(host);
        }
    }

    private void onActivityResult(Host host, int requestCode, int resultCode, Intent data) {
        Context context = host.context();
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                deliver(context, copyToCache(context, data.getData()));
            }
        } else if (requestCode == REQUEST_CAMERA) {
            File file = null;
            if (resultCode == Activity.RESULT_OK) {
                if (cameraOutputUri != null) {
                    file = copyToCache(context, cameraOutputUri);
                }
                if (file == null && data != null && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    file = saveBitmap(context, (Bitmap) data.getExtras().get("data"));
                }
            }
            deleteCameraOutput(context);
            deliver(context, file);
        }
    }

    private void deliver(Context context, File file) {
        if (file == null || callback == null) {
            return;
        }
        Uri uri = Uri.fromFile(file);
        callback.onPickImage(uri);
        if (cropImage) {
            // 无裁剪界面：配置照常交给回调，结果为原图
            callback.cropConfig(CropImage.activity(uri));
            // Unlike the library, where onCropImage arrives in a later onActivityResult once its
            // crop screen returns, here it is called within this same gallery or camera result, so
            // any size, shape or aspect ratio set in cropConfig has no effect on the file it
            // receives.
            callback.onCropImage(uri);
        }
    }

    private static Uri createCameraOutput(Context context) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + Utils.getUUID() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // 无存储权限等：改用相机返回的缩略图
            return null;
        }
    }

    private void deleteCameraOutput(Context context) {
        if (cameraOutputUri != null) {
            try {
                context.getContentResolver().delete(cameraOutputUri, null, null);
            } catch (RuntimeException e) {
                // 已不存在
            }
            cameraOutputUri = null;
        }
    }

    private static File cacheFile(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "imagepicker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, Utils.getUUID() + ".jpg");
    }

    /** 复制到缓存文件；失败返回 null */
    private static File copyToCache(Context context, Uri source) {
        File target = cacheFile(context);
        if (target == null) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(source);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            out.close();
            out = null;
            if (total == 0) {
                target.delete();
                return null;
            }
            return target;
        } catch (IOException | RuntimeException e) {
            target.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static File saveBitmap(Context context, Bitmap bitmap) {
        File target = cacheFile(context);
        if (target == null) {
            return null;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                target.delete();
                return null;
            }
            return target;
        } catch (IOException e) {
            target.delete();
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private static boolean declaresPermission(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (permission.equals(p)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 自身包名，不会发生
        }
        return false;
    }

    /** Activity 或 support Fragment */
    private interface Host {
        Context context();

        void startActivityForResult(Intent intent, int requestCode);

        void requestPermissions(String[] permissions, int requestCode);
    }

    private static Host host(final Activity activity) {
        return new Host() {
            @Override
            public Context context() {
                return activity;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                activity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void requestPermissions(String[] permissions, int requestCode) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        };
    }

    private static Host host(final Fragment fragment) {
        return new Host() {
            @Override
            public Context context() {
                return fragment.getActivity();
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                fragment.startActivityForResult(intent, requestCode);
            }

            @Override
            public void requestPermissions(String[] permissions, int requestCode) {
                fragment.requestPermissions(permissions, requestCode);
            }
        };
    }
}
