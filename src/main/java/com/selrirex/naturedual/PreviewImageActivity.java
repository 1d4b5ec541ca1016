/*
 * Previews one server frame, passed in the launching intent as a serialized FeedItem, and sends
 * the user to an editor for it. onCreate wires the views and, if the network check passes, loads
 * the image with Picasso. The apply handler picks the dual, crop or single editor from the item's
 * status, name prefix, type and an isPrisma flag. For names that need a local asset pack, it
 * downloads a zip into the external cache with DownloadZipTask, unpacks it with extractZip and
 * opens the editor only once the unpacked folder exists. nameParts, localImagePath and downloadUrl
 * are set by the apply handler and read later by the download task, so that handler must run
 * first.
 */
package com.selrirex.naturedual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import core.app.base.BaseDrawerActivity;
import core.app.base.model.FeedItem;
import core.app.base.util.AdManager;
import core.app.base.util.AppConfig;
import core.app.base.util.AppPreferences;
import core.app.base.util.FormPoster;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.selrirex.naturedual.Utility.CropScreen;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shows a preview of a server frame and lets the user apply it.
 */
public class PreviewImageActivity extends BaseDrawerActivity {

	public ImageView frameView;

	public Button applyButton;
	public Button showMoreButton;
	public TextView reportButton;

	public TextView loadingText;
	public ProgressBar progressBar;


	/**
	 * Used only for its network check, both before loading the preview and before starting a
	 * download.
	 */
	public AppPreferences networkChecker;
	/**
	 * The item being previewed, read from the "server_img" extra; every routing choice and the
	 * delete request depend on it.
	 */
	public FeedItem serverImage;

	public Toolbar toolbar; // Declaring the Toolbar Object
	public ProgressDialog progressDialog;
	/**
	 * Shared between onApplyClick and DownloadZipTask: the name split on underscores, e.g.
	 * "n_21_x" gives ["n","21","x"] and namePrefix "n_".
	 */
	public String[] nameParts;
	public String namePrefix;
	/**
	 * Folder <external cache>/<first name part>_; its existence is what marks the asset pack as
	 * already downloaded and unpacked.
	 */
	public String localImagePath;
	/**
	 * Zip address built from the first name part; DownloadZipTask reads this field rather than its
	 * argument.
	 */
	public String downloadUrl;

	@Override
	public boolean onSupportNavigateUp() {
		// Delegates Up navigation to the back behaviour so the toolbar arrow and the back key act
		// the same.
		onBackPressed();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_frame);
		// Any exception during setup is only printed, so a failure part way leaves the remaining
		// views unwired.
		try {
			 adLayout = (RelativeLayout) findViewById(R.id.rel_ad);
			if (adLayout.getVisibility() == View.VISIBLE) {
				adLayout.setVisibility(View.GONE);
			}
			// The singleton AdManager is initialised here and later used by onMoreClick to show an
			// interstitial into adLayout.
			adManager= AdManager.getInstance();
			adManager.init(this);
			initDrawer();
			initNavigation();
			initLayout();
			loadingText=(TextView) findViewById(R.id.loading_txt);
			networkChecker = new AppPreferences(this.getApplicationContext());

			serverImage = (FeedItem) getIntent().getSerializableExtra(
					"server_img");
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);

			frameView = (ImageView) findViewById(R.id.frame_view);
			reportButton = (TextView) findViewById(R.id.btn_report);
			applyButton = (Button) findViewById(R.id.btn_apply);
			showMoreButton = (Button) findViewById(R.id.btn_show_more);
			// A true "show_more" extra hides the More button; the public gallery check below can
			// hide it as well.
			if (getIntent().getBooleanExtra("show_more", false)) {
				showMoreButton.setVisibility(View.GONE);
			} else {
				showMoreButton.setVisibility(View.VISIBLE);
			}
			String fromActivity = getIntent().getStringExtra("from_activity");
			// Opened from the public gallery, the screen only offers removal: apply and more are
			// hidden and the report button is relabelled Delete, while its click still runs
			// ReportImageTask.
			if (fromActivity.equals("public_gallery")) {
				showMoreButton.setVisibility(View.GONE);
				applyButton.setVisibility(View.GONE);
				reportButton.setText("Delete");

			}
			reportButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ReportImageTask reportImageTask = new ReportImageTask(
							PreviewImageActivity.this);
					reportImageTask.execute();
				}
			});

			progressBar = (ProgressBar) findViewById(R.id.pb_image);
			

			// The Thread is only used as a Runnable and is never started; since onCreate already
			// runs on the UI thread, runOnUiThread executes loadFrameImage immediately.
			runOnUiThread(new Thread(new Runnable() {
				public void run() {
					loadFrameImage();
				}
			}));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void loadFrameImage() {
		// Stores the current connectivity in AppConfig and refreshes it before the check below.
		AppConfig.networkAvailable = networkChecker.isNetworkAvailable();
		AppConfig.refresh();
		// Offline: show a non-cancelable alert and leave the progress bar and loading text as they
		// are.
		if (!AppConfig.networkAvailable) {
			String title = "No Internet Connection";         
            String alert = "You need to have Mobile Data or wifi to access complete features of Editor.";          
            showAlert(title, alert);

			return;
		}
		progressBar.setVisibility(View.VISIBLE);

		// Picasso loads asynchronously into frameView; the progress bar and loading text are
		// hidden only on success.
		Picasso.get().load(serverImage.getImageUrl()).into(frameView, new Callback() {

			@Override
			public void onSuccess() {

				progressBar.setVisibility(View.GONE);
				loadingText.setVisibility(View.GONE);
			}

			@Override
			public void onError(Exception e) {
			}
		});
	}

	public void onMoreClick(View view) {
		 // The pending action and item are recorded in AppConfig before the interstitial is shown,
		 // since showAd itself receives only the ad layout.
		 AppConfig.adAction="onmore";
		 AppConfig.selectedItem=serverImage;
		 if (adManager.interstitialAd != null) {
	            adManager.showAd(adLayout);
	        } else {
	       	 Intent intent = new Intent(PreviewImageActivity.this,
						UserSavedGallaryActivity.class);
					intent.putExtra("server_img", serverImage);
					this.startActivity(intent);
					this.finish();

			
			} 
	}

	public boolean fileExists(String s) {

		// Used for folders as well as files, since File.exists is true for either.
		File f = new File(s);
		if (f.exists())
			return true;
		else
			return false;
	}

	public void onApplyClick(View view) {

		// A status of the string "null" falls to the final branch; "false" may need a local asset
		// pack; any other status opens the editor with imageName "no".
		if (serverImage != null && !serverImage.getStatus().equals("null")) {
			if (serverImage.getStatus().equals("false")) {
				// Names starting with gd_ or jd_, or with f_ followed by a number below 16, need
				// no download; e.g. "f_12" stays online while "f_20" goes to the download branch.
				// For f_ names the second part must parse as an integer.
				nameParts = serverImage.getName().split("_");
				namePrefix = nameParts[0] + "_";
				if (namePrefix.equals("gd_") || namePrefix.equals("jd_")) {
					// Each routing block picks the editor in the same order: type "D" opens the
					// dual editor, otherwise the isPrisma extra opens CropScreen, otherwise the
					// single editor opens.
					if (serverImage.getType().equalsIgnoreCase("D")) {
						Intent intent = new Intent(PreviewImageActivity.this,
								DualServerFrameActivity.class);
						intent.putExtra("server_img", serverImage);
						intent.putExtra("imageName", "no");
						// For dual frames the icon names are the frame name with "l" and "r"
						// appended, e.g. "gd_3" gives "gd_3l" and "gd_3r", and the icon mode is
						// set to public.
						AppConfig.leftIconName = serverImage.getName() + "l";
						AppConfig.rightIconName = serverImage.getName() + "r";
						AppConfig.iconMode = "public";
						this.startActivity(intent);

					} else if (getIntent().getBooleanExtra("isPrisma", false)) {
						Intent intent = new Intent(PreviewImageActivity.this,
								CropScreen.class);
						intent.putExtra("img_name", serverImage.getName());
						this.startActivity(intent);
					} else {
						Intent intent = new Intent(PreviewImageActivity.this,
								SingleServerFrameLandActivity.class);
						intent.putExtra("server_img", serverImage);
						intent.putExtra("imageName", "no");
						this.startActivity(intent);

					}

				} else if (namePrefix.equals("f_")
						&& (Integer.valueOf(nameParts[1]) < 16)) {
					if (serverImage.getType().equalsIgnoreCase("D")) {
						Intent intent = new Intent(PreviewImageActivity.this,
								DualServerFrameActivity.class);
						intent.putExtra("server_img", serverImage);
						intent.putExtra("imageName", "no");
						AppConfig.leftIconName = serverImage.getName() + "l";
						AppConfig.rightIconName = serverImage.getName() + "r";
						AppConfig.iconMode = "public";
						this.startActivity(intent);

					} else if (getIntent().getBooleanExtra("isPrisma", false)) {
						Intent intent = new Intent(PreviewImageActivity.this,
								CropScreen.class);
						intent.putExtra("img_name", serverImage.getName());
						this.startActivity(intent);
					} else {
						Intent intent = new Intent(PreviewImageActivity.this,
								SingleServerFrameLandActivity.class);
						intent.putExtra("server_img", serverImage);
						intent.putExtra("imageName", "no");
						this.startActivity(intent);

					}

				} else {

					// The pack is expected to unpack into <external cache>/<prefix>_, e.g.
					// cache/n_ for "n_21_x", while the zip itself is named n_.zip.
					localImagePath = this.getExternalCacheDir()
							.getAbsolutePath()
							+ File.separator
							+ nameParts[0]
							+ "_";
					downloadUrl = "http://203.0.113.10/APPDeveloper/NPFD/";
					downloadUrl = downloadUrl + nameParts[0] + "_.zip";
						
					// If the folder is absent, a download starts and DownloadZipTask.onPostExecute
					// opens the editor; offline, only a toast is shown.
					if (!fileExists(localImagePath)) {
						if (networkChecker.isNetworkAvailable()) {
							new DownloadZipTask().execute(downloadUrl);
						} else {

							Toast toast = Toast
									.makeText(this, "No internet connection, Please check your internet...",Toast.LENGTH_SHORT);

							toast.show();
						}
					} else {

						if (serverImage.getType().equalsIgnoreCase("D")) {
							Intent intent = new Intent(PreviewImageActivity.this,
									DualServerFrameActivity.class);
							intent.putExtra("server_img", serverImage);
							// The editor gets the frame's path inside the unpacked folder, e.g.
							// cache/n_/n_21_x.webp.
							intent.putExtra("imageName", localImagePath + "/"
									+ serverImage.getName() + ".webp");
							this.startActivity(intent);

						} else if (getIntent().getBooleanExtra("isPrisma", false)) {
							Intent intent = new Intent(PreviewImageActivity.this,
									CropScreen.class);
							intent.putExtra("img_name", serverImage.getName());
							this.startActivity(intent);
						} else {
							Intent intent = new Intent(PreviewImageActivity.this,
									SingleServerFrameLandActivity.class);
							intent.putExtra("imageName", localImagePath + "/"
									+ serverImage.getName() + ".webp");
							intent.putExtra("server_img", serverImage);
							this.startActivity(intent);
						}
					}

				}

			} else {
				// Statuses other than "false" and "null" need no local pack, so the editor gets
				// imageName "no".
				if (serverImage.getType().equalsIgnoreCase("D")) {
					Intent intent = new Intent(this,
							DualServerFrameActivity.class);
					intent.putExtra("server_img", serverImage);
					intent.putExtra("imageName", "no");
					this.startActivity(intent);
				} else if (getIntent().getBooleanExtra("isPrisma", false)) {
					Intent intent = new Intent(this, CropScreen.class);
					intent.putExtra("img_name", serverImage.getName());
					intent.putExtra("imageName", "no");
					this.startActivity(intent);
				} else {

					Intent intent = new Intent(this,
							SingleServerFrameLandActivity.class);
					intent.putExtra("server_img", serverImage);
					intent.putExtra("imageName", "no");
					this.startActivity(intent);

				}
			}

		} else {

			if (serverImage.getType().equalsIgnoreCase("D")) {
				Intent intent = new Intent(this,
						DualServerFrameActivity.class);
				intent.putExtra("server_img", serverImage);
				intent.putExtra("imageName", "no");
				this.startActivity(intent);
			} else if (getIntent().getBooleanExtra("isPrisma", false)) {
				Intent intent = new Intent(this, CropScreen.class);
				intent.putExtra("img_name", serverImage.getName());
				intent.putExtra("imageName", "no");
				this.startActivity(intent);
			} else {

				Intent intent = new Intent(this,
						SingleServerFrameLandActivity.class);
				intent.putExtra("server_img", serverImage);
				intent.putExtra("imageName", "no");
				this.startActivity(intent);

			}
		}

	}

	/**
	 * Downloads the pack to the cache, unpacks it and then opens the editor; it relies on
	 * downloadUrl, nameParts and localImagePath having been set by onApplyClick.
	 */
	class DownloadZipTask extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// A determinate horizontal dialog from 0 to 100 that onProgressUpdate advances;
			// because it is cancelable, closing it dismisses only the dialog and the task keeps
			// running.
			progressDialog = new ProgressDialog(PreviewImageActivity.this);
			progressDialog.setMessage("Downloading file\u2026");
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... aurl) {
			try {

				URL url = new URL(downloadUrl);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoOutput(false);
				urlConnection.connect();
				// Content length from the response header, used as the divisor for the percentage
				// below.
				int lenghtOfFile = urlConnection.getContentLength();

				FileOutputStream fos = new FileOutputStream(PreviewImageActivity.this
						.getExternalCacheDir()
						.getAbsolutePath() + File.separator + nameParts[0]+"_.zip" );
				InputStream ins = urlConnection.getInputStream();
				byte[] buffer = new byte[1024];
				int len1 = 0;
				long total = 0;

				// Copies 1024-byte chunks until read returns no more data, counting bytes for
				// progress.
				while ((len1 = ins.read(buffer)) > 0) {
					total += len1; // total = total + len1

					// Percentage sent as a string, e.g. 1024 of 4096 bytes gives 25; total is a
					// long, so total*100 does not overflow int for large files.
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

					fos.write(buffer, 0, len1);

				}
				fos.close();

				// Unpacks into the cache root, so the zip's entries must carry their own
				// <prefix>_/ folder for the later existence check to pass.
				extractZip(PreviewImageActivity.this.getExternalCacheDir()
						.getAbsolutePath() + "/", nameParts[0] + "_.zip");

			} catch (Exception e) {
				// Failures are only logged; onPostExecute still runs and reports the outcome
				// through the folder check.
				Log.d("LOG_TAG", e.getMessage());
			}
			return null;
		}

		@Override
		public void onProgressUpdate(String... progress) {

			Log.d("LOG_TAG", progress[0]);

			// Runs on the UI thread, so the dialog can be updated here.
			progressDialog.setProgress(Integer.parseInt(progress[0]));

		}

		@Override
		public void onPostExecute(String unused) {
			// Success is judged by whether the unpacked folder exists, not by the task's result,
			// which is always null.
			progressDialog.dismiss();
			if (fileExists(localImagePath)) {
				if (serverImage.getType().equalsIgnoreCase("D")) {
					Intent intent = new Intent(PreviewImageActivity.this,
							DualServerFrameActivity.class);
					intent.putExtra("server_img", serverImage);
					intent.putExtra("imageName", localImagePath + "/"
							+ serverImage.getName() + ".webp");
					PreviewImageActivity.this.startActivity(intent);

				} else if (getIntent().getBooleanExtra("isPrisma", false)) {
					Intent intent = new Intent(
							PreviewImageActivity.this,
							CropScreen.class);
					intent.putExtra("img_name", serverImage.getName());
					PreviewImageActivity.this.startActivity(intent);
				} else {

					Intent intent = new Intent(
							PreviewImageActivity.this,
							SingleServerFrameLandActivity.class);
					intent.putExtra("server_img", serverImage);
					intent.putExtra("imageName", localImagePath + "/"
							+ serverImage.getName() + ".webp");
					PreviewImageActivity.this.startActivity(intent);
				}

			} else {
				// Shown whenever no folder appeared, whether the download or the unpacking failed.
				Toast toast = Toast
						.makeText(
								PreviewImageActivity.this,
								"File not found, Please check your internet...",
								Toast.LENGTH_SHORT);
				toast.show();
			}

		}

	}

	/**
	 * Unpacks every entry of folder+extract under folder, creating directories for directory
	 * entries, then deletes the zip; an IOException is printed and stops the extraction, leaving
	 * the zip in place.
	 */
	public final void extractZip(String folder, String extract) {
		try {
			FileInputStream fis = new FileInputStream(folder + extract);
			ZipInputStream zis = new ZipInputStream(
					new BufferedInputStream(fis));
			ZipEntry ze;
			int size;
			byte[] buffer = new byte[1024];
			File baseFolder = new File(folder);
			while ((ze = zis.getNextEntry()) != null) {
				String fileName = ze.getName();
				File target = new File(folder + fileName);
				// Entries whose path resolves outside folder, e.g. "../x.webp", are skipped.
				if (!isInsideFolder(baseFolder, target)) {
					zis.closeEntry();
					continue;
				}
				if (ze.isDirectory()) {
					File file = target;
					file.mkdirs();
					continue;
				}

				// Regular entries are written straight to target, so its parent folder must
				// already exist; this holds when the zip lists directory entries before their
				// files.
				FileOutputStream fout = new FileOutputStream(target);
				while ((size = zis.read(buffer)) != -1) {
					fout.write(buffer, 0, size);
				}

				fout.close();
				zis.closeEntry();
			}
			zis.close();
			// Deleting zipFile
			File file = new File(folder + extract);
			if (file.exists()) {
				file.delete();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares canonical paths so ".." and symbolic links are resolved; the separator suffix stops
	 * a sibling such as cache_x from matching base cache.
	 */
	private static boolean isInsideFolder(File base, File target)
			throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.equals(basePath)
				|| targetPath.startsWith(basePath + File.separator);
	}

	/**
	 * Sends a delete request for the shown image and then closes the screen; started by the
	 * report/Delete button.
	 */
	public class ReportImageTask extends AsyncTask<String, Void, Void> {
		public final WeakReference<PreviewImageActivity> activityRef;
		public String statusText = "";
		public List<String> responseLines;
		public String responseBody;

		public ReportImageTask(PreviewImageActivity activity) {
			activityRef = new WeakReference<PreviewImageActivity>(activity);
		}

		@Override
		public Void doInBackground(String... params) {
			try {
				// Posts the form fields value=delete_image, image_name and id to the SERVER_PATH
				// string resource; the reply lines are joined without separators into
				// responseBody.
				String multipartUrl = getResources().getString(
						R.string.SERVER_PATH);
				
				FormPoster poster = new FormPoster(multipartUrl, "UTF-8");
				poster.addFormField("value", "delete_image");
				poster.addFormField("image_name", serverImage.getImageName());
				poster.addFormField("id", serverImage.getId());
				responseLines = poster.finish();
				responseBody = "";
				Log.v("rht", "SERVER REPLIED:");
				for (String line : responseLines) {
					responseBody += line;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onPostExecute(Void v) {
			// The timer's callbacks are empty, so finish runs at once and the screen closes
			// whatever the server replied.
			try {
				new CountDownTimer(3500, 650) 
				{
				    @Override
				    public void onTick(long leftTimeInMilliseconds)
				    {
				    }

				    @Override
				    public void onFinish() 
				    {
				    }
				  }.start();
				
					finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Shows a non-cancelable dialog that only the OK button closes; its listener is empty because
	 * the button dismisses the dialog by default.
	 */
	public final void showAlert(String title,String alert){
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setCancelable(false);
	    builder.setTitle(title);
	    builder.setMessage(alert);
	    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	    }
	});
	    builder.show();
	}

}
