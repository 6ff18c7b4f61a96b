package com.velnevio.mydefaultpname.janus.apps;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.util.Pair;

import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;

import java.util.List;

/**
 * Opens the clicked app from the second list of the pair.
 */
class SecondAppListClickListener implements AdapterView.OnItemClickListener {
  final JanusMyAppsSearchFragment fragment;
  final Pair source;

  SecondAppListClickListener(JanusMyAppsSearchFragment fragment, Pair source) {
    this.fragment = fragment;
    this.source = source;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // The position must index the list held in source.second. The fragment must still be attached,
    // since getActivity() is used three times.
    Intent i = ContainerService.createIntent(fragment.getActivity(), ((List<JanusAppData>) source.second).get(position).getEventId(), true);

    fragment.getActivity().startService(i);

    ((JanusLoadActivity) fragment.getActivity()).showLoading();
  }
}
