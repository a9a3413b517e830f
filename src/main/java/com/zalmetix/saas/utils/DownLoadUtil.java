package com.zalmetix.saas.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 下载更新包: downloads the new version with the system DownloadManager (its notification shows
 * the given title), then records the package path (event 2019, which MainActivity2 keeps for the
 * install after the permission screen) and hands it to {@link InstallUtil}.
 */
public class DownLoadUtil {

    public static void downloadAndInstall(Activity activity, String url, String title, String version) {
        if (url == null || url.trim().length() == 0) {
            ToastUtil.showTextToast("下载地址无效");
            return;
        }
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            ToastUtil.showTextToast("下载服务不可用");
            return;
        }
        String fileName = "app_" + (version == null ? System.currentTimeMillis() : version) + ".apk";
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File apkFile = new File(dir, fileName);
        if (apkFile.exists()) {
            apkFile.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.trim()));
        request.setTitle(title);
        request.setDescription("版本 " + version);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(apkFile));
        final long downloadId = manager.enqueue(request);
        ToastUtil.showTextToast("正在后台下载新版本...");

        final Context appContext = activity.getApplicationContext();
        final Activity host = activity;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id != downloadId) {
                    return;
                }
                appContext.unregisterReceiver(this);
                if (!isSuccessful(manager, downloadId)) {
                    ToastUtil.showTextToast("下载失败");
                    return;
                }
                // 记录安装包文件名, for the install after the permission screen
                EventBus.getDefault().post(new BaseEvent(InstallUtil.INSTALL_PERMISSION_CODE, apkFile.getAbsolutePath()));
                new InstallUtil(host, apkFile.getAbsolutePath()).install();
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    private static boolean isSuccessful(DownloadManager manager, long downloadId) {
        Cursor cursor = null;
        try {
            cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                return index >= 0 && cursor.getInt(index) == DownloadManager.STATUS_SUCCESSFUL;
            }
            return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
