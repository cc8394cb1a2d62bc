/*
 * Lets the user adjust StickerState.image on a GPUImageView. The user either picks a preset from a
 * horizontal filter list or moves one of five seek bars, which install brightness, contrast,
 * vignette, saturation or hue filters. Six image buttons choose which single panel is visible, and
 * two of them also try to show a Google interstitial. The done menu item opens a save dialog; its
 * save button renders the filtered bitmap, puts it in the static lastEditedBitmap and starts
 * SaveShareActivity. A Loading progress dialog shown in onCreate is closed by the interstitial
 * listener when the ad loads or fails.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import filterhelplib.FilterItem;
import pagerlib.PanelVisibility;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The activity is the click listener for the panel buttons, the change listener for all five seek
 * bars and the selection listener for the filter adapter. Each callback below dispatches on the
 * view id or position it receives.
 */
public class MoreEditingActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FilterAdapter.OnFilterSelectedListener {
    /**
     * Static hand-off of the rendered result. The save button writes it just before starting
     * SaveShareActivity, and the intent itself carries no extras.
     */
    public static Bitmap lastEditedBitmap;
    Activity activity = this;
    Context context;
    String emptyString = "";
    RecyclerView filterRecyclerView;
    LinearLayoutManager filterLayoutManager;
    FilterAdapter filterAdapter;
    ArrayList<FilterItem> filterList = new ArrayList<>();
    GPUImageView gpuImageView;
    LinearLayout filterLayout, brightnessLayout, contrastLayout, vignetteLayout, saturationLayout, sharpLayout;
    TextView brightnessText, contrastText, vignetteText, saturationText, sharpText;
    SeekBar brightnessSeekbar, contrastSeekbar, vignetteSeekbar, saturationSeekbar, sharpSeekbar;
    /**
     * Scratch values overwritten on every seek bar change; they hold the range of whichever bar
     * moved last.
     */
    float currentValue, minValue, maxValue;
    ImageView filterButton, brightnessButton, contrastButton, blurButton, saturationButton, hueButton;
    ProgressDialog progressDialog;
    private Bitmap editedBitmap;
    /**
     * Created in loadInterstitialAd and reused for every later request, including the reload after
     * each close.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    String emptyString2 = "";
    String emptyString3 = "";

    /**
     * Runs after setContentView because it looks the buttons up in the inflated layout. All six
     * buttons share onClick below.
     */
    private void setupFilterButtons() {
        filterButton = findViewById(R.id.filternew);
        brightnessButton = findViewById(R.id.brightnessnew);
        contrastButton = findViewById(R.id.contastnew);
        blurButton = findViewById(R.id.blurselect);
        saturationButton = findViewById(R.id.saturationnew);
        hueButton = findViewById(R.id.huenew);

        filterButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        contrastButton.setOnClickListener(this);
        blurButton.setOnClickListener(this);
        saturationButton.setOnClickListener(this);
        hueButton.setOnClickListener(this);
    }

    /**
     * Needs bindViews to have run first, since it uses gpuImageView and the panel layouts. The
     * editor opens with the filter list showing and the others hidden.
     */
    private void setupDefaultView() {
        gpuImageView.setImage(StickerState.image);
        setPanelVisibility(PanelVisibility.shown, PanelVisibility.hidden,
                PanelVisibility.hidden, PanelVisibility.hidden, PanelVisibility.hidden, PanelVisibility.hidden);
    }

    /**
     * The old list is cleared before the field is pointed at FilterHelper's list, and the adapter
     * is built on that new list, so the rows come only from getFilterItems.
     */
    private void loadFilterList() {
        filterList.clear();
        filterList = FilterHelper.getFilterItems();
        filterAdapter = new FilterAdapter(activity, filterList);
        filterRecyclerView.setAdapter(filterAdapter);
    }

    private void bindViews() {
        filterRecyclerView = findViewById(R.id.recyclerViewFilter);
        filterLayoutManager = new LinearLayoutManager(MoreEditingActivity.this, LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(filterLayoutManager);

        gpuImageView = findViewById(R.id.imageView);

        filterLayout = findViewById(R.id.filterLayout);

        brightnessLayout = findViewById(R.id.brightnessLayout);
        contrastLayout = findViewById(R.id.contrastLayout);
        vignetteLayout = findViewById(R.id.vignetteLayout);
        saturationLayout = findViewById(R.id.saturationLayout);
        sharpLayout = findViewById(R.id.sharpLayout);

        brightnessText = findViewById(R.id.txtBrightness);
        contrastText = findViewById(R.id.txtContrast);
        vignetteText = findViewById(R.id.txtVignette);
        saturationText = findViewById(R.id.txtSaturation);
        sharpText = findViewById(R.id.txtSharp);


        brightnessSeekbar = findViewById(R.id.brightnessSeekbar);
        contrastSeekbar = findViewById(R.id.contrastSeekbar);
        vignetteSeekbar = findViewById(R.id.vignetteSeekbar);
        saturationSeekbar = findViewById(R.id.saturationSeekbar);
        sharpSeekbar = findViewById(R.id.sharpSeekbar);

        // All five bars report to onProgressChanged, which tells them apart by view id.
        brightnessSeekbar.setOnSeekBarChangeListener(this);
        contrastSeekbar.setOnSeekBarChangeListener(this);
        vignetteSeekbar.setOnSeekBarChangeListener(this);
        saturationSeekbar.setOnSeekBarChangeListener(this);
        sharpSeekbar.setOnSeekBarChangeListener(this);

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.select_back);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(Typeface.createFromAsset(MoreEditingActivity.this.getAssets(), "AvenirLTStd-Medium.otf"));
        mTitle.setText(getResources().getString(R.string.PhotoEditingActivity_Title));
    }

    /**
     * Reloads the same InterstitialAd object after it closes; the unit id set in
     * loadInterstitialAd stays in place.
     */
    private void loadInterstitialRequest() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onFilterSelected(int position) {
        gpuImageView.setFilter(FilterHelper.createFilter(position, activity));
    }

    /**
     * Each argument goes straight to setVisibility of one panel, in the order filter, brightness,
     * contrast, vignette, saturation, sharp. Callers pass PanelVisibility.shown or hidden.
     */
    public void setPanelVisibility(int filter, int brightness, int contrast, int vignette, int saturation, int sharp) {
        filterLayout.setVisibility(filter);
        brightnessLayout.setVisibility(brightness);
        contrastLayout.setVisibility(contrast);
        vignetteLayout.setVisibility(vignette);
        saturationLayout.setVisibility(saturation);
        sharpLayout.setVisibility(sharp);
    }

    /**
     * Opened from the done menu item. The dialog is shown at once, and a native ad view is added
     * to its native_ad_container later, only if the ad loads.
     */
    public void showSaveDialog() {
        //inflate view
        View dialogView = getLayoutInflater().inflate(
                R.layout.finalsavedialog, null);

        //buttons
        Button saveButton = (Button) dialogView.findViewById(R.id.btn_save11);
        Button cancelButton = (Button) dialogView.findViewById(R.id.btn_can11);

        //font of text
        saveButton.setTypeface(Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf"));

        final NativeAd nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                NativeAdViewAttributes attributes = new NativeAdViewAttributes();
                attributes
                        .setBackgroundColor(Color.LTGRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.CYAN);

                View adView = NativeAdView.render(MoreEditingActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300, attributes);
                ((LinearLayout) dialogView.findViewById(R.id.native_ad_container)).addView(adView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }
        });

        // Load the native ad.
        nativeAd.loadAd();

        //create alert dialog
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        //pass custom layout to alert  dialog
        dialog.setView(dialogView);
        dialog.setCancelable(true);

        //create and show the alert dialog
        final AlertDialog saveDialog = dialog.create();
        saveDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        saveDialog.show();


        //save button click
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the image with whatever single filter is set now, so the saved bitmap
                // matches the last preset picked or the last seek bar moved.
                editedBitmap = gpuImageView
                        .getGPUImage().getBitmapWithFilterApplied();

                lastEditedBitmap = editedBitmap;
                Intent intent = new Intent(MoreEditingActivity.this, SaveShareActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
                // Tried after SaveShareActivity starts; showInterstitialAd returns quietly if no
                // ad is ready.
                showInterstitialAd();
                saveDialog.dismiss();
            }
        });

        //cancel Button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
    }

    /**
     * progressDialog must already exist because onAdLoaded and onAdFailedToLoad both cancel it;
     * onCreate creates and shows it before calling this.
     */
    public void loadInterstitialAd() {

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                progressDialog.cancel();

            }

            // After each close the same ad object requests a new ad, so later taps can show
            // another one.
            @Override
            public void onAdClosed() {
                // Request the next ad.
                loadInterstitialRequest();
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                progressDialog.cancel();
                super.onAdFailedToLoad(errorCode);
            }


        });
    }

    /**
     * Shows the ad only when it has finished loading. Exceptions from the ad SDK are ignored, so
     * the tap that called this still completes its own work.
     */
    public void showInterstitialAd() {

        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * finish comes before the transition override, so the slide-right animation applies to closing
     * this screen, the reverse of the slide-left used when opening screens.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every panel starts hidden and the switch turns on exactly one, so the panels work like
        // tabs with one visible at a time.
        int filter, brightness, contrast, vignette, saturation, sharp;
        filter = PanelVisibility.hidden;
        brightness = PanelVisibility.hidden;
        contrast = PanelVisibility.hidden;
        vignette = PanelVisibility.hidden;
        saturation = PanelVisibility.hidden;
        sharp = PanelVisibility.hidden;

        // Show only the panel that belongs to the tapped button
        switch (v.getId()) {
            case R.id.filternew:
                filter = PanelVisibility.shown;
                break;
            // Brightness and blur taps also try the interstitial before switching panels.
            case R.id.brightnessnew:
                showInterstitialAd();
                brightness = PanelVisibility.shown;
                break;
            case R.id.contastnew:
                contrast = PanelVisibility.shown;
                break;
            // The blur button opens the vignette panel, and the hue button below opens the sharp
            // panel.
            case R.id.blurselect:
                showInterstitialAd();
                vignette = PanelVisibility.shown;
                break;
            case R.id.saturationnew:
                saturation = PanelVisibility.shown;
                break;
            case R.id.huenew:
                sharp = PanelVisibility.shown;
                break;
            // An unknown id returns before setPanelVisibility, leaving the panels as they were.
            default:
                return;
        }
        setPanelVisibility(filter, brightness, contrast, vignette, saturation, sharp);

    }

    /**
     * Fullscreen flags go on the window before super.onCreate and setContentView. The progress
     * dialog and the ad load start before the views are bound. bindViews must come before
     * setupDefaultView and loadFilterList, which use the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_editing);
        context = this;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading");
        progressDialog.show();
        loadInterstitialAd();

        setupFilterButtons();
        setupToolbar();
        bindViews();
        setupDefaultView();
        loadFilterList();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done opens the save dialog and the home arrow goes the same way as the back key. Any
        // other item returns false without calling super.
        switch (item.getItemId()) {
            case R.id.menu_done:
                showSaveDialog();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;

        }
        return false;
    }

    /**
     * Each bar maps progress i linearly with min + i*(max-min)/100; i is an int but (max-min) is a
     * float, so the division is done in floating point. Brightness at 75 gives -0.5 + 75*1.0/100 =
     * 0.25, contrast at 50 gives 0.4 + 50*1.6/100 = 1.2, and the hue bar at 25 gives 90.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Map the 0..100 progress onto each filter's range
        switch (seekBar.getId()) {
            case R.id.brightnessSeekbar:
                minValue = -0.5f;
                maxValue = 0.5f;
                currentValue = minValue + (i * (maxValue - minValue)) / 100;
                // Each case sets a new single filter that replaces the preset or any other bar's
                // effect. The label shows the raw progress, not the mapped value.
                gpuImageView.setFilter(new GPUImageBrightnessFilter(currentValue));
                brightnessText.setText(String.valueOf(i));
                break;
            case R.id.contrastSeekbar:
                minValue = 0.4f;
                maxValue = 2.0f;
                currentValue = minValue + (i * (maxValue - minValue)) / 100;
                gpuImageView.setFilter(new GPUImageContrastFilter(currentValue));
                contrastText.setText(String.valueOf(i));
                break;
            case R.id.vignetteSeekbar:
                minValue = 0.0f;
                maxValue = 1.0f;
                currentValue = minValue + (i * (maxValue - minValue)) / 100;
                gpuImageView.setFilter(new GPUImageVignetteFilter(currentValue));
                vignetteText.setText(String.valueOf(i));
                break;
            case R.id.saturationSeekbar:
                minValue = 0.0f;
                maxValue = 2.0f;
                currentValue = minValue + (i * (maxValue - minValue)) / 100;
                gpuImageView.setFilter(new GPUImageSaturationFilter(currentValue));
                saturationText.setText(String.valueOf(i));
                break;
            // The sharp bar drives a hue filter over 0 to 360.
            case R.id.sharpSeekbar:
                minValue = 0.0f;
                maxValue = 360.0f;
                currentValue = minValue + (i * (maxValue - minValue)) / 100;
                gpuImageView.setFilter(new GPUImageHueFilter(currentValue));
                sharpText.setText(String.valueOf(i));
                break;
            default:
                break;

        }
    }

    /**
     * Filters are applied live in onProgressChanged, so starting and stopping a drag need no
     * action.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
