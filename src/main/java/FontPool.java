/*
 * Renders text in a bitmap font. The constructor loads a glyph strip image into the static
 * MenuFont, and drawString draws each character by clipping to its cell and drawing the whole
 * strip shifted left by that glyph's x offset. Capitals, digits and most symbols come from the top
 * band (MENU_FONT_XPOS/MENU_FONT_WIDTH); lower case and a few marks come from a band read 8 pixels
 * lower (the ...2 tables). getLength measures a string for alignment, and startx/endx widen that
 * span by a 20-pixel margin. All state is static, so a FontPool must be constructed before
 * drawString can draw anything.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text Objects: Static Textual Objects
 */
public class FontPool{

	public static final int HELPFONT_CHAR_WIDTH = 9;
	public static final int HELPFONT_HEIGHT_A_Z = 14;
	public static final int HELPFONT_HEIGHT_0_9 = 11;
	public static final int HELPFONT_HEIGHT_SPL_CHAR = 11;

	public static final int MENUFONT_CHAR_WIDTH = 0;
	public static final int MENUFONT_CHAR_HEIGHT = 15;
	public static final int MENUFONT_CHAR_HEIGHT_1 = 8;
	public static final int MENUFONT_CHAR_HEIGHT_2 = 8;
	public static final int MENU_CHAR_SPACING = 5;

	public static final int SPACING = 1;
	public static int iWidth;
	public static int iHeight;
	public static int iSpacing = SPACING;
	public static Image MenuFont;
	public static Image HelpFont;

	public static final int CENTER_X = 0;
	public static final int LEFT_ALIGN = 17;
	public static final int FONT_ALIGN_CENTER = 88;
	public static final int RIGHT_ALIGN = 89;
	public static final int FONT_CHAR_WIDTH = 6;
	public static final int FONT_CHAR_HEIGHT = 10;

	/**
	 * Gives the x offset of each top-band glyph in the strip. Indexes 0 to 25 are A to Z,
	 * drawString uses 26 to 35 for 0 to 9, and symbols use fixed indexes chosen in drawString.
	 * This table must keep the same 55 entries as MENU_FONT_WIDTH.
	 */
	private static int[] MENU_FONT_XPOS =
	{0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90,
	96, 102, 108, 114, 120, 126, 132, 138, 144, 150, 156, 162, 168, 174, 180, 186,
	192, 198, 204, 210, 216, 222, 228, 230, 236, 240, 244, 250, 256, 262, 268, 274,
	276, 279, 282, 288, 289, 291, 299
	};

	private static int[] MENU_FONT_WIDTH =
	{5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
	5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
	5, 5, 5, 5, 5, 5, 1, 5, 3, 3, 5, 5, 5, 5, 5, 1,
	2, 2, 5, 2, 1, 7, 7
	};

	/**
	 * Offsets into the lower band: 0 to 25 are a to z, and 26, 28 and 30 serve the apostrophe,
	 * comma and exclamation mark. It has 31 entries, matching MENU_FONT_WIDTH2.
	 */
	private static int[] MENU_FONT_XPOS2 =
	{0, 7, 13, 19, 25, 31, 36, 42, 48, 50, 54, 59, 61, 67, 73, 79,
	85, 91, 97, 103, 109, 115, 121, 127, 133, 139, 145, 147, 153, 156, 158
	};

	// 5 for 'm'
	private static int[] MENU_FONT_WIDTH2 =
	{6, 5, 5, 5, 	5, 4, 5, 5, 	1, 3, 4, 1, 	5, 5, 5, 5,
	5, 5, 5, 5, 	5, 5, 5, 5, 	5, 5, 1, 5, 	2, 1, 1
	};

	/**
	 * Resets the shared size and spacing fields and loads the strip. A load failure is swallowed
	 * and leaves MenuFont as it was.
	 */
	public FontPool(){
		iWidth	 = MENUFONT_CHAR_WIDTH;
		iHeight = MENUFONT_CHAR_HEIGHT;
		iSpacing = SPACING;
		try{
			MenuFont = Image.createImage("/menu/text.png");
		}catch (Exception e){
		}
	}

	/**
	 * Returns the left edge of the area a string occupies, including a 20-pixel margin. For "MENU"
	 * centred at 88, getLength is 23, so the result is 88 - 11 - 20 = 57. Other alignments
	 * subtract only the margin.
	 */
	public static int startx(String str, int x, int alignment){
		if (alignment == FONT_ALIGN_CENTER)
			x -= getLength(str)/2;
		// 20 for Offset
		return x - 20;
	}

	/**
	 * Mirrors startx: the same "MENU" at 88 gives 88 + 11 + 20 = 119, so startx..endx covers the
	 * text plus 20 pixels on each side.
	 */
	public static int endx(String str, int x, int alignment){
		if (alignment == FONT_ALIGN_CENTER)
			x += getLength(str)/2;
		// 20 for Offset
		return x + 20;
	}

	/**
	 * Sums glyph widths after upper-casing, so lower-case text is measured with capital widths,
	 * and characters with no entry count as 5. It then adds iSpacing between characters: "MENU" is
	 * 4 * 5 + 3 * 1 = 23. An empty string yields -iSpacing.
	 */
	public static int getLength(String str){
		int sum = 0;
		str = str.toUpperCase();
		for (int i = 0; i < str.length(); i++){
			char c = str.charAt(i);
			if (c < ':' && c > '/'){
				c = (char)(25 + str.charAt(i) - '0');
				sum += MENU_FONT_WIDTH[c];
			}else if (c >= 'A' && c <= 'Z'){
				c = (char)(str.charAt(i) - 'A');
				sum += MENU_FONT_WIDTH[c];
			}else
				sum += 5;
		}
		return sum + (str.length() - 1) * iSpacing;
	}

	/**
	 * x is the left edge for LEFT_ALIGN or any other unhandled value, the centre for
	 * FONT_ALIGN_CENTER and the right edge for RIGHT_ALIGN. The clip on g is not restored
	 * afterwards, so callers reset it before drawing anything else.
	 */
	public static void drawString(Graphics g, String str, int x, int y, int alignment){
		if (alignment == FONT_ALIGN_CENTER)
			x -= getLength(str)/2;
		if (alignment == RIGHT_ALIGN)
			x -= getLength(str);
		int height = iHeight;
		for (int i = 0 ; i < str.length(); i++){
			char c = str.charAt(i);
			char prevChar = c;
			if (c >= 'A' && c <= 'Z'){
				height = MENUFONT_CHAR_HEIGHT_1;
				c = (char)(c - 'A');
				// Clips to the glyph cell, then draws the whole strip shifted left by the glyph's
				// offset so only that glyph shows. For example, 'C' is index 2 with offset 12 and
				// width 5, so strip columns 12..16 land at x..x+4.
				g.setClip(x, y - 2 , MENU_FONT_WIDTH[c], height);
				g.drawImage(MenuFont, x - MENU_FONT_XPOS[c], y-1, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH[c] + iSpacing;
			}else if (c < ':' && c > '/'){
				height = MENUFONT_CHAR_HEIGHT_2;
				// Digit d uses index 26 + d: '7' becomes index 33, with offset 198 and width 5.
				c = (char)(c - '0' + 26);
				g.setClip(x, y - 2 , MENU_FONT_WIDTH[c], height);
				g.drawImage(MenuFont, x - MENU_FONT_XPOS[c], y-1, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH[c] + iSpacing;
			}else if (c >= 'a' && c <= 'z'){
				height = MENUFONT_CHAR_HEIGHT_1;
				c = (char)(c - 'a');
				g.setClip(x, y-1, MENU_FONT_WIDTH2[c], height + 2);
				// Drawing the strip 9 pixels up while the clip starts at y-1 exposes the band 8
				// pixels below the top. The clip is 10 pixels tall here. For example, 'b' uses
				// offset 7 and width 5.
				g.drawImage(MenuFont, x - MENU_FONT_XPOS2[c], y - 9, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH2[c] + iSpacing;
			}else if (c == '©'){
				height = MENUFONT_CHAR_HEIGHT_1;
				// Fixed top-band slots read at y-1 with MENU_FONT_WIDTH: © is 53 (width 7), ? is
				// 36, @ is 54 (width 7), & is 37 and . is 52 (width 1).
				c = 53;
				g.setClip(x, y-1, MENU_FONT_WIDTH[c], height);
				g.drawImage(MenuFont, x - MENU_FONT_XPOS[c], y - 1, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH[c] + iSpacing;
			}else if (c == '\''){
				height = MENUFONT_CHAR_HEIGHT_1;
				// The apostrophe, comma and exclamation mark come from lower-band slots 26, 28 and
				// 30. They are drawn like lower case but clipped to height 8.
				c = 26;
				g.setClip(x, y-1, MENU_FONT_WIDTH2[c], height);
				g.drawImage(MenuFont, x - MENU_FONT_XPOS2[c], y - 9, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH2[c] + iSpacing;
			}else if (c == '?'){
				height = MENUFONT_CHAR_HEIGHT_1;
				c = 36;
				g.setClip(x, y-1, MENU_FONT_WIDTH[c], height);
				g.drawImage(MenuFont, x - MENU_FONT_XPOS[c], y - 1, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH[c] + iSpacing;
			}else if (c == '@'){
				height = MENUFONT_CHAR_HEIGHT_1;
				c = 54;
				g.setClip(x, y-1, MENU_FONT_WIDTH[c], height);
				g.drawImage(MenuFont, x - MENU_FONT_XPOS[c], y - 1, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH[c] + iSpacing;
			}else if (c == '&'){
				height = MENUFONT_CHAR_HEIGHT_1;
				c = 37;
				g.setClip(x, y-1, MENU_FONT_WIDTH[c], height);
				g.drawImage(MenuFont, x - MENU_FONT_XPOS[c], y - 1, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH[c] + iSpacing;
			}else if (c == '.'){
				height = MENUFONT_CHAR_HEIGHT_1;
				c = 52;
				g.setClip(x, y-1, MENU_FONT_WIDTH[c], height);
				g.drawImage(MenuFont, x - MENU_FONT_XPOS[c], y - 1, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH[c] + iSpacing;
			}else if (c == ','){
				height = MENUFONT_CHAR_HEIGHT_1;
				c = 28;
				g.setClip(x, y-1, MENU_FONT_WIDTH2[c], height);
				g.drawImage(MenuFont, x - MENU_FONT_XPOS2[c], y - 9, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH2[c] + iSpacing;
			}else if (c == '!'){
				height = MENUFONT_CHAR_HEIGHT_1;
				c = 30;
				g.setClip(x, y-1, MENU_FONT_WIDTH2[c], height);
				g.drawImage(MenuFont, x - MENU_FONT_XPOS2[c], y - 9, Graphics.TOP | Graphics.LEFT);
				x = x + MENU_FONT_WIDTH2[c] + iSpacing;
			}
			else
				x = x + 5 + iSpacing;
		}
	}
}
