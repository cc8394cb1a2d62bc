/*
 * Pages full-screen through the saved images, starting at the grid position in
 * StickerState.position. onCreate decodes one bitmap per file in PhotoViewActivity.imageFiles,
 * wraps each in an ImageView and gives the list to ImagePagerAdapter, so it relies on
 * PhotoViewActivity having filled that static array first. The delete and share icons are re-bound
 * on every scroll callback to act on the file at the reported position. A successful delete opens
 * a new PhotoViewActivity so the grid lists the folder again. A banner AdView is also loaded.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewImageActivity extends Activity {
    /**
     * Reassigned on each loop pass in onCreate, so afterwards it refers to the last page's view.
     */
    ImageView currentImageView;
    ImageView backButton,shareIcon;
    ViewPager viewPager;
    List <ImageView> imageViews;
    Context context;


    String appName;
    public static GridView photoGrid;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_view_pager);


        AdView mAdView = (AdView) findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        backButton=(ImageView) findViewById(R.id.imageVi);

        TextView txt = (TextView) findViewById(R.id.textView1);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        txt.setTypeface(typeface);

        context = this;
        // Only getCount is used, to decide how many pages to build; the loop indexes imageFiles by
        // the same i, so the count must not exceed imageFiles.length.
        ImageGridAdapter adapter = new ImageGridAdapter(context);
        imageViews = new ArrayList<ImageView>();
        int[] screen = new DisplaySize(this).getSize();
        for (int i = 0; i < adapter.getCount(); i++) {
            currentImageView = new ImageView(this);
            currentImageView.setScaleType(ImageView.ScaleType.CENTER);
            imageViews.add(currentImageView);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Every file is decoded up front (ARGB_8888) at about the screen's size, and all the
            // bitmaps stay referenced. A file that cannot be decoded gives null and a blank page.
            Bitmap bitmap = BitmapTransforms.decodeFile(PhotoViewActivity.imageFiles[i].toString(), options, screen);
            currentImageView.setImageBitmap(bitmap);
            appName = getResources()
                    .getString(R.string.app_name);


        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts a new grid activity instead of returning to the existing one, so the grid
                // lists the folder again. The system back key, by contrast, returns to the
                // activity underneath.
                Intent main = new Intent(ViewImageActivity.this,PhotoViewActivity.class);
                startActivity(main);
                finish();

            }
        });


        viewPager = (ViewPager) findViewById(R.id.displayimage);
        ImagePagerAdapter adapters = new ImagePagerAdapter(imageViews);
        viewPager.setAdapter(adapters);
         // Set after setAdapter, because ViewPager ignores setCurrentItem while it has no adapter
         // or no pages.
         viewPager.setCurrentItem(StickerState.position);
        // onPageSelected is empty, so the icons get their listeners only here, and each callback
        // replaces them. While swiping from page 3 toward page 4, position stays 3 until page 4 is
        // fully in view, so a tap mid-swipe acts on page 3.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int arg2) {


                ImageView deleteIcon = (ImageView) findViewById(R.id.delete_icon);

                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    // The file is fixed when this listener is created at a scroll callback, not
                    // when the icon is tapped.
                    File file = new File(PhotoViewActivity.imageFiles[position]
                            .toString());

                    @Override
                    @SuppressLint("ShowToast")
                    public void onClick(View v) {

                        if (file.exists() && file.delete()) {

                            String[] paths = new String[] { file.toString() };
                            // Rescans the removed path so the media database is updated; the
                            // callback only logs the result.
                            MediaScannerConnection.scanFile(getApplicationContext(), paths,
                                    null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.i("ExternalStorage", "Scanned " + path + ":");
                                            Log.i("ExternalStorage", "-> uri=" + uri);
                                        }
                                    });

                            // A new grid activity is needed because the static imageFiles still
                            // lists the deleted file until loadImagePaths runs again.
                            Intent deleteImageIntent = new Intent(ViewImageActivity.this,PhotoViewActivity.class);

                            startActivity(deleteImageIntent);
                            ViewImageActivity.this.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
                            finish();
                        } else
                        {
                            Toast.makeText(getApplicationContext(), "file not Deleted " , Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                shareIcon = (ImageView) findViewById(R.id.share_icon);

                shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String subject = getResources().getString(R.string.app_name);
                        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        Uri uri = Uri.fromFile(new File(PhotoViewActivity.imageFiles[position].toString()));
                        shareIntent.setType("image/jpg");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));


                    }

                });
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

}
