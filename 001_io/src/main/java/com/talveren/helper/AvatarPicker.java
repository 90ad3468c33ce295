/*
 * Runs a shared, one-instance flow that gets a square avatar image from the gallery or camera. A
 * chooser starts either an album pick (request code 2) or, once camera permission is granted, a
 * capture into a prepared file (request code 1). Both results are sent to the system crop activity
 * (request code 0), which writes into that same file. The host activity must pass its results to
 * onActivityResult, which drives each step and, after cropping, re-encodes the JPEG until it is
 * under 12 KB or quality reaches 0. The image is then copied into a plugin's pic directory and
 * sent as a data URI, or read back as bare base64, and handed to the EmptyOrStringCallback on the
 * main thread. All state lives in fields, so setCallback must come before the picker opens, and
 * reset ends a flow.
 */
package com.talveren.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.FileUtils;
import com.talveren.lib.util.StorageUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.BottomListDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.permissions.RxPermissions;
import rx.schedulers.Schedulers;

/**
 * Helper that encapsulates the avatar picking flow.
 * <p>
 * Supports: album picking, camera capture, crop, compress, base64 encode, plugin pic dir copy.
 */
public class AvatarPicker {

    /**
     * Created lazily by getInstance; every caller shares the paths, callback and flags below.
     */
    private static AvatarPicker instance;

    /**
     * picUri, picFile and picPath all name the same avatar file and are set anew by prepareFiles
     * each time the chooser opens.
     */
    private Uri picUri;
    private File picFile;
    private String picPath;
    /**
     * Set only by openDevicePicker, turned into a full file path by prepareFiles and cleared by
     * reset; when non-empty after a crop, the image is copied there instead of being encoded.
     */
    private String pluginPicDir;
    private EmptyOrStringCallback callback;
    /**
     * While true, onActivityResult drops every result; reset sets it and showChooser clears it.
     */
    private boolean resultIgnored;
    /**
     * FileProvider.getUriForFile needs a provider registered under this authority, the package
     * name plus ".fileprovider".
     */
    private static final String fileProviderAuthority = GreeApplaction.getInstance().getPackageName() + ".fileprovider";

    /**
     * prepareFiles creates this directory when external storage is mounted.
     */
    String picDir = StorageUtil.getRootPath() + "Gree" + File.separator + "Pic" + File.separator;
    private String fileName = "avatar.jpg";

    private AvatarPicker() {
    }

    public static AvatarPicker getInstance() {
        if (instance == null) {
            instance = new AvatarPicker();
        }
        return instance;
    }

    /**
     * Open the picker for a plugin device (uses plugin pic dir).
     */
    public void openDevicePicker(final Activity activity, String mac) {
        // If no device is known for mac, nothing is shown and pluginPicDir keeps its previous
        // value.
        DeviceBean dbean = GreeApplaction.getDataManager().getDevice(mac);
        if (dbean != null) {
            pluginPicDir = GreeApplaction.getPluginsManager().getPluginPathByMID(dbean.getMid()) + File.separator + "pic/";
            showChooser(activity);
        }
    }

    /**
     * Open the picker.
     */
    public void openPicker(final Activity activity) {
        showChooser(activity);
    }

    private void showChooser(final Activity activity) {
        prepareFiles();

        final String[] items = {
                ResourceUtil.getStringById(R.string.GR_Album),
                ResourceUtil.getStringById(R.string.GR_Camera)
        };
        final BottomListDialog dialog = new BottomListDialog(activity, items);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        pickFromAlbum(activity);
                        break;
                    case 1:
                        requestCameraPermission(activity);
                        break;
                }
            }
        });
        dialog.show();
        // Cleared after prepareFiles, so a reset caused there by unmounted storage drops the
        // callback and plugin path but does not block the results that follow.
        resultIgnored = false;
    }

    private void pickFromAlbum(Activity activity) {
        // Below API 19 the generic GET_CONTENT picker is used; later versions pick from the media
        // store. Both report under request code 2.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, ResourceUtil.getStringById(R.string.GR_Album)), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, ResourceUtil.getStringById(R.string.GR_Album)), 2);
        }
    }

    private void captureFromCamera(Activity activity) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera writes the full image to picUri instead of returning a thumbnail, and
        // onActivityResult then crops that file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        activity.startActivityForResult(intent, 1);
    }

    private void prepareFiles() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(picDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            reset();
        }

        picPath = picDir + fileName;
        picFile = new File(picPath);

        if (pluginPicDir != null) {
            // Turns the directory into a file path, e.g. ".../pic/" becomes ".../pic/avatar.jpg".
            pluginPicDir += fileName;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            picUri = android.support.v4.content.FileProvider.getUriForFile(GreeApplaction.getInstance(), fileProviderAuthority, picFile);
        } else {
            picUri = Uri.fromFile(picFile);
        }
    }

    private void cropImage(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the crop app read a content URI, which is what camera results carry on N and
            // later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Requests a 1:1 crop scaled to 512 by 512; with return-data false the result is written
        // to picFile, not returned in the intent, which is why case 0 decodes picPath.
        intent.putExtra("outputX", 512);
        intent.putExtra("outputY", 512);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Check camera permission via RxPermissions, then launch camera.
     */
    public void requestCameraPermission(final Activity activity) {
        RxPermissions.getInstance(activity).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                // A denial calls reset, so the flow ends without notifying the callback.
                if (granted) {
                    captureFromCamera(activity);
                } else {
                    reset();
                }
            }
        });
    }

    /**
     * Handle the activity result from the picker flow.
     * Delivers the result via the callback (if set).
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Cancelled results and anything arriving after reset are dropped, and the callback then
        // hears nothing.
        if (resultIgnored || resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0: {
                // After crop: compress the image
                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                int quality = 100;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                compressBitmap(bitmap, quality, baos);
                // Each pass re-encodes the decoded bitmap at 10 less quality, stopping once the
                // whole-KB size is 11 or less (under 12288 bytes) or quality hits 0. Example:
                // 30000 bytes at 100 is 29 KB, so it retries at 90, 80 and so on; at most 11
                // encodings run.
                while (baos.toByteArray().length / 1024 > 11 && quality > 0) {
                    baos.reset();
                    quality -= 10;
                    compressBitmap(bitmap, quality, baos);
                }
                // Write compressed bytes back to the file
                try {
                    // Overwrites the cropped file with the last output; if writing fails, the
                    // stack trace is printed and the flow continues with whatever the file holds.
                    FileOutputStream fos = new FileOutputStream(picPath);
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The plugin path delivers a data URI with the "data:image/jpeg;base64," prefix,
                // while encodeAndNotify delivers bare base64.
                if (!TextUtils.isEmpty(pluginPicDir)) {
                    copyToPluginDir();
                } else {
                    encodeAndNotify();
                }
                break;
            }
            case 1:
                // Camera capture done, now crop
                cropImage(activity, picUri);
                break;
            case 2:
                // Album pick done, now crop
                Uri uri = data.getData();
                // When the picker returns no URI, a crop-failure toast is shown and the callback
                // is not called.
                if (uri != null) {
                    cropImage(activity, uri);
                } else {
                    ToastHelper.showToastRes(activity, R.string.GR_Crop_Fail);
                }
                break;
        }
    }

    /**
     * Compresses the bitmap as JPEG at the given quality into the stream.
     */
    private void compressBitmap(Bitmap src, int quality, ByteArrayOutputStream baos) {
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
    }

    private void copyToPluginDir() {
        // The copy runs on an io thread and the outcome arrives on the main thread; success builds
        // the data URI with toBase64DataUri on that main thread, and a failed copy calls onEmpty.
        rx.Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                File dest = new File(pluginPicDir);
                boolean result = FileUtils.copyFile(picFile, dest);
                subscriber.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error clears the callback and plugin path and blocks later results.
                        reset();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            if (callback != null) {
                                callback.onSuccess(toBase64DataUri(pluginPicDir));
                            }
                        } else {
                            if (callback != null) {
                                callback.onEmpty();
                            }
                        }
                    }
                });
    }

    private void encodeAndNotify() {
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                File dest = new File(picPath);
                FileUtils.copyFile(Environment.getExternalStorageDirectory(), dest);
                // strBase64 stays null if the file can't be opened or read, which makes onNext
                // call onEmpty.
                String strBase64 = null;
                try {
                    FileInputStream is = new FileInputStream(dest);
                    byte[] bytes = new byte[(int) dest.length()];
                    is.read(bytes);
                    // NO_WRAP keeps the base64 text on one line with no line breaks.
                    strBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(strBase64);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        reset();
                    }

                    @Override
                    public void onNext(String avatar) {
                        // isEmpty treats both null and "" as no result.
                        if (!TextUtils.isEmpty(avatar)) {
                            if (callback != null) {
                                callback.onSuccess(avatar);
                            }
                        } else {
                            if (callback != null) {
                                callback.onEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Synchronously reads the given file and converts it to a base64 data-URI string.
     *
     * @param path absolute path of the image file
     * @return "data:image/jpeg;base64,…" string; the encoded part is "null" on failure
     */
    public String toBase64DataUri(String path) {
        File file = new File(path);
        String strBase64 = null;
        try {
            FileInputStream is = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            is.read(bytes);
            strBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "data:image/jpeg;base64," + strBase64;
    }

    /**
     * reset clears this, so it must be set again before each new flow.
     */
    public void setCallback(EmptyOrStringCallback callback) {
        this.callback = callback;
    }

    /**
     * Reset state and release the callback reference.
     */
    public void reset() {
        // From here on, onActivityResult ignores results until showChooser runs again.
        callback = null;
        pluginPicDir = null;
        resultIgnored = true;
    }
}
