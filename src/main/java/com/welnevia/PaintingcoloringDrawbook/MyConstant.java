package com.welnevia.PaintingcoloringDrawbook;

/** State shared by the splash screen, the picture grid and the drawing screen. */
public class MyConstant {
    public static boolean appStartFirstTime;
    /** The book on show: 0 is this unicorn book (UnicornActivity), 1 opens DrawActivityGlow. */
    public static int COlORING_BOOK_ID = 0;
    /** Index N of the picture picked on the grid (pic_m/unicorn_N). */
    public static int selectedImageFromBitmap;
    public static boolean fromGridActivityColoringBook;
    /** The drawing tool: 0 fill, 1 glitter. */
    public static int selectedTool;
}
