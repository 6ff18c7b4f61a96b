/*
 * Shows one presenter's profile as a non-selectable list header above the presentations they give,
 * and offers bookmark, share, social-link and add-to-contacts actions through two config-driven
 * menu bars. onCreate builds the label lookup before super.onCreate, loads the presenter named by
 * the intent, creates the permissions, fills the header and sets up both menus. loadItems queries
 * that presenter's presentations into the presentationList field, and onDataLoaded builds its
 * adapter from that field. PresenterDetailsBookmarkAction reads the package-visible presenter
 * field directly, so it always sees the presenter loaded here.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountPermissions;
import com.velnevio.mydefaultpname.badges.SocialBadges.SocialBadgeBuilder;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.header.views.BaseConfigLoader;
import com.velnevio.mydefaultpname.header.views.FooterView;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.display.DisplayImageOptions;
import com.velnevio.mydefaultpname.labels.LabelLookup;
import com.velnevio.mydefaultpname.menu.ActionListener;
import com.velnevio.mydefaultpname.menu.MenuView;
import com.velnevio.mydefaultpname.menu.actions.MenuItemBase;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presentations.FilterDateHelper;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presenters.BoostSpeakerRoleFilter;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.velnevio.mydefaultpname.sessions.SessionTitleFormatter;
import com.velnevio.mydefaultpname.slides.PresentationListAdapter;
import com.velnevio.mydefaultpname.utils.ContactsHelper;
import com.velnevio.mydefaultpname.utils.views.ButtonStyler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class PresenterDetailsActivity extends BaseListActivity
        implements ActionListener
{
    /**
     * Written by loadItems and read by onDataLoaded, which builds its adapter from this field
     * rather than from the list it is handed.
     */
    private PresentationList presentationList = null;
    /**
     * Created in onDataLoaded; onItemClick uses it to map a tapped row to its presentation.
     */
    private ArrayAdapter<Presentation> presentationAdapter = null;
    private PresentationRepository presentationRepository = null;
    private PresenterDataSource presenterDataSource = null;
    
    /**
     * Package-visible so PresenterDetailsBookmarkAction can reach it; assigned once in onCreate
     * from the presenterID intent extra.
     */
    Presenter presenter = null;
    /**
     * Numbered config labels; only the toolbar title reads them.
     */
    private LabelLookup labels = null;
    /**
     * Built from the account role and boost settings; it gates VIP colouring, VIP notes, ARS notes
     * and speaker notes.
     */
    private AccountPermissions permissions = null;
    
    /**
     * Builds the secondary menu bar from the conference's presenter menu JSON. Each menu item is
     * given the presenter, its Facebook, Twitter and LinkedIn links, a shareable wrapper, the
     * account, and a bookmark action bound to this activity. onCreate only calls this when that
     * JSON is non-empty.
     */
    private void setupSecondaryMenu()
    {
        MenuItemBase.Builder itemBuilder = new MenuItemBase.Builder(this);
        itemBuilder.setConference(getConference());
        itemBuilder.setBookmarkActions(new PresenterDetailsBookmarkAction(this));
        itemBuilder.setActionListener(this);
        itemBuilder.setPresenter(presenter);
        itemBuilder.setFacebookLink(presenter.getFacebookLink());
        itemBuilder.setTwitterLink(presenter.getTwitterLink());
        itemBuilder.setShareable(new PresenterShareable(presenter));
        itemBuilder.setAccount(EventScribeApplication.getAccountDetails());
        itemBuilder.setLinkedInLink(presenter.getLinkedInLink());
        
        ImageView bg = (ImageView) findViewById(R.id.secondary_menu_background_iv);
        LinearLayout container = (LinearLayout) findViewById(R.id.secondary_menu_icons);
        RelativeLayout menu = (RelativeLayout) findViewById(R.id.secondary_menu);
        
        MenuView.Builder menuBuilder = new MenuView.Builder();
        menuBuilder.setContext(this);
        menuBuilder.setImageLoader(imageLoader);
        menuBuilder.setConference(getConference());
        menuBuilder.setMenuJson(getConference().getConfig().getPresenterJson());
        menuBuilder.setBackgroundView(bg);
        menuBuilder.setContainer(menu);
        menuBuilder.setIconContainer(container);
        menuBuilder.setMenuBuilder(itemBuilder);
        
        menuBuilder.build().show();
    }
    
    /**
     * VIP highlighting needs both a VIP presenter and a viewer permitted to see VIPs; a VIP
     * presenter viewed by any other role gets no colour.
     */
    private boolean isVipShown()
    {
        return presenter.isVip() && permissions.isVipViewer();
    }
    
    /**
     * Builds the tertiary menu bar from config filtered by the current account role against the
     * configured boost speaker roles. An empty result hides the bar and leaves the list padding
     * unchanged; a non-empty one shows the bar and pads the list.
     */
    private void setupTertiaryMenu()
    {
        String configJson = new BoostSpeakerRoleFilter(getConfigInfo())
            .filterRoles(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings().getBoostSpeakerRoles());
        
        ImageView bg = (ImageView) findViewById(R.id.tertiary_menu_background_iv);
        LinearLayout container = (LinearLayout) findViewById(R.id.tertiary_menu_icons);
        RelativeLayout menu = (RelativeLayout) findViewById(R.id.tertiary_menu);
        
        if (StringUtils.isNotEmpty(configJson))
        {
            MenuItemBase.Builder itemBuilder = new MenuItemBase.Builder(this);
            itemBuilder.setConference(getConference());
            itemBuilder.setBookmarkActions(new PresenterDetailsBookmarkAction(this));
            itemBuilder.setActionListener(this);
            itemBuilder.setPresenter(presenter);
            itemBuilder.setFacebookLink(presenter.getFacebookLink());
            itemBuilder.setTwitterLink(presenter.getTwitterLink());
            itemBuilder.setShareable(new PresenterShareable(presenter));
            itemBuilder.setAccount(EventScribeApplication.getAccountDetails());
            itemBuilder.setLinkedInLink(presenter.getLinkedInLink());
            
            MenuView.Builder menuBuilder = new MenuView.Builder();
            menuBuilder.setContext(this);
            menuBuilder.setImageLoader(imageLoader);
            menuBuilder.setConference(getConference());
            menuBuilder.setMenuJson(configJson);
            menuBuilder.setBackgroundView(bg);
            menuBuilder.setContainer(menu);
            menuBuilder.setIconContainer(container);
            menuBuilder.setMenuBuilder(itemBuilder);
            
            menuBuilder.build().show();
            
            // leave room below the list for the menu bar
            View listView = findViewById(android.R.id.list);
            // The padding is twice the secondary menu height, e.g. a 48 px height gives 96 px of
            // bottom padding, so the last rows can scroll clear of the bar.
            int bottom = getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2;
            listView.setPadding(0, 0, 0, bottom);
        }
        else
        {
            ButtonStyler.hide(menu, 0);
        }
    }
    
    @Override
    protected void setupActionBar()
    {
    	// The toolbar title is two config labels joined by a single space, and the banner is the
    	// one configured for the People section.
    	toolbar = BaseConfigLoader.create(15, getConference());
    	String title = labels.getLabel(1) + " " + labels.getLabel(24);
		((FooterView) toolbar).setTitle(title);
		
		setBanner(new BannerBuilder(getConfigInfo(), bannerLayout).build("People"));
    }
    
    /**
     * Fetches the presenter's presentations ordered by start time, then by title
     * case-insensitively, with an empty filter map. It narrows them with FilterDateHelper using
     * config and account details, and stores the result in presentationList. On SQLException it
     * shows the load error and returns whatever presentationList already held, which is null on a
     * first load.
     */
    @Override
	public List loadItems(CharSequence query)
    {
        try
        {
            presentationList = presentationRepository.queryByPresenter
                (presenter.getId(), query, new HashMap<>(), 
                    "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", false, false);
            
            // Rewraps the date-filtered items in a new PresentationList, so onDataLoaded sees only
            // the presentations that survive the filter.
            presentationList = new PresentationList(FilterDateHelper.filterByDate(presentationList.getItems(), getConfigInfo(), EventScribeApplication.getAccountDetails()), getConference());
        }
        catch (SQLException e)
        {
        	showLoadError();
        }
        
        return presentationList;
    }

	/**
	 * Only action id "39" is handled: it adds the presenter to the device contacts unless the
	 * presenter's stored flag shows this was already done. Any other id does nothing.
	 */
	@Override
	public void onAction(String id)
	{
		if(id.equals("39"))
		{
			if(presenter.hasBeenAddedToContacts())
			{
				Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				String roleId = getConference().getAccount().getRole();
				String roles = getConference().getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles();
				// The account role and the configured speaker phone roles are passed to
				// ContactsHelper along with the presenter; only its boolean result is used here.
				boolean success = ContactsHelper.addToContacts(presenter, roleId, roles);
				if(success)
				{
					Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show();
					// Sets the flag and persists it through the data source, so a later visit
					// shows the already-added toast instead of adding a duplicate contact.
					presenter.setAddedToContacts("1");
					presenterDataSource.update(presenter);
				}
				else
				{
					Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}

    /**
     * The order of steps matters here. The data source must load presenter and permissions must
     * exist before the header is filled, because the isVipShown and permission checks use both.
     * setupSecondaryMenu and setupTertiaryMenu run last because they read presenter as well.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// Kept ahead of super.onCreate, because setupActionBar reads labels and labels must exist
    	// before any toolbar setup.
    	labels = new LabelLookup(getConfigInfo().getLabels());
        super.onCreate(savedInstanceState);

        presentationRepository = new PresentationRepository(getApplicationContext(), getConference());
        presenterDataSource = new PresenterDataSource(getApplicationContext(), getConference());
        // Looked up by the presenterID intent extra; every later step dereferences presenter, so
        // the lookup must return one.
        presenter = presenterDataSource.findById(getIntent().getStringExtra("presenterID"));
        // Must be set before the isVipShown calls below.
        permissions = new AccountPermissions(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings());

        // The whole profile is inflated as one header view and attached to the list further down.
        View header = getLayoutInflater().inflate(R.layout.speaker_bio_list_header, null);

        RoundedImageView bioPic = ((RoundedImageView) header.findViewById(R.id.bio_pic));
        // The photo shows only when the config allows speaker photos and the presenter has a photo
        // name; otherwise the image view is set to GONE and takes no space.
        if (getConfigInfo().showSpeakerPhotos() && 
                StringUtils.isNotEmpty(presenter.getPhoto()))
        {                    						
    			ImageOptions imageOptions = ImageOptionsFactory.createOptions(true, true, true);
            	// The URL is the photo file name appended to a fixed upload path; the border is
            	// tinted only when isVipShown holds.
            	imageLoader.displayImage(bioPic, new StringBuilder("http://photos.example/Uploads/speakers/photos/").append(presenter.getPhoto()).toString(), imageOptions, new DisplayImageOptions());
            	if(isVipShown())
            	{
            		int col = getResources().getColor(R.color.vip);
            		bioPic.setBorderColor(col);
            	}                	
        }
        else
        {
        	bioPic.setVisibility(View.GONE);
        }
        
        TextView tv = (TextView) header.findViewById(R.id.name);
        // The name gets the VIP colour under the same rule as the photo border, whether or not the
        // photo is shown.
        if(isVipShown())
        {
        	int col = getResources().getColor(R.color.vip);
        	tv.setTextColor(col);
        }
        
        // Speaker notes need both the permission and non-empty text; in every other case the notes
        // view is set to GONE.
        if(permissions.canSeeSpeakerNotes() && StringUtils.isNotEmpty(presenter.getNotes()))
        {
        	TextView notes = ((TextView) header.findViewById(R.id.boostSpeakerNotes));
        	notes.setText(presenter.getNotes());
        	header.findViewById(R.id.boostSpeakerNotes).setVisibility(View.VISIBLE);
        }
        else
        {
        	header.findViewById(R.id.boostSpeakerNotes).setVisibility(View.GONE);
        }
                
        tv.setText(presenter.getFulln());
        
        tv = (TextView) header.findViewById(R.id.position);
        String text = presenter.getPresenterPosition();
        // The same string is passed as both the value to test and the text to display, with GONE
        // as the hidden state; organization and city/state below follow the same pattern.
        StringUtils.setTextOrHide(tv, text, text, View.GONE);
        
        tv = (TextView) header.findViewById(R.id.organization);
        text = presenter.getOrg();
        StringUtils.setTextOrHide(tv, text, text, View.GONE);
        
        tv = (TextView) header.findViewById(R.id.city_state_tv);
        text = presenter.getCityState();
        StringUtils.setTextOrHide(tv, text, text, View.GONE);

        tv = (TextView) header.findViewById(R.id.country_tv);
        // The country is hidden for US values, written either as "United States" or "US"; any
        // other country goes through setTextOrHide like the fields above.
        if ("United States".equals(presenter.getCountry()) ||
                "US".equals(presenter.getCountry()))
        {
            ButtonStyler.hide(tv, 0);
        }
        else
        {
            text = presenter.getCountry();
            StringUtils.setTextOrHide(tv, text, text, View.GONE);
        }
        
        tv = (TextView) header.findViewById(R.id.twitter_handler_tv);
        // The raw handle is the value that is tested, while the formatted twitter_handle string is
        // the text that is displayed.
        StringUtils.setTextOrHide(tv, 
                presenter.getTwitterHandle(), 
                String.format(getString(R.string.twitter_handle), presenter.getTwitterHandle()), View.GONE);

        TableLayout social = (TableLayout) header.findViewById(R.id.presenter_social_grid);
        // The badges fill a table whose column count comes from resources; each social link is
        // handed to the builder, and populate lays the badges out in that table.
        int columnCount = getResources().getInteger(R.integer.presenter_social_badge_cols);
        SocialBadgeBuilder badgeBuilder = new SocialBadgeBuilder(this);
        badgeBuilder.setLinkedIn(presenter.getLinkedInLink());
        badgeBuilder.setWebsite(presenter.getSocialWebsite());
        badgeBuilder.setWebsite2(presenter.getSocialWebsite2());
        badgeBuilder.setBlog(presenter.getBlog());
        badgeBuilder.setTwitter(presenter.getTwitterLink());
        badgeBuilder.setFacebook(presenter.getFacebookLink());
        badgeBuilder.setInstagram(presenter.getInstagram());
        badgeBuilder.setPinterest(presenter.getPinterest());
        badgeBuilder.setYoutube(presenter.getYoutube());
        badgeBuilder.setGooglePlus(presenter.getGooglePlus());
        badgeBuilder.build().populate(social, columnCount);
        
        tv = (TextView) header.findViewById(R.id.vip_notes);
        // VIP notes appear only to VIP viewers and only when the presenter has some; otherwise the
        // view is hidden.
        if(permissions.isVipViewer() && StringUtils.isNotEmpty(presenter.getVipNotes()))
        {
	        tv.setText(presenter.getVipNotes());
        }
        else
        {
        	ButtonStyler.hide(tv, 0);
        }

        tv = (TextView) header.findViewById(R.id.ars_notes);
        // ARS notes stay visible only when the viewer is a VIP viewer and the presenter is ARS;
        // the text itself is not set here.
        if(!permissions.isVipViewer() || !presenter.isArs())
        {
        	ButtonStyler.hide(tv, 0);
        }

        tv = (TextView) header.findViewById(R.id.bio);
        // The biography is stored as HTML and rendered with Html.fromHtml.
        tv.setText(Html.fromHtml(presenter.getPresenterBiography()));
        
        // The header is added as not selectable, but it still occupies list position 0, which
        // onItemClick has to allow for.
        this.getList().addHeaderView(header, null, false);
        this.getList().setDivider(null);
        this.getList().setDividerHeight(0);
                
        // The secondary menu is built only when presenter menu JSON is configured, while
        // setupTertiaryMenu always runs and hides its own bar when its filtered config is empty.
        if(StringUtils.isNotEmpty(getConfigInfo().getPresenterJson()))
        {
        	setupSecondaryMenu();
        }
        
        setupTertiaryMenu();
    }
    
    /**
     * Opens the tapped presentation; for example, list position 1 maps to adapter item 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        // the list header takes the first position
        ActivityLauncher.startPresentationDisplay(this, presentationAdapter.getItem(position - 1).getId());
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
        // The share item launches sharing with a PresenterShareable built for this presenter;
        // other items fall through to the base class.
        if (item.getItemId() ==  R.id.share) 
        {
        	ActivityLauncher.startShareable(this, new PresenterShareable(presenter));
        	return true;
		}

        return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the adapter from presentationList as set by loadItems, not from the result argument.
	 * The number and session title formatters are configured from the conference config.
	 */
	@Override
    public void onDataLoaded(List result)
    {
		presentationAdapter = new PresentationListAdapter(this,
                R.layout.speakers_presentation_list, 
                presentationList, 
                presentationRepository, 
                imageLoader,
                true,
                true,
                true,
                true,
                new PresentationNumberFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers()),
                getConference(),
                ImageOptionsFactory.createOptions(true, true, true),
                new SessionTitleFormatter(getConfigInfo().getSessionNumberFormat()));
        
        setAdapter(presentationAdapter);
    }

    @Override
    protected int getLayoutId()
    {
    	return R.layout.presenter_view;
    }
    
    @Override
    public boolean isSearchEnabled()
    {
        return false;
    }

    @Override
    public boolean hasBookmarks()
    {
        return false;
    }

    @Override
    protected boolean hasOptionsMenu()
    {
        return true;
    }

    @Override
    public boolean hasFooterMenu()
    {
        return false;
    }
}
