/*
 * Full-screen sticker browser over seven asset folders, shown as a two-column grid. onCreate
 * builds the views, sets category 1 as the default, wires the drawer, lists each folder's file
 * names, and then opens the drawer. The grid has no adapter until a drawer item is picked; each
 * pick swaps in an adapter over that folder's names. The done icon returns RESULT_OK and finishes.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks a sticker category from the drawer and publishes the choice through
 * StickerState.stickerType.
 */
public class AddHairActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
  private RelativeLayout drawer_Icon_open;
  /**
   * File names under each asset folder, filled in onCreate. Any array whose listing was not
   * reached stays null.
   */
  private String[] hairStickers;
  private String[] beardStickers;
  private String[] mustacheStickers;
  private String[] goggleStickers;
  private String[] tattooStickers;
  private String[] faceMaskStickers;
  private String[] capStickers;
  private DrawerLayout drawerLayout;

  /**
   * Category number set by the drawer: 1 hair, 2 beard, 3 mustache, 4 goggle, 5 cap, 6 tattoo, 7
   * face mask. The numbering follows the drawer branches, not the field order.
   */
  int selectedCategory;
  private RecyclerView stickerList;
  private ImageView doneButton;
  private TextView titleView;

  /**
   * Returns the entry names directly inside the given assets folder, not full paths.
   */
  private String[] listAssets(String directory) throws IOException {
    return getAssets().list(directory);
  }

  private void initDrawer() {
    // Set up the drawer toggle and the NavigationView
    drawer_Icon_open = (RelativeLayout) findViewById(R.id.iv_Drawer_Open);
    drawer_Icon_open.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        drawerLayout.openDrawer(Gravity.LEFT);
      }
    });
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
    // A null tint list keeps the menu icons in their own colors instead of applying one tint to
    // all of them.
    navigationView.setItemIconTintList(null);
    navigationView.setNavigationItemSelectedListener(this);
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {
    int id = menuItem.getItemId();
    StickerAdapter adapter;
    if (id == R.id.category1) {
      adapter = new StickerAdapter(this, new ArrayList<>(Arrays.asList(hairStickers)));
      stickerList.setAdapter(adapter);
      selectedCategory = 1;
      StickerState.stickerType = selectedCategory;
    }
    else if (id == R.id.category2) {
      adapter = new StickerAdapter(this, new ArrayList<>(Arrays.asList(beardStickers)));
      stickerList.setAdapter(adapter);
      selectedCategory = 2;
      StickerState.stickerType = selectedCategory;
    }
    else if (id == R.id.category3) {
      adapter = new StickerAdapter(this, new ArrayList<>(Arrays.asList(mustacheStickers)));
      stickerList.setAdapter(adapter);
      selectedCategory = 3;
      StickerState.stickerType = selectedCategory;
    }
    else if (id == R.id.category4) {
      adapter = new StickerAdapter(this, new ArrayList<>(Arrays.asList(goggleStickers)));
      stickerList.setAdapter(adapter);
      selectedCategory = 4;
      StickerState.stickerType = selectedCategory;
    }
    else if (id == R.id.category5) {
      adapter = new StickerAdapter(this, new ArrayList<>(Arrays.asList(capStickers)));
      stickerList.setAdapter(adapter);
      selectedCategory = 5;
      StickerState.stickerType = selectedCategory;
    }
    else if (id == R.id.category6) {
      adapter = new StickerAdapter(this, new ArrayList<>(Arrays.asList(tattooStickers)));
      stickerList.setAdapter(adapter);
      selectedCategory = 6;
      StickerState.stickerType = selectedCategory;
    }
    else if (id == R.id.category7) {
      adapter = new StickerAdapter(this, new ArrayList<>(Arrays.asList(faceMaskStickers)));
      stickerList.setAdapter(adapter);
      selectedCategory = 7;
      StickerState.stickerType = selectedCategory;
    }
    // Looks up the same drawer view again by id; it is the one already held in drawerLayout.
    DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    mDrawerLayout.closeDrawer(GravityCompat.START);
    return true;
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer, and only leaves the activity when the drawer is already
    // shut.
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    }
    else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //show the activity in full screen
    setContentView(R.layout.new_hair_add_sticker);
    titleView = (TextView) findViewById(R.id.tv_Stickers);
    Typeface face = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
    titleView.setTypeface(face);
    doneButton = (ImageView) findViewById(R.id.iv_Done);
    stickerList = (RecyclerView) findViewById(R.id.totalrecyclerview);
    stickerList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
    //Default Category
    selectedCategory = 1;
    // Written up front so StickerState.stickerType is 1 even when the user taps done without
    // choosing a category.
    StickerState.stickerType = selectedCategory;

    doneButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setResult(RESULT_OK);
        finish();
      }
    });
    // initDrawer must run before the final openDrawer call and before any back press, since both
    // use drawerLayout.
    initDrawer();
    // A listing that throws skips every assignment after it, so those folders' arrays stay null.
    try {
      hairStickers = listAssets("hairsticker");
      beardStickers = listAssets("beardsticker");
      mustacheStickers = listAssets("mustachesticker");
      goggleStickers = listAssets("goggle");
      capStickers = listAssets("cap");
      tattooStickers = listAssets("tatoossticker");
      faceMaskStickers = listAssets("facemask");
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    // Opening the drawer at start puts the category choice in front of the user, since the grid is
    // empty until then.
    drawerLayout.openDrawer(Gravity.LEFT);
  }
}
