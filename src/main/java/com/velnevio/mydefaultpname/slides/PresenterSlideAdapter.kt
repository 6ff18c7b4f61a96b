/*
 * Fills one list row per presenter with a photo, name, organisation and a button whose state
 * depends on whether the presenter has the chosen material, slides or handout. Colours come from
 * the config's nav colours. Each getView call builds its row from scratch, so no view is reused
 * and no state is shared between rows.
 */
package com.velnevio.mydefaultpname.slides

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.images.ImageLoaderFactory
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.utils.views.ButtonStyler

/**
 * Adapter listing presenters with a button for their slides or handout.
 */
class PresenterSlideAdapter(private val context: Context,
                            private val presenters: List<PresenterData>,
                            private val configInfo: ConfigInfo,
                            private val material: Material): BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return this.presenters.size
    }

    override fun getItem(position: Int): Any {
        return presenters[position]
    }

    /**
     * Item ids are just positions, so an id does not stay with a presenter if the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is ignored and a new row is inflated on every call; the SuppressLint
        // silences the lint warning about that.
        val rowView = inflater.inflate(R.layout.presenter_slide_cell, parent, false)

        val imageView = rowView.findViewById<ImageView>(R.id.speaker_iv)
        val speakerName = rowView.findViewById<TextView>(R.id.speaker_tv)
        val orgName = rowView.findViewById<TextView>(R.id.org_tv)
        val button = rowView.findViewById<Button>(R.id.viewSlidesButton)
        val slideAudioTextView = rowView.findViewById<TextView>(R.id.slide_audio_text)
        // The audio label starts hidden; only the slides case with audio shows it.
        slideAudioTextView.visibility = View.GONE
        // Color.parseColor throws if navBgColor is not a valid colour string, so a bad config
        // value breaks every row.
        slideAudioTextView.setTextColor(Color.parseColor(configInfo.navBgColor))

        // tint the leading icon of the audio label
        val compoundDrawables = slideAudioTextView.compoundDrawables
        // Index 0 is the drawable on the left side; mutate() gives this view its own copy, so
        // tinting doesn't affect other views sharing the same drawable state.
        val drawable = compoundDrawables[0].mutate()
        drawable.setTint(Color.parseColor(configInfo.navBgColor))

        val presenter = presenters[position]

        val imageLoader = ImageLoaderFactory.getLoader(0)
        when {
            // A missing or empty photo makes the image INVISIBLE rather than GONE, which keeps its
            // space so rows stay aligned.
            StringUtils.isNotEmpty(presenter.photo) -> imageLoader.displayImage(imageView, "http://photos.example/Uploads/photos/" + presenter.photo)
            else -> imageView.visibility = View.INVISIBLE
        }

        speakerName.text = presenter.fulln
        orgName.text = presenter.org

        when(material) {
            Material.Slides -> when (presenter.hasSlides()) {
                false -> {
                    button.isEnabled = false
                    button.text = context.getText(R.string.no_slides_button)
                    ButtonStyler.applyBackgroundColor(button, context.getColor(R.color.no_slides_button_bg))
                }
                true -> {
                    button.isEnabled = true
                    button.text = context.getText(R.string.view_slides_button)
                    button.setTextColor(Color.parseColor(this.configInfo.navFgColor))
                    ButtonStyler.applyBackgroundColor(button, Color.parseColor(this.configInfo.navBgColor))
                    slideAudioTextView.visibility = View.GONE
                    if (presenter.hasAudio()) {
                        slideAudioTextView.visibility = View.VISIBLE
                    } else {
                        slideAudioTextView.visibility = View.GONE
                    }
                }
            }

            // Any handout version of zero or less counts as no handout: 0 disables the button, 1
            // enables it.
            Material.Handout -> when (presenter.handoutVersion <= 0) {
                true -> {
                    button.isEnabled = false
                    button.text = context.getText(R.string.no_handout_button)
                    // Disabled buttons keep the layout's text colour; only enabled ones get the
                    // nav foreground colour.
                    ButtonStyler.applyBackgroundColor(button, context.getColor(R.color.no_slides_button_bg))
                }
                false -> {
                    button.isEnabled = true
                    button.text = context.getText(R.string.view_handout_button)
                    button.setTextColor(Color.parseColor(this.configInfo.navFgColor))
                    ButtonStyler.applyBackgroundColor(button, Color.parseColor(this.configInfo.navBgColor))

                }
            }
        }

        // Clearing the transformation method removes a Button's default all-caps transformation,
        // so labels show as written in the string resources.
        button.transformationMethod = null

        return rowView
    }
}
