/*
 * Keeps a downloadable resource package in step with the app config. update first sets
 * YJApplication.isLoadDataRates from whether the fee page already exists locally. It returns early
 * unless the config gives both url and md5 and either the page is missing or the stored md5
 * differs. Otherwise it downloads the package asynchronously with OkHttp into the cache dir,
 * checks its MD5 against the configured value, unzips it into the resource directory, then stores
 * the md5 and re-evaluates the flag. The callback runs on an OkHttp worker thread, so that second
 * flag write and the preference write happen off the caller's thread.
 */
package com.vallania.yjwl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.network.uitl.YJOssClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 资源包（收费标准页 resource/fee/index.html 等）：应用配置的 resource{url, md5} 与本地保存的 md5 不同时，
 * 后台下载并解压到 YJOssClient.SHOUFEIBIAOZHUN，保存 md5。本地有解压好的资源时 YJApplication.isLoadDataRates
 * 为 true，ShoufeiBiaoZhunActivity 就显示本地的收费标准页
 */
public class ResourceZipUtils {
    /**
     * Relative path of the page whose presence inside the resource directory decides
     * isLoadDataRates.
     */
    private static final String FEE_PAGE = "resource/fee/index.html";

    public static void update(Context context, AppConfigInfo.ResourceBean resource) {
        final PreferencesService preferencesService = new PreferencesService(context);
        final File dir = new File(YJOssClient.SHOUFEIBIAOZHUN);
        // 新的资源包下载完之前先用已有的
        YJApplication.isLoadDataRates = new File(dir, FEE_PAGE).exists();
        if (resource == null || TextUtils.isEmpty(resource.getUrl()) || TextUtils.isEmpty(resource.getMd5())) {
            return;
        }
        // Skips the download only when the page exists and the md5 matches case-insensitively; a
        // missing page forces a download even if the same md5 is already saved.
        if (YJApplication.isLoadDataRates && resource.getMd5().equalsIgnoreCase(preferencesService.getZipMd5())) {
            return;
        }
        final String md5 = resource.getMd5();
        // Fixed temp file name in the cache dir; the finally block below deletes it whatever the
        // outcome.
        final File zip = new File(context.getCacheDir(), "resource.zip");
        new OkHttpClient().newCall(new Request.Builder().url(resource.getUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("资源包下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        LogUtils.e("资源包下载失败：" + response.code());
                        return;
                    }
                    // try-with-resources closes both streams before fileMd5 reopens the file to
                    // hash it.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                        copy(in, out);
                    }
                    // On a mismatch the old files and stored md5 stay untouched, so the next
                    // update with the same config tries again.
                    if (!md5.equalsIgnoreCase(fileMd5(zip))) {
                        LogUtils.e("资源包校验失败");
                        return;
                    }
                    unzip(zip, dir);
                    // The md5 is saved only after unzip returns without throwing, so a failed
                    // extraction is retried on the next update.
                    preferencesService.saveZipMd5(md5);
                    YJApplication.isLoadDataRates = new File(dir, FEE_PAGE).exists();
                } finally {
                    // Runs on every path, including the early returns and any IOException, so the
                    // response is closed and the temp zip removed.
                    response.close();
                    zip.delete();
                }
            }
        });
    }

    private static void unzip(File zip, File dir) throws IOException {
        // The trailing separator makes the prefix check reject sibling directories whose names
        // merely begin with the same text.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // 只解压到资源目录里
                if (!file.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Entries can arrive without their directory entries, so parent folders are
                // created before each file is written.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Copies in 8 KB chunks; for a ZipInputStream, read stops at the end of the current entry,
        // so each call writes exactly one file.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    private static String fileMd5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x turns each signed byte into two lowercase hex digits, the form compared
                // case-insensitively in update.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
