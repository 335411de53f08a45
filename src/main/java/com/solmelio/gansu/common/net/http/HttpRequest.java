/*
 * Sends HTTP calls through one shared OkHttp client and turns each answer into a Gson object,
 * plain text or a file on disk. The three readers all go through call, which resolves the address,
 * shapes the body from the method and map, and throws on a non-2xx status. Each reader catches any
 * Exception, logs it and falls back to an empty object, null or -1.
 */
package com.solmelio.gansu.common.net.http;

import com.google.gson.Gson;
import com.solmelio.gansu.common.net.download.FileDownloader.Task.ProgressListener;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;

    public HttpRequest(String path, RequestConfig config) {
        // Any path starting with http is used as is; otherwise it is appended to the base URL, so
        // base B and path json/a.json give B followed by json/a.json.
        url = path.startsWith("http") ? path : config.getBaseUrl() + path;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /** Never null: on failure it logs and returns an empty instance, not successful. */
    public <T> T request(Class<T> type, HttpMethod method, Map<String, String> map, RequestParam... params) {
        T result = null;
        try (Response response = call("", method, map, params)) {
            // Gson gives null for an empty body or the text null; the fallback below covers that
            // too.
            result = new Gson().fromJson(response.body().string(), type);
        } catch (Exception e) {
            LogUtil.log("HttpRequest " + url + " " + e);
        }
        // The fallback is decoded from {}, so every field keeps its Java default: _success false,
        // _message and data null.
        return result != null ? result : new Gson().fromJson("{}", type);
    }

    /** The body as text, or null on failure. */
    public String requestString(String subPath, HttpMethod method) {
        // With its null map, a POST or POSTFILE here throws inside call, and this method returns
        // null.
        try (Response response = call(subPath, method, null)) {
            return response.body().string();
        } catch (Exception e) {
            LogUtil.log("HttpRequest " + url + subPath + " " + e);
            return null;
        }
    }

    /** Downloads into the File param, telling the ProgressListener param; 0 on success. */
    public int execute(String subPath, HttpMethod method, RequestParam... params) {
        File file = find(File.class, params);
        // Without a ProgressListener param a no-op is used, so the loop needs no null check; a
        // missing File makes the stream fail to open and the method return -1.
        ProgressListener listener = Objects.requireNonNullElse(find(ProgressListener.class, params), (at, total, done) -> { });
        try (Response response = call(subPath, method, null);
             InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            // Is -1 when the length is unknown, and the listener then sees -1 as total.
            long total = response.body().contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                // Called after each read of up to 8192 bytes and once more with done true, so a
                // 5-byte body gives (5, 5, false) then (5, 5, true).
                listener.onProgress(current, total, false);
            }
            listener.onProgress(current, total, true);
            return 0;
        } catch (Exception e) {
            LogUtil.log("HttpRequest " + url + subPath + " " + e);
            return -1;
        }
    }

    private static <T> T find(Class<T> type, RequestParam... params) {
        for (RequestParam param : params) {
            // isInstance is false for null, so params with null values are skipped; the first
            // match wins.
            if (type.isInstance(param.getValue())) {
                return type.cast(param.getValue());
            }
        }
        return null;
    }

    private Response call(String subPath, HttpMethod method, Map<String, String> map, RequestParam... params)
            throws IOException {
        HttpUrl.Builder target = HttpUrl.get(url + subPath).newBuilder();
        Request.Builder request = new Request.Builder();
        if (method == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            // POST and POSTFILE need a non-null map, and for them it goes in the body, not the
            // query.
            map.forEach(form::add);
            request.post(form.build());
        } else if (method == HttpMethod.POSTFILE) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            map.forEach(multipart::addFormDataPart);
            for (RequestParam param : params) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    // The part uses the param's name as the field name and the file's own name as
                    // the filename, with no media type.
                    multipart.addFormDataPart(param.getName(), file.getName(), RequestBody.create(file, null));
                }
            }
            request.post(multipart.build());
        } else if (map != null) {
            // GET and DOWNLOAD put the map in the query string; with no body set, OkHttp sends
            // GET.
            map.forEach(target::addQueryParameter);
        }
        Response response = CLIENT.newCall(request.url(target.build()).build()).execute();
        // A status outside 200 to 299 is closed here and thrown as an IOException naming the code,
        // so callers only receive open successes, which they must close.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }
}
