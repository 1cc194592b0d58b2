package cc.daldevik.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import b.ab;
import b.t;
import b.w;
import b.z;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.ResourceIds;
import cc.daldevik.common.models.DriverLoginResponse;
import cc.daldevik.common.models.PhoenixUser;

import com.google.a.g;
import com.google.a.j;
import com.google.a.k;
import com.google.a.l;
import com.google.a.p;
import com.google.a.q;
import com.google.a.r;
import com.google.a.s;

import d.c.o;
import d.m;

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

/**
 * One shared Gson with UTC dates, and one HTTP client per service. Every client trusts only the
 * pinned CA and fails fast when the device is offline.
 */
public class ApiClient {
	public static final String TAG = ApiClient.class.getSimpleName();

	public static final String ACTION_PUSHER_CONNECTION = TAG + ".action.pusherConnection";
	public static final String ACTION_PUSHER_CHANGE_DESTINATION = TAG + ".action.pusherChangeDestination";

	/**
	 * The single Gson instance registers DateTypeAdapter for Date. getGson exposes it so other
	 * parsing follows the same date rules.
	 */
	private static final com.google.a.f gson = new g().a(Date.class, new DateTypeAdapter()).a();

	public interface DriverService {
		@o(a = "Drivers/login")
		d.b_2<DriverLoginResponse>  login(@d.c.a_2 PhoenixUser user);
    }

	/**
	 * Built with authorize false: login must work before any token exists, so no Authorization
	 * header is added and a missing token raises nothing.
	 */
	protected static final DriverService driverService = createService(DriverService.class, false);

    protected ApiClient() {}

	protected static <T> T createService(Class<T> serviceClass, boolean authorize) {
		return buildRetrofit(createClientBuilder(authorize)).a(serviceClass);
	}

	public static com.google.a.f getGson() {
		return gson;
	}

	/**
	 * Debug builds log full request and response bodies. If the pinned socket factory cannot be
	 * built, the stack trace is printed and null is returned.
	 */
	protected static m buildRetrofit(w.a_2 builder) {
		if (BaseApplication.isDebuggable()) {
			b.b.a_2 loggingInterceptor = new b.b.a_2();
			loggingInterceptor.a(b.b.a_2.a_3.BODY);
			builder.a(loggingInterceptor);
		}
		m retrofit = null;
		try {
			w httpClient = builder
					.a(createPinnedSocketFactory())
					.a(15, TimeUnit.SECONDS)
					.c(15, TimeUnit.SECONDS)
					.b(30, TimeUnit.SECONDS)
					.a();
			retrofit = new m.a_2()
					.a(BaseApplication.getInstance().getBaseUrl())
					.a(httpClient)
					.a(d.b.a.a_2.a(gson))
					.a(d.a.a.e_2.a())
					.a();
		} catch (CertificateException | KeyManagementException | NoSuchAlgorithmException | IOException
				| KeyStoreException e) {
			e.printStackTrace();
		}
		return retrofit;
	}

	/**
	 * The connectivity check is always added. The token interceptor is added only when authorize
	 * is true.
	 */
	protected static w.a_2 createClientBuilder(boolean authorize) {
		w.a_2 httpClient = new w.a_2();
		httpClient.a(new ConnectivityInterceptor());
		if (authorize)
			httpClient.a(new AuthInterceptor());
		return httpClient;
	}

	/**
	 * The key store holds nothing but the CA from the raw "pinned" resource. Servers whose chain
	 * does not lead to that CA fail the TLS handshake. The stream is closed even when parsing
	 * fails.
	 */
	private static SSLSocketFactory createPinnedSocketFactory() throws CertificateException, KeyStoreException,
			IOException, NoSuchAlgorithmException, KeyManagementException {
		// Load the pinned CA from a raw resource
		CertificateFactory cf = CertificateFactory.getInstance("X.509");

		InputStream caInput = BaseApplication.getAppContext().getResources().openRawResource(ResourceIds.RawRes.pinned);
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
			// Loading with null creates an empty key store for the single CA entry.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca", ca);

			// Create a TrustManager that trusts the CAs in our KeyStore
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);

			// Create an SSLContext that uses our TrustManager
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, tmf.getTrustManagers(), null);

		return context.getSocketFactory();
	}

	/**
	 * Raises NotLoggedInException before sending when no token is stored, and after any 401
	 * response. The token goes into the Authorization header as is, with no scheme prefix.
	 */
	private static class AuthInterceptor implements t {

		@Override
		public ab a(t.a_2 chain) throws IOException {
			z chainRequest = chain.a();

			String accessToken = LoginPrefs.getDecryptedToken(BaseApplication.getInstance().getSecretKey());
			if (accessToken == null)
				throw new NotLoggedInException();
			z request = chainRequest.e()
					.b("Authorization", accessToken)
					.a();
			ab response = chain.a(request);
            if (response.b() == 401)
			    throw new NotLoggedInException();
			return response;
		}
	}

	/**
	 * Connecting networks count as online. Offline requests fail with "No internet connection",
	 * which the error snackbar shows to the user.
	 */
	private static class ConnectivityInterceptor implements t {

		@Override
		public ab a(t.a_2 chain) throws IOException {
			ConnectivityManager cm = (ConnectivityManager) BaseApplication
					.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
			if (!isConnected)
				throw new IOException("No internet connection");

			return chain.a(chain.a());
		}
	}

	public static abstract class Callback<T> {
		public abstract void onResult(T result);
	}

	/**
	 * Extends IOException so the interceptors may throw it. RequestCallback tells it apart from
	 * other failures to start the re-login path.
	 */
	public static class NotLoggedInException extends IOException {

		public NotLoggedInException() {
			super("Not logged-in");
		}
	}

	/**
	 * Dates use millisecond precision, a literal Z and the UTC zone both ways. Both directions are
	 * synchronized because SimpleDateFormat is not thread-safe and one adapter serves the shared
	 * Gson.
	 */
	public static class DateTypeAdapter implements k, s<Date> {

		private final DateFormat dateFormat;

		@Override
		public Object b(l jsonElement, Type type, j jsonDeserializationContext) throws p {
			return a(jsonElement, type, jsonDeserializationContext);
		}

		public DateTypeAdapter() {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US); // Quoted "Z" to indicate UTC, no timezone offset
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		}

		@Override public synchronized l a(Date date, Type type, r jsonSerializationContext) {
			return new q(dateFormat.format(date));
		}

		public synchronized Date a(l jsonElement, Type type, j jsonDeserializationContext) {
			try {
				return dateFormat.parse(jsonElement.b());
			} catch (ParseException e) {
				// An unparseable date becomes the epoch instant, time 0, instead of failing the
				// whole response.
				Calendar cal = Calendar.getInstance(Locale.getDefault());
				cal.setTimeInMillis(0);
				return cal.getTime();
			}
		}
	}
}
