// Stand-in for the hosted search service's client (the app calls it under the shortened package
// d.c.a.a), which is not served here and whose host can't be reached. It searches for real, over
// the records of an index that it reads from a host of this machine: GET <host>1/indexes/<index>
// answers the index's records as a JSON array (the REST stand-in, stubs/standin/rest, serves what
// is posted or seeded under that path). The host is the system property "search.standin.url",
// else the app's API base URL setting "soltator.api.base_url"; it must end with '/'.
package d.c.a.a;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The search client: one application and key, its indices by name, and the searches' threads. */
public class e {

    public static String host = System.getProperty("search.standin.url",
            System.getProperty("soltator.api.base_url", "http://localhost:8080/"));

    public final String applicationId;
    public final String apiKey;
    /** The indices made for this client, by name; weak, so an unused one can be collected. */
    public final Map<String, WeakReference<Object>> o = new HashMap<>();
    public final ExecutorService searchExecutor = Executors.newCachedThreadPool();

    public e(String applicationId, String apiKey) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
    }

    /** Every record of the named index, as the host keeps them. */
    public JSONArray records(String indexName) throws d {
        // The service's client has no such call. Here each search fetches every record of the
        // index from the host, and h_2 searches and ranks them on this device. The service instead
        // searches on its own servers and sends back only one page of hits.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(host + "1/indexes/" + URLEncoder.encode(indexName, "UTF-8")).openConnection();
            connection.setRequestProperty("X-Algolia-Application-Id", applicationId);
            connection.setRequestProperty("X-Algolia-API-Key", apiKey);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            if (status == 404) {
                // An index that holds nothing yet.
                return new JSONArray();
            }
            if (status / 100 != 2) {
                throw new d("Index " + indexName + " answered " + status, status);
            }
            return new JSONArray(read(connection.getInputStream()));
        } catch (IOException | JSONException ex) {
            throw new d(ex.getMessage(), 0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
