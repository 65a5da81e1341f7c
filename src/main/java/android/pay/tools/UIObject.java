/*
 * Base class for UI elements. It holds the layout rectangles, color, anchor, visibility and
 * list-position fields, and the type constants that subclasses return from GetType. ReleaseEx
 * switches on GetType and calls Release only for UI_OBJECT and UI_TEXTBOXEX. For other types it
 * does nothing. paint is empty here, so subclasses supply drawing.
 */
package android.pay.tools;

import renbera.lcdui.Graphics;

public class UIObject  {

	public final static int UI_OBJECT = 0;
	public static final int UI_ANIBOX = 1;
	public static final int UI_BUTTON = 2;// 按钮
	public static final int UI_STRIPCONTROL = 3;// 模拟控制条
	public static final int UI_GOODSBOX = 4;// 商品列表
	public static final int UI_TABCONTROL = 5;// 页面控制
	public static final int UI_TEXTBOXEX = 6;// 文本框加强
	public static final int UI_PICNUMBOX = 7;

	/**
	 * Line separator that TextBoxEx.ParseString splits on.
	 */
	public static final char S_NEWLINE = '|';
	public static final char S_CONTROL = '@';	
	
	public int frameID;	
	public int blockID;
	public int layerID;
	public int actionID;
	public int aniID;
	public int mColor = -1;

	public boolean mIsSigned = false;

	public short mListNum = 0;
	public short mListHNum = 0;
	public short mListVNum = 0;
	public Rect mRect = new Rect(0, 0, 0, 0);	
	public Rect mRectEx;	
	public boolean mIsVisible = true;	
	public int anchor = PayTools.ANCHOR_HV;
	
	public void SetColor(int color) {
		mColor = color;
	}
	public int getColor(){
		return mColor;
	}
	public void Release() {
		if (mRect != null) {
			mRect = null;
		}
		if (mRectEx != null) {
			mRectEx = null;
		}
	}

	public void ReleaseEx() {
		switch (GetType()) {

		case UI_OBJECT:
			Release();
			break;		
		case UI_TEXTBOXEX:
			Release();
			break;		
		}
	}

	public int GetType() {
		return UI_OBJECT;
	}

	/**
	 * Copies into the destination's existing rectangles. mRectEx is copied only when the source
	 * has one, and the destination must then hold its own.
	 */
	public static void CopyPositionData(UIObject pSrc, UIObject pDest) {
		pDest.mRect.ResetRect(pSrc.mRect);
		if (pSrc.mRectEx != null)
			pDest.mRectEx.ResetRect(pSrc.mRectEx);
	}

	public void setListPos(int pListNum, int pListHNum, int pListVNum) {
		mListNum = (short) pListNum;
		mListHNum = (short) pListHNum;
		mListVNum = (short) pListVNum;
	}

	public boolean GetVisible() {
		return mIsVisible;
	}

	public void SetVisible(boolean pIsVisible) {
		mIsVisible = pIsVisible;
	}
	
	public void SetAnchor(int pAnchor){
		anchor = pAnchor;
	}
	
	/**
	 * Moves the rectangle's origin and keeps its width and height.
	 */
	public void ResetDrawPos(int px,int py){	
		mRect.ResetRect(px, py, mRect.w, mRect.h);
	}
	
	public void  paint(Graphics g){		
	}

}
