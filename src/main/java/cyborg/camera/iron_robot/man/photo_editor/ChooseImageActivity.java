/*
 * Full-screen image picker over the device's MediaStore images. onCreate loads the album list
 * synchronously; tapping an album hides that list and fills the grid with the album's images. Each
 * grid tap appends the image path to a horizontal strip, and after maxCount taps the counter's
 * text turns to the done string. That text doubles as the full flag, and tapping it opens
 * EditorActivity with the first chosen path. Grid taps also show an interstitial ad when one is
 * loaded, and a loading dialog stays up until the ad loads or fails.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import gallarylib.Album;
import gallarylib.GalleryExtras;
import gallarylib.Image;
import gallarylib.MessageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class ChooseImageActivity extends AppCompatActivity {
  AlbumAdapter albumAdapter;
  ImageGridAdapter imageAdapter;
  GridView gridView;
  ListView albumList;
  RecyclerView selectedRecycler;
  SelectedImagesAdapter selectedAdapter;
  LinearLayoutManager layoutManager;
  /**
   * Upper bound on selections, parsed from the MAX_IMAGES extra in initViews.
   */
  int maxCount;
  TextView doneCounter;
  TextView titleView;
  ProgressDialog progressDialog;
  Activity activity = this;
  ArrayList<Album> albums = new ArrayList<>();
  /**
   * Selections counted toward maxCount. Grid taps raise it and the strip's remove button lowers
   * it.
   */
  int selectedCount = 0;
  /**
   * Backing list of the grid; loadImages refills this same list in place.
   */
  ArrayList<Image> images = new ArrayList<Image>();
  /**
   * Column order is relied on: index 0 is the bucket id, 1 the bucket name, 2 the file path, 3 the
   * image id.
   */
  private final String[] projection = new String[] { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
  private Context context;
  /**
   * Chosen file paths in tap order. The list is shared by reference with SelectedImagesAdapter,
   * whose remove button edits it directly.
   */
  ArrayList<String> selectedPaths = new ArrayList<>();
  private InterstitialAd interstitialAd;

  /**
   * Gathers the ids of listed images that still exist and are flagged selected, so the flag
   * carries over to rows with the same id in the new album. The album is matched by display name,
   * so buckets that share a name are shown together.
   */
  private void loadImages(String albumName) {
    HashSet<Long> selectedItems = new HashSet<>();
    if (this.images != null) {
      final int count = this.images.size();
      for (int i = 0; i < count; i++) {
        final Image image = this.images.get(i);
        if (new File(image.path).exists()) {
          if (image.selected) {
            selectedItems.add(image.id);
          }
        }
      }
    }
    Cursor cursor = getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?", new String[] { albumName }, MediaStore.Images.Media.DATE_ADDED);

    ArrayList<Image> temp = new ArrayList<Image>(cursor.getCount());

    // Rows come sorted by DATE_ADDED ascending, so walking from the last row back puts the newest
    // images first. Rows whose file no longer exists are dropped.
    if (cursor.moveToLast()) {
      do {
        // An interrupted thread stops the walk and returns before the grid list is touched.
        if (Thread.interrupted()) {
          return;
        }
        long id = cursor.getLong(cursor.getColumnIndex(projection[3]));
        String name = cursor.getString(cursor.getColumnIndex(projection[1]));
        String path = cursor.getString(cursor.getColumnIndex(projection[2]));

        boolean selected = selectedItems.contains(id);
        if (new File(path).exists()) {
          Image image = new Image(id, name, path, selected);
          temp.add(image);
        }

      }
      while (cursor.moveToPrevious());
    }
    cursor.close();

    if (this.images == null) {
      this.images = new ArrayList<Image>();
    }

    // Clearing and refilling keeps images the same object, which the new adapter then wraps.
    this.images.clear();
    this.images.addAll(temp);
    imageAdapter = new ImageGridAdapter(getApplicationContext(), images);
    gridView.setAdapter(imageAdapter);
  }

  private void setupToolbar() {
    Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(mToolBar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.select_back);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    titleView = (TextView) mToolBar.findViewById(R.id.toolbar_title);
    Typeface face = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
    titleView.setTypeface(face);
    // The title set here is the marker onBackPressed uses to tell the album list apart from an
    // album's grid.
    titleView.setText(getResources().getString(R.string.ImageSelectionActivity_Title));
  }

  private void loadAlbums() {
    // A load off the main thread runs at background priority; onCreate's, on it, keeps the UI's.
    if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }
    Cursor cursor =
        this.getApplicationContext().getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null, null, MediaStore.Images.Media.DATE_ADDED);
    // A null cursor shows a non-cancelable dialog whose Ok button finishes the activity with a
    // slide-out.
    if (cursor == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage(getResources().getString(R.string.sdcard_error));
      builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          finish();
          overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
      });
      builder.setCancelable(false);
      builder.show();
      return;
    }
    ArrayList<Album> temp = new ArrayList<>(cursor.getCount());
    HashSet<Long> albumSet = new HashSet<>();
    File file;
    // Walking newest first, the first existing file met for each bucket id becomes that album's
    // cover, and albumSet skips later rows of the same bucket. For example, a bucket whose images
    // were added at times 1, 2 and 3, with the file of image 3 gone, gets image 2 as its cover.
    if (cursor.moveToLast()) {
      do {
        if (Thread.interrupted()) {
          return;
        }
        long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
        String name = cursor.getString(cursor.getColumnIndex(projection[1]));
        String path = cursor.getString(cursor.getColumnIndex(projection[2]));
        file = new File(path);
        if (!albumSet.contains(id) && file.exists()) {
          Album album;
          // One extra query per album counts rows by display name. The count includes rows whose
          // files are missing and rows of other buckets with the same name, so an album of 3 rows
          // with one missing file still shows 3.
          Cursor count =
              getContentResolver().query(
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                  projection,
                  MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?", new String[] { name }, MediaStore.Images.Media.DATE_ADDED);

          album = new Album(name, path, count.getCount() + "");
          temp.add(album);
          albumSet.add(id);
          count.close();
        }
      }
      while (cursor.moveToPrevious());
    }
    cursor.close();
    if (albums == null) {
      albums = new ArrayList<>();
    }
    albums.clear();
    albums.addAll(temp);

    // here bind list view with their adapter
    albumAdapter = new AlbumAdapter(getApplicationContext(), albums);
    albumList.setAdapter(albumAdapter);
    // When no album is found, a non-cancelable dialog tells the user, and its Ok button finishes
    // the activity.
    if (albums.size() == 0) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage(getResources().getString(R.string.no_image));
      builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          finish();
          overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
      });
      builder.setCancelable(false);
      builder.show();
    }
  }

  private void setupListeners() {
    doneCounter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The counter reads the done string only once maxCount images are chosen. Only the first
        // path is passed on, and this activity is not finished.
        if (doneCounter.getText().equals(getResources().getString(R.string.done))) {
          Intent i = new Intent(getApplicationContext(), EditorActivity.class);
          i.putExtra(GalleryExtras.IMAGE_PATH, selectedPaths.get(0));
          startActivity(i);
          overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
        else {
          MessageUtil.show(activity, "Please select " + maxCount + " image");
        }
      }
    });

    albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Hiding the list and showing the album's name as the title puts the screen in grid mode,
        // which a back press undoes.
        albumList.setVisibility(View.GONE);
        titleView.setText(albums.get(i).getName());
        loadImages(albums.get(i).getName());
      }
    });

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        showInterstitial();
        // A full selection refuses further taps. Otherwise the count rises and the counter shows
        // it: with maxCount 3, taps show 1/3, then 2/3, then the done string. Tapping the same
        // image twice adds its path twice.
        if (doneCounter.getText().equals(getResources().getString(R.string.done))) {
          MessageUtil.show(activity, "Can't select more than " + maxCount + " image");
        }
        else {
          if (selectedCount == maxCount - 1) {
            selectedCount += 1;
            doneCounter.setText(getResources().getString(R.string.done));
          }
          else {
            selectedCount += 1;
            doneCounter.setText(selectedCount + "/" + maxCount);
          }
          selectedPaths.add(images.get(i).path);
          // The adapter is built when the list holds one path, which also happens after every
          // earlier path was removed. Later additions only notify the existing adapter.
          if (selectedPaths.size() == 1) {
            selectedAdapter = new SelectedImagesAdapter(getApplicationContext(), selectedPaths);
            selectedRecycler.setAdapter(selectedAdapter);
          }
          else {
            selectedAdapter.notifyDataSetChanged();
          }
        }
      }
    });
  }

  private void initViews() {
    // The MAX_IMAGES extra must be present as a string holding an integer; otherwise the extras
    // lookup or parseInt throws.
    maxCount = Integer.parseInt(getIntent().getExtras().getString(GalleryExtras.MAX_IMAGES));
    doneCounter = (TextView) findViewById(R.id.txtTotalImg);
    gridView = (GridView) findViewById(R.id.gridView);
    albumList = (ListView) findViewById(R.id.listView);
    selectedRecycler = (RecyclerView) findViewById(R.id.recyclerView);
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    selectedRecycler.setLayoutManager(layoutManager);
    doneCounter.setText(selectedCount + "/" + maxCount);
  }

  private void loadAdRequest() {
    interstitialAd.loadAd(new AdRequest.Builder().build());
  }

  public void setupInterstitial() {
    interstitialAd = new InterstitialAd(ChooseImageActivity.this);
    interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));
    AdRequest adRequest = new AdRequest.Builder().build();
    // Load ads into Interstitial Ads

    interstitialAd.loadAd(adRequest);
    // These callbacks run later, after onCreate has assigned progressDialog. A failure and
    // onAdLoaded both cancel it; onAdClosed requests a new ad.
    interstitialAd.setAdListener(new AdListener() {

      @Override
      public void onAdFailedToLoad(int i) {
        progressDialog.cancel();
        super.onAdFailedToLoad(i);
      }

      @Override
      public void onAdLoaded() {

        progressDialog.cancel();
      }

      @Override
      public void onAdClosed() {
        loadAdRequest();
        super.onAdClosed();
      }
    });
  }

  public void showInterstitial() {
    try {
      // The ad is shown only once it has loaded. Any exception from the ad library is swallowed,
      // so a grid tap never fails because of it.
      if (interstitialAd.isLoaded()) {
        interstitialAd.show();
      }
    }
    catch (Exception e) {
    }
  }

  @Override
  public void onBackPressed() {
    // The selection title means the album list is showing, so back leaves with a slide-out. Any
    // other title means a grid is showing, and back restores the list and its title.
    if (titleView.getText().equals(getResources().getString(R.string.ImageSelectionActivity_Title))) {
      finish();
      overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
      super.onBackPressed();
    }
    else {
      titleView.setText(getResources().getString(R.string.ImageSelectionActivity_Title));
      albumList.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //show the activity in full screen

    super.onCreate(savedInstanceState);
    setContentView(R.layout.photo_choose_activity);

    // Order matters. setupToolbar sets titleView, and initViews finds the views that loadAlbums
    // and setupListeners use. loadAlbums runs all of its queries here on the main thread.
    setupToolbar();
    initViews();
    context = this;

    loadAlbums();

    setupListeners();
    setupInterstitial();

    // Shown after the ad request is made; the ad listener's load and failure callbacks cancel it.
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage("Loading");
    progressDialog.show();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      // The toolbar's up arrow goes through onBackPressed, so from a grid it returns to the album
      // list rather than leaving.
      case android.R.id.home: {
        onBackPressed();
        return true;
      }
    }
    return false;
  }

  /**
   * Row adapter for albums. getItem returns the position, not the album, and getView inflates a
   * new row on every call without reusing the recycled view.
   */
  public class AlbumAdapter extends BaseAdapter {
    ArrayList<Album> albums;
    Context context;

    public AlbumAdapter(Context c, ArrayList<Album> a) {
      albums = a;
      context = c;
    }

    @Override
    public int getCount() {
      return albums.size();
    }

    @Override
    public Object getItem(int i) {
      return i;
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      view = LayoutInflater.from(context).inflate(R.layout.photo_select_editor_adapter, viewGroup, false);
      AlbumHolder holder = new AlbumHolder();
      holder.thumbnail = (ImageView) view.findViewById(R.id.album_img);
      holder.nameView = (TextView) view.findViewById(R.id.album_name);
      holder.countView = (TextView) view.findViewById(R.id.album_total);

      holder.nameView.setText(albums.get(i).getName());
      Glide.with(context).load(albums.get(i).getCoverPath()).placeholder(R.drawable.placeholder).into(holder.thumbnail);
      holder.countView.setText("(" + albums.get(i).getCount() + ")");
      return view;
    }

    public class AlbumHolder {
      ImageView thumbnail;
      TextView nameView;
      TextView countView;
    }
  }

  /**
   * Grid adapter over the shared images list. Like AlbumAdapter, it returns positions from getItem
   * and inflates a fresh cell each time, loading the path through Glide with a placeholder.
   */
  public class ImageGridAdapter extends BaseAdapter {
    ArrayList<Image> images;
    Context context;

    public ImageGridAdapter(Context c, ArrayList<Image> i) {
      images = i;
      context = c;
    }

    @Override
    public int getCount() {
      return images.size();
    }

    @Override
    public Object getItem(int i) {
      return i;
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      view = LayoutInflater.from(context).inflate(R.layout.final_photo_adapter, viewGroup, false);
      ImageHolder holder = new ImageHolder();
      holder.imageView = (ImageView) view.findViewById(R.id.imageView);
      Glide.with(context).load(images.get(i).path).placeholder(R.drawable.placeholder).into(holder.imageView);
      return view;
    }

    public class ImageHolder {
      ImageView imageView;
    }
  }

  /**
   * Strip adapter that wraps selectedPaths by reference, so paths added by the grid listener
   * appear after notifyDataSetChanged.
   */
  public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.SelectedImageHolder> {
    Context context;
    ArrayList<String> paths;

    public SelectedImagesAdapter(Context c, ArrayList<String> p) {
      paths = p;
      context = c;
    }

    @Override
    public int getItemCount() {
      return paths.size();
    }

    @Override
    public void onBindViewHolder(SelectedImagesAdapter.SelectedImageHolder holder, int position) {
      bindHolder(holder, position);
    }

    /**
     * Inflates a strip cell; onCreateViewHolder delegates to this method.
     */
    public SelectedImageHolder createHolder(ViewGroup parent, int viewType) {
      SelectedImageHolder holder =
          new SelectedImageHolder(
              LayoutInflater.from(context).inflate(R.layout.choose_image_adapter, parent, false));
      return holder;
    }

    /**
     * The remove listener captures the position at bind time, and notifyDataSetChanged after each
     * removal rebinds every row so the captured positions match the list again. Removing also
     * lowers selectedCount and resets the counter to n/maxCount, which clears the done state and
     * lets grid taps add paths again.
     */
    public void bindHolder(final SelectedImageHolder holder, final int position) {
      Glide.with(context).load(paths.get(position)).placeholder(R.drawable.placeholder).into(holder.thumbnail);
      holder.removeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          paths.remove(position);
          notifyDataSetChanged();
          selectedCount--;
          doneCounter.setText(selectedCount + "/" + maxCount);
        }
      });
    }

    @Override
    public SelectedImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);

    }

    public class SelectedImageHolder extends RecyclerView.ViewHolder {
      ImageView thumbnail;
      RelativeLayout removeButton;

      public SelectedImageHolder(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
        removeButton = (RelativeLayout) itemView.findViewById(R.id.delete_img);
      }
    }
  }
}
