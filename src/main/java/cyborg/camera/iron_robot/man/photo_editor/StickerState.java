package cyborg.camera.iron_robot.man.photo_editor;

import android.graphics.Bitmap;

import java.io.File;

/**
 * State the screens hand each other through static fields.
 */
public class StickerState {
    /** 1 to 7: the sticker category chosen in AddHairActivity; 10: a colour from ColorActivity. */
    public static int stickerType;
    /** The index into EditorActivity.colorArr chosen in ColorActivity. */
    public static int colorIndex;
    /** The editor's capture, shown by MoreEditingActivity. */
    public static Bitmap image;
    /** The file name chosen in each category's asset folder. */
    public static String hairSticker;
    public static String beardSticker;
    public static String mustacheSticker;
    public static String goggleSticker;
    public static String capSticker;
    public static String tattooSticker;
    public static String faceMaskSticker;
    /** The last file SaveShareActivity saved. */
    public static File savedFile;
    /** The grid position tapped in PhotoViewActivity, the page ViewImageActivity opens on. */
    public static int position;
}
