/*
 * Binds the two fields of PosterQualitySelectionActivity to views found by id in the source view,
 * and clears them again on unbind.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.ala2018.R;

public class PosterQualitySelectionActivity_ViewBinding implements Unbinder {
  private PosterQualitySelectionActivity target;

  public PosterQualitySelectionActivity_ViewBinding(PosterQualitySelectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the field in the error.
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.posterQualityImage = Utils.findRequiredViewAsType(source, R.id.poster_quality_iv, "field 'posterQualityImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PosterQualitySelectionActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHolder = null;
    target.posterQualityImage = null;
  }
}
