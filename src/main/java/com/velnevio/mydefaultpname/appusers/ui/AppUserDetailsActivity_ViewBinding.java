/*
 * Fills AppUserDetailsActivity's view fields from the inflated root in the constructor and drops
 * the target on unbind. A required lookup throws when its id is missing or holds another view
 * type. The two optional lookups, the tertiary menu icons and tertiary menu layout, leave their
 * fields null when absent. unbind may run once; a second call throws.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.ala2018.R;

/**
 * The view binding ButterKnife.bind(AppUserDetailsActivity) loads: one field per @BindView.
 */
public class AppUserDetailsActivity_ViewBinding implements Unbinder {
    private AppUserDetailsActivity target;

    /**
     * view is the root that is searched. Each quoted description names the field in the error that
     * a failed lookup raises.
     */
    public AppUserDetailsActivity_ViewBinding(AppUserDetailsActivity target, View view) {
        this.target = target;
        target.appUserPic = Utils.findRequiredViewAsType(view, R.id.app_user_pic, "field 'appUserPic'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name_txt, "field 'name'", TextView.class);
        target.position = Utils.findRequiredViewAsType(view, R.id.position_txt, "field 'position'", TextView.class);
        target.org = Utils.findRequiredViewAsType(view, R.id.org_txt, "field 'org'", TextView.class);
        target.cellPhone = Utils.findRequiredViewAsType(view, R.id.cell_phone_txt, "field 'cellPhone'", TextView.class);
        target.officePhone = Utils.findRequiredViewAsType(view, R.id.office_phone_txt, "field 'officePhone'", TextView.class);
        target.email = Utils.findRequiredViewAsType(view, R.id.email_txt, "field 'email'", TextView.class);
        target.biography = Utils.findRequiredViewAsType(view, R.id.bio_wv, "field 'biography'", WebView.class);
        target.cityState = Utils.findRequiredViewAsType(view, R.id.city_state_txt, "field 'cityState'", TextView.class);
        target.country = Utils.findRequiredViewAsType(view, R.id.country_txt, "field 'country'", TextView.class);
        target.socialGrid = Utils.findRequiredViewAsType(view, R.id.social_grid, "field 'socialGrid'", TableLayout.class);
        target.customFields = Utils.findRequiredViewAsType(view, R.id.custom_fields_ll, "field 'customFields'", LinearLayout.class);
        target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(view, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
        target.secondaryMenuBackground = Utils.findRequiredViewAsType(view, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
        target.secondaryMenuLayout = Utils.findRequiredViewAsType(view, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
        // Optional: a layout without tertiary_menu_icons leaves this field null, so code that uses
        // it must check for null.
        target.tertiaryMenuIconLayout = Utils.findOptionalViewAsType(view, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
        // Required even though the tertiary menu layout and icons around it are optional, so every
        // layout must contain this image.
        target.tertiaryMenuBackground = Utils.findRequiredViewAsType(view, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
        target.tertiaryMenuLayout = Utils.findOptionalViewAsType(view, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Raises when unbind has already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only the target reference is dropped; the activity's fields still hold their views.
        target = null;
    }
}
