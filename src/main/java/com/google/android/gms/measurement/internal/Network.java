/*
 * Sends HTTP GET and gzip-compressed POST requests away from the worker thread and reports each
 * result back on it. post and get must be called on the worker thread. Each wraps its arguments in
 * a TransmitTask that the scheduler runs on the network thread, where openHttpConnection builds
 * the connection and the status, headers and body are read. The outcome is packed into a
 * ResponseTask and scheduled back onto the worker thread, which calls the caller's
 * CompletionCallback.
 */
package com.google.android.gms.measurement.internal;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.android.gms.common.internal.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class Network extends UploadComponent {
    /**
     * Set only on SDK levels below 19, and then installed on every HTTPS connection; null on later
     * levels, which leaves the platform default in place.
     */
    private final SSLSocketFactory sslSocketFactory;

    /**
     * Carries one request's outcome from the network thread to the worker thread, so the callback
     * always runs on the worker.
     */
    private static class ResponseTask implements Runnable {
        private final CompletionCallback callback;
        private final int status;
        private final Throwable exception;
        private final byte[] response;
        private final String packageName;
        private final Map<String, List<String>> headerFields;

        private ResponseTask(String packageName, CompletionCallback callback, int status, Throwable exception, byte[] response, Map<String, List<String>> headerFields) {
            Preconditions.checkNotNull(callback);
            this.callback = callback;
            this.status = status;
            this.exception = exception;
            this.response = response;
            this.packageName = packageName;
            this.headerFields = headerFields;
        }

        @Override
        public void run() {
            this.callback.onCompletion(this.packageName, this.status, this.exception, this.response, this.headerFields);
        }
    }

    /**
     * An inner class, not a static one, so it can reach the enclosing component's scheduler,
     * monitor and upload utilities. A null payload makes the request a GET; otherwise the payload
     * is gzipped and sent as the body.
     */
    private class TransmitTask implements Runnable {
        private final URL url;
        private final byte[] payload;
        private final CompletionCallback onCompletion;
        private final String packageName;
        private final Map<String, String> headerParams;

        public TransmitTask(String packageName, URL url, byte[] payload, Map<String, String> headerParams, CompletionCallback onCompletion) {
            Preconditions.checkNotEmpty(packageName);
            Preconditions.checkNotNull(url);
            Preconditions.checkNotNull(onCompletion);
            this.url = url;
            this.payload = payload;
            this.onCompletion = onCompletion;
            this.packageName = packageName;
            this.headerParams = headerParams;
        }

        public void run() {
            checkOnNetworkThread();
            byte[] response = null;
            OutputStream outputStream = null;
            HttpURLConnection urlConnection = null;
            Map<String, List<String>> headerFields = null;
            Exception throwable = null;
            // Stays 0 when the request fails before getResponseCode returns.
            int statusCode = 0;

            // Each way out of this block, whether normal, an IOException or another Throwable,
            // disconnects, stops traffic stats and schedules one ResponseTask.
            try {
                startNetworkTrafficStats(this.packageName);
                urlConnection = openHttpConnection(this.url);

                // Request properties must be set before the connection opens; for a GET that
                // happens implicitly in getResponseCode.
                if (this.headerParams != null) {
                    for (Map.Entry<String, String> entry : this.headerParams.entrySet()) {
                        urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                if (this.payload != null) {
                    // The size logged and declared is the compressed one: a 10000-byte payload
                    // that gzips to 1200 bytes is sent with a fixed length of 1200.
                    byte[] gzip = Network.this.getUploadUtils().gzip(this.payload);
                    getMonitor().verbose().log("Uploading data. size", gzip.length);
                    urlConnection.setDoOutput(true);
                    urlConnection.addRequestProperty("Content-Encoding", "gzip");
                    // Fixed-length streaming sends the body without buffering it, so exactly
                    // gzip.length bytes must be written.
                    urlConnection.setFixedLengthStreamingMode(gzip.length);
                    urlConnection.connect();
                    outputStream = urlConnection.getOutputStream();
                    outputStream.write(gzip);
                    outputStream.close();
                    // Cleared so the cleanup below does not close the stream a second time.
                    outputStream = null;
                }
                // The status and headers are read before the body. For error statuses
                // HttpURLConnection.getInputStream throws, and the IOException path then still
                // reports this status and these headers, with a null response.
                statusCode = urlConnection.getResponseCode();
                headerFields = urlConnection.getHeaderFields();
                response = getResponse(urlConnection);

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        getMonitor().error().log("Error closing HTTP compressed POST connection output stream. appId", Monitor.safeString(this.packageName), e);
                    }
                }

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                stopNetworkTrafficStats();
            } catch (IOException requestError) {
                throwable = requestError;
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeError) {
                        getMonitor().error().log("Error closing HTTP compressed POST connection output stream. appId", Monitor.safeString(this.packageName), closeError);
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                stopNetworkTrafficStats();
                // The failure goes to the callback instead of being thrown, and return skips the
                // scheduling at the end so the callback runs once.
                getScheduler().runOnWorker(new ResponseTask(this.packageName, this.onCompletion, statusCode, throwable, response, headerFields));
                return;
            } catch (Throwable unexpectedError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeError) {
                        getMonitor().error().log("Error closing HTTP compressed POST connection output stream. appId", Monitor.safeString(this.packageName), closeError);
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                stopNetworkTrafficStats();
                // The callback still runs before the unexpected failure is propagated.
                getScheduler().runOnWorker(new ResponseTask(this.packageName, this.onCompletion, statusCode, throwable, response, headerFields));
                throw unexpectedError;
            }
            getScheduler().runOnWorker(new ResponseTask(this.packageName, this.onCompletion, statusCode, throwable, response, headerFields));
        }
    }

    public Network(UploadController uploadController) {
        super(uploadController);
        this.sslSocketFactory = Build.VERSION.SDK_INT < 19 ? new WeaklyFilteredSSLSocketFactory() : null;
    }

    protected void onShutdown() {
    }

    protected boolean onInitialize() {
        return false;
    }

    /**
     * Returns false both when there is no active network and when the lookup is denied with a
     * SecurityException, which is swallowed.
     */
    public boolean isNetworkConnected() {
        NetworkInfo networkInfo = null;
        checkInitialized();
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService("connectivity");
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns at once. The request runs later on the network thread, and its result reaches
     * callback back on the worker thread. packageName must be non-empty, which is checked when the
     * TransmitTask is built.
     */
    public void post(String packageName, URL url, byte[] postBody, Map<String, String> headers, CompletionCallback callback) {
        checkOnWorkerThread();
        checkInitialized();
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(postBody);
        Preconditions.checkNotNull(callback);
        getScheduler().runOnNetwork(new TransmitTask(packageName, url, postBody, headers, callback));
    }

    /**
     * Same flow as post, but with a null payload, so no body is written and the request stays a
     * GET.
     */
    public void get(String packageName, URL url, Map<String, String> headers, CompletionCallback callback) {
        checkOnWorkerThread();
        checkInitialized();
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(callback);
        getScheduler().runOnNetwork(new TransmitTask(packageName, url, null, headers, callback));
    }

    /**
     * Reads the whole body into memory in 1024-byte chunks until read reports the end of the
     * stream; a 2500-byte body takes reads of 1024, 1024 and 452 bytes. The finally block closes
     * the stream even when reading throws.
     */
    private byte[] getResponse(HttpURLConnection connection) throws IOException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream responseBody = new ByteArrayOutputStream();
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int readLength = inputStream.read(buffer);
                if (readLength <= 0) {
                    break;
                }
                responseBody.write(buffer, 0, readLength);
            }
            return responseBody.toByteArray();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Non-HTTP connections raise an IOException, so they reach the callback through the same path
     * as any other request failure.
     */
    protected HttpURLConnection openHttpConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        if (connection instanceof HttpURLConnection) {
            if (this.sslSocketFactory != null && (connection instanceof HttpsURLConnection)) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(this.sslSocketFactory);
            }
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            httpConnection.setDefaultUseCaches(false);
            httpConnection.setConnectTimeout((int) getConfig().getHttpConnectionConnectTimeoutMillis());
            httpConnection.setReadTimeout((int) getConfig().getHttpConnectionReadTimeoutMillis());
            // Redirects are not followed, so a 3xx reply reaches the callback as its own status
            // code and headers.
            httpConnection.setInstanceFollowRedirects(false);
            httpConnection.setDoInput(true);
            return httpConnection;
        }
        throw new IOException("Failed to obtain HTTP connection");
    }

    /**
     * No-op hooks called at the start and end of each request. A subclass can override them, and
     * it receives the package name as the tag.
     */
    protected void startNetworkTrafficStats(String tag) {
    }

    protected void stopNetworkTrafficStats() {
    }

    /**
     * Invoked on the worker thread with the outcome of one request. exception holds the
     * IOException that ended the request, if there was one, and status is 0 if no response code
     * was read.
     */
    interface CompletionCallback {
        void onCompletion(String packageName, int status, Throwable exception, byte[] response, Map<String, List<String>> headerFields);
    }
}
