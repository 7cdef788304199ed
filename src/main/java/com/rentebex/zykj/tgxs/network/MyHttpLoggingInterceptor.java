/*
 * Runs as an OkHttp interceptor around each call and times it with System.nanoTime. A failed call
 * is logged and its IOException rethrown, so the caller still sees the failure.
 */
package com.rentebex.zykj.tgxs.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, url, body) and its response (code, time, body) through the Logger.
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    public MyHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url());
        if (request.body() != null) {
            // Copies the body into a buffer to print it, decoding it as UTF-8 whatever its content
            // type.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // Nanoseconds to whole milliseconds, truncated: 2,600,000 ns logs as 2ms.
        long ms = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        // peekBody copies up to the whole body without consuming it, so the caller can still read
        // the response.
        logger.log(response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
