package com.welnevia.PaintingcoloringDrawbook;

import androidx.fragment.app.Fragment;

/** The closing page of the picture grid. */
public class SelectionFragmentLast extends Fragment {

    public SelectionFragmentLast() {
        super(R.layout.selection_fragment_last);
    }

    static SelectionFragmentLast newInstance() {
        return new SelectionFragmentLast();
    }
}
