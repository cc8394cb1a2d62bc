/*
 * Shows a photo from the path in the launching intent and lets the user lay image stickers over it
 * inside editorLayout, tune the selected sticker's opacity and colour, then capture the composite.
 * Stickers are picked in AddHairActivity or ColorActivity, which report back only through the
 * static StickerState fields read in onActivityResult. A click on a sticker makes it
 * selectedSticker, the one target of the opacity bar and of colour results. Saving captures
 * editorLayout as one bitmap and hands it to MoreEditingActivity through StickerState.image.
 * Interstitial ads are loaded in onCreate and shown from several buttons.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import java.io.IOException;
import java.io.InputStream;

import gallarylib.GalleryExtras;

/**
 * The layout must supply every view id looked up in onCreate, and the launching intent must carry
 * GalleryExtras.IMAGE_PATH in its extras.
 */
public class EditorActivity extends Activity {

    View mainButton;
    ImageView photoView, galleryButton, hairButton, opacityButton, colorButton, nextButton, backButton;
    FrameLayout editorLayout;
    public DisplayImageOptions displayOptions;
    Context activityContext;
    /**
     * Read only in onCreate, where a value above 0 becomes the opacity bar's starting progress.
     */
    int savedProgress;
    SeekBar opacitySeekBar;
    ProgressDialog progressDialog;
    /**
     * Filled from an asset in onActivityResult just before addSticker runs, because addSticker
     * builds its display options around the drawable held here.
     */
    Drawable stickerDrawable;
    private Bitmap photoBitmap;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private String imagePath;
    /**
     * Incremented before each sticker is added and used as its view id, so stickers get ids 1, 2,
     * 3 and so on.
     */
    private int stickerCount;
    /**
     * Null until a sticker is tapped; the opacity bar and the colour result both act on it and
     * show a toast when the call throws.
     */
    ClipSticker selectedSticker = null;
    int selectedIndex = 0;
    int colorIndex = 0;
    /**
     * Thirty-two colour strings; the colour result indexes this array with
     * StickerState.colorIndex, so valid indexes are 0 to 31.
     */
    String[] colorArr = {"#0b0603",
            "#3c3230",
            "#4a3427",
            "#774631",
            "#7d4c29",
            "#673b18",
            "#7a4a1a",
            "#986337",
            "#753e10",
            "#d29668",
            "#b99172",
            "#b28d5c",
            "#c8a880",
            "#c8986f",
            "#c09566",
            "#ce9d75",
            "#b37c54",
            "#a15c47",
            "#bd6d54",
            "#772310",
            "#c9b79f",
            "#e0b693",
            "#99273b",
            "#0a2d62",
            "#c60d32",
            "#8cbd26",
            "#0f7e6c",
            "#e51843",
            "#6e03a7",
            "#cba695",
            "#660200",
            "#6b0131"
    };


    /**
     * Reads the EXIF orientation from the file at imagePath, using ORIENTATION_NORMAL when the tag
     * is missing, and returns a rotated or flipped bitmap. An IOException from ExifInterface is
     * thrown to the caller.
     */
    public static Bitmap correctOrientation(Bitmap bitmap, String imagePath) throws IOException {

        ExifInterface exif = new ExifInterface(imagePath);
        int orientation =
                exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        float angle = 0;
        // Rotation cases only set angle and fall through to the single rotate call after the
        // switch, while the two flip cases return directly. For example, ORIENTATION_ROTATE_270
        // gives angle 270 and one rotate by 270.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return BitmapTransforms.flip(bitmap, true, false);
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return BitmapTransforms.flip(bitmap, false, true);
            // Normal, undefined and any other orientation value return the input bitmap unchanged.
            default:
                return bitmap;
        }

        return BitmapTransforms.rotate(bitmap, angle);
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_editor);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");

        // The "Loading" dialog created below is closed only by this ad's listener, when the ad
        // loads or fails to load.
        setupInterstitialAd();


        activityContext = EditorActivity.this;

        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setMessage("Loading");
        progressDialog.show();


        TextView textView = (TextView) findViewById(R.id.txt_top_crop);
        textView.setTypeface(typeface);

        mainButton = findViewById(R.id.mainbutton);
        photoView = (ImageView) findViewById(R.id.ivphotoimage);
        galleryButton = (ImageView) findViewById(R.id.gallery);
        hairButton = (ImageView) findViewById(R.id.hair);
        editorLayout = (FrameLayout) findViewById(R.id.fl_Editor);
        opacityButton = (ImageView) findViewById(R.id.opacirty);
        colorButton = (ImageView) findViewById(R.id.color);
        backButton = (ImageView) findViewById(R.id.back1);
        nextButton = (ImageView) findViewById(R.id.next);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekBar1);
        opacitySeekBar.setMax(100);

        textView.setTypeface(typeface);


        // Progress runs 0 to 100 and is divided by 100 for the sticker's opacity, so the default
        // of 100 gives 1.0.
        if (savedProgress > 0) {
            opacitySeekBar.setProgress(savedProgress);
        } else {
            opacitySeekBar.setProgress(100);
        }

        // getExtras() is dereferenced at once, so an intent started without extras throws here.
        imagePath = getIntent().getExtras().getString(GalleryExtras.IMAGE_PATH);


        // The display size from DisplaySize is passed into the decode, so the photo is decoded
        // against the screen size.
        photoBitmap = BitmapTransforms.decodeFile(imagePath, new BitmapFactory.Options(), new DisplaySize(this).getSize());
        // If the EXIF read fails, photoBitmap keeps the decoded, unrotated bitmap because the
        // assignment never completes.
        try {
            photoBitmap = correctOrientation(photoBitmap, imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoView.setImageBitmap(photoBitmap);


        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                // Request code 98 marks a gallery pick; onActivityResult replaces the background
                // photo for it and never adds a sticker.
                startActivityForResult(photoPickerIntent, 98);
            }
        });

        hairButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AddHairActivity.class);
                // On a RESULT_OK return from code 2 or 3, what gets added depends only on
                // StickerState.stickerType.
                startActivityForResult(i, 2);

                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
                // The interstitial is shown only if one has finished loading; see
                // showInterstitialAd.
                showInterstitialAd();
            }

        });

        editorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap on the bare editor area, outside any sticker, hides every sticker's
                // controls.
                deselectAllStickers();

            }
        });

        opacityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                opacitySeekBar.setVisibility(View.VISIBLE);
                showInterstitialAd();
            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar mSeekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar mSeekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {

                // The bar's 0 to 100 scale maps to 0.0 to 1.0; for example, progress 40 becomes
                // 0.4.
                float opacityCount = progress;
                opacityCount = opacityCount / 100;
                // With no sticker selected, selectedSticker is null; the resulting exception is
                // caught and turned into the "Please Select Sticker" toast.
                try {
                    selectedSticker.setOpacity(opacityCount);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Please Select Sticker",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(EditorActivity.this,
                        ColorActivity.class);
                startActivityForResult(i, 3);

                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSaveDialog();

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });


    }

    /**
     * Walks editorLayout's direct children and hides the controls of each ClipSticker among them.
     * Other child views are skipped.
     */
    private void deselectAllStickers() {
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            View v = editorLayout.getChildAt(i);
            if (v instanceof ClipSticker) {
                // The sticker is looked up again through the activity by the numeric id addSticker
                // gave it.
                ClipSticker sticker = (ClipSticker) findViewById(editorLayout.getChildAt(i)
                        .getId());
                sticker.hideControls();
            }

        }
    }


    /**
     * Called after an interstitial closes so that a fresh ad is loading for the next
     * showInterstitialAd call.
     */
    private void requestInterstitialAd() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Builds a dialog that shows a native ad once it loads. Save captures the editor and moves on
     * to MoreEditingActivity; Cancel just closes the dialog.
     */
    public void showSaveDialog() {

        final View dialogView = getLayoutInflater().inflate(R.layout.nextactdialog, null);

        final Button btnSave = (Button) dialogView.findViewById(R.id.btn_save11);
        final Button btnCancel = (Button) dialogView.findViewById(R.id.btn_can11);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");

        btnSave.setTypeface(typeface);
        final NativeAd nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");


        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                NativeAdViewAttributes attributes = new NativeAdViewAttributes();
                attributes.setBackgroundColor(Color.LTGRAY); // set background
                attributes.setTitleTextColor(Color.WHITE); // set title color
                attributes.setDescriptionTextColor(Color.CYAN); // set body color
                // The rendered ad goes into the dialog's native_ad_container. If loading fails,
                // onError adds nothing and the dialog shows without an ad.
                View adView = NativeAdView.render(EditorActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300, attributes);
                LinearLayout nativeAdContainer = (LinearLayout) dialogView.findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        // Loading is asynchronous, so the dialog below is shown at once and the ad appears later
        // if onAdLoaded fires.
        nativeAd.loadAd();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog saveDialog = builder.create();
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        saveDialog.show();

        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Controls are hidden first so that they are not drawn into the captured image.
                deselectAllStickers();
                editorLayout.setDrawingCacheEnabled(true);
                // The drawing cache is copied into a new bitmap before caching is turned off,
                // because turning it off can free the cached bitmap.
                Bitmap savedBitmap = Bitmap.createBitmap(editorLayout.getDrawingCache());
                editorLayout.setDrawingCacheEnabled(false);

                // StickerState.image is the hand-off to MoreEditingActivity, which is started
                // without any extras.
                StickerState.image = savedBitmap;

                Intent i = new Intent(getApplicationContext(), MoreEditingActivity.class);
                startActivity(i);
                showInterstitialAd();
                saveDialog.dismiss();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveDialog.dismiss();

            }
        });
    }

    /**
     * Re-initialises the shared ImageLoader on each call and builds display options whose loading
     * image is the current stickerDrawable. It then adds a new ClipSticker on top of editorLayout
     * with a click listener that selects it.
     */
    @SuppressWarnings("deprecation")
    public void addSticker(Intent i) {


        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.threadPriority(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        // The disk cache limit is 52428800 bytes, which is 50 × 1024 × 1024, or 50 MB.
        configBuilder.diskCacheSize(52428800);
        // LIFO processing loads the most recently queued image first.
        configBuilder.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();

        // Initialize the image loader with this configuration.
        ImageLoader.getInstance().init(configBuilder.build());

        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(stickerDrawable)
                .considerExifParams(true).resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();


        // Existing stickers have their controls hidden before the new one is added.
        deselectAllStickers();

        stickerCount = stickerCount + 1;

        final ClipSticker sticker = new ClipSticker(EditorActivity.this, displayOptions,
                "nam");

        sticker.setOpacity(255);

        // Ids follow stickerCount; after two earlier additions this sticker gets id 3, which
        // deselectAllStickers later uses to find it.
        sticker.setId(stickerCount);
        editorLayout.addView(sticker);
        sticker.setOnClickListener(new StickerClickListener(
                sticker));
    }

    /**
     * Holds the sticker it was created for, so each sticker's clicks select that exact instance.
     */
    class StickerClickListener implements View.OnClickListener {
        final ClipSticker sticker;

        StickerClickListener(ClipSticker sticker) {
            this.sticker = sticker;
        }

        @Override
        public void onClick(View v) {
            // bringToFront moves the sticker to the end of editorLayout's child order so it draws
            // above the others; deselectAllStickers then hides the controls of every sticker.
            selectedSticker = sticker;
            sticker.bringToFront();
            deselectAllStickers();
        }

    }

    /**
     * Creates the interstitial with the unit id from resources and starts the first load. The
     * listener closes the loading dialog from onCreate on both success and failure, and starts a
     * new load after each close.
     */
    public void setupInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                progressDialog.cancel();
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                progressDialog.cancel();
            }

            @Override
            public void onAdClosed() {
                requestInterstitialAd();
                super.onAdClosed();
            }
        });

    }

    /**
     * Does nothing when no ad has loaded yet, and ignores any exception, so callers need no checks
     * of their own.
     */
    public void showInterstitialAd() {

        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Without braces this if covers only the following try. The sticker blocks below run only
        // for a chosen sticker or colour (RESULT_OK, not the gallery's 98) and depend only on
        // StickerState.stickerType.
        if (requestCode == 98 && resultCode == RESULT_OK && data != null)

            try {
                // The picked image replaces only the background photo; stickers already in
                // editorLayout stay where they are.
                photoBitmap = BitmapTransforms.decode(getContentResolver(), data.getData(), new DisplaySize(this).getSize());
                photoView.setImageBitmap(photoBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

        // Cancelled results and all gallery results stop here, so the sticker checks below run
        // only for RESULT_OK from the sticker and colour screens.
        if (resultCode != RESULT_OK || requestCode == 98) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // The sticker type picks the asset folder; type 10 recolors the selected sticker.
        try {
            if (StickerState.stickerType == 1) {
                try {
                    InputStream inputstream = getAssets().open(
                            "hairsticker/" + StickerState.hairSticker);
                    // The decoded drawable must be stored before addSticker, which reads
                    // stickerDrawable when it builds its display options. Types 2 to 7 below
                    // follow the same steps with their own folder and StickerState file name.
                    stickerDrawable = Drawable.createFromStream(inputstream, null);
                    inputstream.close();
                    addSticker(new Intent());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {

        }


        try {
            if (StickerState.stickerType == 2) {
                try {
                    InputStream inputstream = getAssets()
                            .open("beardsticker/" + StickerState.beardSticker);
                    stickerDrawable = Drawable.createFromStream(inputstream, null);
                    inputstream.close();
                    addSticker(new Intent());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {

        }


        try {
            if (StickerState.stickerType == 3) {
                try {
                    InputStream inputstream = getAssets().open(
                            "mustachesticker/" + StickerState.mustacheSticker);
                    stickerDrawable = Drawable.createFromStream(inputstream, null);
                    inputstream.close();
                    addSticker(new Intent());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {

        }


        try {
            if (StickerState.stickerType == 4) {
                try {
                    InputStream inputstream = getAssets().open(
                            "goggle/" + StickerState.goggleSticker);
                    stickerDrawable = Drawable.createFromStream(inputstream, null);
                    inputstream.close();
                    addSticker(new Intent());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

        try {
            if (StickerState.stickerType == 5) {
                try {
                    InputStream inputstream = getAssets()
                            .open("cap/" + StickerState.capSticker);
                    stickerDrawable = Drawable.createFromStream(inputstream, null);
                    inputstream.close();
                    addSticker(new Intent());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

        try {
            if (StickerState.stickerType == 6) {
                try {
                    InputStream inputstream = getAssets().open(
                            "tatoossticker/" + StickerState.tattooSticker);
                    stickerDrawable = Drawable.createFromStream(inputstream, null);
                    inputstream.close();
                    addSticker(new Intent());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

        try {
            if (StickerState.stickerType == 7) {
                try {
                    InputStream inputstream = getAssets().open(
                            "facemask/" + StickerState.faceMaskSticker);
                    stickerDrawable = Drawable.createFromStream(inputstream, null);
                    inputstream.close();
                    addSticker(new Intent());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {

        }


        try {
            if (StickerState.stickerType == 10) {
                try {
                    // An index outside 0 to 31 or a null selectedSticker throws inside this try
                    // and shows the "Select First Sticker" toast.
                    selectedSticker.setColor(Color.parseColor(colorArr[StickerState.colorIndex]));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Select First Sticker", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

        }


        // Reached after any sticker or colour handling, for every RESULT_OK result that is not
        // from the gallery.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The slide-right transition is set before finishing, as the mirror of the slide-left used
     * when opening the picker screens.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_right);
        finish();
        super.onBackPressed();
    }

}
