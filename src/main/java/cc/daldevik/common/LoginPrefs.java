/*
 * Persists the driver's session in the private "login" shared preferences: the serialized login
 * response, credentials and token in plain or encrypted form, the selected vehicle, a queue of
 * pending trips and several flags. Every write uses apply, which updates the in-memory values at
 * once and writes to disk in the background. The encrypted variants use the same keys as the plain
 * ones, so a value must be read back the way it was written and decrypted with the key that
 * encrypted it, such as the one from BaseApplication.getSecretKey.
 */
package cc.daldevik.common;

import android.content.Context;
import android.content.SharedPreferences;

import cc.daldevik.common.models.DriverLoginResponse;
import cc.daldevik.common.models.PusherTrip;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.models.Vehicle;
import cc.daldevik.common.network.ApiClient;

import com.google.gson.reflect.TypeToken;
import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.crypto.SecretKey;

public class LoginPrefs {
    public static final String TAG = LoginPrefs.class.getSimpleName();
    /**
     * Initialized when the class is first used, which requires BaseApplication.getAppContext to be
     * non-null at that moment.
     */
    public static final SharedPreferences prefs =
            BaseApplication.getAppContext().getSharedPreferences("login", Context.MODE_PRIVATE);

    public static void saveResponse(Object response) {
        prefs.edit().putString("response", CommonUtils.toJson(response)).apply();
    }

    public static DriverLoginResponse getLoginResponse() {
        // When nothing was saved this is null, and it is passed to CommonUtils.fromJson as is.
        String loginResponse = prefs.getString("response", null);
        return CommonUtils.fromJson(loginResponse, DriverLoginResponse.class);
    }

    public static void saveEncryptedPassword(SecretKey secretKey, String password) {
        // Encrypts with the library's symmetric transformation and stores the resulting string
        // under "password", the same key savePassword writes in plain form.
        String encryptedPassword = new Crypto(Options.TRANSFORMATION_SYMMETRIC)
                .encrypt(password, secretKey);
        prefs.edit().putString("password", encryptedPassword).apply();
    }

    public static String getDecryptedPassword(SecretKey secretKey) {
        String decryptedPassword = getPassword();
        // When nothing is stored, null is returned without attempting decryption.
        if (decryptedPassword != null) {
            decryptedPassword = new Crypto(Options.TRANSFORMATION_SYMMETRIC)
                    .decrypt(getPassword(), secretKey);
        }
        return decryptedPassword;
    }

    public static void saveEncryptedEmail(SecretKey secretKey, String email) {
        String encryptedEmail = new Crypto(Options.TRANSFORMATION_SYMMETRIC)
                .encrypt(email, secretKey);
        prefs.edit().putString("email", encryptedEmail).apply();
    }

    public static String getDecryptedEmail(SecretKey secretKey) {
        String decryptedEmail = getEmail();
        if (decryptedEmail != null) {
            decryptedEmail = new Crypto(Options.TRANSFORMATION_SYMMETRIC)
                    .decrypt(getEmail(), secretKey);
        }
        return decryptedEmail;
    }

    public static void saveEncryptedToken(SecretKey secretKey, String token) {
        String encryptedToken = new Crypto(Options.TRANSFORMATION_SYMMETRIC)
                .encrypt(token, secretKey);
        // Shares the "token" key with saveToken, so getDecryptedToken can only decrypt a value
        // written here with the same key.
        prefs.edit().putString("token", encryptedToken).apply();
    }

    public static String getDecryptedToken(SecretKey secretKey) {
        String decryptedToken = getToken();
        if (decryptedToken != null) {
            decryptedToken = new Crypto(Options.TRANSFORMATION_SYMMETRIC)
                    .decrypt(getToken(), secretKey);
        }
        return decryptedToken;
    }

    public static Vehicle getSelectedVehicle() {
        String carJson = prefs.getString("car-selected", null);
        Vehicle selectedCar = null;
        // A missing entry yields null instead of being parsed.
        if (carJson != null) {
            selectedCar = CommonUtils.fromJson(carJson, Vehicle.class);
        }
        return selectedCar;
    }

    public static void saveSelectedVehicle(Vehicle car) {
        prefs.edit().putString("car-selected", CommonUtils.toJson(car)).apply();
    }

    public static String getToken() {
        return prefs.getString("token", null);
    }

    public static void saveToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public static String getEmail() {
        return prefs.getString("email", null);
    }

    public static void saveEmail(String email) {
        prefs.edit().putString("email", email).apply();
    }

    public static String getPassword() {
        return prefs.getString("password", null);
    }

    public static void savePassword(String password) {
        prefs.edit().putString("password", password).apply();
    }

    public static boolean isTripFinished() {
        return prefs.getBoolean("trip-finished", false);
    }

    public static void setTripFinished(boolean tripFinished) {
        prefs.edit().putBoolean("trip-finished", tripFinished).apply();
    }

    /**
     * The current trip is the first entry of the trip list in the stored login response; the
     * result is null when no response is stored or the list is null or empty.
     */
    public static TripRequest getCurrentTripRequest() {
        TripRequest currentTripRequest = null;
        DriverLoginResponse prevResponse = getLoginResponse();
        if (prevResponse != null) {
            List<TripRequest> tripRequests = prevResponse.getTripRequests();
            if (tripRequests != null && !tripRequests.isEmpty()) {
                currentTripRequest = tripRequests.get(0);
            }
        }
        return currentTripRequest;
    }

    public static void setCurrentTripRequest(TripRequest tripRequest) {
        DriverLoginResponse response = getLoginResponse();
        if (response != null) {
            // Replaces the whole list with a one-element list, so getCurrentTripRequest afterwards
            // returns exactly this trip.
            response.setTripRequests(Collections.singletonList(tripRequest));
        }
        saveResponse(response);
    }

    public static void clearSession() {
        // Passing null to putString removes the key, so the token, email and password entries are
        // deleted; voice goes back to true, its default, while the trip queue and selected vehicle
        // are left as they are.
        saveToken(null);
        saveEmail(null);
        savePassword(null);
        saveResponse(null);
        setVoiceEnabled(true);
        saveLinkedinId(null);
    }

    public static Collection<PusherTrip> getTripQueueValues() {
        return getTripQueue().values();
    }

    public static void addTripToQueue(PusherTrip pusherTrip) {
        LinkedHashMap<String, PusherTrip> tripQueueMap = getTripQueue();
        // Keyed by trip request id; adding an id that is already queued replaces its trip but
        // keeps its original position, because LinkedHashMap keeps first-insertion order.
        tripQueueMap.put(pusherTrip.getTripRequest().getId(), pusherTrip);
        // Each change rereads the whole queue, edits it in memory and writes the full JSON back.
        prefs.edit().putString("trip-queue", ApiClient.getGson().toJson(tripQueueMap)).apply();
    }

    public static void removeTripFromQueue(String tripId) {
        LinkedHashMap<String, PusherTrip> tripQueueMap = getTripQueue();
        tripQueueMap.remove(tripId);
        prefs.edit().putString("trip-queue", ApiClient.getGson().toJson(tripQueueMap)).apply();
    }

    public static LinkedHashMap<String, PusherTrip> getTripQueue() {
        // The TypeToken keeps the generic map type, so Gson builds a LinkedHashMap with PusherTrip
        // values rather than raw maps.
        Type type = new TypeToken<LinkedHashMap<String, PusherTrip>>() {
        }.getType();
        String tripQueueJson = prefs.getString("trip-queue", null);
        LinkedHashMap<String, PusherTrip> pusherTrips =
                ApiClient.getGson()
                        .fromJson(tripQueueJson,
                                type);
        // Gson returns null for a null string, so a queue that was never saved comes back as an
        // empty map rather than null.
        if (pusherTrips == null) {
            pusherTrips = new LinkedHashMap<>();
        }
        return pusherTrips;
    }

    public static void clearTripQueue() {
        // Writes an empty JSON object rather than removing the key; getTripQueue then parses it to
        // an empty map.
        LinkedHashMap<String, PusherTrip> tripQueueMap = new LinkedHashMap<>();
        prefs.edit().putString("trip-queue", ApiClient.getGson().toJson(tripQueueMap)).apply();
    }

    public static boolean isTutorialShown() {
        return prefs.getBoolean("tutorial", false);
    }

    public static void setTutorialShown(boolean tutorial) {
        prefs.edit().putBoolean("tutorial", tutorial).apply();
    }

    public static boolean isVoiceEnabled() {
        // Defaults to true when unset, the same value clearSession restores.
        return prefs.getBoolean("voice", true);
    }

    public static void setVoiceEnabled(boolean voice) {
        prefs.edit().putBoolean("voice", voice).apply();
    }

    public static void saveLinkedinId(String id) {
        prefs.edit().putString("linkedin_id", id).apply();
    }

    public static int getAppVersion() {
        // A result of -1 means no version has been stored yet.
        return prefs.getInt("app_version", -1);
    }

    public static void setAppVersion(int version) {
        prefs.edit().putInt("app_version", version).apply();
    }

    public static boolean hasUpdatedFrom1092() {
        return prefs.getBoolean("has_updated_from_1092", false);
    }

    public static void setUpdatedFrom1092(boolean hasUpdatedFrom1092) {
        prefs.edit().putBoolean("has_updated_from_1092", hasUpdatedFrom1092).apply();
    }
}
