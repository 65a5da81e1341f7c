/*
 * Holds a text string, splits it into display lines and draws them in one of three modes chosen by
 * mMultiPage and mUnParse: wrapped lines placed by anchor, one unwrapped line that scrolls back
 * and forth when wider than the rectangle, or one page of lines picked by mCurPageIndex.
 * ParseString fills mParsedString and mParseCount, which paint later reads. With useSystemFont
 * set, SetText fills breakString through PayTools.breakLongMsg instead, and paint draws that.
 * Widths and heights come from mFont when useCustom is set and otherwise from EngFont sized by
 * type. Parsing reads both mode flags, so they affect only text set after they change.
 */
package android.pay.tools;

import renbera.lcdui.Graphics;

public class TextBoxEx extends UIObject {

	public String mText;
	private String mDesText = "";

	boolean mMultiPage = false;

	boolean mUnParse = false;

	/**
	 * When this default font is null, the no-argument constructor switches the box to system-font
	 * drawing.
	 */
	public CustomFont mFont = PayTools.defaultFont;
	public String[] mParsedString;

	public static final int G_SCROLLSTRING_SPEED = 3;
	/**
	 * Static, so every instance shares it: SetMultiPage or setUnParse on one box changes the
	 * starting line capacity of all boxes parsed afterwards; ParseString grows it for longer text.
	 */
	public static int G_MAX_STRINGLINE = 15;
	/**
	 * Scroll direction for unparsed mode, where -1 moves left; paint flips its sign at either end
	 * and adds it, times the speed, to mCurPos, the pixel offset from mRect.x0.
	 */
	public int mCurScrollDir = -1;
	public short mCurPos = 0;
	/**
	 * Full unwrapped pixel width of the text, set only by the unparsed branch of ParseString.
	 */
	public int mCurStringWidth = 0;
	public int mCurPageIndex = 0;
	/**
	 * Number of lines that fit on the first page, set by multi-page parsing; paint uses it as the
	 * page size.
	 */
	int mMaxLineNum;
	public int mMaxPageNum = 0;

	public String[] breakString = null;
	public boolean useSystemFont;

	// 是否用自定义字体
	public boolean useCustom;
	// 是否英文字体
	public boolean useEng;
	byte type;
	
	/**
	 * Count of lines produced by the last parse; SetText resets it to zero before parsing again.
	 */
	public int mParseCount;

	/**
	 * frameID and blockID are not used; the rectangle is built from an empty short array.
	 */
	public TextBoxEx(int frameID, int blockID) {
		short[] block = new short[0];
		mRect = new Rect(block);
		anchor = PayTools.ANCHOR_HV;
		mIsVisible = true;
		mColor = -1;
		mParseCount = 0;
	}

	public TextBoxEx(int frameID, int blockID, String pText) {
		short[] block = new short[0];
		mRect = new Rect(block);
		anchor = PayTools.ANCHOR_HV;
		mIsVisible = true;
		mText = pText;
		mColor = -1;
		mParseCount = 0;
		// Parses while useCustom is still false and type is 0, so widths come from EngFont type 0
		// against the fresh rectangle.
		ParseString(mText);
	}

	public TextBoxEx() {
		if (mFont == null) {
			useSystemFont = true;
		}
		mRect = new Rect(0, 0, 0, 0);
		anchor = PayTools.ANCHOR_HV;
		mIsVisible = true;
		mColor = -1;
		mParseCount = 0;
	}

	public void setDesText(String desText) {
		mDesText = desText;
	}

	public String getDesText() {
		return mDesText;
	}

	public void setType(byte t) {
		this.type = t;
	}

	public boolean doLogic() {
		return false;
	}

	public void Release() {
		super.Release();
		if (mParsedString != null) {
			for (int i = 0; i < mParsedString.length; i++) {
				mParsedString[i] = null;
			}
			mParsedString = null;
		}
	}

	public void setUnParse(boolean isUnparse) {
		mUnParse = isUnparse;
		G_MAX_STRINGLINE = 15;
	}

	public void SetMultiPage(boolean isMultiPage) {
		mMultiPage = isMultiPage;
		if (mMultiPage == true)
			G_MAX_STRINGLINE = 150;
		else
			G_MAX_STRINGLINE = 15;
	}

	/**
	 * Allocates a fresh line array on each call so lines from earlier text do not linger. With the
	 * system font, the text is wrapped to the screen width minus 10 and ParseString is skipped, so
	 * mParsedString stays empty.
	 */
	public void SetText(String vString) {
		mParseCount = 0;
		mText = vString;
		mParsedString = null;
		if (mParsedString == null) {
			mParsedString = new String[G_MAX_STRINGLINE];
		}
		if (useSystemFont) {
			breakString = PayTools.breakLongMsg(vString,
					PayTools.F_SMALL_DEFAULT, PayTools.S_WIDTH - 10);
		} else {
			ParseString(mText);
		}
	}

	/**
	 * Splits on S_NEWLINE and wraps at mRect.w. The array holds at least G_MAX_STRINGLINE entries,
	 * and as many as the text has characters, since each character ends at most one line.
	 */
	public void ParseString(String vString) {
		if (mParsedString == null) {
			mParsedString = new String[G_MAX_STRINGLINE];
		}
		if (vString != null) {
			if (mParsedString.length < vString.length())
				mParsedString = new String[vString.length()];
			if (!mUnParse) {
				int vStartPos = 0;
				int vEndPos = 0;
				int index = 0;
				// vStartPos marks the start of the current line, vEndPos moves in step with i, and
				// vWidth is the pixel width gathered so far.
				for (int i = 0, vWidth = 0; i < vString.length(); i++, vEndPos++) {
					int vCharWidth;
					// A separator ends a line and is left out; the last character always ends the
					// final line. For "ab|cd": at i=2 the line "ab" is stored and the start moves
					// to 3; at i=4 the end becomes 5, giving "cd", so two lines.
					if (vString.charAt(i) == UIObject.S_NEWLINE
							|| i == vString.length() - 1) {

						if (i == vString.length() - 1) {
							vEndPos += 1;
						}

						String vTempString = vString.substring(vStartPos,
								vEndPos);
						mParsedString[index++] = vTempString;
						// Skips the separator so it does not start the next line.
						vStartPos = vEndPos + 1;
						vWidth = 0;
						mParseCount++;
					} else {
						if (useCustom) {
							vCharWidth = mFont.substringWidth(vString, i, 1);
						} else {
							String str = vString.substring(i, i + 1);
							vCharWidth = EngFont.getWidth(type) * str.length();
						}
						// Wraps before the character that would overflow. With char width 6 and
						// mRect.w 10, "abc" stores "a" at i=1 and restarts with width 6; the last
						// character then closes "bc" without a width check.
						if (vWidth + vCharWidth > mRect.w) {
							String vTempString = vString.substring(vStartPos,
									vEndPos);
							mParsedString[index++] = vTempString;
							vStartPos = vEndPos;
							vWidth = vCharWidth;
							mParseCount++;
						} else {
							vWidth += vCharWidth;
						}
					}

				}

				// Adds line heights and starts a new page when the next line would pass mRect.h;
				// only first-page lines count toward mMaxLineNum. With height 20 and mRect.h 50,
				// five lines give pages of 2, 2 and 1, so mMaxPageNum is 3 and mMaxLineNum is 2.
				if (mMultiPage) {
					int vCurHeight = 0;
					int vCurPageCount = 1;
					mMaxPageNum = vCurPageCount;
					boolean isFindMaxLine = false;
					int vMaxLineNumInPage = 0;
					for (int i = 0; i < mParsedString.length; i++) {
						if (mParsedString[i] == null)
							break;
						if (useCustom) {
							if (vCurHeight + mFont.getHeight() > mRect.h) {
								vCurHeight = 0;
								vCurPageCount++;
								isFindMaxLine = true;
								mMaxPageNum = vCurPageCount;
							}
						} else {
							if (vCurHeight + EngFont.getHeight(type) > mRect.h) {
								vCurHeight = 0;
								vCurPageCount++;
								isFindMaxLine = true;
								mMaxPageNum = vCurPageCount;
							}
						}

						if (useCustom) {
							vCurHeight += mFont.getHeight();
						} else {
							vCurHeight += EngFont.getHeight(type);
						}
						if (isFindMaxLine == false) {
							vMaxLineNumInPage++;
							mMaxLineNum = vMaxLineNumInPage;
						}
					}
				}

			} else

			{
				// Stores the whole text as one line, measures its width for scrolling, and
				// restarts the scroll at offset 0 moving left.
				mParsedString[0] = vString;
				mParseCount = 1;
				if (useCustom && mFont != null)
					mCurStringWidth = mFont.stringWidth(vString);
				else
					mCurStringWidth = EngFont.getWidth(type)
							* vString.length();

				mCurScrollDir = -1;
				mCurPos = 0;
			}
		}

	}

	public void paint(Graphics g) {
		if (!mIsVisible) {
			return;
		}

		if (useSystemFont) {
			PayTools.drawStringArray(g, breakString, mRect, mColor,
					0, anchor);
		} else {
			if (mText == null || mText == "")
				return;

			int vTempColor = 0;

			// Swaps mColor into the shared font for this paint and puts the old color back at the
			// end.
			if (mColor != -1) {
				vTempColor = mFont.getFontColor();
				mFont.setFontColor(mColor);
			}
			if (!mMultiPage && !mUnParse) {
				for (int i = 0; i < mParsedString.length; i++) {
					if (mParsedString[i] == null
							|| i > mParseCount) {
						break;
					}
					if (useCustom) {
						// Centers each line across the rectangle and the whole block of
						// mParseCount lines down it. With h 100 and three lines of height 20, y is
						// y0+20 and the lines draw at y0+20, y0+40 and y0+60.
						if (this.anchor == PayTools.ANCHOR_HV) {
							int width = mFont.stringWidth(mParsedString[i]);
							int x = mRect.x0 + (mRect.w - width) / 2;

							int height = mFont.getHeight();
							int y = mRect.y0 + (mRect.h - mParseCount * height)
									/ 2;
							// For one line this y equals the block formula above, so both branches
							// draw at the same place.
							if (mParseCount == 1) {
								y = mRect.y0 + (mRect.h - height) / 2;
								mFont.drawCustomString(g, mParsedString[i], x, y
										+ mFont.getHeight() * i, 0);
							} else {
								mFont.drawCustomString(g, mParsedString[i], x, y
										+ mFont.getHeight() * i, 0);
							}

						} else {
							mFont.drawCustomString(g, mParsedString[i],
									mRect.x0, mRect.y0 + mFont.getHeight() * i,
									0);
						}
					} else {
						// ANCHOR_LT starts at the top-left corner, and ANCHOR_HV centers the
						// line's width and a single line's height; any other anchor leaves x and y
						// at 0. Each line then steps down by the font height.
						int width = EngFont.getWidth(type)
								* mParsedString[i].length();
						int height = EngFont.getHeight(type);
						int x = 0, y = 0;

						if (this.anchor == PayTools.ANCHOR_LT) {
							x = mRect.x0;
							y = mRect.y0;
						} else if (this.anchor == PayTools.ANCHOR_HV) {
							x = mRect.x0 + (mRect.w - width) / 2;
							y = mRect.y0 + (mRect.h - height) / 2;
						}
						EngFont.drawEng(mParsedString[i], type, x,
								y + EngFont.getHeight(type) * i, g);
					}

				}
			} else if (!mMultiPage && mUnParse) {
				// Clips to the rectangle, plus 20 pixels below, so the moving text is cut at the
				// sides; the clip is reset to the full screen afterwards.
				g.setClip(mRect.x0, mRect.y0, mRect.w, mRect.h + 20);
				if (useCustom) {
					mFont.drawCustomString(g, mParsedString[0], mRect.x0
							+ mCurPos, mRect.y0, 0);
				} else {
					EngFont.drawEng(mParsedString[0], type, mRect.x0 + mCurPos,
							mRect.y0, g);
				}
				if (mCurStringWidth > mRect.w) {
					// With text width 130 and mRect.w 100 the overflow is 30, so mCurPos steps 0,
					// -3, -6 and turns back once it drops below -30.
					int vtempWidth = mCurStringWidth - mRect.w;
					// Reverses direction once the offset passes the overflow width on the left or the
					// start on the right, producing a back-and-forth scroll of 3 pixels per paint.
					if (mRect.x0 + mCurPos < mRect.x0 - vtempWidth
							|| mRect.x1 + mCurPos > mRect.x1)
						mCurScrollDir = -mCurScrollDir;
					mCurPos += mCurScrollDir * G_SCROLLSTRING_SPEED;
				}
				g.setClip(0, 0, PayTools.S_WIDTH, PayTools.S_HEIGHT);
			} else {
				int index = 0;
				for (int i = mCurPageIndex * mMaxLineNum; i < mCurPageIndex
						* mMaxLineNum + mMaxLineNum; i++) {
					if (mParsedString[i] != null && i <= mParseCount) {
						if (useCustom) {
							mFont.drawCustomString(g, mParsedString[i],
									mRect.x0, mRect.y0 + mFont.getHeight()
											* index, 0);
						} else {
							EngFont.drawEng(mParsedString[i], type, mRect.x0,
									mRect.y0 + EngFont.getHeight(type) * index,
									g);
						}
					}
					index++;
				}
			}
			if (mColor != -1)
				mFont.setFontColor(vTempColor);
		}
	}



	/**
	 * ReleaseEx matches this tag to decide whether to call Release.
	 */
	public int GetType() {
		return UIObject.UI_TEXTBOXEX;
	}

}
