/*
 * Sends HTTP requests through one shared OkHttp client and reports each result to a
 * NetWorkListener as a body string or as a failure code and message. The GET and raw-string POST
 * send data unchanged. The JSONObject POST runs on ThreadPool, adds app and device fields, passes
 * the JSON through native methods and can Brotli-decode the reply. Listener callbacks arrive on
 * OkHttp callback threads, not on the caller's thread.
 */
package com.calbetor.lib.base;

import android.content.Context;
import android.text.TextUtils;

import com.calbetor.lib.base.kotlin.AppUtil;
import com.calbetor.lib.base.kotlin.BaseDataBridge;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.brotli.dec.BrotliInputStream;
import org.json.JSONObject;

public class NetWorkHelper {

    static {
        // Every native method below resolves against this library, and if it cannot be loaded the
        // class fails to initialize.
        System.loadLibrary("pluginbase");
    }

    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    public static MediaType getJsonMediaType() {
        return jsonMediaType;
    }

    /**
     * Null until the first request method runs. The JSONObject POST builds the client with
     * Proxy.NO_PROXY and the others use OkHttp defaults, so whichever method runs first decides
     * the proxy setting for all later calls.
     */
    public static OkHttpClient httpClient = null;

    public static void makeHttpGetRequestWithoutEncry(final Context context, String url, final NetWorkListener netWorkListener) {
        // The context is only checked here and never used afterwards; a null context or an empty
        // url reports -1 without any network call.
        if (context == null || TextUtils.isEmpty(url)) {
            if (netWorkListener != null) {
                netWorkListener.onRequestFailed(-1, "unavailable url!");
            }
            return;
        }
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (netWorkListener != null) {
                    netWorkListener.onRequestFailed(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes the response, so this branch needs
                    // no explicit close.
                    String returnValue = response.body().string();
                    if (netWorkListener != null) {
                        netWorkListener.onRequestSuccess(returnValue);
                    }
                } else {
                    // The code and message stay readable after close because they belong to the
                    // Response, not to its body.
                    response.close();
                    if (netWorkListener != null) {
                        netWorkListener.onRequestFailed(response.code(), response.message());
                    }
                }
            }
        });
    }

    public static void makeHttpPostRequest(String url, boolean isBrotli, JSONObject params, final NetWorkListener netWorkListener) {
        makeHttpPostRequest(true, isBrotli, url, params, netWorkListener);
    }

    public static void makeHttpPostRequestWithoutEncrypt(String url, String params, final NetWorkListener netWorkListener) {
        // Only a null params string is rejected, and the string is sent unchanged as the JSON
        // body.
        if (TextUtils.isEmpty(url) || params == null) {
            if (netWorkListener != null) {
                netWorkListener.onRequestFailed(-1, "unavailable params!");
            }
            return;
        }
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        RequestBody requestBody = RequestBody.create(jsonMediaType, params);
        //创建http请求
        Request request = new Request.Builder().url(url).post(requestBody).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (netWorkListener != null) {
                    netWorkListener.onRequestFailed(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String returnValue = response.body().string();
                    if (netWorkListener != null) {
                        netWorkListener.onRequestSuccess(returnValue);
                    }
                } else {
                    response.close();
                    if (netWorkListener != null) {
                        // Unlike the other methods, this failure text is response.toString(),
                        // which includes the status line and the request URL.
                        netWorkListener.onRequestFailed(response.code(), response.toString());
                    }
                }
            }
        });
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * needEncry matters only for non-Brotli replies, where it decides whether the body goes
     * through log1. isBrotli sets the v header and how the reply is decoded. An empty url fails at
     * once; all other work runs later on ThreadPool.
     */
    public static void makeHttpPostRequest(boolean needEncry, boolean isBrotli, final String url, final JSONObject params, final NetWorkListener netWorkListener) {
        if (TextUtils.isEmpty(url)) {
            if (netWorkListener != null) {
                netWorkListener.onRequestFailed(-1, "unavailable params!");
            }
            return;
        }
        if (httpClient == null) {
            httpClient = new OkHttpClient()
                    .newBuilder()
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        ThreadPool.addTask(new Runnable() {
            @Override
            public void run() {
                // Looked up on the pool thread so the caller is not blocked; a null id or one
                // shorter than 5 characters falls back to the zero id below.
                String idfa = AppUtil.requestAdvertisingIdSync();
                // The caller's JSONObject is filled in place, so after the call it holds the added
                // fields.
                JSONObject json = params;
                if (json == null) {
                    json = new JSONObject();
                }
                // One try covers every put, so an exception skips the remaining puts and the
                // request still goes out with the fields added so far.
                try {
                    // packageName, platform, uId and dId are added only if the caller has not set
                    // them, while idfa, mac and the version fields are always overwritten.
                    if (!json.has("packageName")) {
                        json.put("packageName", AppKt.getAppContext().getPackageName());
                    }
                    if (!json.has("platform"))
                        json.put("platform", "android");
                    if (!json.has("uId"))
                        json.put("uId", BaseDataBridge.getUserId());
                    if (!json.has("dId"))
                        json.put("dId", BaseDataBridge.getDeviceId());
                    if (idfa != null && idfa.length() >= 5) {
                        json.put("idfa", idfa);
                    } else {
                        json.put("idfa", "00000000-0000-0000-0000-000000000000");
                    }
                    json.put("mac", Tools.getMacAddress());
                    json.put("versionName", AppUtil.getAppVersionName());
                    json.put("versionCode", AppUtil.getAppVersionCode());
                } catch (Exception ignore) {

                }
                // 加密请求参数
                try {
                    // The filled JSON string is passed through log and wrapped as {"params":
                    // result}; if that throws, json still holds the unwrapped object and is sent
                    // as plain JSON.
                    JSONObject jsonParams = new JSONObject();
                    String p = log(json.toString());
                    jsonParams.put("params", p);
                    json = jsonParams;
                } catch (Exception ignore) {

                }
                RequestBody requestBody = RequestBody.create(getJsonMediaType(), json.toString());
                // 创建http请求，压缩时 v 为 4，否则为 3
                Request request = new Request.Builder().addHeader("v", isBrotli ? "4" : "3").url(url).post(requestBody).build();
                getHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (netWorkListener != null) {
                            netWorkListener.onRequestFailed(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            if (isBrotli) {
                                try {
                                    // The raw bytes pass through log3 and only its output goes to
                                    // the Brotli decoder; any decode error is caught below and
                                    // reported as -1.
                                    byte[] v = response.body().bytes();
                                    byte[] b = log3(v);
                                    InputStream stream = new ByteArrayInputStream(b);
                                    InputStream in = new BrotliInputStream(stream);
                                    // The reader uses the platform default charset, and readLine
                                    // drops line terminators, so a reply of "a\nb" reaches the
                                    // listener as "ab".
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                                    String line;
                                    StringBuilder sb = new StringBuilder();
                                    while ((line = reader.readLine()) != null)
                                        sb.append(line);
                                    String value = sb.toString();
                                    if (netWorkListener != null) {
                                        netWorkListener.onRequestSuccess(value);
                                    }
                                } catch (Exception e) {
                                    if (netWorkListener != null) {
                                        netWorkListener.onRequestFailed(-1, e.getMessage());
                                    }
                                }
                            } else {
                                String returnValue = response.body().string();
                                if (needEncry) {
                                    returnValue = log1(returnValue);
                                }
                                if (netWorkListener != null) {
                                    netWorkListener.onRequestSuccess(returnValue);
                                }
                            }
                        } else {
                            response.close();
                            if (netWorkListener != null) {
                                netWorkListener.onRequestFailed(response.code(), response.message());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Native methods from pluginbase: log processes the outgoing JSON string, log3 the Brotli
     * reply bytes and log1 a plain reply string.
     */
    public native static String log(String content);

    public native static byte[] log2(byte[] content);

    public native static byte[] log3(byte[] content);

    public native static String log1(String content);

    public native static String nativeKey();
}
