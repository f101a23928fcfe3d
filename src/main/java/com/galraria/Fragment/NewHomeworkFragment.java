package com.galraria.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galraria.R;

/**
 * Creates a homework, test or assignment for a teacher class.
 * Its content is not part of this program: it opens with a plain layout.
 */
public class NewHomeworkFragment extends Fragment {

    /** The tag FragmentHolderActivity matches to host this fragment. */
    public static final String TAG = "NewHomeworkFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_placeholder, container, false);
    }
}
