/*
 * A plain stand-in for Google Play services' MapFragment, for running without the Play services
 * app (a host program these machines lack). Its view renders nothing: a FrameLayout holding a
 * RelativeLayout with two empty views of ids 1 and 2, where the real map keeps its own built-in
 * views. Its GoogleMap reaches getMapAsync's callback through the main looper, as the real one
 * does.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout view = new FrameLayout(context);
        RelativeLayout builtIn = new RelativeLayout(context);
        for (int id = 1; id <= 2; id++) {
            View child = new View(context);
            child.setId(id);
            builtIn.addView(child, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.addView(builtIn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
