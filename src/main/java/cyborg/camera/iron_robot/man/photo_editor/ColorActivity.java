/*
 * Shows a full-screen grid of the file names found under the assets folder "color", with a banner
 * ad and a custom typeface on the title. Picking a cell stores its position, sets RESULT_OK and
 * closes the screen; tapping the back image closes it without setting a result.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class ColorActivity extends Activity {
	
	GridView gridView;
	String[] colors;
	/**
	 * Returns the names of the files directly inside assetPath in the app's assets; the caller
	 * handles the IOException.
	 */
	private String[] listAssets(String assetPath) throws IOException {
		return getAssets().list(assetPath); 
	}
	@Override
	public void onBackPressed() {

		finish();
		super.onBackPressed();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_color);
		
		
		AdView mAdView=(AdView)findViewById(R.id.adView);
		com.google.android.gms.ads.AdRequest request=new com.google.android.gms.ads.AdRequest.Builder().build();
		mAdView.loadAd(request);
		
		// The font file is read from the root of the assets.
		Typeface tf = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf"); 
		
		ImageView back=(ImageView)findViewById(R.id.backcolor);
		
		TextView textcolor=(TextView)findViewById(R.id.textcolor);
		textcolor.setTypeface(tf);
		
		
		gridView=(GridView)findViewById(R.id.colorgrid);
		
		try {
			// The position passed to the click listener indexes this array, because the adapter
			// gets its entries in the same order.
			colors=listAssets("color");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
		ColorAdapter colorAdapter=new ColorAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(colors)));
		
		gridView.setAdapter(colorAdapter);
		
		// Set as soon as the screen opens, before any colour is picked.
		StickerState.stickerType=10;
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The choice is handed over through this static field; RESULT_OK tells the editor
				// that a colour was chosen.
				StickerState.colorIndex=position;
				setResult(RESULT_OK);
				
					ColorActivity.this.finish();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing without calling setResult leaves the result as RESULT_CANCELED.
				finish();
			}
		});
		
	}

	
}
