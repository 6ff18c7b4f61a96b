/*
 * Gathers the app's navigation and background-work entry points as static helpers. Most of them
 * build an Intent for a screen, copy caller values into its extras and start it on the given
 * Context; others enqueue unique WorkManager jobs or start services from the application context.
 * Several helpers choose their target from runtime state: EventScribeApplication's config, account
 * details and settings, cached image files, or the file extension of a URL. Links go through
 * openLink, openWebOrPdf, openWebview and openExternalUrl, which send ".pdf" URLs to an outside
 * app and everything else to the in-app web view. Posters flow from downloadAndShowPoster to
 * showPoster, and slides flow from openPresentation through startPresentationSlides to
 * startSlidesOrDownload.
 */
package com.velnevio.mydefaultpname.navigation;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.SlideDownloader;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.dialogs.PresenterSlidesDialog;
import com.velnevio.mydefaultpname.dialogs.WebViewDialog;
import com.velnevio.mydefaultpname.favorites.FavoritesPullWork;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.images.ImageCacheUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageLoadingListener;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterShowActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateActivity;
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.ReportingSaveWorkService;
import com.velnevio.mydefaultpname.service.AutoSyncWorkService;
import com.velnevio.mydefaultpname.service.QueueService;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoWorkService;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.sessions.SessionDayMenuActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncNowWorkService;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberSearchActivity;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.utils.PhotoUriStore;
import com.velnevio.mydefaultpname.whoswho.ui.SearchWhoActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so callers never need an instance; each method either
 * takes a Context from the caller or uses the application context.
 */
public class ActivityLauncher {

	/**
	 * Wraps searchOption and the string extras into one Bundle and hands it to
	 * startPresentationSearch. extras must be non-null because keySet is called without a check.
	 * The int is stored first and the loop runs after it, so an extras entry keyed "searchOption"
	 * would replace the int with a string in the same Bundle.
	 */
	public static void startSearchWithOptions(Context context, int searchOption, HashMap<String, String> extras) {
		Bundle b = new Bundle();
		b.putInt("searchOption", searchOption);
		for (String key : extras.keySet()) {
			b.putString(key, extras.get(key));
		}
		startPresentationSearch(context, b);
	}

	/**
	 * The whole Bundle travels as one nested extra named "bundle", so the search screen has to
	 * unpack it from there rather than from the top-level extras.
	 */
	public static void startPresentationSearch(Context context, Bundle extras) {
		Intent presentationSearchIntent = new Intent(context,
				PresentationSearchActivity.class);
		presentationSearchIntent.putExtra("bundle", extras);
		context.startActivity(presentationSearchIntent);
	}

	/**
	 * Unlike the presentation search, these values become top-level string extras; a null map
	 * simply starts the screen with none.
	 */
	public static void startPresenterSearch(Context context, Map<String, String> extras) {
		Intent presenterSearchIntent = new Intent(context,
				PresenterSearchActivity.class);
		if (extras != null) {
			for (String key : extras.keySet()) {
				presenterSearchIntent.putExtra(key, extras.get(key));
			}
		}
		context.startActivity(presenterSearchIntent);
	}

	public static void startBrowsePresentationSpeakers(Context context) {
		Intent browseSpeakersIntent = new Intent(context,
				BrowsePresentationSpeakersActivity.class);
		context.startActivity(browseSpeakersIntent);
	}

	/**
	 * Each map entry becomes a top-level string extra; the map must be non-null since keySet is
	 * called without a null check.
	 */
	public static void startBrowsePresentationSpeakersWithParams(
			Context context, HashMap<String, String> extras) {
		Intent browseSpeakersIntent = new Intent(context,
				BrowsePresentationSpeakersActivity.class);
		for (String key : extras.keySet()) {
			browseSpeakersIntent.putExtra(key, extras.get(key));
		}
		context.startActivity(browseSpeakersIntent);
	}

	public static void startTaskSearch(Context context) {
		Intent taskSearchIntent = new Intent(context, TaskSearchActivity.class);
		context.startActivity(taskSearchIntent);
	}

	public static void startTeamMemberSearch(Context context) {
		Intent teamMemberSearchIntent = new Intent(context,
				TeamMemberSearchActivity.class);
		context.startActivity(teamMemberSearchIntent);

	}

	public static void startWhoSearch(Context context) {
		Intent whoSearchIntent = new Intent(context, SearchWhoActivity.class);
		context.startActivity(whoSearchIntent);
	}
	
	/**
	 * Shows a poster only from the disk cache. It rebuilds the poster URL from the application's
	 * account details and settings and looks that URL up with ImageCacheUtils. On a miss it starts
	 * nothing, so a cached file is the precondition for PosterShowActivity.
	 */
	private static void showPoster(Context context, PosterData posterData) {
		File cacheFile = ImageCacheUtils.getCachedFile(posterData.getFilenameURL(EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettings(), null, EventScribeApplication.getAccountDetails().getPosterQuality(), false));
		if (cacheFile == null) {
			// The cast throws ClassCastException unless context is an AppCompatActivity.
			// runOnUiThread lets the runnable reach the UI thread whichever thread calls this
			// method.
			AppCompatActivity activity = (AppCompatActivity) context;
			activity.runOnUiThread(new PosterUnavailableRunnable(context));				
			return;
		}
		Intent posterIntent = new Intent(context,
				PosterShowActivity.class);
		// The whole PosterData object goes into the extras, unlike startPosterDisplay, which sends
		// only the id.
		posterIntent.putExtra("posterData", posterData);
		context.startActivity(posterIntent);
	}

	public static void startShareable(Context context, Shareable shareable) {
		Intent shareableIntent = new Intent(context,
				ShareableActivity.class);
		shareableIntent.putExtra("shareable", shareable);
		context.startActivity(shareableIntent);
	}

	/**
	 * Picks whose slides to open. Example: with exactly one slide speaker entry, its id goes
	 * straight to startPresentationSlides; with any other count, PresenterSlidesDialog lets the
	 * user choose; with no slide speaker data, the id is -1. pdList and config are used only by
	 * the dialog path, and updatedSlides is forwarded unchanged as showOld.
	 */
	public static void openPresentation(Context context,
			Presentation presentation, Conference conference, List<PresenterData> pdList,
			ConfigInfo config, boolean updatedSlides) {
		if (presentation.getPresentationData().hasSlideSpeakerData()) {
				if (presentation.getPresentationData().getSlideSpeakerData().size() == 1) {
						startPresentationSlides(context, presentation, conference, updatedSlides, presentation.getPresentationData().getSlideSpeakerData().get(0).getId());
				} else {
					new PresenterSlidesDialog(context,
							pdList, conference, presentation, config, updatedSlides,
							Material.Slides).show();
				}
		} else {
			startPresentationSlides(context, presentation, conference, updatedSlides, -1);
		}

	}

	/**
	 * method selects how the HTML is shown. Any nonzero value shows a WebViewDialog fragment over
	 * the current activity, while 0 hands title and html to NetworkUtils.showHtmlPage. Example:
	 * method 1 gives a dialog tinted with the config's nav colors; method 0 never reads config.
	 */
	public static void showHtmlDialog(Context context, int method, String title,
			String html, ConfigInfo config) {
		if (method != 0) {

			// Only the dialog branch needs the support FragmentManager, so only this branch
			// requires context to be an AppCompatActivity.
			AppCompatActivity currentActivity = (AppCompatActivity) context;
			FragmentTransaction ft = currentActivity.getSupportFragmentManager().beginTransaction();
			WebViewDialog newFragment = new WebViewDialog();

			Bundle args = new Bundle();

			args.putString("TITLE", title);
			args.putString("HTML", html);
			args.putString("BG_COLOR", config.getNavBgColor());
			args.putString("FG_COLOR", config.getNavFgColor());
			newFragment.setArguments(args);
			// DialogFragment.show adds the fragment under the tag "WEBVIEWDIALOG" and commits the
			// transaction itself, so no separate commit is needed.
			newFragment.show(ft, "WEBVIEWDIALOG");
		} else {
			NetworkUtils.showHtmlPage(context, title, html);
		}

	}

	/**
	 * Only the account ID crosses to the details screen; nothing else from the AppUser is passed.
	 */
	public static void showAppUserDetails(Context context, AppUser appUser) {
		Intent intent = new Intent(context, AppUserDetailsActivity.class);
		intent.putExtra("appUserId", appUser.getAccountID());
		context.startActivity(intent);
	}

	/**
	 * Delegates with the conference's event id, so both entry points feed the same "AutoSync"
	 * queue.
	 */
	public static void startAutoSync(Context context, Conference conference) {
		enqueueAutoSync(context, conference.getEventId());
	}

	/**
	 * Enqueues a one-time AutoSyncWorkService job with the conference id as its input. The unique
	 * name "AutoSync" with APPEND makes a new request wait behind any unfinished AutoSync work
	 * instead of replacing it, so repeated calls run in order. An appended request is also failed
	 * or cancelled together with the work it follows.
	 */
	public static void enqueueAutoSync(Context context, String conferenceId) {
		WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> builder =
				new OneTimeWorkRequest.Builder(AutoSyncWorkService.class);
		Data.Builder inputDataBuilder = new Data.Builder();
		inputDataBuilder.putString("conferenceId", conferenceId);
		OneTimeWorkRequest request = builder
				.setInputData(inputDataBuilder.build())
				.build();
		WorkManagerImpl
				.getInstance(context)
				.enqueueUniqueWork("AutoSync", ExistingWorkPolicy.APPEND, request);
	}

	/**
	 * CLEAR_TOP removes the screens above an existing instance of the loader in the task, and
	 * NEW_TASK lets a non-Activity context start it.
	 */
	public static void startContainerLoad(Context context) {
		Intent i = new Intent(context, ContainerLoadActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * The config picks the home screen. Example: version 2 or 3 gives BrickWallActivity; 1, 0 or a
	 * negative value gives HomeActivity. The same flags as startContainerLoad bring an existing
	 * home instance forward and remove the screens above it.
	 */
	public static void startHome(Context context) {
		Intent startingIntent;
		int homeScreenVersion = EventScribeApplication.getConfigInfo().getHomeScreenVersion();
		if (homeScreenVersion >= 2) {
			startingIntent = new Intent(context, BrickWallActivity.class);
		} else {
			startingIntent = new Intent(context, HomeActivity.class);
		}
		startingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(startingIntent);
	}
	
	/**
	 * SyncData is turned into JSON with Gson because WorkManager Data holds only primitives,
	 * strings and their arrays; the worker reads it under "syncable". enqueueSyncNowWithMessages
	 * uses the same unique name, "SyncNowWor", and APPEND queues each request behind earlier ones.
	 * Sync-now jobs from either helper therefore run in call order.
	 */
	public static void enqueueSyncNow(Context context, SyncData syncData) {
		Gson gson = new Gson();
		WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> syncNowWorkBuilder =
				new OneTimeWorkRequest.Builder(SyncNowWorkService.class);
		Data.Builder inputDataBuilder = new Data.Builder();
		inputDataBuilder.putString("syncable", gson.toJson(syncData));
		OneTimeWorkRequest syncNowRequest = syncNowWorkBuilder
				.setInputData(inputDataBuilder.build())
				.build();
		WorkManagerImpl
				.getInstance(context)
				.enqueueUniqueWork("SyncNowWor", ExistingWorkPolicy.APPEND, syncNowRequest);
	}

	/**
	 * Sends the same request as enqueueSyncNow plus two message strings for the worker.
	 * WorkManager caps the size of Data, so the JSON plus both messages must fit under that cap or
	 * building the Data fails.
	 */
	public static void enqueueSyncNowWithMessages(Context context, SyncData syncData, String successMessage, String errorMessage) {
		Gson gson = new Gson();
		WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> syncNowWorkBuilder =
				new OneTimeWorkRequest.Builder(SyncNowWorkService.class);
		Data.Builder inputDataBuilder = new Data.Builder();
		inputDataBuilder.putString("syncable", gson.toJson(syncData));
		inputDataBuilder.putString("successMessage", successMessage);
		inputDataBuilder.putString("errorMessage", errorMessage);
		OneTimeWorkRequest syncNowRequest = syncNowWorkBuilder
				.setInputData(inputDataBuilder.build())
				.build();
		WorkManagerImpl
				.getInstance(context)
				.enqueueUniqueWork("SyncNowWor", ExistingWorkPolicy.APPEND, syncNowRequest);
	}

	/**
	 * Launches the crop library's activity with guidelines shown and a fixed 1:1 aspect ratio, and
	 * waits for a result under requestCode. The steps run in order: camera check, handler check,
	 * file creation, URI conversion, launch.
	 */
	public static void startCameraCrop(AppCompatActivity activity, int requestCode) {
		// Without a camera the method stops after a toast, and no result is ever delivered for
		// requestCode.
		if (!StringUtils.hasCamera()) {
			Toast.makeText(activity, "No camera detected.",
					Toast.LENGTH_LONG).show();
			return;
		}
		CropImage.ActivityBuilder builder = CropImage.activity();
		builder.setGuidelines(CropImageView.Guidelines.ON);
		builder.setAspectRatio(1, 1);
		Intent cropImageIntent = builder.getIntent(activity);
		// resolveActivity returns null when no installed activity can handle the intent; starting
		// it anyway would throw ActivityNotFoundException.
		if (cropImageIntent.resolveActivity(activity.getPackageManager()) != null) {
			File f = null;
			try {
				// The output file must exist before getUriForFile is called. If creating it fails,
				// the IOException ends the method with a toast and nothing is launched.
				f = createImageFile(activity);
			} catch (IOException e) {
				Toast.makeText(
						activity,
						"There was an issue accessing your image directory.  Please make sure your SD Card is not mounted to your computer or try again later. Also ensure this app has permission to use device storage.",
						Toast.LENGTH_LONG).show();
				return;
			}
			// getUriForFile needs a FileProvider declared with authority packageName +
			// ".fileprovider" whose paths cover the cache "images/" directory; otherwise it throws
			// IllegalArgumentException.
			Uri uriSavedImage = FileProvider.getUriForFile(activity,
					activity.getPackageName() + ".fileprovider",
					f);
			PhotoUriStore.photoUri = Uri.fromFile(f);
			cropImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
			activity.startActivityForResult(cropImageIntent, requestCode);
		} else {
			StringUtils.showMessage(activity, activity
					.getString(R.string.unable_to_resolve_camera_intent));
		}
	}

	public static void startUniversalSearch(Context context) {
		Intent intent = new Intent(context, UniversalSearchActivity.class);
		context.startActivity(intent);
	}

	/**
	 * accountId must parse as a decimal int; a null, empty or non-numeric value throws
	 * NumberFormatException before anything starts. The title comes from a string resource, and
	 * checkInMode is always 1 here.
	 */
	public static void startSelfCheckIn(Context context, String accountId,
			String checkInOption) {
		Intent intent = new Intent(context, CheckInScannerActivity.class);
		intent.putExtra("titleExtra",
				context.getString(R.string.self_check_in_scanner));
		intent.putExtra("checkInMode", 1);
		intent.putExtra("checkInOption", checkInOption);
		intent.putExtra("accountID", Integer.parseInt(accountId));
		context.startActivity(intent);
	}

	public static void startGlance(Context context) {
		Intent intent = new Intent(context, GlanceActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Three flags pick one of four screens. Example: isMyPlanner with displayByTrack opens the
	 * session filter screen whatever useSessions is; isMyPlanner without displayByTrack opens the
	 * session or presentation filter screen according to useSessions. When isMyPlanner is false,
	 * useSessions picks SessionDayMenuActivity or PresentationBrowseByDateActivity. displayByTrack
	 * has no effect unless isMyPlanner is true.
	 */
	public static void startSessionOrPresentationBrowse(Context context,
			Bundle bundle, boolean useSessions, boolean isMyPlanner,
			boolean displayByTrack) {
		if (displayByTrack && isMyPlanner) {
			Intent dayIntent = new Intent(context,
					SessionBrowseByDateWithFilterActivity.class);
			dayIntent.putExtra("bundle", bundle);
			context.startActivity(dayIntent);
		} else if (isMyPlanner) {
			if (useSessions) {
				Intent dayIntent = new Intent(context,
						SessionBrowseByDateWithFilterActivity.class);
				dayIntent.putExtra("bundle", bundle);
				context.startActivity(dayIntent);
			} else {
				Intent dayIntent = new Intent(context,
						PresentationBrowseByDateWithFilterActivity.class);
				dayIntent.putExtra("bundle", bundle);
				context.startActivity(dayIntent);
			}

		} else {
			if (useSessions) {
				// This is the only branch that drops the bundle; SessionDayMenuActivity starts
				// with no extras.
				Intent dayIntent = new Intent(context,
						SessionDayMenuActivity.class);
				context.startActivity(dayIntent);
			} else {
				Intent dayIntent = new Intent(context,
						PresentationBrowseByDateActivity.class);
				dayIntent.putExtra("bundle", bundle);
				context.startActivity(dayIntent);
			}
		}
	}

	public static void startEventInfo(Context context) {
		Intent eventInfoIntent = new Intent(context, EventInfoActivity.class);
		context.startActivity(eventInfoIntent);
	}

	public static void startExhibitorMap(Context context) {
		Intent startingIntent = new Intent(context, ExhibitorMapActivity.class);
		context.startActivity(startingIntent);
	}

	/**
	 * Builds the same intent as startExhibitorMap, with no extras.
	 */
	public static void startExhibitorMapView(Context context) {
		Intent mapIntent = new Intent(context, ExhibitorMapActivity.class);
		context.startActivity(mapIntent);
	}

	/**
	 * Names the file from the current time, formatted as eight date digits, an underscore and six
	 * time digits, so calls in different seconds get distinct names under cacheDir/images/, e.g.
	 * JPEG_<yyyyMMdd>_<HHmmss>.jpg.
	 */
	private static File createImageFile(Context context) throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + ".jpg";
		File image = new File(context.getCacheDir(), "images/"
				+ imageFileName);
		File parent = image.getParentFile();
		// mkdirs creates the images directory on first use and its result is ignored. If it fails,
		// createNewFile throws IOException, which the caller turns into a toast.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}

		// createNewFile returns false when the name already exists, for example after two calls
		// within one second. That result is ignored and the existing file is returned.
		image.createNewFile();

		return image;
	}

	/**
	 * The extras are copied after menuId, field and isMultiField, so a map key with one of those
	 * names replaces the typed value with a string. The map must be non-null.
	 */
	public static void startMenuWithField(Context context, int menuId,
			String field, boolean isMultiField, HashMap<String, String> extras) {
		Intent menuIntent = new Intent(context, MenuActivity.class);
		menuIntent.putExtra("menuId", menuId);
		menuIntent.putExtra("field", field);
		menuIntent.putExtra("isMultiField", isMultiField);
		for (String key : extras.keySet()) {
			menuIntent.putExtra(key, extras.get(key));
		}
		context.startActivity(menuIntent);
	}

	/**
	 * Follows the same pattern as enqueueAutoSync under the unique name "FavoritesPullWork": the
	 * input key is "conferenceId", and each request is appended behind any unfinished pull.
	 */
	public static void enqueueFavoritesPull(Context context, Conference conference) {
		WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> builderPull =
				new OneTimeWorkRequest.Builder(FavoritesPullWork.class);
		Data.Builder inputDataBuilderPull = new Data.Builder();
		inputDataBuilderPull.putString("conferenceId", conference.getEventId());
		OneTimeWorkRequest requestPull = builderPull
				.setInputData(inputDataBuilderPull.build())
				.build();
		WorkManagerImpl
				.getInstance(context)
				.enqueueUniqueWork("FavoritesPullWork", ExistingWorkPolicy.APPEND, requestPull);
	}

	public static void startJanusLoad(Context context) {
		Intent intent = new Intent(context, JanusLoadActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Differs from startImageDownloadOption1 only in passing downloadOption 2 instead of 1.
	 */
	public static void startImageDownloadOption2(Context context) {
		Intent intent = new Intent(context, ImageDownloaderActivity.class);
		intent.putExtra("downloadOption", 2);
		context.startActivity(intent);
	}

	public static void startContentAppsSearch(Context context) {
		Intent startingIntent = new Intent(context,
				SearchContentAppsActivity.class);
		context.startActivity(startingIntent);
	}

	public static void startImageDownloadOption1(Context context) {
		Intent intent = new Intent(context, ImageDownloaderActivity.class);
		intent.putExtra("downloadOption", 1);
		context.startActivity(intent);
	}

	public static void startMapTraverse(Context context) {
		Intent mapIntent = new Intent(context, MapTraverseActivity.class);
		context.startActivity(mapIntent);
	}

	public static void startAttendeeProfile(Context context, boolean justFinish) {
		Intent intent = new Intent(context, AttendeeProfileActivity.class);
		intent.putExtra("justFinish", justFinish);
		context.startActivity(intent);
	}

	/**
	 * Does what startMenuWithField does without the field values, and a null map is allowed here.
	 * startDefaultLanding relies on that by passing null for menu 1.
	 */
	public static void startMenu(Context context, int menuId,
			HashMap<String, String> extras) {
		Intent menuIntent = new Intent(context, MenuActivity.class);
		menuIntent.putExtra("menuId", menuId);
		if (extras != null) {
			for (String key : extras.keySet()) {
				menuIntent.putExtra(key, extras.get(key));
			}
		}
		context.startActivity(menuIntent);
	}

	/**
	 * Builds a sign-in query URL from the account's event id, first and last name, email and key,
	 * with the remaining parameters left empty. Each value passes through Uri.encode, so spaces,
	 * ampersands and other reserved characters stay inside their own parameter. The URL then goes
	 * to openWebOrPdf, which picks the web view or an outside app by the URL's extension.
	 */
	public static void signInAutomatically(Context context,
			AccountDetails accountDetails) {
		String url = String
				.format("https://www.conference-app.example/Magnet2/webservices/autoSignin.asp?MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=",
						Uri.encode(accountDetails.getAppEventID()),
						Uri.encode(accountDetails.getAccountFirstName()),
						Uri.encode(accountDetails.getAccountLastName()),
						Uri.encode(accountDetails.getAccountEmail()),
						Uri.encode(accountDetails.getAccountKey()));
		openWebOrPdf(context, url);
	}

	public static void openPdf(Context context, File file) {
		Uri path;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		boolean isAndroidN_or_above = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

		// From Android N on, the file is shared through the FileProvider
		if (isAndroidN_or_above) {
			path = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
		} else {
			path = Uri.fromFile(file);
		}

		// setFlags replaces any earlier flags. NO_HISTORY keeps the viewer out of the back stack
		// once the user leaves it, and the read grant is added only where a content URI is used.
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(isAndroidN_or_above ? Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION :
				Intent.FLAG_ACTIVITY_NO_HISTORY);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			String url;
			if (NetworkUtils.isAmazonDevice()) {
				url = "amzn://apps/android?s=pdf%20reader";
			} else {
				url = "https://play.google.com/store/apps/details?id=com.adobe.reader";
			}
			StringUtils
					.showDialog(context,
							"PDF viewer required",
							Html.fromHtml("You must install a PDF viewer to view PDFs.  <a href='"
									+ url
									+ "'>Click here</a> to install one from the Play Store"));
		}
	}

	/**
	 * Strips every '#' and escapes '/' as %2F before appending the tag to the hashtag page URL.
	 * Example: "#demo/day1" becomes ".../hashtag/demo%2Fday1". A null hashtag throws
	 * NullPointerException. The URL goes through openWebOrPdf, so it opens in the in-app web view
	 * unless its extension is ".pdf".
	 */
	public static void openTwitterHashtag(Context context, String hashtag) {
		String url = "https://twitter.com/hashtag/";
		StringBuilder tweetHashTag = new StringBuilder();
		tweetHashTag.append(url);
		tweetHashTag.append(hashtag.replaceAll("#", "").replaceAll("/", "%2F"));
		openWebOrPdf(context, tweetHashTag.toString());
	}

	/**
	 * Chooses a landing screen from the event config; the three branches never overlap. The first
	 * requires no posters and no attendees, the second requires posters, and the third requires
	 * attendees without posters. Example: bios and presentations with nothing else open
	 * presentation speakers; posters alone open poster speakers; attendees alone open attendee
	 * search. Any app users, or posters with attendees, fall through to menu 1.
	 */
	public static void startDefaultLanding(Context context) {
		ConfigInfo config = EventScribeApplication.getConfigInfo();
		if (config.showSpeakerBios() && config.hasPresentations()
				&& !config.hasPosters() && !config.hasAttendees() && !config.hasAppUsers()) {
			Intent speakerBrowseIntent = new Intent(context,
					BrowsePresentationSpeakersActivity.class);
			context.startActivity(speakerBrowseIntent);
			// Each matching branch returns, so startMenu runs only when none matched.
			return;
		} else if (config.hasPosters() && !config.hasAttendees() && 
				(!config.showSpeakerBios() || !config.hasPresentations()) && !config.hasAppUsers()) {
			Intent speakerBrowseIntent = new Intent(context,
					BrowsePosterSpeakers.class);
			context.startActivity(speakerBrowseIntent);
			return;
		} else if (config.hasAttendees() && !config.hasPosters() && 
				(!config.showSpeakerBios() || !config.hasPresentations())  && !config.hasAppUsers()) {
			Intent speakerBrowseIntent = new Intent(context,
					AttendeeSearchActivity.class);
			context.startActivity(speakerBrowseIntent);
			return;
		}

		startMenu(context, 1, null);
	}

	public static void openExternalUrl(Context context, String url) {
		if (url == null) {
			return;
		}
		url = url.trim();
		try {
			if (!url.toLowerCase().startsWith("http://")
					&& !url.toLowerCase().startsWith("https://")) {
				url = "http://" + url;
			}
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK allows launching from a non-Activity context. When no app can open the URI,
			// the ActivityNotFoundException is caught and the call does nothing.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (android.content.ActivityNotFoundException anfe) {
		}

	}

	/**
	 * Only the poster id crosses to the display screen, unlike showPoster, which sends the whole
	 * PosterData.
	 */
	public static void startPosterDisplay(Context context, PosterData data) {
		Intent posterIntent = new Intent(context, PosterDisplayActivity.class);
		posterIntent.putExtra("posterId", data.getPosterID());
		context.startActivity(posterIntent);
	}

	/**
	 * isExternal true always hands the link to an outside app through openExternalUrl. false goes
	 * to openWebOrPdf, which still sends ".pdf" URLs outside.
	 */
	public static void openLink(Context context, String link, boolean isExternal) {
		if (isExternal) {
			ActivityLauncher.openExternalUrl(context, link);
		} else {
			ActivityLauncher.openWebOrPdf(context, link);
		}
	}

	/**
	 * Behaves like startMenu but targets PosterMenuActivity; null extras are allowed.
	 */
	public static void startPosterMenu(Context context, int menuId,
			HashMap<String, String> extras) {
		Intent menuIntent = new Intent(context, PosterMenuActivity.class);
		menuIntent.putExtra("menuId", menuId);
		if (extras != null) {
			for (String key : extras.keySet()) {
				menuIntent.putExtra(key, extras.get(key));
			}
		}
		context.startActivity(menuIntent);
	}

	/**
	 * The store URI is chosen by NetworkUtils.isAmazonDevice. Any exception, including
	 * ActivityNotFoundException when no store app handles the URI, shows the market_error dialog,
	 * whose text is read through the application context.
	 */
	public static void openAppStore(Context context, String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (NetworkUtils.isAmazonDevice()) {
				intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
			} else {
				intent.setData(Uri.parse("market://details?id=" + packageName));
			}
			context.startActivity(intent);
		} catch (Exception e) {
			StringUtils.showDialog(context, "Error", EventScribeApplication.getAppContext().getResources().getString(R.string.market_error));
		}
	}

	/**
	 * The checks run in order. With no poster image, a dialog appears; a cached file is shown at
	 * once without network; a wifi-only setting with no wifi gives a dialog; otherwise the poster
	 * is downloaded under a progress dialog and shown from the cache. The cache check uses the
	 * accountDetails argument, while the download URL and showPoster use the application's account
	 * details.
	 */
	public static void downloadAndShowPoster(final Context context, final PosterData posterData,
			AccountDetails accountDetails) {
		if (!posterData.bmpExists()) {
			StringUtils.showDialog(context, null, context.getResources().getString(R.string.no_poster_available));
			return;
		}
		ImageLoader imageLoader = ImageLoaderFactory.getLoader(1);
		File cacheFile = ImageCacheUtils.getCachedFile(posterData.getFilenameURL(accountDetails, EventScribeApplication.getSettings(), null, accountDetails.getPosterQuality(), false));
		if (cacheFile != null) {
			showPoster(context, posterData);
			return;
		}
		// This check comes after the cache check, so posters already cached open even without
		// wifi.
		if (EventScribeApplication.getSettings().isWifiOnly() && !StringUtils.isWifiAvailable(context)) {
			StringUtils.showDialog(context, "No Wifi", "There is no wifi available.  Please try again later.");
			return;
		}
		ImageOptions.Builder optionsBuilder = new ImageOptions.Builder();
		// showPoster reads the poster only from the disk cache, so the download must be cached on
		// disk for the completion callback to find it.
		optionsBuilder.cacheOnDisk(true);
		// new Handler() binds to the calling thread's Looper and throws on a thread without one,
		// so this method must be called from a thread that has a Looper, such as the UI thread.
		optionsBuilder.handler(new Handler());
		ImageOptions options = optionsBuilder.build();
		final ProgressDialog progressDialog = ProgressDialog.show(context, "", context.getString(R.string.downloading_poster));
		progressDialog.setCancelable(true);
		imageLoader.loadImage(posterData.getFilenameURL(EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettings(), null,
				EventScribeApplication.getAccountDetails().getPosterQuality(), false), options, new ImageLoadingListener() {
			// On success the dialog closes and showPoster reads the now-cached file; if that
			// lookup still misses, showPoster takes its unavailable path.
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					showPoster(context, posterData);
				}
			}

			// A failed load can leave a partial file that the cache check and showPoster would
			// treat as a valid poster; deleting it makes the next attempt download again.
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason reason) {
				// Remove a partially downloaded file
				File file = ImageCacheUtils.getCachedFile(imageUri);
				if (file != null) {
					file.delete();
				}
				if (progressDialog != null) {
					progressDialog.dismiss();
					StringUtils.showDialog(context, null, context.getResources().getString(R.string.downloading_error));
				}
			}

			// A cancelled load can still leave a complete cached file, so the poster is shown when
			// the cache has it; otherwise the download error dialog appears.
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (ImageCacheUtils.getCachedFile(imageUri) != null) {
					showPoster(context, posterData);
				} else {
					StringUtils.showDialog(context, null, context.getResources().getString(R.string.downloading_error));
				}
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
		});
	}

	/**
	 * Starts the RetrieveData service from the application context, so no caller Context is
	 * needed; eventId and downloadType are its only inputs.
	 */
	public static void startRetrieveData(String eventId, int downloadType) {
		Intent serviceIntent = new Intent(EventScribeApplication.getAppContext(), RetrieveData.class);
		serviceIntent.putExtra("downloadTypeExtra", downloadType);
		serviceIntent.putExtra("eventId", eventId);
		EventScribeApplication.getAppContext().startService(serviceIntent);
	}

	public static void startPresentationDisplay(Context context, String presentationId) {
		Intent intent = new Intent(context, PresentationDisplayActivity.class);
		intent.putExtra("presentationID", presentationId);
		context.startActivity(intent);
	}

	/**
	 * Unlike the other enqueue helpers, this one uses REPLACE: a new request under "EventInfoWork"
	 * cancels any pending or running one, so only the latest conference id is retrieved. The input
	 * key here is "conferenceIdExtra", not "conferenceId".
	 */
	public static void enqueueEventInfoRetrieval(Context context, String conferenceId) {
		WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> builder =
				new OneTimeWorkRequest.Builder(RetrieveEventInfoWorkService.class);
		Data.Builder inputDataBuilder = new Data.Builder();
		inputDataBuilder.putString("conferenceIdExtra", conferenceId);
		OneTimeWorkRequest request = builder
				.setInputData(inputDataBuilder.build())
				.build();
		WorkManagerImpl
				.getInstance(context)
				.enqueueUniqueWork("EventInfoWork", ExistingWorkPolicy.REPLACE, request);
	}

	/**
	 * The (String) cast selects the putExtra(String, String) overload, because a bare null matches
	 * several overloads and would not compile. The receiver gets a sortFilter extra that is
	 * present but null. NEW_TASK lets a non-Activity context start the screen.
	 */
	public static void startPresenterDetails(Context context, String presenterId) {
		Intent intent = new Intent(context, PresenterDetailsActivity.class);
		intent.putExtra("presenterID", presenterId);
		intent.putExtra("sortFilter", (String) null);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Serialized to JSON like SyncData and appended under "ReportingSaveWorkRequest", so reports
	 * are saved one at a time in enqueue order.
	 */
	public static void enqueueReportingSave(Context context, ReportingData reportingData) {
		Gson gson = new Gson();
		WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> builder =
				new OneTimeWorkRequest.Builder(ReportingSaveWorkService.class);
		Data.Builder inputDataBuilder = new Data.Builder();
		inputDataBuilder.putString("reportingData", gson.toJson(reportingData));
		OneTimeWorkRequest request = builder
				.setInputData(inputDataBuilder.build())
				.build();
		WorkManagerImpl
				.getInstance(context)
				.enqueueUniqueWork("ReportingSaveWorkRequest", ExistingWorkPolicy.APPEND, request);
	}

	public static void startSettings(Context context, int whichSettings) {
		Intent settingsIntent = new Intent(context, SettingsActivity.class);
		settingsIntent.putExtra("settingsOption", whichSettings);
		context.startActivity(settingsIntent);
	}

	public static void startTaskScanner(Context context) {
		Intent taskIntent = new Intent(context, TaskScannerActivity.class);
		context.startActivity(taskIntent);
	}

	/**
	 * Runs two independent steps. First, if the presentation has audio for the chosen slide set
	 * and the account saves audio files, a QueueService request starts from the application
	 * context. Then the slide show opens if slides for showOld and selectedSpeakerId are already
	 * downloaded; otherwise SlideDownloader opens. showOld travels under the "updatedSlides" key
	 * in every intent.
	 */
	public static void startSlidesOrDownload(Context context, Presentation pres, int option,
			Conference conference, boolean showOld, int selectedSpeakerId) {

		if (pres.hasAudio(showOld, pres.getPresentationData()) && conference.getAccount().isSaveAudioFiles()) {
			Intent serviceIntent = new Intent(EventScribeApplication.getAppContext(),
					QueueService.class);
			serviceIntent.putExtra("idExtra", pres.getId());
			serviceIntent.putExtra("serviceableExtra", 2);
			serviceIntent.putExtra("eventId", conference.getEventId());
			serviceIntent.putExtra("updatedSlides", showOld);
			EventScribeApplication.getAppContext().startService(serviceIntent);
		}

		if (pres.slidesDownloaded(showOld, selectedSpeakerId)) {
			Intent intent = new Intent(context, SlideShowActivity.class);
			intent.putExtra("presentationID", pres.getId());
			intent.putExtra("optionExtra", option);
			intent.putExtra("updatedSlides", showOld);
			intent.putExtra("selectedSpeakerIDExtra", selectedSpeakerId);
			// Only the slide show receives the speaker's slide version; the downloader gets the
			// other extras without it.
			intent.putExtra("slideVersionExtra", pres.getSlideVersionForSpeaker(selectedSpeakerId));
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, SlideDownloader.class);
			intent.putExtra("presentationID", pres.getId());
			intent.putExtra("optionExtra", option);
			intent.putExtra("updatedSlides", showOld);
			intent.putExtra("selectedSpeakerIDExtra", selectedSpeakerId);
			context.startActivity(intent);
		}

	}

	public static void startAppUserSearch(Context context) {
		Intent startingIntent = new Intent(context, AppUserSearchActivity.class);
		context.startActivity(startingIntent);
	}

	/**
	 * Fixes option at 0; openPresentation uses this path.
	 */
	public static void startPresentationSlides(Context context,
			Presentation pres, Conference conference, boolean showOld, int selectedSpeakerId) {
		startSlidesOrDownload(context, pres, 0, conference, showOld, selectedSpeakerId);
	}

	public static void startAttendeeSearch(Context context) {
		Intent attendeeSearchIntent = new Intent(context,
				AttendeeSearchActivity.class);
		context.startActivity(attendeeSearchIntent);
	}

	public static void startPosterSpeakerDetails(Context context, String posterPresenterId) {
		Intent intent = new Intent(context, PosterSpeakerDetailsActivity.class);
		intent.putExtra("posterPresenterID", posterPresenterId);
		context.startActivity(intent);
	}

	/**
	 * category is added only when non-null, so the search screen sees a missing extra rather than
	 * a null one; isExhibitor and ordering are always set.
	 */
	public static void startBoothSearch(Context context, boolean isExhibitor,
			int ordering, String category) {
		Intent boothSearchIntent = new Intent(context, BoothSearchActivity.class);
		boothSearchIntent.putExtra("isExhibitor", isExhibitor);
		boothSearchIntent.putExtra("ordering", ordering);
		if (category != null) {
			boothSearchIntent.putExtra("category", category);
		}
		context.startActivity(boothSearchIntent);
	}

	public static void startPresentationSpeakerBios(Context context,
			String presentationId) {
		Intent intent = new Intent(context,
				PresentationSpeakerBiosActivity.class);
		intent.putExtra("presentationId", presentationId);
		context.startActivity(intent);
	}

	/**
	 * Opens alerts only when the config has app users or notifications; otherwise it shows a toast
	 * and starts nothing.
	 */
	public static void startMessageSearch(Context context) {
		ConfigInfo config = EventScribeApplication.getConfigInfo();
		if (config.hasAppUsers() || config.hasNotifications()) {
			Intent intent = new Intent(context, MessageSearchActivity.class);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "Alerts are not turned on for this event.", Toast.LENGTH_LONG).show();
		}
	}

	public static void startBoothSponsorSearch(Context context) {
		Intent boothSearchIntent = new Intent(context,
				BoothSponsorSearchActivity.class);
		context.startActivity(boothSearchIntent);
	}

	public static void startMyScheduleSearch(Context context) {
		Intent myScheduleIntent = new Intent(context, MyScheduleSearchActivity.class);
		context.startActivity(myScheduleIntent);
	}

	/**
	 * The extension is compared with ".pdf", dot included, using a case-sensitive equals, so only
	 * an extension string exactly equal to it goes to openExternalUrl; all other URLs go to the
	 * web view.
	 */
	public static void openWebOrPdf(Context context, String url) {
		String ext = StringUtils.getFileExtension(url);
		String pdfExtension = ".pdf";
		if (pdfExtension.equals(ext)) {
			openExternalUrl(context, url);
		} else {
			openWebview(context, url, false);
		}

	}

	public static void startNewsSearch(Context context) {
		Intent newsSearchIntent = new Intent(context, NewsSearchActivity.class);
		context.startActivity(newsSearchIntent);
	}

	/**
	 * Repeats the ".pdf" check so that direct callers also get PDFs sent outside. compassActive
	 * travels under the key "compasseOnlyExtra", and isLogin is always false here.
	 */
	public static void openWebview(Context context, String url,
			boolean compassActive) {
		String ext = StringUtils.getFileExtension(url);
		String pdfExtension = ".pdf";
		if (pdfExtension.equals(ext)) {
			openExternalUrl(context, url);
		} else {

			Intent intent = new Intent(context, WebviewActivity.class);
			intent.putExtra("webviewUrl", url);
			intent.putExtra("compasseOnlyExtra", compassActive);
			intent.putExtra("isLogin", false);
			context.startActivity(intent);
		}

	}

	public static void startPhotoSearch(Context context) {
		Intent photoSearchIntent = new Intent(context,
				PhotoSearchActivity.class);
		context.startActivity(photoSearchIntent);
	}

	public static void startBrowsePosterSpeakers(Context context) {
		Intent speakerBrowseIntent = new Intent(context,
				BrowsePosterSpeakers.class);
		context.startActivity(speakerBrowseIntent);
	}

	/**
	 * Poster searches nest the bundle under "bundleExtra", not "bundle" as presentation searches
	 * do.
	 */
	public static void startPosterSearchWithOption(Context context, int search) {
		Bundle b = new Bundle();
		b.putInt("searchOption", search);
		startPosterSearch(context, b);
	}

	public static void startPosterSearch(Context context, Bundle bundle) {
		Intent searchIntent = new Intent(context, PosterSearchActivity.class);
		searchIntent.putExtra("bundleExtra", bundle);
		context.startActivity(searchIntent);
	}
	
	/**
	 * The map holds one entry, a null key mapped to a null value, which startSearchWithOptions
	 * copies into the bundle with putString next to searchOption.
	 */
	public static void startSearchWithDefaults(Context context, int search) {
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put(null, null);
		startSearchWithOptions(context, search, extras);
	}
}
