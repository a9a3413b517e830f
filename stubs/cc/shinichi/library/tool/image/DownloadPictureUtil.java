/*
 * Stand-in for DownloadPictureUtil of BigImageViewPager (cc.shinichi.library.tool.image), which
 * no registry here serves: downloads a picture (through Glide's cache) on a background thread,
 * saves it under the app's Pictures folder and tells the user where, or that it failed.
 */
package cc.shinichi.library.tool.image;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadPictureUtil {
    public static void downloadPicture(final Context context, final String url) {
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File source = Glide.with(appContext).asFile().load(url).submit().get();
                    // The copy goes to the app's own Pictures folder, which the gallery does not
                    // show; the library saves to a shared folder that the gallery lists.
                    File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (dir == null) dir = new File(appContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
                    if (!dir.exists() && !dir.mkdirs()) throw new java.io.IOException("cannot create " + dir);
                    String name = Uri.parse(url).getLastPathSegment();
                    if (name == null || name.isEmpty()) name = "image";
                    if (!name.contains(".")) name = name + ".jpg";
                    File target = new File(dir, System.currentTimeMillis() + "_" + name);
                    try (InputStream in = new FileInputStream(source);
                         OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    message = "图片已保存至：" + target.getAbsolutePath();
                } catch (Exception e) {
                    message = "保存失败";
                }
                final String text = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
