/*
 * Performs HTTP requests through Apache HttpClient and saves downloaded files to disk. Each
 * request is built for its method, given the caller's headers, and run through a client from the
 * nested factory. That client is either one static client shared by every instance or a new one
 * per call. An IOException gets one retry, and then the last failure is wrapped in
 * HttpRequesterException. performGet wraps a GET in Android cookie handling: it makes sure
 * CookieSyncManager exists before the request, and afterwards copies the shared client's cookies
 * into the WebView CookieManager. downloadFile reuses performHttpGet and streams a 2xx body into a
 * file name that is not already taken.
 */
package com.garvevo.mobilesdk.publisher.adprovider.net.request.http;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.garvevo.mobilesdk.commons.io.IOUtils;
import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.commons.utils.UserAgentProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Class that handles the loading of assets (eg, HTML files) from the Web.
 */
public class HttpRequester {

    /**
     * This counts total attempts, not extra ones: the do-while loops stop once retryCount reaches
     * it, so a request runs at most twice.
     */
    private static final int RETRY_COUNT = 2;

    private static final SDKLogger LOGGER = SDKLogger.getInstance(HttpRequester.class);

    /**
     * The value is in milliseconds and is used alike for the socket read timeout, the connection
     * timeout and the connection-manager wait timeout.
     */
    private static final int TIMEOUT_INTERVAL = 15000;
    /**
     * These are the inclusive bounds of the status range that downloadFile accepts as success, 200
     * to 299.
     */
    private static final int MAX_OK_HTTP_CODE = 299;
    private static final int MIN_OK_HTTP_CODE = 200;
    /**
     * Only performHttpGet reads this, and through it performGet and downloadFile;
     * performHttpRequest and persistCookies always use the shared client.
     */
    private final boolean useSharedHttpClient;

    private HTTPClientFactory httpClientFactory;

    /**
     * Uses the shared client and the library's default redirect handling.
     */
    public HttpRequester() {
        httpClientFactory = new HTTPClientFactory();
        useSharedHttpClient = true;
    }

    /**
     * A null handler leaves the client's default redirect handler in place.
     */
    public HttpRequester(boolean useSharedHttpClient, RedirectHandler handler) {
        httpClientFactory = new HTTPClientFactory(handler);
        this.useSharedHttpClient = useSharedHttpClient;
    }

    /**
     * Maps the method name to a request class without regard to case, sending CONNECT as a GET,
     * and returns null rather than throwing for any other name. It always uses the shared client,
     * whatever useSharedHttpClient holds.
     */
    public HttpResponse performHttpRequest(String url, String httpMethod, Map<String, String> headers) throws HttpRequesterException {

        Exception originalException = null;
        try {
            HttpUriRequest request;
            // A null method makes toUpperCase throw NullPointerException, which the outer catch
            // wraps in HttpRequesterException.
            httpMethod = httpMethod.toUpperCase();
            if (httpMethod.equals("GET") || httpMethod.equals("CONNECT")) {
                request = new HttpGet(url);
            } else if (httpMethod.equals("DELETE")) {
                request = new HttpDelete(url);
            } else if (httpMethod.equals("HEAD")) {
                request = new HttpHead(url);
            } else if (httpMethod.equals("OPTIONS")) {
                request = new HttpOptions(url);
            } else if (httpMethod.equals("TRACE")) {
                request = new HttpTrace(url);
            } else if (httpMethod.equals("POST")) {
                request = new HttpPost(url);
            } else if (httpMethod.equals("PUT")) {
                request = new HttpPut(url);
            } else {
                LOGGER.w("Unsupported Http method: " + httpMethod + " for url: " + url);
                return null;
            }

            // Null headers simply means no extra headers are added.
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }

            // Trace: a first IOException sets retryCount to 1, and 1 < 2 so the loop runs again; a
            // second sets it to 2, the loop ends, and control falls through to the throw below
            // with the last IOException as cause.
            int retryCount = 0;
            boolean error;
            do {
                try {
                    LOGGER.d("[HTTP " + httpMethod + " AT:] " + url);
                    HttpResponse resp = httpClientFactory.getSharedHttpClient().execute(request);
                    return resp;
                } catch (IOException ex) {
                    originalException = ex;
                    error = true;
                    retryCount++;
                    LOGGER.d("Could not perform HTTP " + httpMethod + ". Performing retry " + retryCount + " of " + RETRY_COUNT);
                }
            }
            while (error && retryCount < RETRY_COUNT);

        } catch (Exception e) {
            // A failure other than IOException, such as an invalid URL rejected by the request
            // constructor, is wrapped at once with no retry.
            throw new HttpRequesterException("Could not perform HTTP " + httpMethod + ". ", e);
        }
        throw new HttpRequesterException("Could not perform HTTP " + httpMethod + ". ", originalException);
    }

    public HttpResponse performHttpGet(String url, Map<String, String> headers) throws HttpRequesterException {

        Exception originalException = null;
        try {
            HttpRequestBase httpRequestBase = new HttpGet(url);

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httpRequestBase.addHeader(entry.getKey(), entry.getValue());
                }
            }

            int retryCount = 0;
            boolean error;
            do {
                try {
                    LOGGER.d("[HTTP GET AT:] " + url);
                    // Takes the shared static client or builds a new one for this attempt, so with
                    // useSharedHttpClient false each retry gets its own client.
                    HttpResponse resp = (useSharedHttpClient ? httpClientFactory.getSharedHttpClient() : httpClientFactory.getNewHttpClient()).execute(httpRequestBase);
                    return resp;
                } catch (IOException ex) {
                    originalException = ex;
                    error = true;
                    retryCount++;
                    LOGGER.d("Could not perform HTTP Get. Performing retry " + retryCount + " of " + RETRY_COUNT);
                }
            }
            while (error && retryCount < RETRY_COUNT);

        } catch (Exception e) {
            throw new HttpRequesterException("Could not perform HTTP Get.", e);
        }
        throw new HttpRequesterException("Could not perform HTTP Get.", originalException);
    }

    /**
     * persistCookies runs in finally, so cookies gathered before a failure are still copied even
     * when the GET throws.
     */
    public HttpResponse performGet(Context context, String url, Map<String, String> headers) throws HttpRequesterException {
        initCookieSyncManager(context);
        try {
            return performHttpGet(url, headers);
        } finally {
            persistCookies();
        }
    }



    /**
     * Downloads remote file and saves to local folder of given name.
     *
     * @param url          remote file URL
     * @param targetfolder local folder path
     * @return absolute path of the saved file
     */
    public String downloadFile(String url, String targetfolder) throws HttpRequesterException {
        HttpResponse httpResponse = null;
        InputStream remoteFileInputStream = null;
        BufferedOutputStream outputFileStream = null;
        String filepath = null;
        //save content to locale folder

        try {
            // No headers are passed; the response is never null here, since performHttpGet either
            // returns one or throws.
            httpResponse = performHttpGet(url, null);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode >= MIN_OK_HTTP_CODE && statusCode <= MAX_OK_HTTP_CODE) {
                // Takes everything after the last slash, query string included; a URL ending in a
                // slash gives an empty name.
                String filename = url.substring(url.lastIndexOf("/") + 1);
                String suffix;
                int i = 1;
                File localFile = new File(targetfolder + "/" + filename);
                // Appends _1, _2 and so on after the full name, extension included, until a free
                // name is found: if a.png and a.png_1 exist, the file becomes a.png_2.
                if (localFile.exists()) {
                    while (true) {
                        suffix = "_" + i++;
                        if (!(new File(targetfolder + "/" + filename + suffix)).exists()) {
                            break;
                        }
                    }
                    filename += suffix;
                    localFile = new File(targetfolder + "/" + filename);
                }

                outputFileStream = new BufferedOutputStream(new FileOutputStream(localFile));
                remoteFileInputStream = httpResponse.getEntity().getContent();
                IOUtils.copyLarge(remoteFileInputStream, outputFileStream);
                // Closing here flushes the buffer before the path is returned.
                IOUtils.closeQuietly(outputFileStream);
                filepath = localFile.getAbsolutePath();
            } else {
                // The error body is consumed so the connection can go back to the pool before the
                // exception is thrown.
                if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
                throw new HttpRequesterException("Could not download: " + url);
            }
        } catch (HttpRequesterException e) {
          throw  e;
        } catch (Exception ex) {
            throw new HttpRequesterException(ex);
        }
        return filepath;
    }


    /**
     * Builds configured DefaultHttpClient instances; the static httpClient is shared across every
     * factory, and so across every HttpRequester.
     */
    private static class HTTPClientFactory {


        /**
         * Created lazily by whichever factory first calls getSharedHttpClient, so that factory's
         * redirect handler is the one the shared client keeps.
         */
        private static DefaultHttpClient httpClient;
        private RedirectHandler redirectHandler;

        public HTTPClientFactory() {
        }

        public HTTPClientFactory(RedirectHandler redirectHandler) {
            this.redirectHandler = redirectHandler;
        }

        public DefaultHttpClient getSharedHttpClient() {
            if (httpClient == null) {
                httpClient = getNewHttpClient();
            }
            LOGGER.d("Will use the shared HTTP client");
            return httpClient;
        }

        /**
         * Registers plain sockets on port 80 and the default SSL factory on 443. It uses a
         * thread-safe pooled connection manager, so one client can serve requests from several
         * threads.
         */
        public DefaultHttpClient getNewHttpClient() {
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            HttpParams params = new BasicHttpParams();
            String userAgent = UserAgentProvider.getInstance().getUserAgent();
            LOGGER.d("user-agent: " + userAgent);
            populateParams(TIMEOUT_INTERVAL, userAgent, params);

            DefaultHttpClient newClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
                    schemeRegistry), params);
            if (redirectHandler != null) {
                newClient.setRedirectHandler(redirectHandler);
            }
            LOGGER.d("Will use a new HTTP client");
            return newClient;
        }

        /**
         * A null user agent leaves the library default in place.
         */
        private void populateParams(int timeout, String userAgent, HttpParams params) {
            HttpConnectionParams.setSoTimeout(params, timeout);
            HttpConnectionParams.setConnectionTimeout(params, timeout);

            ConnManagerParams.setTimeout(params, timeout);
            if (userAgent != null) {
                HttpProtocolParams.setUserAgent(params, userAgent);
            }
        }
    }

    /**
     * SSL factory whose sockets come from a TLS context set up with the platform's default key and
     * trust managers, rather than from the truststore given to the parent constructor.
     */
    private static class AllowAllSSLSocketFactory extends SSLSocketFactory {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public AllowAllSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // default trust managers of the platform
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * Builds the factory from an empty keystore loaded with no password and sets strict host name
     * checking; any checked exception comes back as a RuntimeException.
     */
    private static SSLSocketFactory getAllowAllSocketFactory() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactory sf = new AllowAllSSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            return sf;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the shared client's cookie store and turns each cookie into a header-style string such
     * as name=value; domain=.x.com; expires=... It hands that string to the WebView CookieManager
     * under the cookie's domain with its leading dot removed.
     */
    private void persistCookies() {
        List<Cookie> cookiesList = httpClientFactory.getSharedHttpClient().getCookieStore().getCookies();
        if (cookiesList != null) {
            for (Cookie c : cookiesList) {
                String cookieString = c.getName() + "=" + c.getValue() + "; domain=" + c.getDomain();
                if (c.getExpiryDate() != null) {
                    cookieString += ("; expires=" + c.getExpiryDate().toGMTString());
                }
                CookieManager.getInstance().setCookie(removeLeadingDot(c.getDomain()), cookieString);

                if (c.getExpiryDate() != null) {
                    LOGGER.d("Saving cookie for domain:" + removeLeadingDot(c.getDomain()) + ": " + cookieString + "; expires: " + c.getExpiryDate().toGMTString());
                } else {
                    LOGGER.d("Saving cookie for domain:" + removeLeadingDot(c.getDomain()) + ": " + cookieString + "; expires: not provided.");
                }

                // Read back right after setting, only to log an error when the manager kept
                // nothing for that domain.
                if (CookieManager.getInstance().getCookie(removeLeadingDot(c.getDomain())) == null) {
                    LOGGER.e("Cookie not saved for domain: " + c.getDomain());
                }
            }
            // A single sync after the loop asks CookieSyncManager to write the cookies to
            // persistent storage.
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * CookieSyncManager.getInstance throws IllegalStateException until createInstance has been
     * called, so the catch is the path that creates it on first use. The null check covers a
     * getInstance that returns null instead.
     */
    private void initCookieSyncManager(Context context) {
        try {
            CookieSyncManager cookieManager = CookieSyncManager.getInstance();
            if (cookieManager == null) {
                CookieSyncManager.createInstance(context);
            }
        } catch (IllegalStateException e) {
            // This means that CookieSyncManager was not initialized. Lets initialize it now
            LOGGER.w("Cookie manager was not initialized. Initializing now.");
            CookieSyncManager.createInstance(context);
        }
    }

    /**
     * For example, .example.com becomes example.com; null domains and domains without a leading
     * dot pass through unchanged.
     */
    private String removeLeadingDot(String domain) {
        String fixedDomain = domain;
        if (fixedDomain != null && fixedDomain.startsWith(".")) {
            fixedDomain = fixedDomain.substring(1);
        }
        return fixedDomain;
    }
}
