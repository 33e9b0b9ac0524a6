/*
 * Sends HTTP and HTTPS requests through HttpURLConnection and hands each result back as a
 * four-slot Object array that callers index with RESULT_TYPE. Each public method follows the same
 * path. It encodes the parameters, either URL-encoded or as multipart. For https URLs it installs
 * a process-wide default SSL socket factory that checks the server chain against the platform
 * trust store, and only then opens the connection. It reads the status code, turns it into a text
 * description, and on HTTP 200 reads the body into a string or writes it to a file. Cookies are
 * shared through the WebUtilsCookieSet singleton: requestProcessLogin stores cookies from a 200
 * response under the root domain, and the other request methods send the cookie string held for
 * that same domain. A login call with ENABLE therefore has to run before the other calls if they
 * are to carry the cookies saved from its response.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.webkit.CookieSyncManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and enums, so no state lives in this class itself; the shared state is
 * the default SSL socket factory on HttpsURLConnection and the cookie store reached through
 * WebUtilsCookieSet.
 */
public class WebUtils {

    /**
     * Names the slots of the Object[] returned by every request method: CODE 0 holds the Integer
     * status (0 when no connection was made, -1 after a failed download), MESSAGE 1 holds the text
     * from paringConnectedMessage, CONTENTS 2 holds the body string, and JSON 3 holds a
     * RETURN_JSON_TYPE or null. A caller reads the status as (Integer)
     * result[RESULT_TYPE.CODE.GET()].
     */
    public enum RESULT_TYPE {
        CODE(0), MESSAGE(1), CONTENTS(2), JSON(3);

        /**
         * Array index of this slot, fixed by the constant's constructor argument and never changed
         * afterwards.
         */
        private int key;

        RESULT_TYPE(int k) {
            this.key = k;
        }

        /**
         * Returns the array index, for example 2 for CONTENTS, so callers do not hard-code
         * positions.
         */
        public int GET() {
            return key;
        }
    }

    /**
     * Selects how parameters travel: POST writes them into the request body, GET appends them
     * after a '?' in the URL; a null value matches neither branch and no connection is opened.
     */
    public enum REQUEST_TYPE {
        POST, GET
    }

    /**
     * Reports which org.json type the response body parsed as; the result slot is null when the
     * body is neither a JSON object nor a JSON array, including an empty body.
     */
    public enum RETURN_JSON_TYPE {
        JSONObject, JSONArray
    }

    /**
     * ENABLE makes requestProcessLogin store cookies from the response and makes the other methods
     * attach the stored Cookie header; DISABLE only logs that cookies are unused.
     */
    public enum REQUEST_COOKIE {
        DISABLE, ENABLE
    }

    /**
     * Chooses how requestProcessForDownload prepares the target: LOCAL_DATA first creates the
     * folder with a single mkdir, while LOCAL_STORAGE expects the folder to exist already.
     */
    public enum DOWNLOAD_TYPE {
        LOCAL_DATA, LOCAL_STORAGE
    }

    /**
     * 요청 후 응답 헤더의 쿠키를 쿠키 매니저에 저장
     *
     * @param requestURLDescription : 요청하는 URL에 대한 정보
     * @param requestURL            : 호출하는 URL
     * @param fields                : 파라미터 key
     * @param value                 : 파라미터 value
     * @param requestType           : POST/GET
     * @param requestCookie         : 세션(쿠키) 사용 여부
     * @return {응답 코드, 응답 설명, 응답 본문, JSON 타입}
     */
    public static Object[] requestProcessLogin(String requestURLDescription, String requestURL, String[] fields, String[] value, REQUEST_TYPE requestType, REQUEST_COOKIE requestCookie) throws ConnectException, Exception {
        // Differs from requestProcess only in cookie direction: it never sends a Cookie header,
        // and after a 200 response it copies cookies from the response headers into the shared
        // store. The body stays empty unless the status is 200.
        String requestReturnBody = "";
        String requestPrams = "";
        // Pairs are built only when fields is non-null; value must have at least fields.length
        // entries or indexing it throws ArrayIndexOutOfBoundsException.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

        if (fields != null) {
            for (int idx = 0; idx < fields.length; idx++) {
                // Pairs with a null key or a null value are dropped, so fields {"id","pw"} with
                // values {"kim", null} encode to just "id=kim".
                if (fields[idx] != null && value[idx] != null) {
                    nameValuePairs.add(new BasicNameValuePair(fields[idx], value[idx]));
                }
            }
            // Produces an application/x-www-form-urlencoded string in UTF-8 that joins the pairs
            // with '&'; with no surviving pairs it is empty.
            requestPrams = URLEncodedUtils.format(nameValuePairs, "utf-8");
        }

        LogManager.printRed("[ 호출 URL설명 ] " + requestURLDescription, new Exception());
        LogManager.printGreen("[ 호출 URL ] " + requestURL, new Exception());
        LogManager.printBlue("[ 파라미터 값 ] " + requestPrams, new Exception());
        LogManager.printBlue("[ 요청 타입 ] " + requestType, new Exception());

        // Stays null when requestType matches neither POST nor GET, and the method then returns
        // {0, "", "", null} without touching the network.
        HttpURLConnection httpURLConnection = null;

        if (requestType == REQUEST_TYPE.POST) {
            URL url = new URL(requestURL);
            if (requestURL.startsWith("https://")) {
                // Runs before openConnection because an HttpsURLConnection takes the default SSL
                // socket factory that is current when the connection object is created.
                trustPlatformCertificates();
                httpURLConnection = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Looks up the default hostname verifier on each call and delegates to it,
                        // so the platform's hostname check still applies.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }

            // Only the connect phase is limited to 5000 ms; no read timeout is set here.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            // setDoOutput has to be enabled before getOutputStream, otherwise the POST body cannot
            // be written.
            httpURLConnection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());
            // writeBytes keeps only the low byte of each char, which is enough because the
            // parameter string is already percent-encoded ASCII.
            wr.writeBytes(requestPrams);
            wr.flush();
            wr.close();

        } else if (requestType == REQUEST_TYPE.GET) {
            // The '?' is appended even with no parameters, so a null fields array gives a URL
            // ending in a bare '?'.
            URL url = new URL(requestURL + "?" + requestPrams);
            LogManager.printOrange("[ 조합 URL ]" + requestURL + "?" + requestPrams, new Exception());

            if (requestURL.startsWith("https://")) {
                trustPlatformCertificates();
                httpURLConnection = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }

            // Sets a text/plain content type on a GET that sends no body; the parameters are
            // carried only in the URL.
            httpURLConnection.setRequestProperty("content-type", "text/plain; charset=utf-8");

            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("GET");

        } else {
            LogManager.printRed("[ ERROR ] check request type", new Exception());
        }

        // These defaults are what the caller receives when no connection was opened.
        int responseCode = 0;
        String responseMessage = "";
        if (httpURLConnection != null) {
            // Reading the response message sends the request and waits for the status line;
            // connection failures and connect timeouts surface here as IOExceptions thrown to the
            // caller.
            String serverMessage = httpURLConnection.getResponseMessage();
            responseCode = httpURLConnection.getResponseCode();
            // The second getResponseCode call returns the status already read, so the number
            // passed for the description matches responseCode.
            responseMessage = paringConnectedMessage(serverMessage, String.valueOf(httpURLConnection.getResponseCode()));

            LogManager.printBlue("[ 호출 상태 ] " + serverMessage + " , " + responseCode, new Exception());
            // Cookies and body are processed only for exactly 200; any other status, including
            // other 2xx codes, returns an empty body and leaves the cookie store unchanged.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                if (requestCookie == REQUEST_COOKIE.ENABLE) {
                    // Without a WebUtilsCookieSet instance nothing is stored and the request
                    // continues as if cookies were disabled.
                    if (WebUtilsCookieSet.getInstance() == null) {
                        LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.", new Exception());
                    } else {
                        // The map returned by getHeaderFields includes the status line under a
                        // null key, which the case-insensitive loop below skips because
                        // equalsIgnoreCase(null) is false.
                        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
                        LogManager.printBlue("[ 세션(쿠키) 추출 ][ HeaderInfo ] " + headerFields.toString(), new Exception());
                        List<String> cookies_new_header = null;
                        List<String> cookies_old_header = null;
                        // 헤더 이름은 서버가 쓴 대소문자 그대로이므로 대소문자 구분 없이 찾음 (상태 줄의 키는 null)
                        for (Map.Entry<String, List<String>> header : headerFields.entrySet()) {
                            // If the header appears under more than one spelling, the entry met
                            // last in iteration order wins.
                            if ("set-cookie".equalsIgnoreCase(header.getKey())) cookies_new_header = header.getValue();
                            if ("exist-cookie".equalsIgnoreCase(header.getKey())) cookies_old_header = header.getValue();
                        }

                        LogManager.printBlue("[ 세션(쿠키) 추출 ][ RootDomain ][ " + WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain() + " ] ", new Exception());
                        // set-cookie 가 있으면 우선 사용하고, 없으면 exist-cookie 사용
                        if (cookies_new_header != null) {
                            LogManager.printBlue("[ 세션(쿠키) 추출 ][ " + "set-cookie" + " ] ", new Exception());
                            // Reusing cookies_old_header lets the single storing loop below handle
                            // either header source.
                            cookies_old_header = cookies_new_header;
                        } else if (cookies_old_header != null) {
                            LogManager.printBlue("[ 세션(쿠키) 추출 ][ " + "exist-cookie" + " ] ", new Exception());
                        } else {
                            cookies_old_header = null;
                        }

                        if (cookies_old_header != null) {
                            // Each header value is stored under the root domain from
                            // WebUtilsCookieSet rather than under the request host, which is the
                            // same key the other methods read back when building their Cookie
                            // header.
                            for (String cookieValue : cookies_old_header) {
                                LogManager.printBlue(cookieValue, new Exception());
                                WebUtilsCookieSet.getInstance().getCookieManager().setCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain(), cookieValue);
                                // CookieSyncManager.getInstance throws IllegalStateException
                                // unless CookieSyncManager.createInstance was called earlier in
                                // the process; sync runs once per stored cookie.
                                CookieSyncManager.getInstance().sync();
                            }
                        } else {
                            LogManager.printBlue("[ 세션(쿠키) 추출 ]" + "[unknown-cookie] 쿠키정보가 헤더에 없습니다.", new Exception());
                        }
                    }
                } else {
                    LogManager.printBlue("[ 세션(쿠키) 정보 ] 사용안함 ( " + requestCookie.name() + " )", new Exception());
                }

                // The body is decoded as UTF-8 and its lines are joined with no separator, so a
                // response "{\n\"a\":1\n}" is returned as "{\"a\":1}"; JSON parsing is unaffected,
                // but plain-text line breaks are lost.
                BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "utf-8"));
                while (true) {
                    String line = br.readLine();
                    if (line != null) {
                        requestReturnBody += line;
                    } else {
                        break;
                    }
                }
                br.close();
            }
            // Disconnect runs for every status, but only after the body has been fully read on a
            // 200.
            httpURLConnection.disconnect();
        }

        // The body is tried as a JSON object first and then as a JSON array: "{\"a\":1}" gives
        // JSONObject, "[1,2]" fails the first parse and gives JSONArray, and "" or "ok" fail both
        // and leave null. The parsed objects are used only for indented logging.
        RETURN_JSON_TYPE rtnType = null;
        try {
            JSONObject jO = new JSONObject(requestReturnBody);
            LogManager.printGreen("[ 호출 결과 ] " + jO.toString(4), new Exception());
            rtnType = RETURN_JSON_TYPE.JSONObject;
        } catch (Exception ignored) {
            try {
                JSONArray jA = new JSONArray(requestReturnBody);
                LogManager.printGreen("[ 호출 결과 ] " + jA.toString(4), new Exception());
                rtnType = RETURN_JSON_TYPE.JSONArray;
            } catch (Exception ignored2) {
                LogManager.printGreen("[ 호출 결과 ] " + requestReturnBody, new Exception());
            }
        }

        // The body is returned as the raw string, so the caller parses it again according to the
        // type in slot 3.
        return new Object[]{responseCode, responseMessage, requestReturnBody, rtnType};
    }

    /**
     * @param requestURLDescription : 요청하는 URL에 대한 정보
     * @param requestURL            : 호출하는 URL
     * @param fields                : 파라미터 key
     * @param value                 : 파라미터 value
     * @param requestType           : POST/GET
     * @param requestCookie         : 세션(쿠키) 사용 여부
     * @return {응답 코드, 응답 설명, 응답 본문, JSON 타입}
     */
    public static Object[] requestProcess(String requestURLDescription, String requestURL, String[] fields, String[] value, REQUEST_TYPE requestType, REQUEST_COOKIE requestCookie) throws ConnectException, Exception {
        // Follows the same steps as requestProcessLogin, except that it attaches the stored cookie
        // string as a Cookie header before sending and never stores response cookies.
        String requestReturnBody = "";
        String requestPrams = "";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

        if (fields != null) {
            for (int idx = 0; idx < fields.length; idx++) {
                // A null key or value drops that pair, and value shorter than fields throws
                // ArrayIndexOutOfBoundsException.
                if (fields[idx] != null && value[idx] != null) {
                    nameValuePairs.add(new BasicNameValuePair(fields[idx], value[idx]));
                }
            }
            requestPrams = URLEncodedUtils.format(nameValuePairs, "utf-8");
        }

        LogManager.printRed("[ 호출 URL설명 ] " + requestURLDescription, new Exception());
        LogManager.printGreen("[ 호출 URL ] " + requestURL, new Exception());
        LogManager.printBlue("[ 파라미터 값 ] " + requestPrams, new Exception());
        LogManager.printBlue("[ 요청 타입 ] " + requestType, new Exception());

        // Stays null only when requestType is neither POST nor GET, which yields {0, "", "",
        // null}.
        HttpURLConnection httpURLConnection = null;

        if (requestType == REQUEST_TYPE.POST) {
            URL url = new URL(requestURL);
            if (requestURL.startsWith("https://")) {
                // Installed before openConnection so that this connection picks up the
                // platform-checking socket factory.
                trustPlatformCertificates();
                httpURLConnection = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }

            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setUseCaches(false);

            // The Cookie header has to be set before getOutputStream connects, because request
            // properties cannot be changed once the connection is open.
            if (requestCookie == REQUEST_COOKIE.ENABLE) {
                if (WebUtilsCookieSet.getInstance() == null) {
                    LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야 합니다.", new Exception());
                } else {
                    if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                        // Reads the cookie string for the same root domain that
                        // requestProcessLogin wrote to, so a prior login call with ENABLE supplies
                        // the session cookie sent here.
                        httpURLConnection.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain()));
                        LogManager.printBlue("[ 세션(쿠키) 정보 ] " + WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain()), new Exception());
                    } else {
                        // When the instance exists but has no cookie manager, the request is still
                        // sent, just without a Cookie header.
                        LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.", new Exception());
                    }
                }
            } else {
                LogManager.printBlue("[ 세션(쿠키) 정보 ] 사용안함 ( " + requestCookie.name() + " )", new Exception());
            }
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);

            // The encoded parameters go into the body as ASCII bytes; the request is actually sent
            // when the response is read below.
            DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());
            wr.writeBytes(requestPrams);
            wr.flush();
            wr.close();

        } else if (requestType == REQUEST_TYPE.GET) {
            // The parameters are appended after a '?' even when empty; the same string is logged
            // as the combined URL.
            URL url = new URL(requestURL + "?" + requestPrams);
            LogManager.printOrange("[ 조합 URL ]" + requestURL + "?" + requestPrams, new Exception());

            if (requestURL.startsWith("https://")) {
                trustPlatformCertificates();
                httpURLConnection = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }

            httpURLConnection.setRequestProperty("content-type", "text/plain; charset=utf-8");

            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setUseCaches(false);
            // Cookie handling matches the POST branch and runs before the first response read,
            // which is what opens the connection.
            if (requestCookie == REQUEST_COOKIE.ENABLE) {
                if (WebUtilsCookieSet.getInstance() == null) {
                    LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.", new Exception());
                } else {
                    if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                        httpURLConnection.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain()));
                        LogManager.printBlue("[ 세션(쿠키) 정보 ] " + WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain()), new Exception());
                    } else {
                        LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.", new Exception());
                    }
                }
            } else {
                LogManager.printBlue("[ 세션(쿠키) 정보 ] 사용안함 ( " + requestCookie.name() + " )", new Exception());
            }
            httpURLConnection.setRequestMethod("GET");

        } else {
            LogManager.printRed("[ ERROR ] check request type", new Exception());
        }


        int responseCode = 0;
        String responseMessage = "";
        if (httpURLConnection != null) {
            // getResponseMessage triggers the exchange; network failures propagate as exceptions
            // instead of producing a result array.
            String serverMessage = httpURLConnection.getResponseMessage();
            responseCode = httpURLConnection.getResponseCode();
            responseMessage = paringConnectedMessage(serverMessage, String.valueOf(httpURLConnection.getResponseCode()));

            LogManager.printBlue("[ 호출 상태 ] " + serverMessage + " , " + responseCode, new Exception());
            // The body is read only for status 200; other statuses return "" in the CONTENTS slot
            // while CODE and MESSAGE still describe the failure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Lines are concatenated without separators, which keeps JSON intact but merges
                // lines of plain text.
                BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "utf-8"));
                while (true) {
                    String line = br.readLine();
                    if (line != null) {
                        requestReturnBody += line;
                    } else {
                        break;
                    }
                }
                br.close();
            }
            httpURLConnection.disconnect();
        }

        // Same classification as the login method: object first, then array, otherwise null; for
        // example "[]" yields JSONArray.
        RETURN_JSON_TYPE rtnType = null;
        try {
            JSONObject jO = new JSONObject(requestReturnBody);
            LogManager.printGreen("[ 호출 결과 ] " + jO.toString(4), new Exception());
            rtnType = RETURN_JSON_TYPE.JSONObject;
        } catch (Exception ignored) {
            try {
                JSONArray jA = new JSONArray(requestReturnBody);
                LogManager.printGreen("[ 호출 결과 ] " + jA.toString(4), new Exception());
                rtnType = RETURN_JSON_TYPE.JSONArray;
            } catch (Exception ignored2) {
                LogManager.printGreen("[ 호출 결과 ] " + requestReturnBody, new Exception());
            }
        }

        // Slot order matches RESULT_TYPE: code, description, body, JSON type.
        return new Object[]{responseCode, responseMessage, requestReturnBody, rtnType};
    }

    /**
     * Builds an X509TrustManager that delegates server checks to the platform default trust
     * manager, wraps it in a new TLS SSLContext, and sets that context's factory as the
     * process-wide default for HttpsURLConnection. The default therefore affects every
     * HttpsURLConnection created afterwards in the process, and it is rebuilt on each https call.
     */
    private static void trustPlatformCertificates() {
        // Create a trust manager that checks server chains against the platform's trusted certificates
        TrustManager[] platformTrust = new TrustManager[]{new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // An empty issuer list is returned; no key managers are supplied to the context,
                // so no client certificate is offered either.
                return new X509Certificate[]{};
            }

            // Client-side TLS connections consult only checkServerTrusted, so this empty body does
            // not take part in outgoing requests.
            @Override
            public void checkClientTrusted(X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain,
                                           String authType) throws CertificateException {
                try {
                    // A fresh factory is built on each server check; init with a null KeyStore
                    // loads the platform's default trusted certificates, and the first trust
                    // manager it returns does the actual validation.
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
                } catch (KeyStoreException | NoSuchAlgorithmException e) {
                    // Wrapping keeps the declared exception type, so a failure to reach the
                    // platform store aborts the handshake like a rejected certificate would.
                    throw new CertificateException(e);
                }
            }
        }};

        // Install the checking trust manager
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Passing null key managers means no client credentials; the SecureRandom seeds the
            // context's randomness.
            sc.init(null, platformTrust, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        } catch (Exception e) {
            // If building the context fails, the error is only printed, the previous default
            // factory stays in place, and the caller's request still proceeds.
            e.printStackTrace();
        }

    }

    /**
     * multipart/form-data 로 파라미터와 파일 전송
     *
     * @param requestURLDescription : 요청하는 URL에 대한 정보
     * @param requestURL            : 호출하는 URL
     * @param fields                : 파라미터 key
     * @param value                 : 파라미터 value
     * @param fileNames             : 파일 파라미터 key
     * @param fileFileName          : 파일에 대한 보여질 이름.확장명 엑셀파일1.xlsx
     * @param filePath              : 파일에 대한 실제 경로
     * @param requestCookie         : 세션(쿠키) 사용 여부
     * @return {응답 코드, 응답 설명, 응답 본문, JSON 타입}
     */
    public static Object[] requestProcessForUploadFile(String requestURLDescription, String requestURL, String[] fields, String[] value, String[] fileNames, String[] fileFileName, String[] filePath, REQUEST_COOKIE requestCookie) throws ConnectException, Exception {
        // Sends a multipart/form-data POST with text fields first and then files, using the fixed
        // boundary "*****". Every part starts with CRLF, "--*****", CRLF, a Content-Disposition
        // line, CRLF, CRLF, and then the content. fields {"title"} with values {"hi"} produce
        // "\r\n--*****\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nhi".
        String requestReturnBody = "";
        String boundary = "*****";
        // Collects "field:value," pairs only for the log line below; it is not sent.
        StringBuffer reqArgu = new StringBuffer();

        HttpURLConnection conn = null;

        URL call_url = new URL(requestURL);

        // The https prefix test is case-sensitive, and the socket factory is installed before
        // opening so that this connection uses it.
        if (requestURL.startsWith("https://")) {
            trustPlatformCertificates();
            conn = (HttpsURLConnection) call_url.openConnection();
            ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        } else {
            conn = (HttpURLConnection) call_url.openConnection();
        }

        conn.setRequestProperty("Connection", "Keep-Alive");
        // The boundary in this header has to match the "--*****" delimiters written into the body
        // below, or the server cannot split the parts.
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        conn.setRequestMethod("POST");

        // Cookie headers are set here because, after connect() below, request properties can no
        // longer be changed.
        if (requestCookie == REQUEST_COOKIE.ENABLE) {
            if (WebUtilsCookieSet.getInstance() == null) {
                LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.", new Exception());
            } else {
                if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                    conn.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain()));
                    LogManager.printBlue("[ 세션(쿠키) 정보 ] " + WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain()), new Exception());
                } else {
                    LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.", new Exception());
                }
            }
        } else {
            LogManager.printBlue("[ 세션(쿠키) 정보 ] 사용안함 ( " + requestCookie.name() + " )", new Exception());
        }

        conn.setConnectTimeout(5000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        // The explicit connect() comes after all headers and options are set; the body is then
        // streamed through getOutputStream.
        conn.connect();

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

        // Text parts are written only when both arrays are non-null. Unlike the form-encoded
        // methods, null entries are not skipped: a null value throws NullPointerException at
        // getBytes, and a null field name is written as "null".
        if (value != null && fields != null) {
            for (int idx = 0; idx < fields.length; idx++) {
                wr.writeBytes("\r\n");
                wr.writeBytes("--" + boundary + "\r\n");
                // The disposition line is written as UTF-8 bytes rather than with writeBytes, so
                // non-ASCII field names keep their full encoding.
                wr.write(("Content-Disposition: form-data; name=\"" + fields[idx] + "\"").getBytes("utf-8"));
                wr.writeBytes("\r\n");
                wr.writeBytes("\r\n");
                // Values are UTF-8 encoded; value needs at least fields.length entries or this
                // throws ArrayIndexOutOfBoundsException.
                wr.write(value[idx].getBytes("utf-8"));
                reqArgu.append(fields[idx] + ":" + value[idx] + ",");
            }
        }

        LogManager.printRed("[ 호출 URL설명 ] " + requestURLDescription, new Exception());
        LogManager.printGreen("[ 호출 URL ] " + requestURL, new Exception());
        LogManager.printBlue("[ 파라미터 값 ] " + reqArgu.toString(), new Exception());
        LogManager.printBlue("[ 요청 타입 ] " + "POST", new Exception());

        // fileNames must be non-null because its length is read unconditionally; fileFileName and
        // filePath are indexed in parallel with it and need the same length.
        for (int idx = 0; idx < fileNames.length; idx++) {
            // A null or empty part name skips that file, so callers can leave gaps in the arrays.
            if (fileNames[idx] != null && fileNames[idx].length() != 0) {
                LogManager.printGreen("[ 파일전송 시작 ] : " + fileFileName[idx], new Exception());
                // A missing file throws FileNotFoundException to the caller before its part header
                // is written.
                FileInputStream fis = new FileInputStream(new File(filePath[idx]));
                wr.writeBytes("\r\n");
                wr.writeBytes("--" + boundary + "\r\n");
                // The display name goes into the filename attribute, while filePath gives the
                // actual location read from disk.
                wr.write(("Content-Disposition: form-data; name=\"" + fileNames[idx] + "\";filename=\"" + fileFileName[idx] + "\"").getBytes("utf-8"));
                wr.writeBytes("\r\n");
                wr.writeBytes("Content-Type: application/octet-stream\r\n\r\n");

                // Copies in chunks of at most 1024 bytes sized from available(): a 2500-byte file
                // is read as 1024, 1024 and 452, then available() is 0, the next read of length 0
                // returns 0, and the loop ends. An empty file gives a zero-length buffer, the
                // first read returns 0, and the part is sent with no content.
                int bytesAvailable = fis.available();
                int maxBufferSize = 1024;
                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                byte[] buffer = new byte[bufferSize];
                int bytesRead = fis.read(buffer, 0, bufferSize);

                while (bytesRead > 0) {
                    wr.write(buffer, 0, bytesRead);
                    bytesAvailable = fis.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fis.read(buffer, 0, bufferSize);
                }

                fis.close();
                LogManager.printGreen("[파일전송 완료] ", new Exception());
            }
        }
        // Writes the closing delimiter "--*****--"; without it the server would not know the last
        // part ended.
        wr.writeBytes("\r\n");
        wr.writeBytes("--" + boundary + "--" + "\r\n");
        // The stream is flushed but not closed; reading the response message next completes the
        // request.
        wr.flush();

        int responseCode = 0;
        String responseMessage = "";
        if (conn != null) {
            // Reading the status waits for the server to finish processing the upload; I/O
            // failures here propagate to the caller.
            String serverMessage = conn.getResponseMessage();
            responseCode = conn.getResponseCode();
            responseMessage = paringConnectedMessage(serverMessage, String.valueOf(conn.getResponseCode()));

            LogManager.printBlue("[ 호출 상태 ] " + serverMessage + " , " + responseCode, new Exception());
            // Only a 200 response has its body read, with lines joined without separators as in
            // the other methods.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                while (true) {
                    String line = br.readLine();
                    if (line != null) {
                        requestReturnBody += line;
                    } else {
                        break;
                    }
                }
                br.close();
            }
            conn.disconnect();
        }

        // The upload response is classified in the same way: JSON object, then JSON array,
        // otherwise null.
        RETURN_JSON_TYPE rtnType = null;
        try {
            JSONObject jO = new JSONObject(requestReturnBody);
            LogManager.printGreen("[ 호출 결과 ] " + jO.toString(4), new Exception());
            rtnType = RETURN_JSON_TYPE.JSONObject;
        } catch (Exception ignored) {
            try {
                JSONArray jA = new JSONArray(requestReturnBody);
                LogManager.printGreen("[ 호출 결과 ] " + jA.toString(4), new Exception());
                rtnType = RETURN_JSON_TYPE.JSONArray;
            } catch (Exception ignored2) {
                LogManager.printGreen("[ 호출 결과 ] " + requestReturnBody, new Exception());
            }
        }

        // Slot order follows RESULT_TYPE, the same as the other request methods.
        return new Object[]{responseCode, responseMessage, requestReturnBody, rtnType};
    }

    /**
     * 응답 본문을 파일로 저장
     *
     * @param requestURLDescription : 요청하는 URL에 대한 정보
     * @param requestURL            : 호출하는 URL
     * @param fields                : 파라미터 key
     * @param value                 : 파라미터 value
     * @param requestType           : POST/GET
     * @param requestCookie         : 세션(쿠키) 사용 여부
     * @param context               : 컨텍스트
     * @param downloadType          : 저장 타입
     * @param downloadFileName      : 저장 파일명
     * @param downloadPhatFileName  : 저장 경로
     * @return {응답 코드(저장 실패 시 -1), 응답 설명, null, 저장 타입}
     */
    public static Object[] requestProcessForDownload(String requestURLDescription, String requestURL, String[] fields, String[] value, REQUEST_TYPE requestType, REQUEST_COOKIE requestCookie, Context context, DOWNLOAD_TYPE downloadType, String downloadFileName, String downloadPhatFileName) throws ConnectException, Exception {
        // Collects download details and the outcome for a single log line at the end; it is not
        // sent with the request.
        StringBuffer reqArgu = new StringBuffer();

        String requestPrams = "";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

        // Unlike the other form-encoding methods, no entry is skipped here: a null field name
        // makes BasicNameValuePair throw IllegalArgumentException, and value shorter than fields
        // throws ArrayIndexOutOfBoundsException.
        if (fields != null) {
            for (int idx = 0; idx < fields.length; idx++) {
                nameValuePairs.add(new BasicNameValuePair(fields[idx], value[idx]));
            }
            requestPrams = URLEncodedUtils.format(nameValuePairs, "utf-8");
        }

        LogManager.printRed("[ 호출 URL설명 ] " + requestURLDescription, new Exception());
        LogManager.printGreen("[ 호출 URL ] " + requestURL, new Exception());
        LogManager.printBlue("[ 파라미터 값 ] " + requestPrams, new Exception());
        LogManager.printBlue("[ 요청 타입 ] " + requestType, new Exception());

        // Stays null only when requestType is neither POST nor GET, and the method then returns
        // {0, "", null, downloadType}.
        HttpURLConnection httpURLConnection = null;

        if (requestType == REQUEST_TYPE.POST) {
            URL url = new URL(requestURL);
            if (requestURL.startsWith("https://")) {
                // Installs the platform-checking socket factory before the connection object is
                // created so that it takes effect for this request.
                trustPlatformCertificates();
                httpURLConnection = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }

            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setUseCaches(false);
            // Cookie headers must be in place before getOutputStream opens the connection.
            if (requestCookie == REQUEST_COOKIE.ENABLE) {
                if (WebUtilsCookieSet.getInstance() == null) {
                    LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.", new Exception());
                } else {
                    if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                        httpURLConnection.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain()));
                        LogManager.printBlue("[ 세션(쿠키) 정보 ] " + WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain()), new Exception());
                    } else {
                        LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.", new Exception());
                    }
                }
            } else {
                LogManager.printBlue("[ 세션(쿠키) 정보 ] 사용안함 ( " + requestCookie.name() + " )", new Exception());
            }
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());
            // Parameters are sent as ASCII bytes of the already-encoded string.
            wr.writeBytes(requestPrams);
            wr.flush();
            wr.close();

        } else if (requestType == REQUEST_TYPE.GET) {
            // Parameters follow a '?' that is appended even when there are none.
            URL url = new URL(requestURL + "?" + requestPrams);
            LogManager.printOrange("[ 조합 URL ]" + requestURL + "?" + requestPrams, new Exception());

            if (requestURL.startsWith("https://")) {
                trustPlatformCertificates();
                httpURLConnection = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }

            httpURLConnection.setRequestProperty("content-type", "text/plain; charset=utf-8");

            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setUseCaches(false);
            // Same cookie handling as the POST branch, done before the response read that opens
            // the connection.
            if (requestCookie == REQUEST_COOKIE.ENABLE) {
                if (WebUtilsCookieSet.getInstance() == null) {
                    LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.", new Exception());
                } else {
                    if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                        httpURLConnection.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain()));
                        LogManager.printBlue("[ 세션(쿠키) 정보 ] " + WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain()), new Exception());
                    } else {
                        LogManager.printBlue("[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.", new Exception());
                    }
                }
            } else {
                LogManager.printBlue("[ 세션(쿠키) 정보 ] 사용안함 ( " + requestCookie.name() + " )", new Exception());
            }
            httpURLConnection.setRequestMethod("GET");

        } else {
            LogManager.printRed("[ ERROR ] check request type", new Exception());
        }

        int responseCode = 0;
        String responseMessage = "";
        if (httpURLConnection != null) {
            // Reading the status sends the request; connection errors propagate instead of being
            // reported as -1.
            String serverMessage = httpURLConnection.getResponseMessage();
            responseCode = httpURLConnection.getResponseCode();
            responseMessage = paringConnectedMessage(serverMessage, String.valueOf(httpURLConnection.getResponseCode()));

            LogManager.printBlue("[ 호출 상태 ] " + serverMessage + " , " + responseCode, new Exception());
            // Only a 200 response writes a file; any other status returns that status code and
            // leaves the file system untouched.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    FileOutputStream outStream = null;

                    reqArgu.append("\n[다운로드][저장 타입] " + downloadType);
                    reqArgu.append("\n[다운로드][저장 경로] " + downloadPhatFileName);
                    reqArgu.append("\n[다운로드][저장 파일명] " + downloadFileName);

                    // Any existing file is deleted first so the new download fully replaces it;
                    // the parent folder must already exist or FileOutputStream throws, which the
                    // catch turns into code -1.
                    if (downloadType == DOWNLOAD_TYPE.LOCAL_STORAGE) {
                        //파일명으로 다운로드
                        File file = new File(downloadPhatFileName, downloadFileName);
                        if(file.exists()){
                            file.delete();
                        }
                        outStream = new FileOutputStream(file);
                    }else if(downloadType == DOWNLOAD_TYPE.LOCAL_DATA){
                        //저장할 폴더 부터
                        File f = new File(downloadPhatFileName);
                        if (f.exists() == false) {
                            f.mkdir();
                        }
                        //파일명 저장
                        File file = new File(downloadPhatFileName, downloadFileName);
                        if(file.exists()){
                            file.delete();
                        }
                        outStream = new FileOutputStream(file);
                    }

                    // If downloadType was null, outStream is still null and the first write throws
                    // NullPointerException, which the catch reports as code -1.
                    InputStream is = httpURLConnection.getInputStream();

                    int size = 0;
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while((size = is.read(buffer)) > 0){
                        outStream.write(buffer, 0, size);
                    }

                    outStream.close();
                    is.close();
                    reqArgu.append("\n[다운로드][결과] 정상 ");
                }catch(Exception e) {
                    // Any failure while preparing the file or copying the data replaces the 200
                    // status with -1, so callers can tell a failed save from an HTTP error; bytes
                    // already written stay on disk.
                    responseCode = -1;
                    reqArgu.append("\n[다운로드][결과] 실패 ");
                    reqArgu.append("\n[다운로드][에러] " + e.getMessage());
                }
            }
            httpURLConnection.disconnect();
        }

        LogManager.printGreen("[ 호출 결과 ] " + reqArgu.toString(), new Exception());
        // CONTENTS is null because the body went to the file, and the JSON slot carries the
        // download type instead of a RETURN_JSON_TYPE.
        return new Object[]{responseCode, responseMessage, null, downloadType};

    }

    /*
     * 사용하고자 하는 웹서버의 응답메시지를 분석
     * 코드를 분석하여 설명 제공
     */
    private static String paringConnectedMessage(String message, String code) {
        // Builds three lines: the code, the server's message and a description. Code "404" with
        // message "Not Found" gives "코드값 : 404\n메세지 : Not Found\n설명 : 해당 문서를 찾을 수 없습니다. url 경로를 확인
        // 해주세요.". A null message appears as the text "null".
        String rtnText = "";

        rtnText = "코드값 : " + code + "\n"
                + "메세지 : " + message + "\n"
                + "설명 : ";

        // Compares the code string against each entry from top to bottom and the first match
        // supplies the description; codes not listed, such as "201" or "0", fall through to "알 수
        // 없는 에러". Callers pass String.valueOf of an int, so only plain numeric entries can match.
        rtnText += code.equals("100") ? "Continue" :
                code.equals("101") ? "Switching Protocols" :
                code.equals("200") ? "정상" :
                        code.equals("202") ? "서버가 클라이언트의 명령을 받음" :
                                code.equals("203") ? "서버가 클라이언트 요구 중 일부만 전송함" :
                                        code.equals("204") ? "클라이언트 요구를 처리했으나 전송할 데이터가 없음" :
                                                code.equals("205") ? "Reset Content" :
                                                        code.equals("206") ? "Partial Content" :
                                                                code.equals("300") ? "최근에 옮겨진 데이터를 요청함" :
                                                                        code.equals("301") ? "요구한 데이터를 변경된 임시 URL에서 찾음" :
                                                                                code.equals("302") ? "요구한 데이터가 변경된 URL에 있음" :
                                                                                        code.equals("303") ? "요구한 데이터를 변경하지 않았기 때문에 문제가 있음" :
                                                                                                code.equals("304") ? "Not modified" :
                                                                                                        code.equals("305") ? "Use Proxy" :

                                                                                                                code.equals("400") ? "요청 실패 - 문법상 오류가 있어서 서버가 요청 사항을 이해하지 못함." :
                                                                                                                        code.equals("401.1") ? "권한 없음 - 접속 실패, 이 에러는 서버에 로그온 하려는 요청 사항이 서버에 들어있는 권한과 비교했을 시 맞지 않을 경우 발생. 이 경우, 요청한 자원에 접근할 수 있는 권한을 부여받기 위해서 서버 운영자에게 요청해야 함." :
                                                                                                                                code.equals("401.2") ? "권한 없음 - 서버 설정으로 인한 접속 실패, 이 에러는 서버에 로그온 하려는 요청사항이 서버에 들어있는 권한과 비교했을 때 맞지 않을 경우 발생. 이것은 일반적으로 적절한 www-authenticate head field를 전송하지 않아서 발생함." :
                                                                                                                                        code.equals("402.3") ? "권한 없음 - 자원에 대한 ACL에 기인한 권한 없음. 이 에러는 클라이언트가 특정 자원에 접근할 수 없을 때 발생. 이 자원은 페이지가 될 수도 있고, 클라이언트의 주소 입력란에 명기된 파일일 수도 있다. 또한, 클라이언트가 해당 주소로 접속할 때 이용되는 또 다른 파일일 수도 있다. 접근할 전체 주소를 다시 확인해 보고 웹 서버 운영자에게 여러분이 자원에 접근할 권한이 있는지를 확인한다." :
                                                                                                                                                code.equals("401.4") ? "권한 없음 - 필터에 의한 권한 부여 실패. 이 에러는 웹 서버가 서버에 접속하는 사용자들을 확인하기 위해 설치한 필터 프로그램이 있음을 의미. 서버에 접속하는데 이용되는 인증 과정이 이런 필터 프로그램에 의해 거부된 것임" :
                                                                                                                                                        code.equals("404.5") ? "권한 없음 - ISA PI/CGI 어플리케이션에 의한 권한 부여 실패. 이 에러는 이용하려는 웹 서버의 어드레스에 ISA PI나 CGI 프로그램이 설치되어 있어 사용자의 권한을 검증함. 서버에 접속하는데 이용되는 인증 과정이 이 프로그램에 의해 거부됨." :
                                                                                                                                                                code.equals("402") ? "예약됨" :
                                                                                                                                                                        code.equals("403.1") ? "수행 접근 금지. 이 에러는 CGI나 ISA-PI, 혹은 수행시키지 못하도록 되어 있는 디렉터리 내의 실행 파일을 수행시키려고 했을 때 발생함." :
                                                                                                                                                                                code.equals("403.2") ? "읽기 접근 금지. 이 에러는 브라우저가 접근한 디렉터리에 가용한 디폴트 페이지가 없을 경우에 발생함." :
                                                                                                                                                                                        code.equals("403.4") ? "SSL 필요. 이 에러는 접근하려는 페이지가 SSL로 보안 유지되고 있는 것일 때 발생." :
                                                                                                                                                                                                code.equals("403.5") ? "SSL 128이 필요. 이 에러는 접근하려는 페이지가 SSL로 보안 유지되고 있는 것일 때 발생. 브라우저가 128비트의 SSL을 지원하는지를 확인해야 함." :
                                                                                                                                                                                                        code.equals("403.6") ? "IP 주소 거부됨. 이 에러는 서버가 사이트에 접근이 허용되지 않은 IP주소로 사용자가 접근하려 했을 때 발생함." :
                                                                                                                                                                                                                code.equals("403.7") ? "클라이언트 확인 필요. 이 에러는 접근하려는 자원이 서버가 인식하기 위해서 브라우저에게 클라이언트 SSL을 요청하는 경우 발생함. 자원을 이용할 수 있는 사용자임을 입증하는데 사용됨." :
                                                                                                                                                                                                                        code.equals("403.8") ? "사이트 접근 거부. 이 에러는 웹 서버가 요청사항을 수행하고 있지 않거나, 해당 사이트에 접근하는 것을 허락하지 않았을 경우에 발생함." :
                                                                                                                                                                                                                                code.equals("403.9") ? "연결된 사용자수 과다. 이 에러는 웹 서버가 busy한 상태에 있어서 요청을 수행할 수 없을 경우에 발생함." :
                                                                                                                                                                                                                                        code.equals("403.10") ? "설정이 확실하지 않음. 이 에러는 웹 서버의 설정 부분에 문제가 있을 경우 발생함." :
                                                                                                                                                                                                                                                code.equals("403.11") ? "패스워드 변경. 이 에러는 사용자 인증 단계에서 잘못된 패스워드를 입력했을 경우 발생함." :
                                                                                                                                                                                                                                                        code.equals("403.12") ? "Mapper 접근 금지. 이 에러는 클라이언트 인증용 맵(map)이 해당 웹 사이트에 접근하는 것을 거부할 경우에 발생." :
                                                                                                                                                                                                                                                                code.equals("404") ? "해당 문서를 찾을 수 없습니다. url 경로를 확인 해주세요." :
                                                                                                                                                                                                                                                                        code.equals("405") ? "메소드 허용 안 됨 - 이 에러는 Request 라인에 명시된 메소드를 수행하기 위한 해당 자원의 이용이 허용되지 않았을 경우에 발생함." :
                                                                                                                                                                                                                                                                                code.equals("406") ? "받아들일 수 없음 - 이 에러는 요청 사항에 필요한 자원은 요청 사항으로 전달된 Accept header에 따라 Not Acceptable 내용을 가진 사항이 있을 경우에 발생함." :
                                                                                                                                                                                                                                                                                        code.equals("407") ? "Proxy 인증이 필요함 - 이 에러는 해당 요청이 수행되도록 proxy 서버에게 인증을 받아야 할 경우에 발생함." :
                                                                                                                                                                                                                                                                                                code.equals("408") ? "요청 시간이 지남" :
                                                                                                                                                                                                                                                                                                        code.equals("409") ? "Conflict" :
                                                                                                                                                                                                                                                                                                                code.equals("410") ? "영구적으로 사용할 수 없음." :
                                                                                                                                                                                                                                                                                                                        code.equals("411") ? "Length Required" :
                                                                                                                                                                                                                                                                                                                                code.equals("412") ? "선결조건 실패 - 이 에러는 Request-header filed에 하나 이상에 선결 조건에 대한 값이 서버에서의 테스트 결과 false로 나왔을 경우에 발생" :
                                                                                                                                                                                                                                                                                                                                        code.equals("413") ? "Request entity too large" :
                                                                                                                                                                                                                                                                                                                                                code.equals("414") ? "요청한 URI가 너무 김 - 이 에러는 요청한 URI의 길이가 너무 길어서 서버가 요청 사항의 이행을 거부했을 경우 발생" :
                                                                                                                                                                                                                                                                                                                                                        code.equals("415") ? "Unsupported media type" :

                                                                                                                                                                                                                                                                                                                                                                code.equals("500") ? "(서버 내부 오류) 웹 서버가 요청사항을 수행 할 수 없습니다. " :
                                                                                                                                                                                                                                                                                                                                                                        code.equals("501") ? "적용 안 됨 - 이 에러는 웹 서버가 요청사항을 수행하는데 필요한 기능을 지원하지 않는 경우에 발생" :
                                                                                                                                                                                                                                                                                                                                                                                code.equals("502") ? "게이트웨이 상태 나쁨 - 이 에러는 게이트웨이 상태가 나쁘거나 서버의 과부하 상태일 때 발생한다." :
                                                                                                                                                                                                                                                                                                                                                                                        code.equals("503") ? "서비스 불가능 - 이 에러는 서비스가 현재 멈춘 상태 또는 현재 일시적인 과부하 또는 관리 상황일 때 발생될 수 있다." :
                                                                                                                                                                                                                                                                                                                                                                                                code.equals("504") ? "Gateway timeout" :
                                                                                                                                                                                                                                                                                                                                                                                                        code.equals("505") ? "HTTP Version Not Supported" :
                                                                                                                                                                                                                                                                                                                                                                                                                "알 수 없는 에러";
        // The description string is returned whatever the code, including for successful
        // responses.
        return rtnText;
    }
}
