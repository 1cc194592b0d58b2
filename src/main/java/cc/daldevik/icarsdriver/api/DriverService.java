/*
 * Turns the driver app's trip workflow into static calls against a REST backend and a Pusher push
 * channel. Requests go out through the Retrofit interfaces SessionApi and ApiService, and each
 * reply runs a chain of Callback objects that updates the session kept in LoginPrefs. After a
 * state change, the chain usually calls syncDriverState, which starts or stops the location and
 * ETA background services to match the driver status and the current trip. Pusher state lives in
 * the shared pusherClient, pusherChannel and pusherListener fields: connectPusherChannel sets it
 * up after login and leaveDriverChannel clears it at sign out. Trip meter points sit in a local
 * file that resumeTripMeter seeds and finalizeTripMeter compresses and uploads.
 */
package cc.daldevik.icarsdriver.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import okhttp3.ResponseBody;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.PermissionHelper;
import cc.daldevik.common.activity.TripRequestListFragment;
import cc.daldevik.common.location.LocationClient;
import cc.daldevik.common.models.AboutContent;
import cc.daldevik.common.models.AcceptTripRequestResponse;
import cc.daldevik.common.models.BillingData;
import cc.daldevik.common.models.ContactResponse;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.DriverLoginResponse;
import cc.daldevik.common.models.DriverMessage;
import cc.daldevik.common.models.ETAResponse;
import cc.daldevik.common.models.Geo;
import cc.daldevik.common.models.GeoServer;
import cc.daldevik.common.models.LocationUpdate;
import cc.daldevik.common.models.NotificationCount;
import cc.daldevik.common.models.PhoenixUser;
import cc.daldevik.common.models.ProfileImageUpdate;
import cc.daldevik.common.models.PusherCancel;
import cc.daldevik.common.models.PusherTrip;
import cc.daldevik.common.models.StartOffsetData;
import cc.daldevik.common.models.TipResponse;
import cc.daldevik.common.models.TripAvailabilityResponse;
import cc.daldevik.common.models.TripMeter;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.models.Vehicle;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.common.network.RequestCallback;
import cc.daldevik.icarsdriver.BackgroundService;
import cc.daldevik.icarsdriver.DriverETAUpdateService;
import cc.daldevik.icarsdriver.DriverLocationUpdateService;
import cc.daldevik.icarsdriver.DaldeVikDriverApplication;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.TripMeterService;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.TripRequestDetailActivity;

import com.pusher.client.Pusher;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPOutputStream;

/**
 * Every member is static, including the nested types, so all callers in the process share one
 * Pusher client, one Handler and one instance of each Retrofit service.
 */
public class DriverService extends ApiClient {

    /**
     * Set on the first CONNECTED state change after a login, and cleared when sign out leaves the
     * channel, so that the next login subscribes again.
     */
    private static Channel pusherChannel;
    /**
     * Created on each connectPusherChannel call for the channel of the driver logging in.
     */
    private static ConnectionEventListener pusherListener;

    /**
     * Adapts Pusher's three-argument onEvent to a one-argument form that carries only the JSON
     * payload. Because the override is final, subclasses never see the channel or event name. A
     * successful subscription is only logged.
     */
    private static abstract class PusherEventListener implements ChannelEventListener {
        @Override
        public final void onEvent(String channelName, String eventName, String data) {
            onEvent(data);
        }

        public abstract void onEvent(String data);

        @Override
        public void onSubscriptionSucceeded(String channelName) {
            Log.d(TAG, "Subscribed to " + channelName);
        }
    }

    /**
     * Built once when the class is initialized. It serves only the vehicle-entry and logout
     * endpoints, which are kept apart from apiService.
     */
    static final SessionApi sessionApi = createService(SessionApi.class, true);

    public interface SessionApi {
        @PUT("Drivers/enterVehicle")
        Call<Vehicle> enterVehicle(@Body Vehicle vehicle);

        @POST("Drivers/logout")
        Call<ResponseBody> logout();
    }

    /**
     * Like the other static fields, this is initialized in textual order during class
     * initialization, before any static method here can run.
     */
    static final ApiService apiService = createApiService();

    /**
     * When buildRetrofit returns null, this returns null, and apiService holds that null for the
     * life of the process.
     */
    private static ApiService createApiService() {
        Retrofit retrofit = buildRetrofit(createClientBuilder(true));
        return retrofit == null ? null : retrofit.create(ApiService.class);
    }

    public interface ApiService {
        @GET("Utils/getAboutContentForPlatform")
        Call<AboutContent> getAboutContent(@Query("platform") String platform);

        @GET("TripRequests/{id}")
        Call<TripRequest> getTrip(@Path("id") String id);

        @GET("TripRequests/getPastTripRequests")
        Call<List<TripRequest>> getPastTrips(@Query("page") Integer page);

        @PUT("TripRequests/cancelNew")
        Call<TripRequest> cancelNewTrip(@Query("id") String tripRequestId, @Query("reason") String reason);

        @PUT("TripRequests/accept")
        Call<AcceptTripRequestResponse> acceptTrip(@Query("id") String tripRequestId);

        @POST("TripRequests/driverConfirmedFutureTripStart")
        Call<ResponseBody> confirmFutureTrip(@Query("id") String id);

        @PUT("TripRequests/atPickupPoint")
        Call<ResponseBody> arriveAtPickup(@Query("id") String id);

        /**
         * The startLocation value is a JSON array that startTrip builds from the device location,
         * in longitude, latitude order.
         */
        @PUT("TripRequests/startTrip")
        Call<TripRequest> startTrip(@Query("id") String id, @Query("startLocation") String coordinates);

        @PUT("TripRequests/atDestination")
        Call<TripRequest> arriveAtDestination(@Query("id") String id, @Query("endLocation") String coordinates);

        @GET("TripRequests/availablePreFutureForDriver")
        Call<List<TripRequest>> getAvailableTrips();

        @GET("TripRequests/claimedFutureTripRequests")
        Call<List<TripRequest>> getClaimedFutureTrips();

        @GET("TripRequests/availability")
        Call<TripAvailabilityResponse> getAvailability(@Query("id") String tripRequestId);

        @POST("geo")
        Call<ResponseBody> postGeo(@Body GeoServer geo);

        @PUT("Drivers/{id}")
        Call<Driver> updateDriver(@Path("id") String driverId, @Body Driver driver);

        @GET("GeoHelpers/calculateETABetweenGeoPoints")
        Call<ETAResponse> getEtaBetweenPoints(@Query("pointA") String pointA, @Query("pointB") String pointB);

        /**
         * POST creates the meter for a trip, and the PUT below on the same path updates it.
         * createTripMeter uses the POST and finalizeTrip uses the PUT.
         */
        @POST("Drivers/{id}/TripRequest/{fk}/Meter")
        Call<TripMeter> postTripMeter(@Path("id") String driverId, @Path("fk") String tripRequestId,
                @Body TripMeter tripMeter);

        @PUT("Drivers/{id}/TripRequest/{fk}/Meter")
        Call<TripMeter> updateTripMeter(@Path("id") String driverId, @Path("fk") String tripRequestId,
                @Body TripMeter tripMeter);

        /**
         * Called only after the PUT of the complete meter has succeeded; finalizeTrip chains the
         * two in that order.
         */
        @POST("Drivers/{id}/TripRequest/{fk}/FinalizeMeter")
        Call<ResponseBody> finalizeMeter(@Path("id") String driverID, @Path("fk") String tripRequestId);

        @GET("Drivers/getWeeklyBillingData")
        Call<BillingData> getWeeklyBilling(@Query("skipBack") int skipBack);

        @GET("Drivers/getTips")
        Call<TipResponse> getTips();

        @POST("Drivers/withdrawTips")
        Call<ResponseBody> withdrawTips();

        @PUT("TripRequests/issue/flag")
        Call<ResponseBody> flagTripIssue(@Query("tripRequestId") String tripRequestId,
                @Query("category") String category, @Query("note") String note);

        @GET("Drivers/getNotifications")
        Call<List<DriverMessage>> getDriverMessages(@Query("driverId") String driverId,
                @Query("notificationType") String messages);

        @POST("DriverMessages/markAsRead")
        Call<ResponseBody> markAsRead(@Query("driverMessageId") String messageId);

        @GET("Drivers/countNotifications")
        Call<NotificationCount> countNotifications();

        @GET("TripRequests/{id}/TripMeter")
        Call<TripMeter> getTripMeter(@Path("id") String tripRequestId);

        @GET("Drivers/contactPassenger")
        Call<ContactResponse> contactPassenger(@Query("canPlaceCall") Boolean canPlaceCall,
                @Query("tripRequestId") String tripRequestId);

        @GET("Drivers/contactTransportProvider")
        Call<ContactResponse> contactTransportProvider(@Query("canPlaceCall") Boolean canPlaceCall);

        @PUT("Drivers/didDeclineTripRequest")
        Call<Driver> declineTrip();

        /**
         * The reply is a list of groups. fetchTripConflicts hands on only the first group.
         */
        @GET("Drivers/getTripRequestConflicts")
        Call<List<List<TripRequest>>> getTripConflicts();

        @POST("Drivers/saveProfileImage")
        Call<ResponseBody> saveProfileImage(@Body ProfileImageUpdate update);

        @PUT("TripRequests/updateEta")
        Call<ResponseBody> updateEta(@Body LocationUpdate locationUpdate);
    }

    /**
     * Stops the ETA, location and trip meter services one after another. Each stop waits for the
     * previous one, and the login is sent only after all three have stopped. The credentials are
     * stored encrypted in handleResponse, so they are written only when that path runs. The
     * callback registered through setErrorResponseCallback resets the session instead of logging
     * in.
     */
    public static void restartServicesAndLogin(final String email, final String password, final Location location,
            final Callback<Driver> callback) {
        BackgroundService.stopServiceAndWait(DriverETAUpdateService.class, new Callback<Void>() {
            @Override
            public void onResult(Void result) {
                BackgroundService.stopServiceAndWait(DriverLocationUpdateService.class, new Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        BackgroundService.stopServiceAndWait(TripMeterService.class, new Callback<Void>() {
                            @Override
                            public void onResult(Void result) {
                                Call<DriverLoginResponse> call =
                                        driverService.login(new PhoenixUser(email, password));
                                call.enqueue(new RequestCallback<DriverLoginResponse>() {
                                    @Override
                                    public void handleResponse(Response<DriverLoginResponse> response) {
                                        // The credentials are stored before the login reply is
                                        // processed. Later calls such as loginWithPhoenixUser and
                                        // selectVehicle decrypt these stored values instead of
                                        // asking the driver again.
                                        LoginPrefs.saveEncryptedEmail(BaseApplication.getInstance().getSecretKey(),
                                                email);
                                        LoginPrefs.saveEncryptedPassword(BaseApplication.getInstance().getSecretKey(),
                                                password);
                                        handleLoginResponse(response.body(), location, callback);
                                    }
                                }.setErrorResponseCallback(new Callback<Response<DriverLoginResponse>>() {
                                    @Override
                                    public void onResult(Response<DriverLoginResponse> result) {
                                        BaseApplication.getInstance().resetSession();
                                    }
                                }).withErrorDialog().showProgress(
                                        BaseApplication.getAppContext().getString(R.string.logging_in)));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Brings local state in line with a login reply, then runs resumeTripMeter, syncDriverState
     * and connectPusherChannel, each started from the previous one's callback. Only after all
     * three does the caller get the driver. Because resumeTripMeter calls back before its own
     * network work ends, meter setup can still be running when the caller hears back.
     */
    public static void handleLoginResponse(final DriverLoginResponse loginResponse, final Location location,
            final Callback<Driver> callback) {
        // The local trip meter file is discarded when the server lists no trips, or when its first
        // trip has a different id from the stored current trip. Only index 0 is compared. The
        // stored current trip itself is not cleared here.
        List<TripRequest> serverTrips = loginResponse.getTripRequests();
        TripRequest tripRequest = LoginPrefs.getCurrentTripRequest();
        if (tripRequest != null) {
            if (serverTrips == null || serverTrips.isEmpty()) {
                TripMeterService.deleteTripFile();
            } else {
                TripRequest serverTrip = serverTrips.get(0);
                if (!serverTrip.getId().equals(tripRequest.getId())) {
                    TripMeterService.deleteTripFile();
                }
            }
        }

        // The login reply, the token taken from the reply id and the reply's last vehicle are
        // saved before the chain starts, because withDriverId and syncDriverState read the saved
        // reply.
        LoginPrefs.saveResponse(loginResponse);
        LoginPrefs.saveEncryptedToken(BaseApplication.getInstance().getSecretKey(),
                loginResponse.getId());
        LoginPrefs.saveSelectedVehicle(loginResponse.getLastVehicle());
        // A null offset means no back-dated start data is applied if the meter has to be created
        // again.
        resumeTripMeter(location, null, new Callback<TripRequest>() {
            @Override
            public void onResult(TripRequest result) {
                syncDriverState(new Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        connectPusherChannel(loginResponse, new Callback<Void>() {
                            @Override
                            public void onResult(Void result) {
                                callback.onResult(loginResponse.getUser());
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Logs in again with the stored encrypted credentials. On the path registered through
     * setErrorResponseCallback, it falls back to the cached login response when there is one and
     * resets the session otherwise.
     */
    public static void loginWithPhoenixUser(final Location location, final Callback<Driver> callback) {
        // Both values are decrypted with the application's secret key from what
        // restartServicesAndLogin stored.
        final Call<DriverLoginResponse> call =
                driverService.login(new PhoenixUser(
                        LoginPrefs.getDecryptedEmail(BaseApplication.getInstance().getSecretKey()),
                        LoginPrefs.getDecryptedPassword(BaseApplication.getInstance().getSecretKey())));
        call.enqueue(new RequestCallback<DriverLoginResponse>() {
            @Override
            public void handleResponse(Response<DriverLoginResponse> response) {
                final DriverLoginResponse loginResponse = response.body();
                handleLoginResponse(loginResponse, location, callback);
            }
        }.setErrorResponseCallback(new Callback<Response<DriverLoginResponse>>() {
            @Override
            public void onResult(Response<DriverLoginResponse> response) {
                DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
                if (loginResponse != null) {
                    callback.onResult(loginResponse.getUser());
                } else {
                    BaseApplication.getInstance().resetSession();
                }
            }
        }).withErrorDialog().showProgress(BaseApplication.getAppContext().getString(R.string.logging_in)));
    }

    /**
     * Returns at once when the connection state is CONNECTED or CONNECTING, so repeated calls do
     * not bind another listener. The intent from broadcastPusherConnection is sent before that
     * check, so every call sends it.
     */
    public static void connectPusherChannel(final DriverLoginResponse loginResponse,
            final Callback<Void> callback) {
        // The state is read before the broadcast, so the check below acts on the state as it was
        // when the call began.
        ConnectionState state = pusherClient.getConnection().getState();
        broadcastPusherConnection();

        if (ConnectionState.CONNECTED.equals(state) || ConnectionState.CONNECTING.equals(state)) {
            callback.onResult(null);
            return;
        }

        // The channel name comes from the driver_channel format string filled with the logged-in
        // driver's user id.
        String channel = String.format(BaseApplication.getInstance().getString(R.string.driver_channel),
                loginResponse.getUser().getId());

        // A listener left from an earlier call, which may carry another driver's channel name, is
        // unbound first. Otherwise its state changes could still subscribe that old channel.
        if (pusherListener != null) {
            pusherClient.getConnection().unbind(ConnectionState.ALL, pusherListener);
        }
        pusherListener = new PusherConnectionListener(channel);

        // Connecting only begins here. The callback runs at once, and the subscription happens
        // later inside PusherConnectionListener when CONNECTED arrives.
        pusherClient.connect(pusherListener, ConnectionState.ALL);
        callback.onResult(null);
    }

    public static void broadcastPusherConnection() {
        Intent reconnectIntent = new Intent(ACTION_PUSHER_CONNECTION);
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(reconnectIntent);
    }

    /**
     * Connection listener that holds the driver channel name and binds that channel's events the
     * first time the connection reaches CONNECTED.
     */
    private static class PusherConnectionListener implements ConnectionEventListener {
        private final String channelName;

        public PusherConnectionListener(String channel) {
            channelName = channel;
        }

        @Override
        public void onConnectionStateChange(ConnectionStateChange change) {
            // Every state change and every error is broadcast, so receivers of
            // ACTION_PUSHER_CONNECTION can read the current state themselves.
            broadcastPusherConnection();
            // The null check means a CONNECTED after a dropped connection does not subscribe again
            // or bind a second set of handlers while pusherChannel is still set.
            if (change.getCurrentState().equals(ConnectionState.CONNECTED) && pusherChannel == null) {
                pusherChannel = pusherClient.subscribe(channelName);

                // A new request is ignored while a current trip exists. A trip already assigned to
                // this driver is started as a future trip. Any other trip is first checked for
                // availability, and only an available one is queued and has its trip channel
                // watched.
                pusherChannel.bind("new_request", new PusherEventListener() {
                    @Override
                    public void onEvent(String data) {
                        Log.d(TAG, "New Trip Request Push: " + data);
                        final PusherTrip pusherTrip = parseTripPush(data);
                        TripRequest currentTripRequest = LoginPrefs.getCurrentTripRequest();
                        if (currentTripRequest == null) {
                            withDriverId(new Callback<String>() {
                                @Override
                                public void onResult(String driverId) {
                                    final TripRequest newTrip = pusherTrip.getTripRequest();
                                    // A trip whose driver id is null or different takes the
                                    // availability path.
                                    if (driverId.equals(newTrip.getDriverId())) {
                                        startFutureTrip(pusherTrip);
                                    } else {
                                        checkTripAvailability(newTrip, new Callback<TripAvailabilityResponse>() {
                                            @Override
                                            public void onResult(TripAvailabilityResponse result) {
                                                if (result.isAvailable()) {
                                                    // The trip's channel is subscribed before the
                                                    // request is queued, so destination changes for a
                                                    // queued trip update the current trip.
                                                    subscribeDestinationChanges(String.format(
                                                            BaseApplication.getInstance().getString(R.string.trip_channel),
                                                            pusherTrip.getTripRequest().getId()));
                                                    onNewTripRequest(pusherTrip);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });

                // Acts only when the cancelled id matches the current trip, which it clears.
                pusherChannel.bind("cancel_request", new PusherEventListener() {
                    @Override
                    public void onEvent(String data) {
                        Log.d(TAG, "Cancel Trip Request Push: " + data);
                        final TripRequest currentTripRequest = LoginPrefs.getCurrentTripRequest();
                        if (currentTripRequest != null) {
                            // The payload is parsed only once a current trip exists, so cancels
                            // that arrive while no trip is current are dropped.
                            PusherCancel cancel = parseCancelPush(data);
                            if (currentTripRequest.getId().equals(cancel.getTripRequestId())) {
                                final String reason = cancel.getReason();
                                // The reason is announced at once; the message on screen waits
                                // until the trip has been cleared.
                                DaldeVikDriverApplication.announce(reason);
                                // Showing the message and changing screens follow on the UI thread,
                                // whichever thread delivers the push.
                                clearCurrentTrip(new Callback<Void>() {
                                    @Override
                                    public void onResult(Void result) {
                                        Activity activity = BaseApplication.getInstance().getCurrentActivity();
                                        if (activity != null) {
                                            CommonUtils.showMessage(activity, reason);
                                            activity.startActivity(createHomeScreenIntent());
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

                // Status changes are logged and change no state.
                pusherChannel.bind("change_status", new PusherEventListener() {
                    @Override
                    public void onEvent(String data) {
                        Log.d(TAG, "Change Status Push: " + data);
                    }
                });
            }
        }

        @Override
        public void onError(String message, String code, Exception e) {
            broadcastPusherConnection();
        }
    }

    /**
     * Parses with the shared Gson instance; malformed JSON makes Gson throw instead of returning.
     */
    private static PusherCancel parseCancelPush(String data) {
        return getGson().fromJson(data, PusherCancel.class);
    }

    /**
     * Used both for new requests and for destination changes, which share the PusherTrip payload
     * shape.
     */
    private static PusherTrip parseTripPush(String data) {
        return getGson().fromJson(data, PusherTrip.class);
    }

    /**
     * The announcement happens only when the trip id is not already in the queue, so repeated
     * pushes for one trip announce once. The trip is still passed to addTripToQueue. With no
     * activity in front, only the trip notification is updated; otherwise the queue screen opens.
     */
    public static void onNewTripRequest(PusherTrip pusherTrip) {
        if (!LoginPrefs.getTripQueue().containsKey(pusherTrip.getTripRequest().getId())) {
            DaldeVikDriverApplication.announce("A new trip request has been received.");
        }

        LoginPrefs.addTripToQueue(pusherTrip);

        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            DaldeVikDriverApplication.updateTripNotification();
        } else {
            Intent intent = new Intent(BaseApplication.getInstance(), TripRequestDetailActivity.class);
            intent.setAction(TripRequestDetailActivity.TRIP_QUEUE_ACTION);
            activity.startActivity(intent);
        }
    }

    /**
     * The trip is fetched again by id rather than taken from the push. It becomes the current
     * trip, and an ongoing notification plus a move to the home screen follow.
     */
    public static void startFutureTrip(final PusherTrip pusherTrip) {
        fetchTripRequest(pusherTrip.getTripRequest().getId(), new Callback<TripRequest>() {
            @Override
            public void onResult(TripRequest tripRequest) {
                LoginPrefs.setCurrentTripRequest(tripRequest);
                showFutureTripNotification();
                DaldeVikDriverApplication.announce("Future Trip Request has started.");
                Activity activity = DaldeVikDriverApplication.getInstance().getCurrentActivity();
                if (activity != null) {
                    activity.startActivity(createHomeScreenIntent());
                }
            }
        });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes an existing HomeScreenActivity in the task come forward with
     * the activities above it finished, instead of stacking a new copy.
     */
    public static Intent createHomeScreenIntent() {
        Intent intent = new Intent(BaseApplication.getInstance(), HomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Posts with notification id 0, so each call replaces the previous notification with that id.
     * setColor is applied only from Lollipop on because the method first exists there. The
     * notification is ongoing, so it cannot be swiped away, and auto-cancel removes it when
     * tapped. The pending intent uses request code 0 with FLAG_UPDATE_CURRENT, which reuses a
     * matching pending intent.
     */
    public static void showFutureTripNotification() {
        BaseApplication application = BaseApplication.getInstance();
        Intent startIntent = createHomeScreenIntent();
        Notification.Builder notificationBuilder = new Notification.Builder(application);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int accent = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.colorPrimary);
            notificationBuilder.setColor(accent);
        }
        notificationBuilder.setContentTitle(application.getString(R.string.confirm_future_pickup_message))
                .setSmallIcon(R.drawable.ic_notification_launcher)
                .setContentIntent(PendingIntent.getActivity(application, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true).setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager)
                application.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Signs out. A progress dialog is shown only when an activity is in front. The three services
     * are stopped in order, and then logout is sent only if a login reply is stored. With no
     * stored login, the local cleanup runs directly and the callback gets null.
     */
    public static void stopServices(final Callback<ResponseBody> callback) {
        final Activity activity = BaseApplication.getInstance().getCurrentActivity();
        final ProgressDialog progressDialog;
        if (activity != null) {
            progressDialog = ProgressDialog.show(activity, activity.getString(R.string.please_wait),
                    activity.getString(R.string.stopping_services));
        } else {
            progressDialog = null;
        }

        BackgroundService.stopServiceAndWait(DriverETAUpdateService.class, new Callback<Void>() {
            @Override
            public void onResult(Void result) {
                BackgroundService.stopServiceAndWait(DriverLocationUpdateService.class, new Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        BackgroundService.stopServiceAndWait(TripMeterService.class, new Callback<Void>() {
                            @Override
                            public void onResult(Void result) {
                                final DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
                                if (loginResponse != null) {
                                    Call<ResponseBody> call = sessionApi.logout();
                                    call.enqueue(new RequestCallback<ResponseBody>() {
                                        @Override
                                        public void handleResponse(Response<ResponseBody> response) {
                                            logoutCleanup(callback, response.body());
                                        }
                                    }.withErrorDialog().showProgress(
                                            BaseApplication.getAppContext().getString(R.string.logging_out)));

                                    // The channel is left right after the logout request is
                                    // queued, without waiting for its reply. logoutCleanup
                                    // disconnects the client again once the reply arrives.
                                    leaveDriverChannel(loginResponse);
                                } else {
                                    logoutCleanup(callback, null);
                                }

                                // This dismisses the stopping-services dialog once the requests
                                // are queued. Any wait for the logout reply is covered by the
                                // progress that showProgress attaches.
                                CommonUtils.dismissDialog(progressDialog);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Leaves the driver's channel, forgets it and disconnects, so that the next login connects and
     * subscribes to its own driver's channel. Sign out and a session reset both call it while the
     * login is still stored.
     */
    public static void leaveDriverChannel(DriverLoginResponse loginResponse) {
        String channel = String.format(BaseApplication.getInstance().getString(R.string.driver_channel),
                loginResponse.getUser().getId());
        pusherClient.unsubscribe(channel);
        pusherChannel = null;
        pusherClient.disconnect();
    }

    /**
     * Disconnects Pusher, clears the stored session and the selected vehicle, then hands the
     * logout body, or null, to the caller.
     */
    private static void logoutCleanup(Callback<ResponseBody> callback, ResponseBody response) {
        pusherClient.disconnect();
        LoginPrefs.clearSession();
        LoginPrefs.saveSelectedVehicle(null);
        callback.onResult(response);
    }

    /**
     * Answers from the cached login reply without any request. With no stored login the callback
     * never runs.
     */
    public static void fetchVehicles(final Callback<List<Vehicle>> callback) {
        DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
        if (loginResponse != null) {
            callback.onResult(loginResponse.getTpVehicle());
        }
    }

    /**
     * Enters the vehicle on the server, saves the returned vehicle, and then runs a full
     * restartServicesAndLogin with the stored credentials. The callback gets the vehicle from the
     * enterVehicle reply. handleLoginResponse in that chain then saves the login reply's last
     * vehicle as the selected vehicle.
     */
    public static void selectVehicle(final String vehicleId, final Location location, final Callback<Vehicle> callback) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                Vehicle vehicle = new Vehicle();
                vehicle.setId(vehicleId);
                Call<Vehicle> call = sessionApi.enterVehicle(vehicle);
                call.enqueue(new RequestCallback<Vehicle>() {
                    @Override
                    public void handleResponse(final Response<Vehicle> result) {
                        LoginPrefs.saveSelectedVehicle(result.body());
                        restartServicesAndLogin(LoginPrefs.getDecryptedEmail(BaseApplication.getInstance().getSecretKey()),
                                LoginPrefs.getDecryptedPassword(BaseApplication.getInstance().getSecretKey()),
                                location, new Callback<Driver>() {
                            @Override
                            public void onResult(Driver driver) {
                                callback.onResult(result.body());
                            }
                        });
                    }
                }.withErrorDialog().showProgress(BaseApplication.getAppContext().getString(R.string.selecting_vehicle)));
            }
        });
    }

    /**
     * Posted by setUnavailable to end a timed break. It sets the driver available and ignores the
     * result.
     */
    public static final Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            setAvailable(new Callback<Driver>() {
                @Override
                public void onResult(Driver result) {
                }
            });
        }
    };

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initializes
     * this class. Posts therefore run on the main thread only when the class was first touched
     * there.
     */
    public static final Handler mainHandler = new Handler();

    /**
     * One Pusher client is shared by all connect, subscribe, unsubscribe and disconnect calls
     * here, built from the application's key and options.
     */
    public static final Pusher pusherClient = new Pusher(BaseApplication.getInstance().getPusherKey(), BaseApplication.getInstance().getPusherOptions());

    /**
     * Only the status field is set on the Driver sent. A successful update also removes any
     * pending break timer, so an idleRunnable posted earlier does not run later.
     */
    public static void setAvailable(final Callback<Driver> callback) {
        final Driver driver = new Driver();
        driver.setDriverStatus(Driver.STATUS_AVAILABLE);
        updateDriverStatus(driver, new Callback<Driver>() {
            @Override
            public void onResult(Driver result) {
                mainHandler.removeCallbacks(idleRunnable);
                callback.onResult(result);
            }
        });
    }

    /**
     * A null reason returns without a request or callback. Any earlier break timer is removed
     * before a new one may be posted. This needs the unavailable_reasons array to have at least
     * two entries, because indices 0 and 1 are read.
     */
    public static void setUnavailable(final String reason, final Callback<Driver> callback) {
        if (reason == null) {
            return;
        }

        final Driver driver = new Driver();
        driver.setReason(reason);
        driver.setDriverStatus(Driver.STATUS_UNAVAILABLE);
        updateDriverStatus(driver, new Callback<Driver>() {
            @Override
            public void onResult(Driver result) {
                mainHandler.removeCallbacks(idleRunnable);
                boolean set = false;
                String[] reasons = BaseApplication.getInstance().getResources().getStringArray(R.array.unavailable_reasons);
                // The first two reasons are breaks that end automatically
                if (reason.equals(reasons[0])) {
                    set = true;
                    // 15 × 60 × 1000 = 900,000 ms. The driver becomes available again after 15
                    // minutes unless setAvailable or another status change removes the runnable
                    // first.
                    mainHandler.postDelayed(idleRunnable, 15 * 60 * 1000);
                } else if (reason.equals(reasons[1])) {
                    set = true;
                    // 30 × 60 × 1000 = 1,800,000 ms, so this break lasts 30 minutes.
                    mainHandler.postDelayed(idleRunnable, 30 * 60 * 1000);
                }

                if (set) {
                    DaldeVikDriverApplication.announce("Your status will change to available when your break ends");
                }

                // This saves the reply into the stored login again, after updateDriverStatus has
                // already saved the same driver.
                DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
                if (loginResponse != null) {
                    loginResponse.setUser(result);
                    LoginPrefs.saveResponse(loginResponse);
                }

                callback.onResult(result);
            }
        });
    }

    /**
     * Sends a partial Driver through the driver update endpoint, with a progress message built
     * from the lower-cased status, so the status must not be null. On success the returned driver
     * replaces the stored user, and syncDriverState restarts or stops services before the
     * callback. The callback runs only when a login reply is stored.
     */
    public static void updateDriverStatus(final Driver driver, final Callback<Driver> callback) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                String message = String.format(BaseApplication.getAppContext()
                        .getString(R.string.setting), driver.getDriverStatus().toLowerCase());
                Call<Driver> call = apiService.updateDriver(driverId, driver);
                RequestCallback<Driver> requestCallback = new RequestCallback<Driver>() {
                    @Override
                    public void handleResponse(Response<Driver> response) {
                        DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
                        final Driver updatedDriver = response.body();
                        if (loginResponse != null) {
                            loginResponse.setUser(updatedDriver);
                            LoginPrefs.saveResponse(loginResponse);
                            syncDriverState(new Callback<Void>() {
                                @Override
                                public void onResult(Void result) {
                                    callback.onResult(updatedDriver);
                                }
                            });
                        }
                    }
                };

                call.enqueue(requestCallback.withErrorDialog().showProgress(message));
            }
        });
    }

    /**
     * Uses a plain Retrofit callback, so no dialog appears. The caller's callback runs after any
     * HTTP reply, error statuses included, and after a transport failure alike. With no stored
     * login, nothing is sent.
     */
    public static void sendGeoPoint(final Location location, final Callback<Void> callback) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                GeoServer geoServer = new GeoServer(location, driverId);
                Call<ResponseBody> call = apiService.postGeo(geoServer);
                call.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        callback.onResult(null);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onResult(null);
                    }
                });
            }
        });
    }

    /**
     * Accepting an instant trip finishes locally through finishAcceptTrip. Any other status only
     * refreshes the trip list, leaving the queue and the current trip unchanged.
     */
    public static void acceptTripRequest(final TripRequest tripRequest, final Callback<Void> callback) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                Call<AcceptTripRequestResponse> call = apiService.acceptTrip(tripRequest.getId());
                RequestCallback<AcceptTripRequestResponse> requestCallback =
                        new RequestCallback<AcceptTripRequestResponse>() {
                    @Override
                    public void handleResponse(Response<AcceptTripRequestResponse> response) {
                        TripRequest trip = response.body().tripRequest;
                        if (TripRequest.STATUS_INSTANT.equals(trip.getStatus())) {
                            finishAcceptTrip(trip, response.body().message, callback);
                        } else {
                            TripRequestListFragment.notifyStatusUpdate();
                            callback.onResult(null);
                        }
                    }
                };
                call.enqueue(requestCallback.withErrorDialog().showProgress(
                        BaseApplication.getAppContext().getString(R.string.accepting_trip_request)));
            }
        });
    }

    /**
     * On the path registered through setErrorResponseCallback, the accept still completes using the
     * local trip and no message, so the driver moves on whatever the reply was.
     */
    public static void acceptTripRequestWithFallback(final TripRequest tripRequest, final Callback<Void> callback) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                Call<AcceptTripRequestResponse> call = apiService.acceptTrip(tripRequest.getId());
                RequestCallback<AcceptTripRequestResponse> requestCallback =
                        new RequestCallback<AcceptTripRequestResponse>() {
                    @Override
                    public void handleResponse(Response<AcceptTripRequestResponse> response) {
                        finishAcceptTrip(response.body().tripRequest, response.body().message, callback);
                    }
                };
                call.enqueue(requestCallback.setErrorResponseCallback(new Callback<Response<AcceptTripRequestResponse>>() {
                    @Override
                    public void onResult(Response<AcceptTripRequestResponse> result) {
                        finishAcceptTrip(tripRequest, null, callback);
                    }
                }).showProgress(BaseApplication.getAppContext().getString(R.string.accepting_trip_request)));
            }
        });
    }

    /**
     * Marks the trip accepted, empties the entire request queue and makes the trip current.
     * Because the state is STATE_ACCEPT, syncDriverState then starts the ETA service as well as
     * location. The caller is called back before the server's message is announced.
     */
    public static void finishAcceptTrip(TripRequest trip, final String message, final Callback<Void> callback) {
        trip.setState(TripRequest.STATE_ACCEPT);
        LoginPrefs.clearTripQueue();
        LoginPrefs.setCurrentTripRequest(trip);
        syncDriverState(new Callback<Void>() {
            @Override
            public void onResult(Void result) {
                TripRequestListFragment.notifyStatusUpdate();
                callback.onResult(null);
                if (message != null) {
                    DaldeVikDriverApplication.announce(message);
                }
            }
        });
    }

    /**
     * A null reason returns without a request and without a callback. Once cancelled, the trip is
     * no longer current.
     */
    public static void cancelTripRequest(final String reason, String tripRequestId, final Callback<TripRequest> callback) {
        if (reason == null) {
            return;
        }

        Call<TripRequest> call = apiService.cancelNewTrip(tripRequestId, reason);
        RequestCallback<TripRequest> requestCallback = new RequestCallback<TripRequest>() {
            @Override
            public void handleResponse(final Response<TripRequest> response) {
                // The list is refreshed before the trip is cleared; the caller hears back only
                // after clearCurrentTrip has synced the services.
                TripRequestListFragment.notifyStatusUpdate();
                clearCurrentTrip(new Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        callback.onResult(response.body());
                    }
                });
            }
        };

        call.enqueue(requestCallback.withErrorDialog().showProgress(
                BaseApplication.getAppContext().getString(R.string.cancelling_trip_request)));
    }

    /**
     * Once cancelled, the trip is no longer current and home shows it. The request retries and
     * still shows progress and error dialogs.
     */
    public static void cancelTripRequestSilently(String tripRequestId, String reason) {
        Call<TripRequest> call = apiService.cancelNewTrip(tripRequestId, reason);
        RequestCallback<TripRequest> requestCallback = new RequestCallback<TripRequest>() {
            @Override
            public void handleResponse(Response<TripRequest> response) {
                clearCurrentTrip(new Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        Activity activity = BaseApplication.getInstance().getCurrentActivity();
                        if (activity != null) {
                            activity.startActivity(createHomeScreenIntent());
                        }
                    }
                });
            }
        };

        call.enqueue(requestCallback.withRetry().withErrorDialog().showProgress(
                BaseApplication.getAppContext().getString(R.string.cancelling_trip_request)));
    }

    /**
     * Both errors and the path registered through setErrorResponseCallback end with an empty list,
     * so callers can render an empty list without a null check.
     */
    public static void fetchAvailableTrips(final Callback<List<TripRequest>> callback) {
        Call<List<TripRequest>> call = apiService.getAvailableTrips();
        RequestCallback<List<TripRequest>> requestCallback = new RequestCallback<List<TripRequest>>() {
            @Override
            public void handleResponse(Response<List<TripRequest>> response) {
                callback.onResult(response.body());
            }
        };

        call.enqueue(requestCallback.setErrorResponseCallback(new Callback<Response<List<TripRequest>>>() {
            @Override
            public void onResult(Response<List<TripRequest>> result) {
                callback.onResult(new ArrayList<TripRequest>());
            }
        }).withErrorDialog());
    }

    /**
     * Same empty-list behavior as fetchAvailableTrips, for future trips this driver has claimed.
     */
    public static void fetchClaimedFutureTrips(final Callback<List<TripRequest>> callback) {
        Call<List<TripRequest>> call = apiService.getClaimedFutureTrips();
        RequestCallback<List<TripRequest>> requestCallback = new RequestCallback<List<TripRequest>>() {
            @Override
            public void handleResponse(Response<List<TripRequest>> response) {
                callback.onResult(response.body());
            }
        };

        call.enqueue(requestCallback.setErrorResponseCallback(new Callback<Response<List<TripRequest>>>() {
            @Override
            public void onResult(Response<List<TripRequest>> result) {
                callback.onResult(new ArrayList<TripRequest>());
            }
        }).withErrorDialog());
    }

    /**
     * page is sent as the page query parameter. The driver id is looked up but the request itself
     * does not carry it, so the server identifies the driver from the session. With no stored
     * login, no request is made.
     */
    public static void fetchPastTrips(final Callback<List<TripRequest>> callback, final int page) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                Call<List<TripRequest>> tripsCall = apiService.getPastTrips(page);
                RequestCallback<List<TripRequest>> tripsCallback = new RequestCallback<List<TripRequest>>() {
                    @Override
                    public void handleResponse(Response<List<TripRequest>> response) {
                        callback.onResult(response.body());
                    }
                };

                tripsCall.enqueue(tripsCallback.setErrorResponseCallback(new Callback<Response<List<TripRequest>>>() {
                    @Override
                    public void onResult(Response<List<TripRequest>> result) {
                        callback.onResult(new ArrayList<TripRequest>());
                    }
                }).withErrorDialog());
            }
        });
    }

    /**
     * Answers synchronously on the calling thread with the stored user's id, or not at all when no
     * login reply is stored. Every helper built on it therefore silently does nothing while signed
     * out.
     */
    public static void withDriverId(final Callback<String> callback) {
        DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
        if (loginResponse != null) {
            callback.onResult(loginResponse.getUser().getId());
        }
    }

    /**
     * Needs a current trip, or nothing is sent. On success the state moves to STATE_ARRIVED, and
     * syncDriverState then stops the ETA service, which runs only in STATE_ACCEPT.
     */
    public static void markArrivedAtPickup(final Callback<TripRequest> callback) {
        final TripRequest tripRequest = LoginPrefs.getCurrentTripRequest();
        if (tripRequest != null) {
            Call<ResponseBody> call = apiService.arriveAtPickup(tripRequest.getId());
            RequestCallback<ResponseBody> requestCallback = new RequestCallback<ResponseBody>() {
                @Override
                public void handleResponse(Response<ResponseBody> response) {
                    tripRequest.setState(TripRequest.STATE_ARRIVED);
                    LoginPrefs.setCurrentTripRequest(tripRequest);
                    syncDriverState(new Callback<Void>() {
                        @Override
                        public void onResult(Void result) {
                            callback.onResult(tripRequest);
                        }
                    });
                }
            };

            call.enqueue(requestCallback.withErrorDialog().showProgress(
                    BaseApplication.getAppContext().getString(R.string.setting_at_pickup)));
        }
    }

    /**
     * Sends the start position as a JSON array in longitude, latitude order. The reply becomes the
     * current trip with STATE_STARTED and a local start time. A null or true startLocationOK goes
     * straight to the meter. False asks the driver first, and with no activity on screen neither
     * branch runs and the callback is not called.
     */
    public static void startTrip(String tripRequestId, final Location location,
            final Callback<TripRequest> callback) {
        Call<TripRequest> call = apiService.startTrip(tripRequestId, CommonUtils.toJson(new Double[]{
                location.getLongitude(), location.getLatitude()}));
        RequestCallback<TripRequest> requestCallback = new RequestCallback<TripRequest>() {
            @Override
            public void handleResponse(Response<TripRequest> response) {
                final TripRequest tripRequest = response.body();
                tripRequest.setState(TripRequest.STATE_STARTED);
                tripRequest.setTripStarttime(Calendar.getInstance().getTime());
                LoginPrefs.setCurrentTripRequest(tripRequest);
                if (tripRequest.getStartLocationOK() == null || tripRequest.getStartLocationOK()) {
                    syncDriverState(new Callback<Void>() {
                        @Override
                        public void onResult(Void result) {
                            // The finished flag is cleared before resumeTripMeter, because
                            // resumeTripMeter stops the meter instead of starting it while the
                            // flag is set.
                            LoginPrefs.setTripFinished(false);
                            resumeTripMeter(location, null, callback);
                        }
                    });
                } else {
                    DaldeVikDriverApplication.announce("Did you forget to start the trip at the pickup location?");
                    Activity activity = BaseApplication.getInstance().getCurrentActivity();
                    if (activity != null) {
                        new AlertDialog.Builder(activity)
                                .setTitle("Please Confirm")
                                .setMessage("Did you forget to start the trip at the pick up location?")
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        syncDriverState(new Callback<Void>() {
                                            @Override
                                            public void onResult(Void result) {
                                                LoginPrefs.setTripFinished(false);
                                                resumeTripMeter(location, null, callback);
                                            }
                                        });
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        syncDriverState(new Callback<Void>() {
                                            @Override
                                            public void onResult(Void result) {
                                                LoginPrefs.setTripFinished(false);
                                                // Answering yes passes the server's StartOffsetData,
                                                // so a newly created meter is back-dated and seeded
                                                // with the points already recorded.
                                                resumeTripMeter(location, tripRequest.getStartOffsetData(), callback);
                                            }
                                        });
                                    }
                                }).create().show();
                    }
                }
            }
        };
        call.enqueue(requestCallback.withErrorDialog().showProgress(
                BaseApplication.getAppContext().getString(R.string.setting_trip_started)));
    }

    /**
     * Needs a current trip; otherwise nothing is sent and the callback never runs. The reply
     * replaces the current trip before endLocationOK is checked. A false value asks for
     * confirmation: No only closes the dialog, leaving services running with no callback, and Yes
     * stops the services as on the normal path.
     */
    public static void endTrip(final Location location, final Callback<TripRequest> callback) {
        final TripRequest currentRequest = LoginPrefs.getCurrentTripRequest();
        if (currentRequest != null) {
            String id = currentRequest.getId();
            Call<TripRequest> call = apiService.arriveAtDestination(id, CommonUtils.toJson(new Double[]{
                    location.getLongitude(), location.getLatitude()}));
            RequestCallback<TripRequest> requestCallback = new RequestCallback<TripRequest>() {
                @Override
                public void handleResponse(Response<TripRequest> response) {
                    final TripRequest tripRequest = response.body();
                    LoginPrefs.setCurrentTripRequest(tripRequest);
                    if (tripRequest.getEndLocationOK() != null && !tripRequest.getEndLocationOK()) {
                        DaldeVikDriverApplication.announce(tripRequest.getEndLocationMessage());
                        Activity activity = BaseApplication.getInstance().getCurrentActivity();
                        if (activity != null) {
                            new AlertDialog.Builder(activity)
                                    .setTitle("Please Confirm")
                                    .setMessage(tripRequest.getEndLocationMessage())
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            stopServicesAndFinishTrip(tripRequest, callback);
                                        }
                                    }).create().show();
                        }
                    } else {
                        stopServicesAndFinishTrip(tripRequest, callback);
                    }
                }
            };

            call.enqueue(requestCallback.withErrorDialog().showProgress(
                    BaseApplication.getAppContext().getString(R.string.setting_at_destination)));
        }
    }

    /**
     * Stops the ETA, location and trip meter services in that order, each after the previous one
     * has stopped. Only then is the trip marked finished, so a later resumeTripMeter stops the
     * meter instead of restarting it.
     */
    public static void stopServicesAndFinishTrip(final TripRequest tripRequest, final Callback<TripRequest> callback) {
        BackgroundService.stopServiceAndWait(DriverETAUpdateService.class, new Callback<Void>() {
            @Override
            public void onResult(Void result) {
                BackgroundService.stopServiceAndWait(DriverLocationUpdateService.class, new Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        BackgroundService.stopServiceAndWait(TripMeterService.class, new Callback<Void>() {
                            @Override
                            public void onResult(Void result) {
                                LoginPrefs.setTripFinished(true);
                                callback.onResult(tripRequest);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Chooses among three cases. A started trip that is finished only stops the meter. A started
     * trip that is not finished reuses the server meter, or builds a new one when the fetch yields
     * null. Any other state stops the meter and discards the local file. The callback runs at the
     * end of this method with the current trip, before the fetch and createTripMeter complete.
     */
    public static void resumeTripMeter(final Location location, final StartOffsetData startOffsetData,
            final Callback<TripRequest> callback) {
        final TripRequest tripRequest = LoginPrefs.getCurrentTripRequest();
        boolean setupTripMeter = tripRequest != null &&
                TripRequest.STATE_STARTED.equals(tripRequest.getState());
        if (setupTripMeter) {
            if (LoginPrefs.isTripFinished()) {
                BackgroundService.stopServiceAndWait(TripMeterService.class, new Callback<Void>() {
                    @Override
                    public void onResult(Void result) {

                    }
                });
            } else {
                fetchTripMeter(tripRequest.getId(), new Callback<TripMeter>() {
                    @Override
                    public void onResult(TripMeter serverResult) {
                        // Null comes from fetchTripMeter's 404 path, meaning the server has no
                        // meter for this trip. A fresh meter is then built from the current
                        // location after the old service has stopped and the local file has been
                        // deleted.
                        if (serverResult == null) {
                            BackgroundService.stopServiceAndWait(TripMeterService.class, new Callback<Void>() {
                                @Override
                                public void onResult(Void result) {
                                    TripMeterService.deleteTripFile();
                                    final TripMeter tripMeter = new TripMeter(location, tripRequest);
                                    if (startOffsetData != null) {
                                        tripMeter.setTimeOccupied(startOffsetData.getTotalDurationInMinutes());
                                        tripMeter.setTotalDistanceInMeters(startOffsetData.getTotalDistanceInMeters());
                                        Calendar calendar = Calendar.getInstance();
                                        // Back-dates the start time by the offset. For example,
                                        // 12.5 minutes × 60000.0 = 750,000 ms before now, so
                                        // timeOccupied in finalizeTrip includes the time already
                                        // driven.
                                        calendar.setTimeInMillis((long) (Calendar.getInstance().getTime().getTime() -
                                                startOffsetData.getTotalDurationInMinutes() * 60000.0));
                                        tripMeter.setStartTime(calendar.getTime());
                                        // The start location comes from the first recorded point,
                                        // read as [0] latitude and [1] longitude. With no points,
                                        // the location set by the TripMeter constructor stays.
                                        if (startOffsetData.getGeoPoints() != null && !startOffsetData.getGeoPoints().isEmpty()) {
                                            Geo geo = new Geo();
                                            Double[] latLng = startOffsetData.getGeoPoints().get(0);
                                            geo.setLat(latLng[0]);
                                            geo.setLng(latLng[1]);
                                            tripMeter.setStartLocation(geo);
                                        }

                                        // Append the already recorded points to the local trip file
                                        try {
                                            // Appends to trip_meter.raw in app-private storage.
                                            // Each point is written as one JSON object with no
                                            // separator; calculateTripDistance finds objects by
                                            // pattern and finalizeTripMeter wraps the whole file
                                            // in brackets.
                                            FileOutputStream fos = BaseApplication.getInstance()
                                                    .openFileOutput("trip_meter.raw",
                                                            Context.MODE_APPEND);
                                            BufferedOutputStream bos = new BufferedOutputStream(fos, 2048);
                                            for (Double[] latLng : startOffsetData.getGeoPoints()) {
                                                Geo geo = new Geo();
                                                geo.setLat(latLng[0]);
                                                geo.setLng(latLng[1]);
                                                String json = new com.google.gson.Gson().toJson(geo);
                                                byte[] bytes = json.getBytes("UTF8");
                                                bos.write(bytes, 0, bytes.length);
                                            }

                                            bos.flush();
                                            bos.close();
                                            fos.flush();
                                            fos.close();
                                        } catch (IOException ioe) {
                                            ioe.printStackTrace();
                                        }
                                    }

                                    createTripMeter(tripMeter, new Callback<TripMeter>() {
                                        @Override
                                        public void onResult(TripMeter result) {
                                            BackgroundService.startServiceIfNeeded(TripMeterService.class);
                                        }
                                    });
                                }
                            });
                        } else {
                            // The server already has a meter, so the service is only started if it
                            // is not running and keeps adding to the existing file.
                            BackgroundService.startServiceIfNeeded(TripMeterService.class);
                        }
                    }
                });
            }
        } else {
            // This covers no current trip or a trip not in STATE_STARTED. The flag is reset so the
            // next started trip is not treated as finished.
            BackgroundService.stopServiceAndWait(TripMeterService.class, new Callback<Void>() {
                @Override
                public void onResult(Void result) {

                }
            });
            TripMeterService.deleteTripFile();
            LoginPrefs.setTripFinished(false);
        }

        callback.onResult(tripRequest);
    }

    /**
     * POSTs a new meter for the current trip. With no stored login or no current trip, nothing is
     * sent and the callback never runs.
     */
    private static void createTripMeter(final TripMeter tripMeter, final Callback<TripMeter> callback) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                final TripRequest currentRequest = LoginPrefs.getCurrentTripRequest();
                if (currentRequest != null) {
                    Call<TripMeter> call = apiService.postTripMeter(driverId, currentRequest.getId(), tripMeter);
                    RequestCallback<TripMeter> postCallback = new RequestCallback<TripMeter>() {
                        @Override
                        public void handleResponse(Response<TripMeter> response) {
                            callback.onResult(response.body());
                        }
                    };

                    call.enqueue(postCallback.withErrorDialog().showProgress(
                            BaseApplication.getAppContext().getString(R.string.starting_trip_meter)));
                }
            }
        });
    }

    /**
     * Gathers the local points, their total distance and a Base64 gzip of them, then hands them to
     * finalizeTrip. If the server has no meter, one is created first from the current location.
     * Nothing happens without a current trip. When no login reply is stored, finalizeTrip is
     * skipped and the callback never runs.
     */
    public static void finalizeTripMeter(final Location location, final Callback<Void> callback) {
        final TripRequest tripRequest = LoginPrefs.getCurrentTripRequest();
        if (tripRequest != null) {
            fetchTripMeter(tripRequest.getId(), new Callback<TripMeter>() {
                @Override
                public void onResult(final TripMeter result) {
                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    double totalDistance = 0;
                    // Gzip the recorded points as a JSON array
                    try {
                        // An IOException here, or in the compression below, is only logged. The
                        // distance then stays 0 or the archive is partial, and the upload still
                        // proceeds.
                        totalDistance = calculateTripDistance();
                        GZIPOutputStream gzip = new GZIPOutputStream(baos, 2048, false);
                        gzip.write("[".getBytes("UTF8"));
                        CommonUtils.copyStream(TripMeterService.openTripFile(), gzip);
                        gzip.write("]".getBytes("UTF8"));
                        gzip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // NO_WRAP keeps the Base64 text on one line, with no inserted line breaks.
                    final String encoded = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                    final DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
                    final double finalTotalDistance = totalDistance;
                    if (result == null) {
                        createTripMeter(new TripMeter(location, tripRequest), new Callback<TripMeter>() {
                            @Override
                            public void onResult(TripMeter result) {
                                if (loginResponse != null) {
                                    finalizeTrip(loginResponse.getUserId(), tripRequest, result,
                                            encoded, location, callback, finalTotalDistance);
                                }
                            }
                        });
                    } else if (loginResponse != null) {
                        finalizeTrip(loginResponse.getUserId(), tripRequest, result,
                                encoded, location, callback, totalDistance);
                    }
                }
            });
        }
    }

    // Sums the distances between consecutive points stored in the trip file
    public static double calculateTripDistance() throws IOException {
        double totalDistance = 0;
        FileInputStream fileInputStream = TripMeterService.openTripFile();
        Scanner reader = new Scanner(fileInputStream);
        String geoJson;
        Geo geo;
        Geo geoB = null;

        if ((geoJson = reader.findWithinHorizon("\\{([^{]*)\\}", 0)) != null) {
            geo = getGson().fromJson(geoJson, Geo.class);
            while ((geoJson = reader.findWithinHorizon("\\{([^{]*)\\}", 0)) != null) {
                geoB = getGson().fromJson(geoJson, Geo.class);
                float[] result = new float[1];
                Location.distanceBetween(geo.getLat(), geo.getLng(), geoB.getLat(), geoB.getLng(), result);
                totalDistance += result[0];
                geo = geoB;
            }
        }

        fileInputStream.close();
        return totalDistance;
    }

    /**
     * Completes the meter before uploading: compressed points, end time, occupied minutes from
     * start to end, total minutes, distance, final location, drop-off address and extra charges.
     * The meter is PUT first and, only on success, finalized. After that clearCurrentTrip syncs
     * the services and calls back. A failure at either step leaves the current trip set.
     */
    public static void finalizeTrip(final String driverId, final TripRequest tripRequest, final TripMeter tripMeter,
            final String encoded, final Location location, final Callback<Void> callback, final double totalDistance) {
        tripMeter.setGeoPointsCompressed(encoded);
        tripMeter.setEndTime(Calendar.getInstance(Locale.getDefault()).getTime());
        // The difference in milliseconds is divided by 60000.0. For example, 1,530,000 ms gives
        // 25.5 minutes. With a back-dated start, this replaces the offset minutes set when the
        // meter was created.
        tripMeter.setTimeOccupied((tripMeter.getEndTime().getTime() - tripMeter.getStartTime().getTime()) / 60000.0);
        tripMeter.setTotalTripTimeInMinutes((Calendar.getInstance(Locale.getDefault()).getTime().getTime() -
                tripMeter.getStartTime().getTime()) / 60000.0);
        tripMeter.setTotalDistanceInMeters(totalDistance);
        Geo endGeo = new Geo();
        endGeo.setLat(location.getLatitude());
        endGeo.setLng(location.getLongitude());
        tripMeter.setFinalLocation(endGeo);
        tripMeter.setDropoffAddress(tripRequest.getDropoffAddress());
        tripMeter.setAdditionalCharges(tripRequest.getAdditionalCosts());
        // 1609.34 meters to a mile, so 3218.68 m is stored as 2.0 miles.
        tripMeter.setTotalDistanceInMiles(tripMeter.getTotalDistanceInMeters() / 1609.34);

        Call<TripMeter> tripMeterCall = apiService.updateTripMeter(driverId, tripRequest.getId(), tripMeter);
        RequestCallback<TripMeter> tripMeterRequestCallback = new RequestCallback<TripMeter>() {
            @Override
            public void handleResponse(Response<TripMeter> response) {
                Call<ResponseBody> finalize = apiService.finalizeMeter(driverId, tripRequest.getId());
                RequestCallback<ResponseBody> finalizeCallback = new RequestCallback<ResponseBody>() {
                    @Override
                    public void handleResponse(Response<ResponseBody> finalizeResponse) {
                        clearCurrentTrip(callback);
                    }
                };

                finalize.enqueue(finalizeCallback.withErrorDialog().showProgress(
                        BaseApplication.getAppContext().getString(R.string.finalizing_trip)));
            }
        };

        tripMeterCall.enqueue(tripMeterRequestCallback.withErrorDialog().showProgress(
                BaseApplication.getAppContext().getString(R.string.finalizing_trip)));

    }

    /**
     * The current trip is gone: it is cleared, and the services follow the driver's state on the
     * main thread before the callback runs there.
     */
    public static void clearCurrentTrip(final Callback<Void> callback) {
        // The trip is cleared before the post, so syncDriverState sees no current trip: it stops
        // the ETA service and, for an unavailable driver, the location service too.
        LoginPrefs.setCurrentTripRequest(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                syncDriverState(callback);
            }
        });
    }

    /**
     * An unavailable driver with no current trip has location updates stopped. Any other
     * combination keeps them running, so a trip in progress still reports location.
     * startEtaUpdates then decides the ETA service. With no stored login, nothing changes and the
     * callback never runs.
     */
    public static void syncDriverState(final Callback<Void> callback) {
        DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
        if (loginResponse != null) {
            if (Driver.STATUS_UNAVAILABLE.equals(loginResponse.getUser().getDriverStatus()) &&
                    LoginPrefs.getCurrentTripRequest() == null) {
                BackgroundService.stopServiceAndWait(DriverLocationUpdateService.class, new Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        startEtaUpdates(callback);
                    }
                });
            } else {
                BackgroundService.startServiceIfNeeded(DriverLocationUpdateService.class);
                startEtaUpdates(callback);
            }
        }
    }

    /**
     * ETA updates run only while the current trip is in STATE_ACCEPT, that is, between accepting
     * and arriving at pickup. Starting calls back at once; stopping calls back once the service
     * has stopped.
     */
    public static void startEtaUpdates(Callback<Void> callback) {
        TripRequest tripRequest = LoginPrefs.getCurrentTripRequest();
        if (tripRequest != null && TripRequest.STATE_ACCEPT.equals(tripRequest.getState())) {
            BackgroundService.startServiceIfNeeded(DriverETAUpdateService.class);
            callback.onResult(null);
        } else {
            BackgroundService.stopServiceAndWait(DriverETAUpdateService.class, callback);
        }
    }

    /**
     * The callback gets null only when result.code() equals 404. Any other value on that path
     * produces no callback.
     */
    public static void fetchTripMeter(String tripRequestId, final Callback<TripMeter> callback) {
        Call<TripMeter> call = apiService.getTripMeter(tripRequestId);
        RequestCallback<TripMeter> requestCallback = new RequestCallback<TripMeter>() {
            @Override
            public void handleResponse(Response<TripMeter> response) {
                callback.onResult(response.body());
            }
        };

        call.enqueue(requestCallback.setErrorResponseCallback(new Callback<Response<TripMeter>>() {
            @Override
            public void onResult(Response<TripMeter> result) {
                if (result.code() == 404) {
                    callback.onResult(null);
                }
            }
        }));
    }

    /**
     * Fetches an ETA from the current location to the pickup and sends it with isArriving set to
     * false. The callback needs a stored login, a current trip, a reply from fetchEta and a
     * successful update; if any of these fails, it is not called.
     */
    public static void sendEtaUpdate(final Location location, final Callback<Void> callback) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                final TripRequest tripRequest = LoginPrefs.getCurrentTripRequest();
                if (tripRequest != null) {
                    fetchEta(location, tripRequest, new Callback<Double>() {
                        @Override
                        public void onResult(Double eta) {
                            LocationUpdate update = new LocationUpdate();
                            update.id = tripRequest.getId();
                            update.eta = eta;
                            update.isArriving = false;
                            Call<ResponseBody> call = apiService.updateEta(update);
                            RequestCallback<ResponseBody> requestCallback = new RequestCallback<ResponseBody>() {
                                @Override
                                public void handleResponse(Response<ResponseBody> response) {
                                    callback.onResult(null);
                                }
                            };

                            call.enqueue(requestCallback);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the whole Driver object. On success the reply replaces the stored user. Unlike
     * updateDriverStatus, this does not call syncDriverState, so services are not restarted for a
     * status change made here.
     */
    public static void saveDriverProfile(final Driver user, final Callback<Driver> callback) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                final Call<Driver> call = apiService.updateDriver(driverId, user);
                final RequestCallback<Driver> requestCallback = new RequestCallback<Driver>() {
                    @Override
                    public void handleResponse(Response<Driver> response) {
                        DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
                        if (loginResponse != null) {
                            loginResponse.setUser(response.body());
                            LoginPrefs.saveResponse(loginResponse);
                            callback.onResult(response.body());
                        }
                    }
                };

                call.enqueue(requestCallback.withErrorDialog().showProgress(
                        BaseApplication.getAppContext().getString(R.string.saving_profile)));
            }
        });
    }

    /**
     * Shows progress and error dialogs and passes the tip summary body on unchanged.
     */
    public static void fetchTips(final Callback<TipResponse> callback) {
        Call<TipResponse> tipCall = apiService.getTips();
        RequestCallback<TipResponse> tipCallback = new RequestCallback<TipResponse>() {
            @Override
            public void handleResponse(Response<TipResponse> response) {
                callback.onResult(response.body());
            }
        };

        tipCall.enqueue(tipCallback.withErrorDialog().showProgress(
                BaseApplication.getAppContext().getString(R.string.retrieving_tips)));
    }

    /**
     * Tells the server whether this device can place calls. The dialer opens only when the reply
     * status is ok and the device has telephony. The number comes from the reply's message field,
     * and ACTION_CALL runs only after PermissionHelper grants the call permission. With no current
     * trip nothing is sent. No dialogs are attached, so a refusal is not shown.
     */
    public static void callPassenger() {
        final TripRequest tripRequest = LoginPrefs.getCurrentTripRequest();
        if (tripRequest != null) {
            final boolean hasTelephony = DaldeVikDriverApplication.getInstance().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
            Call<ContactResponse> call = apiService.contactPassenger(hasTelephony, tripRequest.getId());
            RequestCallback<ContactResponse> requestCallback = new RequestCallback<ContactResponse>() {
                @Override
                public void handleResponse(Response<ContactResponse> response) {
                    final ContactResponse contactResponse = response.body();
                    if ("ok".equals(contactResponse.status) && hasTelephony) {
                        PermissionHelper.checkCallPermission(new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() throws SecurityException {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + contactResponse.message));
                                Activity activity = BaseApplication.getInstance().getCurrentActivity();
                                if (activity != null) {
                                    activity.startActivity(intent);
                                }
                            }
                        });
                    }
                }
            };

            call.enqueue(requestCallback);
        }
    }

    /**
     * The same flow as callPassenger, for the transport provider, with no trip needed.
     */
    public static void callTransportProvider() {
        final boolean hasTelephony = DaldeVikDriverApplication.getInstance().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        Call<ContactResponse> call = apiService.contactTransportProvider(hasTelephony);
        RequestCallback<ContactResponse> contactResponseCallback = new RequestCallback<ContactResponse>() {
            @Override
            public void handleResponse(Response<ContactResponse> response) {
                final ContactResponse contactResponse = response.body();
                if ("ok".equals(contactResponse.status) && hasTelephony) {
                    PermissionHelper.checkCallPermission(new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() throws SecurityException {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + contactResponse.message));
                            Activity activity = BaseApplication.getInstance().getCurrentActivity();
                            if (activity != null) {
                                activity.startActivity(intent);
                            }
                        }
                    });
                }
            }
        };

        call.enqueue(contactResponseCallback);
    }

    /**
     * Sends the device location and the trip's pickup point as JSON query strings. Nothing is sent
     * without a stored login, a trip or a location, and then the callback never runs.
     */
    public static void fetchEta(final Location location, final TripRequest tripRequest, final Callback<Double> callback) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                if (tripRequest != null && location != null) {
                    Call<ETAResponse> etaCall = apiService.getEtaBetweenPoints(getGson().toJson(new Geo(location)),
                            getGson().toJson(tripRequest.getPickupGeo()));
                    RequestCallback<ETAResponse> requestCallback = new RequestCallback<ETAResponse>() {
                        @Override
                        public void handleResponse(Response<ETAResponse> response) {
                            callback.onResult(response.body().eta);
                        }
                    };

                    etaCall.enqueue(requestCallback);
                }
            }
        });
    }

    /**
     * On success the request queue is emptied and the trip notification refreshed. The trip is
     * marked as confirmed by the driver and stored as current. No progress or error dialog is
     * attached.
     */
    public static void confirmFutureTrip(final TripRequest tripRequest, final Callback<Void> callback) {
        Call<ResponseBody> call = apiService.confirmFutureTrip(tripRequest.getId());
        RequestCallback<ResponseBody> requestCallback = new RequestCallback<ResponseBody>() {
            @Override
            public void handleResponse(Response<ResponseBody> response) {
                LoginPrefs.clearTripQueue();
                DaldeVikDriverApplication.updateTripNotification();
                tripRequest.setDriverConfirmed(true);
                LoginPrefs.setCurrentTripRequest(tripRequest);
                callback.onResult(null);
            }
        };

        call.enqueue(requestCallback);
    }

    /**
     * Passes the availability reply on unchanged; new_request pushes rely on it before queueing a
     * trip.
     */
    public static void checkTripAvailability(TripRequest request,
            final Callback<TripAvailabilityResponse> callback) {
        Call<TripAvailabilityResponse> call = apiService.getAvailability(request.getId());
        RequestCallback<TripAvailabilityResponse> requestCallback = new RequestCallback<TripAvailabilityResponse>() {
            @Override
            public void handleResponse(Response<TripAvailabilityResponse> response) {
                callback.onResult(response.body());
            }
        };

        call.enqueue(requestCallback);
    }

    /**
     * Handles three cases. With no notes, the callback runs at once. With notes already
     * acknowledged, it returns without calling back. Otherwise a dialog that cannot be dismissed
     * by back or outside taps offers Acknowledge, which flags the given trip object and calls
     * back, or Cancel Trip, which cancels silently with a fixed reason and gives no callback.
     */
    public static void showSpecialNotes(Activity activity, final TripRequest tripRequest,
            final Callback<Void> callback) {
        if (tripRequest.getNotes() == null || tripRequest.getNotes().isEmpty()) {
            callback.onResult(null);
            return;
        }

        // An acknowledged note returns here without the callback, unlike the empty-notes case
        // above.
        if (tripRequest.isNoteAcknowledged()) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle("Special Requests")
                .setMessage(tripRequest.getNotes())
                .setPositiveButton("Acknowledge", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tripRequest.setNotesAcknowledged(true);
                        callback.onResult(null);
                    }
                })
                .setNegativeButton("Cancel Trip", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DaldeVikDriverApplication.updateTripNotification();
                        cancelTripRequestSilently(tripRequest.getId(), "Declined special notes");
                    }
                })
                .setCancelable(false)
                .create()
                .show();
        DaldeVikDriverApplication.announce("This request has special requests.");
    }

    /**
     * The dialog closes itself after 8 × 1000 = 8,000 ms, unless it is cancelled first, which
     * cancels the timer. The timer callback runs on the timer's own thread.
     */
    public static void showAirportPickupDialog(Activity activity, final Callback<Void> callback) {
        final Timer timer = new Timer();
        final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("Airport Pickup")
                .setMessage("Ridewell will keep you updated with the status of the flight.")
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        timer.cancel();
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                })
                .create();
        alertDialog.show();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Dismissing, unlike cancelling, does not fire the cancel listener, so the
                // callback runs once on this path.
                alertDialog.dismiss();
                timer.cancel();
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        }, 8 * 1000);
    }

    /**
     * Plain fetch with no dialogs. Callers such as startFutureTrip use it to get the full trip
     * instead of the push payload.
     */
    public static void fetchTripRequest(String tripRequestId, final Callback<TripRequest> callback) {
        Call<TripRequest> call = apiService.getTrip(tripRequestId);
        RequestCallback<TripRequest> requestCallback = new RequestCallback<TripRequest>() {
            @Override
            public void handleResponse(Response<TripRequest> response) {
                callback.onResult(response.body());
            }
        };

        call.enqueue(requestCallback);
    }

    /**
     * Compresses to JPEG at quality 50 before any login check. Base64.DEFAULT inserts line breaks,
     * unlike the NO_WRAP used for trip points. The upload carries the driver id and the image/jpeg
     * type.
     */
    public static void uploadProfileImage(Bitmap bitmap, final Callback<ResponseBody> callback) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        final String encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                ProfileImageUpdate update = new ProfileImageUpdate(encoded, driverId, "image/jpeg");
                Call<ResponseBody> call = apiService.saveProfileImage(update);
                RequestCallback<ResponseBody> requestCallback = new RequestCallback<ResponseBody>() {
                    @Override
                    public void handleResponse(Response<ResponseBody> response) {
                        callback.onResult(response.body());
                    }
                };

                call.enqueue(requestCallback.withErrorDialog().showProgress(
                        DaldeVikDriverApplication.getAppContext().getString(R.string.uploading_image)));
            }
        });
    }

    /**
     * No dialogs are attached; the count is passed on unchanged.
     */
    public static void fetchNotificationCount(final Callback<NotificationCount> callback) {
        Call<NotificationCount> notificationCountCall = apiService.countNotifications();
        RequestCallback<NotificationCount> countCallback = new RequestCallback<NotificationCount>() {
            @Override
            public void handleResponse(Response<NotificationCount> response) {
                callback.onResult(response.body());
            }
        };

        notificationCountCall.enqueue(countCallback);
    }

    /**
     * Shows progress but no error dialog. The returned driver is handed to the caller and is not
     * saved into the stored login here.
     */
    public static void declineTrip(final Callback<Driver> callback) {
        Call<Driver> call = apiService.declineTrip();
        RequestCallback<Driver> requestCallback = new RequestCallback<Driver>() {
            @Override
            public void handleResponse(Response<Driver> response) {
                callback.onResult(response.body());
            }
        };

        call.enqueue(requestCallback.showProgress(DaldeVikDriverApplication.getInstance().
                getString(R.string.declining_trip_rquest)));
    }

    /**
     * Requests the driver's notifications of type messages.
     */
    public static void fetchDriverMessages(final Callback<List<DriverMessage>> callback) {
        withDriverId(new Callback<String>() {
            @Override
            public void onResult(String driverId) {
                Call<List<DriverMessage>> messageCall = apiService.getDriverMessages(driverId, "messages");
                RequestCallback<List<DriverMessage>> messageCallback = new RequestCallback<List<DriverMessage>>() {
                    @Override
                    public void handleResponse(Response<List<DriverMessage>> response) {
                        callback.onResult(response.body());
                    }
                };

                messageCall.enqueue(messageCallback);
            }
        });
    }

    /**
     * Marks one message read and passes the raw reply body on.
     */
    public static void markMessageRead(String messageId, final Callback<ResponseBody> callback) {
        Call<ResponseBody> call = apiService.markAsRead(messageId);
        RequestCallback<ResponseBody> requestCallback = new RequestCallback<ResponseBody>() {
            @Override
            public void handleResponse(Response<ResponseBody> response) {
                callback.onResult(response.body());
            }
        };

        call.enqueue(requestCallback);
    }

    /**
     * Ends the current trip at the last known location and stores the reply as the current trip.
     * It then takes a fresh location, finalizes the meter and logs in again with the stored
     * credentials, and returns the stored login reply. Any step that does not call back ends the
     * chain, for example when no trip is current.
     */
    public static void refreshDriverLogin(final Callback<DriverLoginResponse> callback) {
        LocationClient.requestLastLocation(new Callback<Location>() {
            @Override
            public void onResult(Location location) {
                endTrip(location, new Callback<TripRequest>() {
                    @Override
                    public void onResult(TripRequest result) {
                        LoginPrefs.setCurrentTripRequest(result);
                        LocationClient.requestLastLocation(new Callback<Location>() {
                            @Override
                            public void onResult(final Location location) {
                                finalizeTripMeter(location, new Callback<Void>() {
                                    @Override
                                    public void onResult(Void result) {
                                        loginWithPhoenixUser(location, new Callback<Driver>() {
                                            @Override
                                            public void onResult(Driver result) {
                                                DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
                                                if (loginResponse != null) {
                                                    callback.onResult(loginResponse);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * week is sent unchanged as the skipBack query parameter.
     */
    public static void fetchBilling(int week, final Callback<BillingData> callback) {
        Call<BillingData> billingCall = apiService.getWeeklyBilling(week);
        RequestCallback<BillingData> billingCallback = new RequestCallback<BillingData>() {
            @Override
            public void handleResponse(Response<BillingData> response) {
                callback.onResult(response.body());
            }
        };

        billingCall.enqueue(billingCallback);
    }

    /**
     * The progress text is a fixed literal rather than a string resource.
     */
    public static void withdrawTips(final Callback<ResponseBody> callback) {
        Call<ResponseBody> call = apiService.withdrawTips();
        RequestCallback<ResponseBody> requestCallback = new RequestCallback<ResponseBody>() {
            @Override
            public void handleResponse(Response<ResponseBody> response) {
                callback.onResult(response.body());
            }
        };

        call.enqueue(requestCallback.withErrorDialog().showProgress("Withdrawing Tips"));
    }

    /**
     * The platform parameter is always the fixed value ios.
     */
    public static void fetchAboutContent(final Callback<AboutContent> callback) {
        Call<AboutContent> call = apiService.getAboutContent("ios");
        RequestCallback<AboutContent> requestCallback = new RequestCallback<AboutContent>() {
            @Override
            public void handleResponse(Response<AboutContent> response) {
                callback.onResult(response.body());
            }
        };

        call.enqueue(requestCallback);
    }

    /**
     * Only the first group of conflicts is passed on; an empty outer list produces no callback.
     */
    public static void fetchTripConflicts(final Callback<List<TripRequest>> callback) {
        Call<List<List<TripRequest>>> call = apiService.getTripConflicts();
        RequestCallback<List<List<TripRequest>>> requestCallback = new RequestCallback<List<List<TripRequest>>>() {
            @Override
            public void handleResponse(Response<List<List<TripRequest>>> response) {
                if (response != null && !response.body().isEmpty()) {
                    callback.onResult(response.body().get(0));
                }
            }
        };

        call.enqueue(requestCallback);
    }

    /**
     * Flags an issue on a trip with a category and a free-text note, showing progress and error
     * dialogs.
     */
    public static void reportIssue(String tripRequestId, String category, String note, final Callback<ResponseBody> callback) {
        Call<ResponseBody> call = apiService.flagTripIssue(tripRequestId, category, note);
        RequestCallback<ResponseBody> requestCallback = new RequestCallback<ResponseBody>() {
            @Override
            public void handleResponse(Response<ResponseBody> response) {
                callback.onResult(response.body());
            }
        };

        call.enqueue(requestCallback.withErrorDialog().showProgress(
                DaldeVikDriverApplication.getAppContext().getString(R.string.reporting_issue)));
    }

    /**
     * The reason extra carries whatever string the caller passes. subscribeDestinationChanges
     * passes the raw push JSON.
     */
    public static void broadcastReason(String reason) {
        Intent intent = new Intent(ACTION_PUSHER_CHANGE_DESTINATION);
        intent.putExtra("reason", reason);
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Each call subscribes and binds anew, and the channel is not stored in this class.
     * leaveDriverChannel unsubscribes only the driver channel. A destination push replaces the
     * current trip with the pushed trip before the broadcast.
     */
    public static void subscribeDestinationChanges(String channelName) {
        if (channelName == null) {
            return;
        }

        Channel channel = pusherClient.subscribe(channelName);
        channel.bind("destination_changed", new PusherEventListener() {
            @Override
            public void onEvent(String data) {
                Log.d(TAG, "Destination Changed Push: " + data);
                PusherTrip trip = parseTripPush(data);
                LoginPrefs.setCurrentTripRequest(trip.getTripRequest());
                broadcastReason(data);
            }
        });
    }
}
