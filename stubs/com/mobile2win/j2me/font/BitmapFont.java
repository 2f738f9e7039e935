package com.mobile2win.j2me.font;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the outside bitmap font library, which no registry serves: draws each character's
 * glyph from the atlas image, using the tables that GameScreen builds. Only the members that the
 * game calls are here.
 */
public class BitmapFont {
	private Image atlas;
	private byte spaceWidth;
	private byte[] glyphs;
	private byte[] widths;
	private byte[] heights;
	private int[] glyphX;
	private int[] glyphY;

	/**
	 * heights holds each glyph's row height (8 or 10); spaceWidth is the pen advance for a
	 * character that has no glyph. The remaining arguments are not used here.
	 */
	public BitmapFont(String file, byte rows, byte spaceWidth, byte[] glyphs, byte[] widths,
			byte[] heights, int[] glyphX, int[] glyphY, byte letterSpc, byte firstTransparent,
			int totalWidth, int totalHeight) {
		try {
			atlas = Image.createImage(file);
		} catch (Exception e) {
			System.out.println("Error in loading font " + file + " " + e);
		}
		this.spaceWidth = spaceWidth;
		this.glyphs = glyphs;
		this.widths = widths;
		this.heights = heights;
		this.glyphX = glyphX;
		this.glyphY = glyphY;
	}

	private int indexOf(char c) {
		for (int i = 0; i < glyphs.length; i++) {
			if ((glyphs[i] & 0xFF) == c) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Width of the string in pixels: each glyph's width plus one pixel of spacing.
	 */
	private int stringWidth(String s) {
		int width = 0;
		for (int i = 0; i < s.length(); i++) {
			int index = indexOf(s.charAt(i));
			width += (index < 0) ? spaceWidth : widths[index] + 1;
		}
		return width;
	}

	/**
	 * Honours the LEFT and HCENTER, TOP and VCENTER anchors. The last argument is not used here.
	 */
	public void drawString(Graphics g, String s, int x, int y, int anchor, boolean flag) {
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= stringWidth(s) / 2;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= heights[0] / 2;
		}
		for (int i = 0; i < s.length(); i++) {
			int index = indexOf(s.charAt(i));
			if (index < 0) {
				x += spaceWidth;
				continue;
			}
			if (atlas != null) {
				g.drawRegion(atlas, glyphX[index], glyphY[index], widths[index], heights[index], 0, x,
						y, Graphics.LEFT | Graphics.TOP);
			}
			x += widths[index] + 1;
		}
	}
}
