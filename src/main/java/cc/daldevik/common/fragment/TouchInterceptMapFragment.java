/*
 * Wraps a Google map fragment in a FrameLayout that intercepts touches, so that multi-finger
 * gestures zoom through its own ScaleGestureDetector rather than the map's own gestures. Callers
 * must get the map through getMapAsync, because its wrapper builds the scale detector and stores
 * the map before passing the map on. For each event the touch layer updates a pointer count. With
 * two or more pointers it turns map scrolling off at once and sends the event only to the
 * detector, and when the count drops to zero it turns scrolling back on after 50 ms.
 * Single-pointer events go first to the optional listener from setTouchListener, then to the
 * wrapped map view.
 */
package cc.daldevik.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

public class TouchInterceptMapFragment extends MapFragment {
    public View rootView;
    public FrameLayout touchLayer;
    private GoogleMap map;
    private ScaleGestureDetector scaleDetector;
    private View.OnTouchListener touchListener;

    /**
     * Kept up to date by dispatchTouchEvent; its value chooses between the scale path and the
     * normal path for each event.
     */
    private int pointerCount = 0;
    /**
     * Event time of the last zoom step; it limits camera animations to one per 50 ms of gesture
     * time.
     */
    private long lastEventTime = 0;
    /**
     * -1 means no baseline span has been taken yet for the current scale gesture.
     */
    private float lastSpan = -1;
    /**
     * Used for the delayed scroll re-enable; disableScroll clears everything pending on it.
     */
    private Handler handler = new Handler();

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Only this wrapper sets scaleDetector and map, so until it runs the touch layer skips
        // scale handling and the scroll toggles do nothing.
        super.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                scaleDetector = new ScaleGestureDetector(getActivity().getBaseContext(), new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {

                        // The first onScale of a gesture only records the baseline. Later calls
                        // zoom only when at least 50 ms have passed since the previous step, then
                        // move the baseline to the current span.
                        if (lastSpan == -1) {
                            lastSpan = detector.getCurrentSpan();
                        } else if (detector.getEventTime() - lastEventTime >= 50) {
                            lastEventTime = detector.getEventTime();
                            // The ratio is taken against lastSpan stored here, not the detector's
                            // previous span. For example, a span growing from 200 to 310 pixels
                            // gives a ratio of 1.55 and a zoom of +1 level.
                            float delta = computeZoomDelta(detector.getCurrentSpan(),
                                    lastSpan);
                            googleMap.animateCamera(CameraUpdateFactory.zoomBy(delta), 50,
                                    null);
                            lastSpan = detector.getCurrentSpan();
                        }

                        return false;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        lastSpan = -1;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        lastSpan = -1;
                    }
                });

                map = googleMap;
                callback.onMapReady(googleMap);
            }
        });
    }

    /**
     * Returns log base 1.55 of currentSpan / lastSpan. A ratio of 1 gives 0, a ratio below 1 gives
     * a negative zoom-out delta, and a ratio of 1.55² ≈ 2.4 gives 2 levels.
     */
    private float computeZoomDelta(float currentSpan, float lastSpan) {
        final double ZOOM_LOG_BASE = 1.55;
        double deltaScaleFactor = currentSpan / lastSpan;
        return (float) (Math.log(deltaScaleFactor) / Math.log(ZOOM_LOG_BASE));
    }

    /**
     * Re-enables scrolling only when it is currently off, and only after 50 ms. A new multi-touch
     * within that time cancels the pending re-enable through disableScroll.
     */
    private void enableScroll() {
        if (map != null && !map.getUiSettings().isScrollGesturesEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    map.getUiSettings().setScrollGesturesEnabled(true);
                }
            }, 50);
        }
    }

    private void disableScroll() {
        // Clears pending posts first, so a re-enable queued by enableScroll cannot fire in the
        // middle of a new pinch.
        handler.removeCallbacksAndMessages(null);
        if (map != null && map.getUiSettings().isScrollGesturesEnabled())
            map.getUiSettings().setScrollGesturesEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView and returned by getView, so callers get the map view and not the touch
        // layer around it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Anchor the map's built-in my-location button, the view with id 2, to the bottom right
        View googleLogo = rootView.findViewById(1);
        View parent = (View) googleLogo.getParent();
        View locationButton = parent.findViewById(2);
        // The cast needs the button's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        // Clears the top rule before adding the bottom rule so that only one vertical alignment
        // applies; the margins are 30 pixels on the right and bottom.
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        buttonParams.setMargins(0, 0, 30, 30);

        // Create custom touch layout
        touchLayer = new FrameLayout(getActivity()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Pointers are counted by hand. ACTION_DOWN, and ACTION_UP or ACTION_CANCEL, reset
                // the count to 1 and 0 whatever came before.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        pointerCount = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        pointerCount = 0;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        pointerCount += 1;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        pointerCount -= 1;
                        break;
                }

                // Exactly one pointer leaves the scroll state as it is.
                if (pointerCount > 1) {
                    disableScroll();
                } else if (pointerCount < 1) {
                    enableScroll();
                }

                boolean handled = false;
                // Multi-pointer events go only to the detector and never reach the listener or the
                // map. Before the map is ready the detector is null, so these events fall through
                // to the other branches.
                if (pointerCount > 1 && scaleDetector != null) {
                    handled = scaleDetector.onTouchEvent(event);
                } else if (touchListener != null && touchListener.onTouch(touchLayer, event)) {
                    handled = true;
                } else if (super.dispatchTouchEvent(event)) {
                    handled = true;
                }
                return handled;
            }
        };

        // rootView becomes the only child of the touch layer, and the layer is the view returned
        // to the framework.
        touchLayer.addView(rootView);
        return touchLayer;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * The listener gets touchLayer as its view argument, and only events that the scale path does
     * not take.
     */
    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }
}
