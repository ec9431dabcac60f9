/*
 * Fragment that only inflates the fragment_huodi_order layout, without attaching it to its
 * container, and holds no state or logic.
 */
package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallania.yjwl.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class HuodiOrderActivityFragment extends Fragment {

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_huodi_order, container, false);
  }
}
