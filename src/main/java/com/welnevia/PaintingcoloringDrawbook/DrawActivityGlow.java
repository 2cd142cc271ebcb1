package com.welnevia.PaintingcoloringDrawbook;

/** The drawing screen of book 1 (MyConstant.COlORING_BOOK_ID == 1): the same screen as the unicorn book's. */
public class DrawActivityGlow extends UnicornActivity {
}
