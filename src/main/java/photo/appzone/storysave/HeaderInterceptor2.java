/*
 * OkHttp interceptor that rebuilds each outgoing request with a fixed set of headers before
 * handing it down the chain, so every call through this client carries the same agent, language,
 * accept and content-type values.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor2 implements Interceptor {
    final DownloadFragment owner;

    HeaderInterceptor2(DownloadFragment homeActivity) {
        this.owner = homeActivity;
    }

    @Override
    public Response intercept(Chain aVar) throws IOException {
        // newBuilder copies the request, and each header() call replaces any existing value of
        // that name rather than adding a second one.
        Request.Builder f2 = aVar.request().newBuilder();
        f2.header("User-Agent", ApiConstants.userAgent);
        f2.header("Connection", "close");
        f2.header("language", "en");
        f2.header("Accept", "*/*");
        f2.header("X-IG-Capabilities", "3QI=");
        f2.header("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        return aVar.proceed(f2.build());
    }
}
