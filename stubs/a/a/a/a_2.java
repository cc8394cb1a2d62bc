/*
 * Stand-in for the rate-the-app dialog library (not served here): a small real dialog that shows
 * its title and message, takes a star rating and hands it to the high or low listener.
 */
package a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

public class a_2 {
    private final Context context;
    private String title;
    private String message;
    private boolean cancelable = true;
    private int threshold;
    private b_2 highListener;
    private d lowListener;

    /** supportEmail is where low ratings would be sent; this dialog only hands them on. */
    public a_2(Context context, String supportEmail) {
        this.context = context;
    }

    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    public a_2 b(String message) {
        this.message = message;
        return this;
    }

    public a_2 a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Ratings above this go to the high listener, the others to the low one. */
    public a_2 b(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public a_2 a(b_2 listener) {
        highListener = listener;
        return this;
    }

    public a_2 a(d listener) {
        lowListener = listener;
        return this;
    }

    /** Shows the dialog; style is the dialog theme, 0 for the default. */
    public AlertDialog a(int style) {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        AlertDialog dialog = new AlertDialog.Builder(context, style)
                .setTitle(title)
                .setMessage(message)
                .setView(frame)
                .setCancelable(cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        int rating = (int) ratingBar.getRating();
                        if (rating > threshold) {
                            if (highListener != null) {
                                highListener.b(rating);
                            }
                        } else if (lowListener != null) {
                            lowListener.a(rating);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
