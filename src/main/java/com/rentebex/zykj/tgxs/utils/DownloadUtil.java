/*
 * Downloads an APK to the public Download directory through the system DownloadManager, posts
 * progress on EventBus, and starts the package installer when the download succeeds. The manager,
 * download id, file path and receiver are static fields, so only one download is tracked at a
 * time, and a new call overwrites the previous one's references. A completion receiver registered
 * on the activity calls checkStatus, which unregisters it on success or failure.
 * installApk(Activity) reuses the stored path, so it depends on an earlier downloadApk call.
 */
package com.rentebex.zykj.tgxs.utils;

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
import android.util.Log;

import androidx.core.content.FileProvider;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    /**
     * Built from the external storage root. It must name the same file that
     * setDestinationInExternalPublicDir writes, because this path is deleted beforehand and
     * installed afterwards.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/Download/";
    /**
     * Request code for startActivityForResult, letting the calling activity recognise the
     * installer's result in onActivityResult.
     */
    public static final int INSTALL_CODE = 7754;
    private static DownloadManager sDownloadManager;
    private static long downLoadId;
    private static String sFilePath;

    private static BroadcastReceiver sReceiver;

    public static void downloadApk(Activity activity, Uri uri, String fileName) {
        sFilePath = DOWNLOAD_PATH + fileName;
        File file = new File(sFilePath);
        // Removes a leftover file with the same name, so the path later handed to installApk
        // refers to the fresh download.
        if (file.exists()) {
            file.delete();

        }
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle("下载");
        request.setDescription("正在下载.....");
        request.setAllowedOverRoaming(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        sDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is the only key later used to find this download's row, both in the
        // polling thread and in checkStatus.
        downLoadId = sDownloadManager.enqueue(request);
        // The broadcast fires for any completed download. checkStatus always queries by
        // downLoadId, so another app's download just triggers a status check of this one.
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                checkStatus(activity);
            }
        };
        activity.registerReceiver(sReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Polls this download's row on a background thread until its status is successful or
        // failed, or until the row disappears. Each pass posts the current percentage, including
        // one final post after success or failure.
        new Thread(() -> {
            boolean isDownloading = true;
            while (isDownloading) {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downLoadId);
                Cursor cursor = sDownloadManager.query(q);
                // The row is gone once the user cancels or removes the download.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    break;
                }
                int bytes_downloaded = cursor.getInt(cursor.
                        getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    isDownloading = false;
                }
                // Casting one operand to float avoids integer division. For example, 3,000,000 of
                // 12,000,000 bytes gives 3000000 / 12000000 * 100 = 25.0.
                float progress = (float) bytes_downloaded / bytes_total * 100;

                LogUtil.d("下载进度：" + progress);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Refresh_Download_Progress, progress));
                cursor.close();
            }
        }).start();
    }

    /**
     * Runs on each completion broadcast. Paused, pending and running are only logged and keep the
     * receiver registered for a later broadcast.
     */
    private static void checkStatus(Activity activity) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downLoadId);
        Cursor c = sDownloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    LogUtil.d("update:下载暂停");
                    break;

                case DownloadManager.STATUS_PENDING:
                    LogUtil.d("update:下载延迟");
                    break;

                case DownloadManager.STATUS_RUNNING:
                    LogUtil.d("update:下载中");

                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    LogUtil.d("update:下载成功");

                    // Unregistering first keeps a later broadcast from repeating the install and
                    // the completion report.
                    activity.unregisterReceiver(sReceiver);
                    installApk(activity, sFilePath);
                    // Marks the shared download entity as downloaded, then reports completion
                    // through NetWorkUtil.
                    Constants.sDownloadEntity.setHadDownload(true);
                    NetWorkUtil.sendDownloadComplete();
                    break;

                case DownloadManager.STATUS_FAILED:
                    LogUtil.d("update:下载失败");
                    activity.unregisterReceiver(sReceiver);
                    break;
            }
        }
        c.close();

    }

    /**
     * Installs the file saved by the most recent downloadApk call.
     */
    public static void installApk(Activity activity) {
        installApk(activity, sFilePath);
    }


    /**
     * 开始安装应用
     *
     * @param filePath
     */
    public static void installApk(Activity activity, String filePath) {
        File file = new File(filePath);

        if (!file.exists()) {
            Log.e("APK安装失败", "APK未找到");
        } else {
            AppUtils.refreshOldList();//安装之前先获取已安装的应用信息
            Intent i = new Intent(Intent.ACTION_VIEW);
            Uri data;
            // 判断版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(activity, AppUtils.getAppInfo(MyApplication.getContext()).packageName + ".fileprovider", file);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(data, "application/vnd.android.package-archive");
            } else {
                // Before Android N, the installer accepts a plain file URI.
                data = Uri.fromFile(file);
                i.setDataAndType(data, "application/vnd.android.package-archive");
            }

            // The installer's outcome reaches the activity's onActivityResult under INSTALL_CODE.
            activity.startActivityForResult(i, INSTALL_CODE);
        }
    }
}
