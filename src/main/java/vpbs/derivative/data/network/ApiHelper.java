/*
 * Runs one blocking JSON POST each time the returned Observable is subscribed: Gson serializes the
 * request by field name into the body, then parses the reply body into the given class. The
 * subscribing thread does the network work unless subscribeOn moves it.
 */
package vpbs.derivative.data.network;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;

/**
 * POSTs a request model as JSON to the API URL and reads the reply into a response model.
 */
public class ApiHelper {
    private final Gson gson = new Gson();

    public <T> Observable<T> post(String url, Object request, Class<T> type) {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(request).getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws on an HTTP error status, so that failure reaches the
            // subscriber as onError instead of a parsed body.
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return gson.fromJson(in, type);
            } finally {
                connection.disconnect();
            }
        });
    }
}
