// Stand-in for the webview_flutter plugin's WebViewClientProxyApi: its two WebView clients and the
// static bodies of the callbacks they post to the main thread, which the program's merged runnables
// (app.async.tasks.TaskDispatcher, app.async.tasks.CallbackDispatcher, tasks.TaskRunner) call by name.
// The plugin hands each callback to its Dart side; with no Dart side here, each body gives the
// platform WebViewClient's own answer for the request (auth, SSL and client-certificate requests are
// cancelled, a form resubmission is not resent).
package io.flutter.plugins.webviewflutter;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientProxyApi {

    /** The client used from API 24 on. */
    public static class WebViewClientImpl extends WebViewClient {
        /** onReceivedLoginRequest. */
        public static void a(WebViewClientImpl client, WebView view, String realm, String account, String args) {
            client.onReceivedLoginRequest(view, realm, account, args);
        }

        /** onFormResubmission. */
        public static void c(WebViewClientImpl client, WebView view, Message dontResend, Message resend) {
            client.onFormResubmission(view, dontResend, resend);
        }

        /** onReceivedHttpAuthRequest. */
        public static void d(WebViewClientImpl client, WebView view, HttpAuthHandler handler, String host, String realm) {
            client.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        /** onReceivedClientCertRequest. */
        public static void j(WebViewClientImpl client, WebView view, ClientCertRequest request) {
            client.onReceivedClientCertRequest(view, request);
        }

        /** onReceivedHttpError. */
        public static void l(WebViewClientImpl client, WebView view, WebResourceRequest request, WebResourceResponse response) {
            client.onReceivedHttpError(view, request, response);
        }

        /** onReceivedSslError. */
        public static void n(WebViewClientImpl client, WebView view, SslErrorHandler handler, SslError error) {
            client.onReceivedSslError(view, handler, error);
        }

        /** onReceivedError. */
        public static void r(WebViewClientImpl client, WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
        }

        /** shouldOverrideUrlLoading (the request-loading callback). */
        public static void s(WebViewClientImpl client, WebView view, WebResourceRequest request) {
            client.shouldOverrideUrlLoading(view, request);
        }
    }

    /** The client built on the compat client (androidx.webkit), used before API 24. */
    public static class WebViewClientCompatImpl extends WebViewClient {
        /** shouldOverrideUrlLoading (the request-loading callback). */
        public static void A(WebViewClientCompatImpl client, WebView view, WebResourceRequest request) {
            client.shouldOverrideUrlLoading(view, request);
        }

        /** onReceivedSslError. */
        public static void h(WebViewClientCompatImpl client, WebView view, SslErrorHandler handler, SslError error) {
            client.onReceivedSslError(view, handler, error);
        }

        /** onReceivedHttpAuthRequest. */
        public static void m(WebViewClientCompatImpl client, WebView view, HttpAuthHandler handler, String host, String realm) {
            client.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        /** onReceivedClientCertRequest. */
        public static void p(WebViewClientCompatImpl client, WebView view, ClientCertRequest request) {
            client.onReceivedClientCertRequest(view, request);
        }

        /** onReceivedHttpError. */
        public static void r(WebViewClientCompatImpl client, WebView view, WebResourceRequest request, WebResourceResponse response) {
            client.onReceivedHttpError(view, request, response);
        }

        /** onFormResubmission. */
        public static void t(WebViewClientCompatImpl client, WebView view, Message dontResend, Message resend) {
            client.onFormResubmission(view, dontResend, resend);
        }

        /** onReceivedError with the compat error; the platform client has nothing to do for it. */
        public static void u(WebViewClientCompatImpl client, WebView view, WebResourceRequest request, app.webkit.ClientCallback error) {
        }

        /** onReceivedLoginRequest. */
        public static void z(WebViewClientCompatImpl client, WebView view, String realm, String account, String args) {
            client.onReceivedLoginRequest(view, realm, account, args);
        }
    }
}
