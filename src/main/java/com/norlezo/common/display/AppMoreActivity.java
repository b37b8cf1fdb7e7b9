/*
 * Shows a screen whose only content is the icon grid built by the hosting MainActivity, placed
 * inside the layout's moreMenuContainer frame; the host must therefore be a MainActivity.
 */
package com.norlezo.common.display;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlezo.common.R;
import com.norlezo.common.app.MainActivity;

public class AppMoreActivity extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
        View v = inflater.inflate(R.layout.display_more, container, false);
      
        FrameLayout moreMenuContainer = (FrameLayout)v.findViewById(R.id.moreMenuContainer); 
        // A new grid view is built each time this view is created.
        moreMenuContainer.addView(((MainActivity)getActivity()).buildIconGrid()); 
        
        return v;
    }    

}
