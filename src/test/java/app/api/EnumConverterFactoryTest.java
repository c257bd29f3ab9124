/*
 * Builds a Retrofit API over a local base URL with EnumConverterFactory. It reads the query string
 * of the requests that calls build, without sending them, to check how enum arguments are written.
 * A constant with SerializedName should go out under that name.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.annotations.SerializedName;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class EnumConverterFactoryTest {

    enum Sort {
        @SerializedName("ratings_count") MOST_RATED,
        NEWEST
    }

    interface Api {
        @GET("wines")
        Call<Void> wines(@Query("order_by") Sort sort);
    }

    @Test
    public void enumQueryValuesGoOutUnderTheirSerializedName() {
        Api api = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addConverterFactory(new EnumConverterFactory()).build().create(Api.class);
        assertEquals("ratings_count", api.wines(Sort.MOST_RATED).request().url().queryParameter("order_by"));
        // A constant without SerializedName falls back to its name as written.
        assertEquals("NEWEST", api.wines(Sort.NEWEST).request().url().queryParameter("order_by"));
    }
}
