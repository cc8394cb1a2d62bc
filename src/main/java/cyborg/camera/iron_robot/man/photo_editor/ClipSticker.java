/*
 * Implements a sticker view for the photo editor that can be moved, resized, rotated, flipped,
 * tinted and deleted. It inflates its own layout, shows an image that ImageLoader loads into
 * stickerImage, and positions itself inside a parent FrameLayout through the left and top margins
 * of its layout params. Each control button gets its own touch or click listener. On ACTION_DOWN a
 * listener saves the start touch point, size or margins in shared fields, and on ACTION_MOVE it
 * rewrites the layout params from those saved values, so a drag only works if it begins with a
 * down event on the same control. The frozen flag makes every listener ignore input.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ClipSticker extends FrameLayout {
	public LayoutInflater mInflater;

	FrameLayout parentLayout;
	FrameLayout root;

	/**
	 * Start values saved on ACTION_DOWN by whichever listener is active and read back on
	 * ACTION_MOVE; all listeners share these fields, so each new gesture overwrites what the
	 * previous one left.
	 */
	int touchStartX;
	int touchStartY;
	float startRotation;
	int startWidth;
	int startHeight;
	int startLeft;
	int startRight;
	int startTop;
	int pivotX;
	int pivotY;
	Activity activity;
	DisplayImageOptions displayOptions;

	ImageView stickerImage;
	Button closeButton;
	Button rotateButton;
	Button zoomButton;
	Button rightButton;
	Button bottomButton;
	Button flipButton;
	Button outlineButton;

	/**
	 * When true, every touch listener consumes its events without acting on them and both click
	 * listeners return at once.
	 */
	boolean frozen = false;
	boolean keepBackground;

	float opacity = 1f;

	int screenWidth;
	int screenHeight;

	/**
	 * Sizes from DisplaySize; only sizes[0] is read, for the starting side length and for the
	 * resize bounds.
	 */
	int[] sizes;

	Bitmap shadowBitmap;
	/**
	 * Callback type that setOnDoubleTapListener stores; it declares no methods.
	 */
	public interface DoubleTapCallback {
	}

	DoubleTapCallback doubleTapListener;
	/**
	 * The first bitmap passed to setImage; later calls keep this one.
	 */
	Bitmap image;

	public ClipSticker(Activity activity, DisplayImageOptions displayOptions, String imageUri) {
		super(activity);
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		this.activity = activity;
		sizes = new DisplaySize(activity).getSize();
		root = this;
		this.displayOptions=displayOptions;
		touchStartX = 0;
		touchStartY = 0;
		pivotX = 0;
		pivotY = 0;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.clipsticker, this, true);

		// Starts as a square with side sizes[0]/2; the resize listeners later change the width and
		// height in these same params.
		this.setLayoutParams(new FrameLayout.LayoutParams(sizes[0]/2, sizes[0]/2));
		stickerImage = (ImageView) this.findViewById(R.id.stikerimage);
		// The tag holds the last tint colour as an Integer; setImage casts it back, so it must
		// hold an Integer before setImage runs.
		stickerImage.setTag(0);
		closeButton = (Button) this.findViewById(R.id.close);
		rotateButton = (Button) this.findViewById(R.id.rotate);
		zoomButton = (Button) this.findViewById(R.id.zoom);
		rightButton = (Button) this.findViewById(R.id.right);
		bottomButton = (Button) this.findViewById(R.id.bottom);
		flipButton = (Button) this.findViewById(R.id.flip);
		outlineButton = (Button) this.findViewById(R.id.outring);
		
		Bitmap b= BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);


		stickerImage.setImageBitmap(b);
		// The launcher bitmap stays visible until ImageLoader finishes loading imageUri into the
		// same view with displayOptions.
		ImageLoader.getInstance().displayImage(imageUri, stickerImage, displayOptions);

		stickerImage.setOnTouchListener(new MoveTouchListener());
		zoomButton.setOnTouchListener(new ScaleTouchListener());
		rightButton.setOnTouchListener(new WidthTouchListener());
		bottomButton.setOnTouchListener(new HeightTouchListener());
		rotateButton.setOnTouchListener(new RotateTouchListener());

		closeButton.setOnClickListener(new DeleteClickListener());
		flipButton.setOnClickListener(new FlipClickListener());

		setLocation();

	}

	public Bitmap createShadow(Bitmap emboss) {
		Bitmap dest = Bitmap.createBitmap(emboss.getWidth(),
				emboss.getHeight(), Config.ARGB_8888);
		Canvas c = new Canvas(dest);
		int[] offsetXY = new int[2];
		// extractAlpha returns an alpha-only mask and writes into offsetXY where the mask must be
		// drawn so that it lines up with the source.
		Bitmap bitmap = emboss.extractAlpha(new Paint(), offsetXY);
		Bitmap sb = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
				bitmap.getHeight(), false);
		Paint shadowPaint = new Paint();
		shadowPaint.setColor(0xff555555);

		// The mask is painted in shadowPaint's colour, so the result is the source's outline
		// filled with one flat colour.
		c.drawBitmap(sb, offsetXY[0], offsetXY[1], shadowPaint);
		bitmap.recycle();
		return dest;
	}

	/**
	 * Sets every control to GONE so it takes no space and gets no touches; the move listener makes
	 * them visible again on the next ACTION_DOWN.
	 */
	public void hideControls() {
		closeButton.setVisibility(View.GONE);
		rotateButton.setVisibility(View.GONE);
		zoomButton.setVisibility(View.GONE);
		flipButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		bottomButton.setVisibility(View.GONE);
		outlineButton.setVisibility(View.GONE);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setOpacity(float opacity) {
		// Kept in a field so setImage can apply the same alpha again after it swaps the bitmap.
		this.opacity = opacity;
		stickerImage.setAlpha(opacity);
	}

	@SuppressLint("NewApi")
	public float getOpacity() {
		return stickerImage.getAlpha();
	}

	public void setColor(int color) {
		// LightingColorFilter(color, 0) multiplies each RGB channel by the matching channel of
		// color, so a white colour leaves the image unchanged.
		stickerImage.getDrawable().setColorFilter(null);
		stickerImage.getDrawable()
				.setColorFilter(new LightingColorFilter(color, 0));
		// Stored so setImage can apply the same tint again.
		stickerImage.setTag(color);
		root.performLongClick();
	}

	public void setFreeze(boolean freeze) {
		this.frozen = freeze;
	}

	@SuppressLint("NewApi")
	public void setImage(Bitmap bitmap) {
		// Only the first bitmap is kept and given a shadow; later calls ignore their argument and
		// show the stored image again.
		if (image == null) {
			image = bitmap;
			shadowBitmap = createShadow(image);
		}
		if (keepBackground) {
			stickerImage.setImageBitmap(image);
		} else {
			stickerImage.setImageBitmap(image);
			stickerImage.setBackgroundResource(0);
		}
		stickerImage.setAlpha(this.opacity);
		// Setting a new bitmap replaces the drawable that carried the filter, so the tint saved in
		// the tag is applied again.
		setColor((Integer) stickerImage.getTag());
		root.performLongClick();
	}

	
	public void setImageId() {
		// Derives the image id from the sticker's id plus a fixed offset, so the two ids differ.
		stickerImage.setId(root.getId() + 10000);
	}

	public void setLocation() {
		parentLayout = (FrameLayout) root.getParent();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root
				.getLayoutParams();
		params.topMargin = screenHeight / 2 - 600 / 2;
		params.leftMargin = screenWidth / 2 - 280 / 2;
		root.setLayoutParams(params);
	}

	public void setOnDoubleTapListener(DoubleTapCallback listener) {
		doubleTapListener = listener;
	}

	/**
	 * 
	 * On Touch Listener Classes ...
	 * 
	 */

	/**
	 * 
	 * Move Touch Listener ...
	 * 
	 */

	class MoveTouchListener implements OnTouchListener {
		/**
		 * Each move listener owns one gesture detector, and it passes that detector every event it
		 * handles.
		 */
		final GestureDetector gestureDetector = new GestureDetector(activity,
				new DoubleTapDetector());

		class DoubleTapDetector extends GestureDetector.SimpleOnGestureListener {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return false;
			}
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			// Returning frozen here returns true, so the event is consumed and nothing else acts
			// on it.
			if (frozen) {
				return frozen;
			}

			LayoutParams params = (LayoutParams) root.getLayoutParams();
			int x;
			int y;

			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				// Clicking the sticker and showing all its controls marks it as selected;
				// hideControls undoes the visibility.
				root.performClick();
				closeButton.setVisibility(View.VISIBLE);
				rotateButton.setVisibility(View.VISIBLE);
				zoomButton.setVisibility(View.VISIBLE);
				flipButton.setVisibility(View.VISIBLE);
				outlineButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				bottomButton.setVisibility(View.VISIBLE);

				// Saves the finger's offset from the sticker's margins so the sticker does not
				// jump to the finger: with leftMargin 100 and rawX 150, touchStartX is 50, and a
				// later move to rawX 250 sets leftMargin to 200.
				touchStartX = (int) (motionEvent.getRawX() - params.leftMargin);
				touchStartY = (int) (motionEvent.getRawY() - params.topMargin);

				break;

			case MotionEvent.ACTION_MOVE:
				x = (int) motionEvent.getRawX();
				y = (int) motionEvent.getRawY();

				parentLayout = (FrameLayout) root.getParent();

				// the sticker may be dragged until half of it is outside the parent
				if ((x - touchStartX > -(root.getWidth() * 1 / 2))
						&& (x - touchStartX < parentLayout.getWidth()
								- root.getWidth() / 2)) {
					// With a 200-px sticker in a 1000-px parent, leftMargin may range from -99 to
					// 899; a move outside that range leaves the old margin in place.
					params.leftMargin = x - touchStartX;
				}
				if ((y - touchStartY > -(root.getHeight() * 1 / 2))
						&& ((y - touchStartY) < parentLayout.getHeight()
								- root.getHeight() / 2)) {
					params.topMargin = y - touchStartY;
				}
				// Negative right and bottom margins keep those margins from shrinking the sticker
				// as it nears the parent's right or bottom edge.
				params.rightMargin = -1000;
				params.bottomMargin = -1000;
				root.setLayoutParams(params);

				break;
			}
			root.invalidate();
			// Every event that gets past the frozen check is also passed to the gesture detector.
			gestureDetector.onTouchEvent(motionEvent);
			return true;
		}
	}

	/**
	 * 
	 * 
	 * Scale Touch Listener
	 * 
	 * 
	 */

	class ScaleTouchListener implements OnTouchListener {

		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public boolean onTouch(View view, MotionEvent motionEvent) {

			if (frozen) {
				return frozen;
			}

			int x;
			int y;

			x = (int) motionEvent.getRawX();
			y = (int) motionEvent.getRawY();

			float angle;
			LayoutParams params = (LayoutParams) root.getLayoutParams();

			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				// Only the start size and margins are read back during the drag, and the margins
				// are restored unchanged, so the sticker grows from its top-left corner.
				touchStartX = x;
				touchStartY = y;
				startWidth = root.getWidth();
				startHeight = root.getHeight();
				int location[] = new int[2];
				root.getLocationOnScreen(location);

				startLeft = params.leftMargin;
				startTop = params.topMargin;

				break;

			case MotionEvent.ACTION_MOVE:
				// The drag direction in degrees, shifted into the range 0 to 360.
				angle = (float) Math.toDegrees(Math.atan2(y - touchStartY, x
						- touchStartX));
				if (angle < 0) {
					angle += 360;
				}

				// project the drag onto the sticker's rotated axes
				int sx, sy;
				sx = x - touchStartX;
				sy = y - touchStartY;
				double length = Math.sqrt(sx * sx + sy * sy);
				// Example: at rotation 0, a drag of (30, 40) has length 50 and an angle of about
				// 53 degrees, which gives sx 30 and sy 40; at rotation 90 the same drag gives sx
				// 40 and sy -30.
				sx = (int) (length * Math.cos(Math.toRadians(angle
						- root.getRotation())));
				sy = (int) (length * Math.sin(Math.toRadians(angle
						- root.getRotation())));
				// Each pixel of projected drag adds two to the size, so a 30-px drag on a 200-px
				// sticker gives 260.
				int width = startWidth + sx * 2;
				int height = startHeight + sy * 2;

				// A new size is accepted only if it lies strictly between sizes[0]/6 and one and a
				// half times sizes[0]; otherwise the params keep their previous values.
				if (width > sizes[0]/6 && width < sizes[0]/2+sizes[0] && height > sizes[0]/6 && height < sizes[0]/2+sizes[0]) {
					params.width = width;
					params.leftMargin = startLeft;
					params.height = width;
					params.topMargin = startTop;
				}

				root.setLayoutParams(params);
				break;
			}
			root.invalidate();
			return true;
		}
	}

	/**
	 * 
	 * 
	 * Width Touch Listener
	 * 
	 * 
	 */

	class WidthTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			if (frozen) {
				return frozen;
			}

			int x;

			x = (int) motionEvent.getRawX();

			LayoutParams params = (LayoutParams) root.getLayoutParams();

			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				touchStartX = x;
				startWidth = root.getWidth();
				startHeight = root.getHeight();
				int location[] = new int[2];
				root.getLocationOnScreen(location);
				startLeft = params.leftMargin;
				startRight = params.rightMargin;

				break;

			case MotionEvent.ACTION_MOVE:
				// The width grows by twice the drag while leftMargin moves left by the drag, so
				// the sticker widens equally on both sides around a fixed centre: start width 200,
				// leftMargin 100 and a 30-px drag give width 260 and leftMargin 70.
				int sx = x - touchStartX;
				int newWidth = startWidth + sx * 2;
				if (newWidth > sizes[0]/6 && newWidth < sizes[0]/2+sizes[0]) {
					params.width = newWidth;
					params.leftMargin = startLeft - sx;
				}

				root.setLayoutParams(params);
				break;
			}
			root.invalidate();
			return true;
		}
	}

	/**
	 * 
	 * 
	 * Height Touch Listener
	 * 
	 * 
	 */

	class HeightTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			if (frozen) {
				return frozen;
			}

			int y;
			y = (int) motionEvent.getRawY();
			LayoutParams params = (LayoutParams) root.getLayoutParams();

			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				touchStartY = y;

				startHeight = root.getHeight();
				int location[] = new int[2];
				root.getLocationOnScreen(location);

				startTop = params.topMargin;

				break;

			case MotionEvent.ACTION_MOVE:

				// Works like the width handle on the vertical axis: the height grows by 2*sy and
				// topMargin drops by sy, which keeps the vertical centre fixed.
				int sy = y - touchStartY;
				int newHeight = startHeight + sy * 2;

				if (newHeight > sizes[0]/6 && newHeight < sizes[0]/2+sizes[0]) {
					params.height = newHeight;
					params.topMargin = startTop - sy;
				}

				root.setLayoutParams(params);
				break;
			}
			root.invalidate();
			return true;
		}
	}

	/**
	 * 
	 * 
	 * Rotate Touch Listener
	 * 
	 * 
	 */

	class RotateTouchListener implements OnTouchListener {
		@Override
		@SuppressLint("NewApi")
		public boolean onTouch(View view, MotionEvent motionEvent) {

			if (frozen) {
				return frozen;
			}

			int x, y;
			LayoutParams params = (LayoutParams) root.getLayoutParams();

			parentLayout = (FrameLayout) root.getParent();
			int coords[] = new int[2];
			parentLayout.getLocationOnScreen(coords);
			// The touch point in the parent's coordinates, the same frame as the margins used to
			// compute the pivot.
			x = (int) motionEvent.getRawX() - coords[0];
			y = (int) motionEvent.getRawY() - coords[1];

			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				startRotation = root.getRotation();
				// The pivot is the sticker's centre, taken from its margins and size; touchStartY
				// is negated so that y grows upward for atan2.
				pivotX = params.leftMargin + getWidth() / 2;
				pivotY = params.topMargin + getHeight() / 2;

				touchStartX = x - pivotX;
				touchStartY = pivotY - y;

				break;

			case MotionEvent.ACTION_MOVE:
				// angle between the start touch and the current touch around the sticker's center
				int degrees = (int) (Math.toDegrees(Math.atan2(touchStartY,
						touchStartX)) - Math.toDegrees(Math.atan2(pivotY - y, x - pivotX)));
				// Example: a start touch 100 px right of the centre and a current touch 100 px
				// below it give 0 - (-90) = 90 degrees, which is added to the rotation saved at
				// touch-down.
				if (degrees < 0) {
					degrees += 360;
				}

				// A hardware layer lets the rendered view be reused while only its rotation
				// changes.
				root.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				// Taking the sum modulo 360 keeps the stored rotation below 360.
				root.setRotation((startRotation + degrees) % 360);

				break;
			}
			root.invalidate();
			return true;
		}
	}

	/**
	 * 
	 * 
	 * Delete Click Listener ...
	 * 
	 */

	class DeleteClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (frozen) {
				return;
			}

			parentLayout = (FrameLayout) root.getParent();
			// The parent gets a click before the sticker is removed from it, as it does on flip.
			parentLayout.performClick();
			parentLayout.removeView(root);

		}
	}

	/**
	 * 
	 * Flip Click Listener ...
	 * 
	 */

	class FlipClickListener implements OnClickListener {
		/**
		 * Counts taps in the current flip cycle: a count of 1 mirrors the image horizontally, and
		 * a count of 2 restores it and resets the count to 0.
		 */
		public int clickCount = 0;

		@Override
		@SuppressLint("NewApi")
		public void onClick(View v) {
			if (frozen) {
				return;
			}
			clickCount++;

			parentLayout = (FrameLayout) root.getParent();
			parentLayout.performClick();

			if (clickCount == 1) {
				// setScaleX(-1) mirrors only stickerImage, so the control buttons are not flipped.
				stickerImage.setScaleX(-1);
			}
			if (clickCount == 2) {
				stickerImage.setScaleX(1);
				clickCount = 0;
			}
		}
	}

}
