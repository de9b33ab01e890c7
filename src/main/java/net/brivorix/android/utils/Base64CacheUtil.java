/*
 * Decodes Base64 avatar images into bitmaps and caches them as PNG files in the app cache
 * directory, keyed by a numeric avatar hash id. A caller can try checkAvatarCache first and call
 * convertAndSaveAvatarImage when it returns null. Both build the same file name, for example id 42
 * maps to 42.png.
 */
package net.brivorix.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import net.brivorix.android.App;

import timber.log.Timber;

public class Base64CacheUtil {

    public static Bitmap checkAvatarCache(long avatarHashId) {

        Context context = App.getInstance();

        File cacheAvatarFile = new File(context.getCacheDir(), avatarHashId+".png");
        Bitmap bitmap = null;
        // Returns null both when no file exists and when BitmapFactory cannot decode the stored
        // bytes.
        if (cacheAvatarFile.exists()) {
        	bitmap = BitmapFactory.decodeFile(cacheAvatarFile.getAbsolutePath());
        }
    	
    	return bitmap;
    }

    public static Bitmap convertAndSaveAvatarImage(String avatarEncodedBase64, long avatarHashId) {

        Context context = App.getInstance();
        Bitmap resultBitmapAvatar = null;

        try {
            File cacheAvatarFile = new File(context.getCacheDir(), avatarHashId+".png");
            cacheAvatarFile.createNewFile();
            byte[] decodedBytes = Base64.decode(avatarEncodedBase64, Base64.DEFAULT);
            resultBitmapAvatar = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The bitmap is re-encoded rather than written as the raw decoded bytes, so the cached
            // file is PNG whatever format was sent. PNG is lossless, so the quality argument 0 is
            // ignored.
            resultBitmapAvatar.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapData = bos.toByteArray();
            try (FileOutputStream fos = new FileOutputStream(context.getCacheDir().getAbsolutePath() + File.separator + avatarHashId+".png")) {
                fos.write(bitmapData);
                fos.flush();
            }
        } catch (Exception e) {

            // Any failure ends here, including undecodable input, where decodeByteArray returns
            // null and compress then throws. The method returns whatever bitmap was decoded, which
            // is null if decoding failed.
            e.printStackTrace();
            Log.e("!!!", "Avatar converting error.", e);

            Timber.e(e);
        }
        return resultBitmapAvatar;
    }
}
