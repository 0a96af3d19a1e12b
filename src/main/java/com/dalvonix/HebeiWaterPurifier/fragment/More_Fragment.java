/*
 * Inflates the More tab and sends a tap on either of its two rows to the about screen or the
 * contact list, with the fragment itself serving as the click listener for both rows.
 */
package com.dalvonix.HebeiWaterPurifier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvonix.HebeiWaterPurifier.AboutusActivity;
import com.dalvonix.HebeiWaterPurifier.CallMe;
import com.dalvonix.HebeiWaterPurifier.R;

/**
 * Tab 5: two rows that open the about page and the contact list.
 */
public class More_Fragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_fragment, container, false);
        // Both rows share this one listener, so onClick has to tell them apart by the id of the
        // view that was tapped.
        view.findViewById(R.id.more_about).setOnClickListener(this);
        view.findViewById(R.id.more_call).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_about:
                startActivity(new Intent(getActivity(), AboutusActivity.class));
                break;
            case R.id.more_call:
                startActivity(new Intent(getActivity(), CallMe.class));
                break;
            // Clicks from any view other than these two rows start nothing.
            default:
                break;
        }
    }
}
