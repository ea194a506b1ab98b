/*
 * Shows a PDF from the app's pdf directory as a page-curl book, with a second PDFView that shows
 * one page for pinch or button zoom. onCreate reads the file name, table and id from the intent
 * and counts pages with PdfReader. After a 2-second delay, prepareBookTable picks the document's
 * bookmark table and then creates or updates it. A one-time layout listener connects the curl view
 * to PageProvider, which renders pages through the decode service. While the activity is resumed,
 * a repeating 500 ms task keeps the counter, seek bar, favorite toggle and currentPage in step
 * with the curl view, and showHideCurlView cross-fades between the two views.
 */
package com.zendeno.simplepdf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.bookmark.BookmarkDatabase;
import app.ads.AppPrefs;
import app.ads.BookmarkColumn;
import app.ads.SettingsStore;

import com.lowagie.text.pdf.PdfReader;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.zendeno.simplepdf.Utils.AdUtils;
import com.zendeno.simplepdf.Utils.curl.CurlPage;
import com.zendeno.simplepdf.Utils.curl.CurlView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.core.codec.CodecPage;
import org.vudroid.pdfdroid.codec.PdfContext;

/**
 * The activity PageCurl main.
 * 
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Zero-based index of the shown page. It is -1 only until onCreate sets it from the saved or
	 * requested page, and the resume task refreshes it from the curl view.
	 */
	public int currentPage = -1;
	public SeekBar pageSeekBar;
	public TextView pageCounter;
	public LinearLayout footerLayout;
	public RelativeLayout headerLayout,searchLayout,zoomButton,zoomOutButton,allBookmarksButton;
	public ImageView backButton,downloadButton;
	public ProgressDialog progressDialog;
	public Context appContext;
	public ToggleButton favToggle;
	/**
	 * selectedPDF is the file name inside the pdf directory; selectedTable comes from the intent
	 * and may be null; tableName is the table actually used; fromRecent equal to "No" means the
	 * document was opened fresh rather than from the recent list.
	 */
	public String selectedPDF,selectedTable,tableName,fromRecent;
	public SharedPreferences prefs;
	public ScaleGestureDetector scaleDetector;
	public CurlView curlViewPdf;
	public PDFView pdfView;
	public int pageCount;
	public PdfReader pdfReader;
	public BookmarkDatabase bookmarkDb;
	public View scalingDetectorView;
	public WebView pdfWebView;
	public Handler renderHelper;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * totalPage is copied from pageCount at the end of onCreate and serves both as the denominator
	 * in the "n/total" counter and as the curl view's page count.
	 */
	public int savedPage=0,selectedPDFId,totalPage;
	/**
	 * Last single-finger position, reused as the location of the synthetic ACTION_UP sent when a
	 * second finger lands.
	 */
	public float touchX=0,touchY=0;
	public Animation fadeInAnim, fadeOutAnim ;
	/**
	 * Base for per-document bookmark table names.
	 */
	public String tablePrefix="pdfpage";

	/**
	 * Chooses tableName and then either builds the document's table or touches its recent time.
	 * With selectedTable null, id 1 gives "pdfpage" and id 3 gives "pdfpage2". Any exception
	 * inside is swallowed, so callers never actually see the IOException.
	 */
	public static void prepareBookTable(MainActivity activity) throws IOException {
		try {
			activity.getSharedPreferences("sharedPrefBookLoaded", MODE_PRIVATE);
			String tName = "";
			if(activity.selectedTable==null) {
				if (activity.selectedPDFId == 1) {
					tName = activity.tablePrefix;
				} else {
					tName = activity.tablePrefix + (activity.selectedPDFId - 1);
				}
			} else {
				tName = activity.selectedTable;
			}
			activity.tableName = tName;
			// A null fromRecent also takes the else branch, so tableName becomes selectedTable
			// exactly as passed, even if it is null.
			if("No".equals(activity.fromRecent)) {
				BookmarkDatabase bookmarkDb = activity.bookmarkDb;
				boolean hasRows = bookmarkDb.hasPageRows(activity.tableName);
				Log.e("chack-->", hasRows + "");
				// A table with no rows is treated as a first open: the name is stored in settings,
				// the table is created and registered as recent, and rows are built for pageCount
				// pages.
				if (!hasRows) {
					SettingsStore.putValue(activity.appContext, BookmarkColumn.table_name, tName);

					bookmarkDb = activity.bookmarkDb;
					// Each row pairs a page index with a 0/1 favorite flag, the same values
					// toggleFav writes.
					String createTableQuery = "CREATE TABLE " + activity.tableName + "(pageId INTEGER ,Isfav INTEGER )";
					bookmarkDb.db.execSQL(createTableQuery);
					Log.e("Enter-->", "YES--->");
					bookmarkDb.addRecent(activity.selectedPDF);
					bookmarkDb.createTable(activity.pageCount, activity.tableName);

					activity.prefsEditor.putBoolean("ispageloade", true);
					activity.prefsEditor.commit();
				} else {
					// Only time of day is recorded, with no date part.
					String currentTime = (new SimpleDateFormat("HH:mm:ss", Locale.getDefault()))
							.format(new Date());
					bookmarkDb.updateTime(currentTime, activity.selectedPDF);
					Log.e("NOT FOUND", "NOT FOUND--->");
				}
			} else {
				activity.tableName = activity.selectedTable;
				String currentTime = (new SimpleDateFormat("HH:mm:ss", Locale.getDefault()))
						.format(new Date());
				activity.bookmarkDb.updateTime(currentTime, activity.selectedPDF);
				Log.e("NOT FOUND1", "NOT FOUND--->1");
			}
		} catch (Exception e) {
		}
		// Runs on every path, including after a swallowed exception.
		activity.bookmarkDb.close();
	}

	/**
	 * Shows just one page in the PDFView and hides the curl view and bars once it has loaded. A
	 * tap restores the bars and the curl view. Callers pass currentPage from a pinch, or the seek
	 * bar position from the zoom button.
	 */
	public final void zoomPage(int pageNumber) {
		PDFView pdfView = this.pdfView;
		String selectedPDF=this.selectedPDF;
		File pdfFile = new File("/data/data/com.example.simplepdf/pdf/" + selectedPDF);

		// Because pages(pageNumber) limits the loaded document to that single page, defaultPage(0)
		// below refers to the requested page itself.
		pdfView.fromFile(pdfFile)
				.pages(pageNumber)
				.onLoad(new OnLoadCompleteListener() {
					@Override
					public void loadComplete(int nbPages) {
						showHideCurlView(false);
						headerLayout.setVisibility(View.GONE);
						footerLayout.setVisibility(View.GONE);
					}
				})
				.onTap(new OnTapListener() {
					@Override
					public boolean onTap(MotionEvent event) {
						headerLayout.setVisibility(View.VISIBLE);
						footerLayout.setVisibility(View.VISIBLE);
						showHideCurlView(true);
						return false;
					}
				})
				.enableDoubletap(true)
				.defaultPage(0)
				.swipeHorizontal(true)
				.enableAnnotationRendering(true)
				.scrollHandle(null)
				.enableAntialiasing(true)
				.spacing(0)
				.load();

	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		appContext = this;
		Intent intent = getIntent();
		selectedPDF = intent.getStringExtra("selectedPDF");
		fromRecent = intent.getStringExtra("fromRecent");
		selectedTable = intent.getStringExtra("selectedPDFTable");
		// Loads the interstitial only if none is loaded yet, so the back handler may have one to
		// show.
		if (AdUtils.mNormalInterstitialAd == null) {
			AdUtils.loadAdvertisment(this);
		}
		Log.e("selectedPDF",""+selectedPDF);

		selectedPDFId = intent.getIntExtra("selectedPDFId",0);
		SettingsStore.putValue(appContext, BookmarkColumn.pdfId, String.valueOf(selectedPDFId));
		SettingsStore.putValue(appContext, BookmarkColumn.pdfText, selectedPDF);
		// If reading the PDF fails, pageCount stays 0, which makes the seek bar maximum -1 and the
		// counter total 0.
		try {
			bookmarkDb = new BookmarkDatabase(MainActivity.this);
			pdfReader = new PdfReader("/data/data/com.example.simplepdf/pdf/"+selectedPDF);
			pageCount = pdfReader.getNumberOfPages();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Log.e("Count", ""+pageCount);
		Log.e("selectedPDFId===)", "selectedPDFId===" + selectedPDFId);
		prefs = getSharedPreferences("sharedPrefBookLoaded",MODE_PRIVATE);
		prefsEditor = prefs.edit();

		prefs = getSharedPreferences("sharedPrefBookLoaded", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The dialog stays up until the delayed task below has run prepareBookTable, about 2000 ms
		// later.
		progressDialog = new ProgressDialog(MainActivity.this);
		progressDialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					prepareBookTable(MainActivity.this);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		},2000);

		savedPage = prefs.getInt("currentPageIndex", 0);
		// A "selectedPage" extra overrides the index saved in preferences; with neither present
		// the book opens at page 0.
		savedPage = getIntent().getIntExtra("selectedPage", savedPage);
		backButton = findViewById(R.id.imgBack);
		currentPage = savedPage;
		Log.e("pageumber1", String.valueOf(currentPage));
		Log.e("pageumber", String.valueOf(currentPage));
		downloadButton = findViewById(R.id.imgDownload);
		pdfWebView = findViewById(R.id.webviewPdf);
		zoomButton = findViewById(R.id.rlButtonZoom);
		zoomOutButton = findViewById(R.id.rlButtonZoomOut);
		searchLayout = findViewById(R.id.Search);
		headerLayout = findViewById(R.id.rlHeader);
		footerLayout = findViewById(R.id.footerLayout);
		pageCounter = findViewById(R.id.lblCounter);
		favToggle = findViewById(R.id.toggleFav);
		allBookmarksButton = findViewById(R.id.allBookmarks);
		scalingDetectorView = findViewById(R.id.scalingDetectorView);

		pdfView = findViewById(R.id.pdfView);
		// The PDFView starts hidden; touch routing below checks its visibility to decide which
		// view receives events.
		pdfView.setVisibility(View.INVISIBLE);
		pageSeekBar = findViewById(R.id.seekbar);
		pageSeekBar.setOnSeekBarChangeListener(this);
		// Progress is a zero-based page index, so a 10-page file gives a range of 0 to 9.
		pageSeekBar.setMax(pageCount-1);
		zoomButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);
		fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out_anim);
		backButton.setOnClickListener(this);
		allBookmarksButton.setOnClickListener(this);
		favToggle.setOnClickListener(this);
		footerLayout.setOnClickListener(this);
		headerLayout.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		// Only onScaleBegin acts: the first pinch switches to the zoom view at currentPage, and
		// scale values themselves are ignored.
		scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				return false;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				zoomPage(currentPage);
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {

			}
		});
		curlViewPdf = findViewById(R.id.curlViewPdf);
		curlViewPdf.focusSearch(View.FOCUS_DOWN);
		// Waits until layout has given the curl view its size before attaching the page provider
		// and restoring the page. The listener removes itself, so this setup runs once.
		curlViewPdf.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				curlViewPdf.setPageProvider(new PageProvider());
				curlViewPdf.setCurrentIndex(currentPage);
				pageSeekBar.setProgress(currentPage);
				curlViewPdf.setBackgroundColor(0xFF202830);

				scalingDetectorView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, final MotionEvent event) {
						// While the zoom view is visible, every touch goes to it. Otherwise, two
						// fingers end the curl and start the pinch, and a single finger drives the
						// curl.
						if (pdfView.getVisibility() == View.VISIBLE) {
							return pdfView.dispatchTouchEvent(event);
						} else {
							if (event.getPointerCount() == 2) {
								// End the pending curl gesture before handing the pinch to the scale detector
								MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, touchX, touchY, 0);
								curlViewPdf.onTouch(curlViewPdf, upEvent);
								scaleDetector.onTouchEvent(event);
								return false;
							} else {
								touchX = event.getX();
								touchY = event.getY();
								curlViewPdf.onTouch(curlViewPdf, event);
								return true;
							}
						}
					}
				});

				curlViewPdf.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// The counter is one-based: page index 4 of 12 shows "5/12". totalPage is already
				// set by the time this listener runs after layout.
				pageCounter.setText((currentPage+1)+"/"+totalPage);
				try {
					favToggle.setChecked(bookmarkDb.isFavorite(currentPage, tableName));
				} catch (Exception e) {
					e.printStackTrace();
				}
				pageSeekBar.setProgress(currentPage);
			}
		});
		curlViewPdf.setVisibility(View.VISIBLE);
		scalingDetectorView.setVisibility(View.VISIBLE);
		// Set last in onCreate; the layout listener and PageProvider only read it later.
		totalPage = pageCount;
		renderHelper = new Handler();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Dismissing the dialog here keeps it from outliving the activity window.
		progressDialog.dismiss();
		// Runs after onPause has stored the current page, so a finished activity always leaves
		// index 0 saved; one recreated for a configuration change keeps its page.
		if (!isChangingConfigurations()) {
			prefsEditor.putInt("currentPageIndex", 0);
			prefsEditor.commit();
		}
	}

	/**
	 * On pause.
	 *
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		curlViewPdf.onPause();
		progressDialog.dismiss();

		// Stops the 500 ms refresh loop before the page index is saved.
		renderHelper.removeCallbacksAndMessages(null);
		prefsEditor.putInt("currentPageIndex", currentPage);
		prefsEditor.commit();
	}

	/**
	 * On resume.
	 *
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		curlViewPdf.onResume();
		// A self-repeating refresh task. It re-posts itself even after an exception and stops only
		// when onPause clears the handler.
		renderHelper.postDelayed(new Runnable() {
			public void run() {
				try{
					// tableName is written to settings again on every tick, so the stored table
					// name keeps following this document.
					SettingsStore.putValue(appContext, BookmarkColumn.table_name, tableName);
					pageCounter.setText((curlViewPdf.getCurrentIndex()+1)+"/"+totalPage);

					favToggle.setChecked(bookmarkDb.isFavorite(curlViewPdf.getCurrentIndex(), tableName));

					pageSeekBar.setProgress(curlViewPdf.getCurrentIndex());
					currentPage = curlViewPdf.getCurrentIndex();

				}catch(Exception e){}
				renderHelper.postDelayed(this, 500);
			}
		}, 500);
	}

	/**
	 * ProgressChanged>
	 *
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(SeekBar,
	 *      int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// While dragging, only the counter previews the target; the page changes when tracking
		// stops.
		pageCounter.setText((progress+1)+"/"+totalPage);
	}

	/**
	 * StartTrackingTouch.
	 *
	 * @see
	 *      android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(SeekBar)
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * StopTrackingTouch.
	 *
	 * @see
	 *      android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(SeekBar)
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// On release, the curl view jumps to the chosen page and the favorite toggle is reloaded
		// for it.
		currentPage = seekBar.getProgress();
		pageCounter.setText((currentPage+1)+"/"+totalPage);
		favToggle.setChecked(bookmarkDb.isFavorite(currentPage, tableName));
		curlViewPdf.setCurrentIndex(currentPage);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Resets the saved index so the next open of a document starts at page 0 unless an intent
		// supplies a page.
		prefsEditor.putInt("currentPageIndex", 0);
		prefsEditor.commit();
		AppPrefs.getInstance(this);
		// When ads are disabled the user goes straight home; otherwise home opens after the
		// interstitial closes, or at once if none is loaded.
		boolean isPremium = AppPrefs.areAdsDisabled();
		if(!isPremium){
			try {
				// AdUtils' shared preferences are set up lazily the first time they are needed
				// here.
				if (AdUtils.Preference==null) {

					AdUtils.con= this;
					AdUtils.Preference=this.getSharedPreferences("ISLAMCALPRO", Context.MODE_PRIVATE);
					AdUtils.editor = AdUtils.Preference.edit();

				}

				// Set before show() so that closing the ad leads to the home screen.
				AdUtils.onAdCloseListener=new AdUtils.OnAdCloseListener() {
					@Override
					public void onAdClosed() {
						Intent homeIntent = new Intent(MainActivity.this, HomeActivity.class);
						homeIntent.putExtra("isFromFile", "No");
						startActivity(homeIntent);
					}
				};
				if(AdUtils.mNormalInterstitialAd ==null) {
					Intent homeIntent;
					homeIntent = new Intent(this, HomeActivity.class);
					homeIntent.putExtra("isFromFile", "No");
					startActivity(homeIntent);
				}else {
					AdUtils.mNormalInterstitialAd.show(this);
				}
			}
			catch (Exception e) {
			Log.d(" it's Crased ", "It's Crashed---)Please Fix first");
			}
		}else {
			Intent homeIntent;
			homeIntent = new Intent(this, HomeActivity.class);
			homeIntent.putExtra("isFromFile","No");
			startActivity(homeIntent);
		}
	}

	/**
	 * Cross-fades between the curl view and the zoom view: true fades the PDFView out and the curl
	 * view in, and false does the reverse. The two shared Animation objects get new listeners on
	 * each call because both directions reuse them.
	 */
	public void showHideCurlView(boolean show) {
		if (show) {
			fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// Hidden only when the fade ends, so the zoom view stays visible during the
					// fade.
					pdfView.setVisibility(View.INVISIBLE);
				}
			});

			fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					// Made visible at the start so the fade-in can be seen; the touch overlay
					// comes back with it.
					curlViewPdf.setVisibility(View.VISIBLE);
					scalingDetectorView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
				}
			});
			pdfView.startAnimation(fadeOutAnim);
			curlViewPdf.startAnimation(fadeInAnim);
		} else {
			fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					curlViewPdf.setVisibility(View.INVISIBLE);
					scalingDetectorView.setVisibility(View.INVISIBLE);
				}
			});

			fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					pdfView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {

				}
			});
			curlViewPdf.startAnimation(fadeOutAnim);
			pdfView.startAnimation(fadeInAnim);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.allBookmarks: {
				// Switches the app-wide default to night mode before opening the bookmark list.
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				Intent intent = new Intent(this, BookmarkActivity.class);
				intent.putExtra("selectedPDFIdPass", selectedPDFId);
				intent.putExtra("selectedPDF", selectedPDF);
				intent.putExtra("selectedPDFTable_Name", tableName);
				startActivity(intent);
				break;
			}
			case R.id.imgBack:
				onBackPressed();
				break;
			case R.id.rlButtonZoom:
				// Uses the seek bar position, which the resume task keeps equal to the curl view's
				// current index.
				zoomPage(pageSeekBar.getProgress());
				break;
			case R.id.rlButtonZoomOut:
				headerLayout.setVisibility(View.VISIBLE);
				footerLayout.setVisibility(View.VISIBLE);
				showHideCurlView(true);
				break;
			case R.id.toggleFav:
				if (bookmarkDb != null) {
					// Stores 1 or 0 for the page under the curl view, taken from the toggle's new
					// checked state.
					bookmarkDb.setFavorite(curlViewPdf.getCurrentIndex(), favToggle.isChecked() ? 1 : 0, tableName);
					if (favToggle.isChecked()) {
						Toast.makeText(appContext, "Bookmark Added", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(appContext, "Bookmark removed", Toast.LENGTH_SHORT).show();
					}
					Log.e("getIndex-->", "" + curlViewPdf.getCurrentIndex());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Supplies curl pages by rendering them on demand from a decode service opened once in the
	 * constructor; its page count is the activity's totalPage.
	 */
	class PageProvider implements CurlView.PageProvider {

		private final DecodeServiceBase decodeService;
		int width, height;
		private RectF rectF;
		Bitmap currBitmap, nextBitmap, previousBitmap;
		CodecPage nextPage;

		public PageProvider() {
			decodeService = new DecodeServiceBase(new PdfContext());
			decodeService.setContentResolver(getContentResolver());
			try {
				// A file that cannot be read shows blank pages.
				decodeService.open(Uri.fromFile(new File("/data/data/com.example.simplepdf/pdf/"+selectedPDF)));
			} catch (Exception e) {
			}
			// Normalized rectangle covering the whole page, so each render draws the full page.
			rectF = new RectF(0, 0, 1, 1);
		}

		// Renders the requested page into a bitmap and uses it as the page texture
		@Override
		public void updatePage(CurlPage page, int width, int height, int index) {
			this.width = width;
			this.height = height;

			page.setTexture(loadBitmap(width, height, index), 3);
		}

		@Override
		public int getPageCount() {
			// Read on each call, so it reflects totalPage as set at the end of onCreate.
			return totalPage;
		}

		/**
		 * Returns null when rendering fails, such as when the document did not open or the index
		 * is out of range.
		 */
		private Bitmap loadBitmap(int width, int height, int index) {
			Bitmap bitmap = null;
			try {
				bitmap = decodeService.getPage(index).renderBitmap(width, height, rectF);
			} catch (Exception e) {
			}
			return bitmap;

		}
	}

	/**
	 * Opens the same file in its own decode service. Here open is not wrapped in a try, so a
	 * failure to open throws out of the constructor.
	 */
	public class PdfPageProvider implements CurlView.CurlPageSource{
		public final DecodeServiceBase renderer = new DecodeServiceBase(new PdfContext());
		public PdfPageProvider() {
			renderer.setContentResolver(getContentResolver());
			renderer.open(Uri.fromFile(new File("/data/data/com.example.simplepdf/pdf/" + selectedPDF)));
			pageRect = new RectF(0, 0, 1, 1);
		}
		public RectF pageRect;
	}

}
