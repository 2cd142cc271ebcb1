/*
 * Builds one page of the selection grid: four image views, each showing a picture whose index is
 * derived from the page number. Each tap is reported to the host activity through
 * SelectionFragmentCallback. The page number arrives through the arguments bundle set by
 * newInstance and is read in onCreate, before onCreateView uses it.
 */
package com.welnevia.PaintingcoloringDrawbook;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.welnevia.PaintingcoloringDrawbook.util.Common;

public class SelectionFragment extends Fragment {
    /**
     * Page number from the arguments; it stays 0 when no arguments were set.
     */
    private int pageI;
    private static final int ITEMS_PER_PAGE = 4;

    private SelectionFragmentCallback selectionFragmentCallback;

    private static final String PIC_M_FOLDER = "pic_m/";

    public SelectionFragment() {
        // Required empty public constructor
    }

    static SelectionFragment newInstance(int pageI) {
        SelectionFragment fragment = new SelectionFragment();
        Bundle args = new Bundle();
        args.putInt("pageI", pageI);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageI = getArguments().getInt("pageI");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is kept only if the host implements the interface; otherwise the check in
        // the click listener makes taps do nothing.
        if (context instanceof SelectionFragmentCallback) {
            selectionFragmentCallback = (SelectionFragmentCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selection_fragment, null);

        for (int i = 0; i < ITEMS_PER_PAGE; i++) {
            // Views are found by the names imageView0 to imageView3, so the layout must define
            // those IDs.
            ImageView imageView = view.findViewById(
                    getResources().getIdentifier("imageView" + i, "id", getActivity().getPackageName()));
            // On page 2 with i = 3, for example, imageIndex is 2 * 4 + 3 = 11, and the view loads
            // unicorn_11 from bitmaps.
            final int imageIndex = pageI * ITEMS_PER_PAGE + i;
            new Common(getContext()).loadBitmapToImageSelection(imageView, "bitmaps","unicorn_"+imageIndex);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionFragmentCallback != null) {
                        selectionFragmentCallback.onImageClick(imageIndex);
                    }
                }
            });
        }
        return view;
    }


    public interface SelectionFragmentCallback {
        void onImageClick(int imageIndex);
    }

}
