package com.telmelix.vampire.face.maker.fragments;

import android.support.v4.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Full-screen overlay shown while the interstitial ad is asked for and the picture is prepared.
 */
public class InterstitialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView overlay = new TextView(getActivity());
        overlay.setText("Preparing your picture…");
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0xCC000000);
        // Keeps touches from reaching the editor below.
        overlay.setClickable(true);
        return overlay;
    }

    /**
     * Removes the overlay.
     */
    public void close() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
