/*
 * Builds Apache HttpClient instances that share one user agent, fixed timeouts, an optional proxy
 * and a custom TLS socket factory, and sends GET, byte-array POST and multipart POST requests
 * through them. Every request method hands its request to one of two private executors. Both turn
 * a 2xx response into an InputStream and unwrap gzip when the entity declares it. executeForStream
 * reports any failure only as null, while executeForStreamWithStatus also writes a negative ERR_
 * code into status[0]. Non-2xx bodies are consumed so the connection is released, and a returned
 * stream belongs to the caller, who must close it.
 */
package com.qihoo360.common.net;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientHelper {

    // 表示DNS错误!
    public static final int ERR_DNS_ERROR = -1;
    // 表示联接超时!
    public static final int ERR_CONNECT_TIMEOUT = -2;
    // 表示对方拒绝联接!
    public static final int ERR_CONNECT_REFUSED = -3;
    // 表示HTTP协议失败!
    public static final int ERR_PROTOCOL_ERROR = -4;
    // 表示底层IO错误!
    public static final int ERR_CONNECT_ERROR = -5;
    // 表示等待下载数据超时!
    public static final int ERR_DOWNLOAD_TIMEOUT = -6;
    // 表示返回的数据大小为0!
    public static final int ERR_DOWNLOAD_EMPTY_BODY = -7;
    // 表示下载数据失败!
    public static final int ERR_DOWNLOAD_ERROR = -8;
    // 表示下载的是无效数据
    public static final int ERR_DOWNLOAD_INVALID_DATA = -9;
    // 表示下载时IO失败
    public static final int ERR_DOWNLOAD_IO_ERROR = -10;
    // 表示接受数据或者发送数据等IO失败
    public static final int ERR_IO_ERROR = -11;
    // 客户端取消!
    public static final int ERR_CANCELLED = -98;
    // 致命错误!碰到无法处理的异常或者错误!
    public static final int ERR_FATAL_ERROR = -99;
    // 解析URL失败
    public static final int ERR_URL_FORMAT_ERROR = -97;
    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
    private static final String HTTP_CLIENT_HELPER_TAG = "HttpClientHelper";


    /**
     * Uses a 5000 ms connect timeout and a 30000 ms read timeout, and leaves the cipher order
     * unchanged.
     */
    public static HttpClient createHttpClient(HttpHost proxy) {
        return createHttpClient(proxy, 5000, 30 * 1000, false);
    }

    /**
     * connectTimeout bounds the TCP connect and waitTimeout bounds each blocking read, both in
     * milliseconds; enhanceSSLVersion only moves one cipher suite to the front on each TLS socket.
     */
    public static HttpClient createHttpClient(HttpHost proxy, int connectTimeout, int waitTimeout, final boolean enhanceSSLVersion) {

        String userAgent = UserAgent.getCurrentUserAgent();
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(httpParams, userAgent);

        // 连接超时
        HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);

        // 返回数据超时等待时间
        HttpConnectionParams.setSoTimeout(httpParams, waitTimeout);

        // Stale checking tests a pooled connection before reusing it, which costs a short read on
        // each request but avoids writing to a socket the server has closed.
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, true);

        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

        // A null proxy leaves no default proxy, so requests connect straight to the target host.
        ConnRouteParams.setDefaultProxy(httpParams, proxy);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory = null;

        // If building the TLS factory throws, the exception is dropped and "https" is never
        // registered, so executing an https request then throws at execute time, which
        // executeForStreamWithStatus reports as ERR_FATAL_ERROR.
        try {

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults.
            sslContext.init(null, null, null);
            final javax.net.ssl.SSLSocketFactory delegate = sslContext.getSocketFactory();

            // Overrides socket creation so that a plain socket is connected first with the params'
            // timeouts, and TLS from the platform context is then layered over it.
            sslSocketFactory = new SSLSocketFactory((KeyStore) null) {
                @Override
                public Socket createSocket() throws IOException {
                    return new Socket();
                }

                @Override
                public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
                    Socket plain = (sock != null) ? sock : createSocket();
                    // Binds only when a local address or port was requested; a negative port
                    // becomes 0, which lets the OS pick one.
                    if (localAddress != null || localPort > 0) {
                        plain.bind(new InetSocketAddress(localAddress, localPort < 0 ? 0 : localPort));
                    }
                    plain.connect(new InetSocketAddress(host, port), HttpConnectionParams.getConnectionTimeout(params));
                    // The read timeout is set before the TLS layer is added, so the handshake in
                    // the overload below is bounded by waitTimeout as well.
                    plain.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
                    // autoClose is true, so closing the TLS socket also closes the plain socket
                    // under it.
                    return createSocket(plain, host, port, true);
                }

                @Override
                public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {

                    Socket ssl = delegate.createSocket(socket, host, port, autoClose);

                    if (ssl instanceof SSLSocket) {

                        SSLSocket sslSocket = (SSLSocket) ssl;

                        // SNI is set through reflection only on API 17 through 22; any failure is
                        // ignored and the handshake goes ahead without it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                            // Set the SNI host name through reflection.
                            try {
                                Method setHostname = sslSocket.getClass().getMethod("setHostname", new Class[]{String.class});
                                setHostname.invoke(sslSocket, host);
                            } catch (Exception ignore) {
                            }
                        }

                        if (enhanceSSLVersion) {
                            preferStrongCipherSuites(sslSocket);
                        }

                        // The handshake is forced here so that the hostname check runs on a
                        // finished session; a mismatch throws an exception that leaves execute and
                        // becomes a request failure.
                        sslSocket.startHandshake();
                        getHostnameVerifier().verify(host, sslSocket);
                    }

                    return ssl;
                }
            };
            //noinspection deprecation
            sslSocketFactory.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        } catch (Exception ignore) {
        }

        if (sslSocketFactory != null) schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

        // The thread-safe pool lets a single returned client be shared by several threads.
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        return new DefaultHttpClient(manager, httpParams);
    }

    /**
     * Makes a stable partition: each suite whose name contains the strong name goes to the front
     * and every other suite keeps its order, so [A, S, B] becomes [S, A, B]. If several suites
     * match, the later ones end up first because each is inserted at index 0. Any exception leaves
     * the socket's suites as they were.
     */
    private static void preferStrongCipherSuites(SSLSocket sslSocket) {

        // Move TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384 to the front of the enabled cipher suites.
        try {
            String[] cipherList = sslSocket.getEnabledCipherSuites();
            List<String> list = new ArrayList<String>();
            String strong = "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384";
            for (String cipher : cipherList) {
                if (cipher.contains(strong)) {
                    list.add(0, cipher);
                } else {
                    list.add(cipher);
                }
            }
            // Skips the setter when the socket reported no enabled suites.
            if (!list.isEmpty()) {
                String[] cipherAry = list.toArray(new String[0]);
                sslSocket.setEnabledCipherSuites(cipherAry);
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Replaces any entity already set on httpPost with the bytes under the given content type;
     * failures come back only as null.
     */
    public static InputStream postData(HttpClient httpClient, HttpPost httpPost, String contentType, byte[] data) {
        ByteArrayEntity httpEntity = new ByteArrayEntity(data);
        httpEntity.setContentType(contentType);
        httpPost.setEntity(httpEntity);
        return executeForStream(httpClient, httpPost);
    }

    /**
     * Same as the overload above, but a failure code is written to errOut[0] when errOut is not
     * null.
     */
    public static InputStream postData(HttpClient httpClient, HttpPost httpPost, String contentType, byte[] data, int[] errOut) {
        ByteArrayEntity httpEntity = new ByteArrayEntity(data);
        httpEntity.setContentType(contentType);
        httpPost.setEntity(httpEntity);
        return executeForStreamWithStatus(httpClient, httpPost, errOut);
    }

    public static InputStream postMultipartData(HttpClient httpClient, HttpPost httpPost, MultipartEntity httpEntity, int[] httpStatus) {
        httpPost.setEntity(httpEntity);
        return executeForStreamWithStatus(httpClient, httpPost, httpStatus);
    }

    public static InputStream postMultipartData(HttpClient httpClient, HttpPost httpPost, MultipartEntity httpEntity) {
        httpPost.setEntity(httpEntity);
        return executeForStream(httpClient, httpPost);
    }

    /**
     * Sends the file as a single multipart part named "file" to url and returns the response body
     * stream, or null on failure.
     */
    public static InputStream uploadFile(HttpClient httpClient, String url, File file) {

        HttpPost httpPost = new HttpPost(url);
        MultipartEntity httpEntity = new MultipartEntity();

        FileBody fileBody = new FileBody(file);
        httpEntity.addPart("file", fileBody);
        httpPost.setEntity(httpEntity);

        return executeForStream(httpClient, httpPost);
    }

    /**
     * setHeader replaces any earlier header with the same name; advertising gzip is safe because
     * both executors unwrap gzip bodies.
     */
    public static void disableServerCache(HttpUriRequest request) {
        request.setHeader("Accept-Encoding", "gzip");
        request.setHeader("Accept-Charset", "utf-8");
        request.setHeader("Accept", "*/*");
        request.setHeader("Cache-Control", "no-cache");
        request.setHeader("Pragma", "no-cache");
    }

    public static InputStream openDownloadStream(HttpClient httpClient, String url) {
        HttpGet httpGet = new HttpGet(url);
        disableServerCache(httpGet);
        return executeForStream(httpClient, httpGet);
    }

    /**
     * Any exception from execute, including a missing https scheme or a timeout, is flattened to a
     * null response, so the caller only sees null.
     */
    private static InputStream executeForStream(HttpClient httpClient, HttpUriRequest request) {

        HttpResponse httpResponse = null;
        try {
            httpResponse = httpClient.execute(request);
        } catch (Exception e) {
            httpResponse = null;
        }

        if (httpResponse != null) {
            StatusLine statusLine = httpResponse.getStatusLine();
            if (statusLine != null) {

                int statusCode = statusLine.getStatusCode();
                // Only 2xx counts as success; a 2xx without an entity returns null, and a 304 or
                // 404 takes the else branch.
                if (statusCode >= 200 && statusCode < 300) {

                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity == null) return null;
                    Header contentEncoding = httpEntity.getContentEncoding();
                    String encoding = (contentEncoding == null ? null : contentEncoding.getValue());

                    try {
                        // The check is exact and case-sensitive, so "GZIP" or "x-gzip" bodies are
                        // returned raw. The GZIPInputStream constructor reads the header at once,
                        // so a body that is not gzip throws here and gives null.
                        if ("gzip".equals(encoding)) return new GZIPInputStream(httpEntity.getContent());
                        return httpEntity.getContent();
                    } catch (Exception e) {
                    }
                } else {
                    // Draining the body of a failed response releases its connection back to the
                    // manager.
                    consumeQuietly(httpResponse.getEntity());
                }
            }
        }

        return null;
    }

    /**
     * Catch order matters: UnknownHostException, SocketTimeoutException, HttpHostConnectException
     * and ClientProtocolException are all IOExceptions, so they must come before the IOException
     * clause to get their own codes. Any other exception becomes ERR_FATAL_ERROR.
     */
    private static InputStream executeForStreamWithStatus(HttpClient httpClient, HttpUriRequest request, int[] status) {

        // 0 表示没有错误
        int errno = 0;

        HttpResponse httpResponse = null;
        try {

            httpResponse = httpClient.execute(request);

        } catch (UnknownHostException e) {
            errno = ERR_DNS_ERROR;
        } catch (ConnectTimeoutException e) {
            errno = ERR_CONNECT_TIMEOUT;
        } catch (SocketTimeoutException e) {
            errno = ERR_CONNECT_TIMEOUT;
        } catch (HttpHostConnectException e) {
            errno = ERR_CONNECT_REFUSED;
        } catch (ClientProtocolException e) {
            errno = ERR_PROTOCOL_ERROR;
        } catch (IOException e) {
            errno = ERR_CONNECT_ERROR;
        } catch (Exception e) {
            errno = ERR_FATAL_ERROR;
        }

        if (errno == 0) {
            if (httpResponse != null) {
                StatusLine statusLine = httpResponse.getStatusLine();
                if (statusLine != null) {

                    int statusCode = statusLine.getStatusCode();
                    if (statusCode >= 200 && statusCode < 300) {

                        HttpEntity httpEntity = httpResponse.getEntity();
                        if (httpEntity == null) {
                            // A 2xx response without an entity is reported as
                            // ERR_DOWNLOAD_EMPTY_BODY, for example a 204.
                            errno = ERR_DOWNLOAD_EMPTY_BODY;
                        } else {
                            Header contentEncoding = httpEntity.getContentEncoding();
                            String encoding = (contentEncoding == null ? null : contentEncoding.getValue());

                            try {
                                if ("gzip".equals(encoding)) return new GZIPInputStream(httpEntity.getContent());
                                return httpEntity.getContent();
                            } catch (Exception e) {
                                errno = ERR_IO_ERROR;
                            }
                        }
                    } else {
                        consumeQuietly(httpResponse.getEntity());
                        // For example, a 500 response is drained and reported as
                        // ERR_DOWNLOAD_ERROR.
                        errno = ERR_DOWNLOAD_ERROR;
                    }
                }
            }
        }

        // errno is still 0 here only when execute returned null or the response had no status
        // line; both cases are reported as fatal.
        if (errno == 0) {
            errno = ERR_FATAL_ERROR;
        }

        // Only index 0 is written, and only on failure. A successful return leaves the array
        // untouched, so the caller should pre-fill it, for example with 0.
        if (status != null) {
            status[0] = errno;
        }

        return null;
    }

    private static void consumeQuietly(HttpEntity httpEntity) {
        // Exceptions from draining are ignored because the response has already been treated as a
        // failure.
        if (httpEntity == null) return;
        try {
            httpEntity.consumeContent();
        } catch (Exception ignore) {
        }
    }

}
