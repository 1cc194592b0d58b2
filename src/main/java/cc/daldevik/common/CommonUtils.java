/*
 * Static helpers shared by the app's screens: error and message dialogs, JSON through the Gson
 * from ApiClient.getGson(), map markers and camera fitting, an asynchronous bitmap download with
 * OkHttp, and dp-to-pixel conversion. drawTripRoute chains several of them: it Base64-decodes and
 * gunzips a trip's stored points, pulls flat JSON objects out one at a time with nextJsonObject,
 * maps each through fromJson to a LatLng, and draws a polyline sized with dpToPx. The class keeps
 * no state of its own. The map, resource and density helpers read from BaseApplication's context.
 */
package cc.daldevik.common;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.TextView;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cc.daldevik.common.models.ErrorResponse;
import cc.daldevik.common.models.Geo;
import cc.daldevik.common.models.TripMeter;
import cc.daldevik.common.network.ApiClient;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

public class CommonUtils {
    /**
     * If the error body cannot be read as an ErrorResponse and t is thrown, the text from
     * response.message() is shown instead.
     */
    public static <T> void showResponseError(Context context, retrofit2.Response<T> response) {
        // Only a JsonSyntaxException leads to the fallback text; any other exception thrown while
        // reading the error body reaches the caller.
        String msg;
        try {
            msg = new GsonBuilder().create().fromJson(response.errorBody().charStream(), ErrorResponse.class).getError().getMessage();
        } catch (JsonSyntaxException e) {
            msg = response.message();
        }
        showMessage(context, msg);
    }

    public static void showMessage(Context context, String message) {
        // The OK listener can be empty because AlertDialog buttons dismiss the dialog themselves;
        // the context must be able to show windows, normally an Activity.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * Both JSON helpers use the Gson from ApiClient.getGson(), so values here are written and read
     * with the same settings as the network layer.
     */
    public static <T> String toJson(T t) {
        return ApiClient.getGson().toJson(t);
    }

    public static <T> T fromJson(String text, Class<T> type) {
        return ApiClient.getGson().fromJson(text, type);
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * When map is null, nothing is drawn, the old marker is left untouched and null is returned.
     * Otherwise remove() is called on the old marker before the new one is added.
     */
    public static Marker addMarker(int image, LatLng geo,
            Marker marker, GoogleMap map, float x, float y) {
        Marker googleMarker = null;
        if (map != null) {
            // The icon is decoded from application resources, so image must be a drawable resource
            // id.
            Bitmap icon = BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), image);
            if (marker != null) {
                marker.remove();
            }
            // Anchor x and y are fractions of the icon size: (0.5, 1) puts the icon's bottom
            // centre on geo, and (0, 1) its bottom left corner.
            googleMarker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(icon))
                    .anchor(x, y)
                    .position(geo));
        }

        return googleMarker;
    }

    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        // Copies in 2048-byte chunks until read returns -1; neither stream is flushed or closed
        // here, so the caller keeps ownership of both.
        byte[] buffer = new byte[2048];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    public static void animateTextColor(Integer from, Integer to, final TextView textView) {
        // from and to are packed ARGB colour ints; ArgbEvaluator blends each channel separately,
        // and the animator uses its default duration because none is set.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                textView.setTextColor((Integer) animator.getAnimatedValue());
            }

        });
        colorAnimation.start();

    }

    public static void openNavigation(Activity activity, Geo geo) {
        // With lat 12.5 and lng -3.25 this gives google.navigation:q=12.5,-3.25; setPackage limits
        // the intent to the Google Maps app.
        String uri = String.format("google.navigation:q=%s,%s", geo.getLat(), geo.getLng());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        mapIntent.setPackage("com.google.android.apps.maps");
        activity.startActivity(mapIntent);
    }

    /**
     * Downloads a bitmap asynchronously and passes it to the callback.
     *
     * @param url      image source
     * @param callback receives the decoded bitmap, or null when the download fails
     */
    public static void downloadBitmap(String url, final ApiClient.Callback<Bitmap> callback) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();
        //asynchronously call the server
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                System.out.println("request failed: " + e.getMessage());
                callback.onResult(null);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is decoded whatever the status code; BitmapFactory returns null for
                // data it cannot decode, and that null is what the callback receives.
                Bitmap data = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                callback.onResult(data);
            }
        });

    }

    public static void dismissDialog(ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The bounds always include origin and destination, and polyPoints adds to them only when
     * non-null. The two camera moves must stay in this order: the second one reads the camera
     * position after the fit, so bearingOffset is added to the fitted position's zoom, not the old one.
     */
    public static void fitRoute(GoogleMap map, LatLng origin, LatLng destination, float bearingOffset, int padding, List<LatLng> polyPoints) {
        // Zoom gestures stay disabled on this map after the call; padding sets only the bottom
        // inset, while left, top and right are fixed at 20 px.
        map.getUiSettings().setZoomGesturesEnabled(false);
        map.setPadding(20, 20, 20, padding);

        // Origin and destination guarantee the builder has points, which LatLngBounds.build needs.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder().include(origin).include(destination);

        if (polyPoints != null) {
            for (LatLng t : polyPoints) {
                boundsBuilder.include(t);
            }
        }

        // fit bounds on map
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0));
        // shift the camera by the given offset
        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder(map.getCameraPosition())
                .zoom(map.getCameraPosition().zoom + bearingOffset)
                .build()));
    }


    /**
     * Inflates the whole stream in memory with 2048-byte reads and turns the bytes into a String
     * using the platform default charset. Input without a gzip header makes the GZIPInputStream
     * constructor throw an IOException. The stream is closed in finally even when a read throws.
     */
    public static String gunzip(byte[] compressed) throws IOException {

        final int BUFFER = 2048;

        BufferedInputStream origin;
        origin = new BufferedInputStream(new ByteArrayInputStream(compressed));

        GZIPInputStream gzip = new GZIPInputStream(new BufferedInputStream(origin));
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        int len;
        byte data[] = new byte[BUFFER];
        try {
            while ((len = gzip.read(data, 0, BUFFER)) != -1) {
                outStream.write(data, 0, len);
            }
        } finally {
            gzip.close();
        }

        return outStream.toString();
    }

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = BaseApplication.getAppContext().getResources().getDisplayMetrics();
        // densityDpi / 160 is the dp-to-pixel scale: at 480 dpi, 4 dp gives 4 × 3 = 12 px, rounded
        // to the nearest pixel.
        return Math.round(dp * (displayMetrics.densityDpi / 160f));
    }

    public static String nextJsonObject(Scanner scanner) {
        // Horizon 0 lets the search run to the end of the input. It finds the next '{' … '}' span
        // with no '{' inside, so in [{"lat":1,"lng":2},{"lat":3,"lng":4}] the first call returns
        // {"lat":1,"lng":2} and the second call returns the next object. Objects with nested
        // braces never match whole. Null means no object is left.
        return scanner.findWithinHorizon("\\{([^{]*)\\}", 0);
    }

    /**
     * Returns the points drawn, or null when the meter has no compressed data, when no object is
     * found, or when gunzip throws; in those cases no polyline is added.
     */
    public static ArrayList<LatLng> drawTripRoute(TripMeter meter, GoogleMap map) {
        ArrayList<LatLng> waypoints = null;
        String polyline = meter.getGeoPointsCompressed();
        if (polyline != null) {
            try {
                String json = gunzip(Base64.decode(polyline, Base64.DEFAULT));
                Scanner scanner = new Scanner(json);
                String line = nextJsonObject(scanner);
                if (line != null) {
                    waypoints = new ArrayList<>();
                    // A do-while is used because the first object was already read to decide
                    // whether to create the list.
                    do {
                        Geo g = fromJson(line, Geo.class);
                        waypoints.add(g.toLatLng());
                    } while ((line = nextJsonObject(scanner)) != null);
                    map.addPolyline(new PolylineOptions().color(ContextCompat.getColor(BaseApplication.getInstance(), R.color.colorPrimary)).width(dpToPx(4)).addAll(waypoints));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return waypoints;
    }
}
