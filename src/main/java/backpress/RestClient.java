package backpress;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Calls the apps server; its address is the system property apps.server, by default this machine.
 */
public class RestClient {
    public static String BASE_URL = System.getProperty("apps.server", "http://localhost:8080/");

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(BASE_URL + url, params, responseHandler);
    }
}
