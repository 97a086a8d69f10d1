/*
 * Fragment that shows the live TV layout inside EpgActivity; its channelName holds the stream last
 * given to createPip.
 */
package com.weldeto.purple.myapplication;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.purpleplustv.purple.R;


/**
 * Fragment que muestra el reproductor de TV en vivo dentro de {@link EpgActivity}.
 */
public class LiveTVTopFragment extends Fragment {

    public String channelName;

    /**
     * Starts as an empty string, so the first stream that showMenu compares differs unless it is
     * empty too.
     */
    public LiveTVTopFragment(){
        channelName = "";
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast only checks the host type: a host that is not an EpgActivity makes attach throw
        // ClassCastException.
        try {
            EpgActivity mEpgActivity = (EpgActivity) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString());
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the returned view is added by the fragment system.
        View root = inflater.inflate(R.layout.exoplayer_activity, container,
                false);

        return root;
    }
}
