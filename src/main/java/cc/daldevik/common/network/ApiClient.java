/*
 * Builds the Retrofit services used to reach the backend. createService goes through
 * createClientBuilder, which adds a connectivity check and, when asked, a token header, and then
 * through buildRetrofit. That step adds debug logging, a TLS factory that trusts only one bundled
 * CA, fixed timeouts, the base URL and a shared Gson. Interceptors run in the order added, so the
 * offline check runs before the token is read. An auth failure surfaces as NotLoggedInException,
 * an IOException that reaches the Retrofit failure path. Callback is the small result type used by
 * the list fragment and RequestCallback.
 */
package cc.daldevik.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.R;
import cc.daldevik.common.models.DriverLoginResponse;
import cc.daldevik.common.models.PhoenixUser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class ApiClient {
	public static final String TAG = ApiClient.class.getSimpleName();

	public static final String ACTION_PUSHER_CONNECTION = TAG + ".action.pusherConnection";
	public static final String ACTION_PUSHER_CHANGE_DESTINATION = TAG + ".action.pusherChangeDestination";

	/**
	 * One instance serves getGson and every Retrofit converter built here, so request and response
	 * bodies share the same UTC date format.
	 */
	private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();

	public interface DriverService {
		@POST("Drivers/login")
		Call<DriverLoginResponse>  login(@Body PhoenixUser user);
    }

	/**
	 * Built when the class loads, with authorize false, so login goes out with no Authorization
	 * header.
	 */
	protected static final DriverService driverService = createService(DriverService.class, false);

    protected ApiClient() {}

	/**
	 * Each call builds a new OkHttp client and Retrofit instance; nothing is cached between
	 * services.
	 */
	protected static <T> T createService(Class<T> serviceClass, boolean authorize) {
		return buildRetrofit(createClientBuilder(authorize)).create(serviceClass);
	}

	public static Gson getGson() {
		return gson;
	}

	protected static Retrofit buildRetrofit(OkHttpClient.Builder builder) {
		// Added after the interceptors from createClientBuilder, so debug logs show full bodies
		// and the request with the Authorization header already set.
		if (BaseApplication.isDebuggable()) {
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
			builder.addInterceptor(loggingInterceptor);
		}
		Retrofit retrofit = null;
		try {
			// 15 seconds to connect or write, 30 seconds to read.
			OkHttpClient httpClient = builder
					.sslSocketFactory(createPinnedSocketFactory())
					.connectTimeout(15, TimeUnit.SECONDS)
					.writeTimeout(15, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.build();
			retrofit = new Retrofit.Builder()
					.baseUrl(BaseApplication.getInstance().getBaseUrl())
					.client(httpClient)
					.addConverterFactory(GsonConverterFactory.create(gson))
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.build();
		} catch (CertificateException | KeyManagementException | NoSuchAlgorithmException | IOException
				| KeyStoreException e) {
			// On any of these setup errors retrofit stays null and null is returned.
			e.printStackTrace();
		}
		return retrofit;
	}

	protected static OkHttpClient.Builder createClientBuilder(boolean authorize) {
		OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
		httpClient.addInterceptor(new ConnectivityInterceptor());
		if (authorize)
			httpClient.addInterceptor(new AuthInterceptor());
		return httpClient;
	}

	private static SSLSocketFactory createPinnedSocketFactory() throws CertificateException, KeyStoreException,
			IOException, NoSuchAlgorithmException, KeyManagementException {
		// Load the pinned CA from a raw resource
		CertificateFactory cf = CertificateFactory.getInstance("X.509");

		// The stream is closed in finally, whether or not the certificate parses.
		InputStream caInput = BaseApplication.getAppContext().getResources().openRawResource(R.raw.pinned);
		Certificate ca;
		try {
			ca = cf.generateCertificate(caInput);
			System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
		} catch (CertificateException exception) {
			throw exception;
		} finally {
			caInput.close();
		}

			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// Loading with nulls yields an empty key store, so the bundled CA is the only trust
			// anchor and the platform's default CAs are not consulted.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca", ca);

			// Create a TrustManager that trusts the CAs in our KeyStore
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);

			// Create an SSLContext that uses our TrustManager
			SSLContext context = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered; a null random source
			// selects the default one.
			context.init(null, tmf.getTrustManagers(), null);

		return context.getSocketFactory();
	}

	/**
	 * Reads the stored token on every request, so a refreshed login applies to the next call,
	 * including a replayed one.
	 */
	private static class AuthInterceptor implements Interceptor {

		@Override
		public Response intercept(Interceptor.Chain chain) throws IOException {
			Request chainRequest = chain.request();

			// The token is sent as the raw header value, with no scheme prefix.
			String accessToken = LoginPrefs.getDecryptedToken(BaseApplication.getInstance().getSecretKey());
			// With no stored token the request is never sent.
			if (accessToken == null)
				throw new NotLoggedInException();
			Request request = chainRequest.newBuilder()
					.addHeader("Authorization", accessToken)
					.build();
			Response response = chain.proceed(request);
            // A 401 becomes NotLoggedInException. The response is closed first because it is not
            // passed back to the caller.
            if (response.code() == 401) {
			    response.close();
			    throw new NotLoggedInException();
			}
			return response;
		}
	}

	private static class ConnectivityInterceptor implements Interceptor {

		@Override
		public Response intercept(Interceptor.Chain chain) throws IOException {
			ConnectivityManager cm = (ConnectivityManager) BaseApplication
					.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// A network that is still connecting counts as available.
			boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
			// Fails before any network work; RequestCallback shows this message in its snackbar.
			if (!isConnected)
				throw new IOException("No internet connection");

			return chain.proceed(chain.request());
		}
	}

	public static abstract class Callback<T> {
		public abstract void onResult(T result);
	}

	/**
	 * Extends IOException because that is the only checked exception intercept may throw;
	 * RequestCallback tests for this type to start its login retry.
	 */
	public static class NotLoggedInException extends IOException {

		public NotLoggedInException() {
			super("Not logged-in");
		}
	}

	public static class DateTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

		private final DateFormat dateFormat;

		public DateTypeAdapter() {
			// Example: the Date one and a half seconds after the epoch formats as
			// 1970-01-01T00:00:01.500Z.
			dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US); // Quoted "Z" to indicate UTC, no timezone offset
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		}

		/**
		 * Synchronized because one SimpleDateFormat, which is not thread-safe, is shared through
		 * the static Gson.
		 */
		@Override public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
			return new JsonPrimitive(dateFormat.format(date));
		}

		public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
			try {
				return dateFormat.parse(jsonElement.getAsString());
			} catch (ParseException e) {
				Calendar cal = Calendar.getInstance(Locale.getDefault());
				cal.setTimeInMillis(0);
				return cal.getTime();
			}
		}
	}
}
