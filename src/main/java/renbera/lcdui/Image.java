package renbera.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

import renbera.io.DataInputStreamAndroid;

/**
 * The <code>Image</code> class is used to hold graphical image data.
 */
public class Image {
	/**
	 * Row-major 3x3 matrices: mirrorY negates x (flips left to right), mirrorX negates y (flips
	 * top to bottom). These are shared static matrices, so they must never be changed in place;
	 * they are only read through postConcat.
	 */
	private static float [] mirrorY = new float [] {-1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
	private static float [] mirrorX = new float [] {1.0f, 0.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f};	
	private static Matrix mirrorYMatrix = new Matrix();
	private static Matrix mirrorXMatrix = new Matrix();
	static {
		mirrorYMatrix.setValues(mirrorY);
		mirrorXMatrix.setValues(mirrorX);
	}
	
    private Graphics graphics;

    private Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap; 
	}

	/**
	 * Creates a new, mutable image for off-screen drawing.
	 * @param width the width of the image to be created
	 * @param height the height of the image to be created
	 * @return the created image
	 * @throws IllegalArgumentException if both width and height are not greater than zero
	 */
	public static Image createImage(int width, int height) {
		// RGB_565 has no alpha channel, so off-screen images drawn here cannot hold transparency.
		// Bitmap.createBitmap throws IllegalArgumentException when width or height is 0 or less.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		return new Image(bitmap);
	}
	
    public static Image createImage(Image source) {
        // The new Image shares the source bitmap and is not a copy, so drawing on one or calling
        // destroy on one affects both.
        return new Image(source.bitmap);
    }

	/**
	 * Creates a new immutable image from the named resource.
	 * @param name The name of resource file to read.
	 * @throws IOException if the resource cannot be read.
	 */
	public static Image createImage(String name) throws IOException {
    	// A null stream means the resource was not found. It is reported as IOException so that it
    	// is not left for the decoder to return null.
    	InputStream is = DataInputStreamAndroid.getInputStream(name);
        if (null == is) {
            throw new IOException("for " + name);
        }
        
        // If decodeStream cannot decode the data it returns null, and the Image then holds a null
        // bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        return new Image(bitmap);
	}
	
	/**
	 * Creates a new immutable image from a decoded set
	 * of image data. The resulting format of the image must be among
	 * those supported by <code>Image</code>.
	 *
	 * @param imageData an array of bytes in a recognized image format.
	 * @param imageOffset the offset into the array of the start of data
	 * @param imageLength the length of the data.
	 * @return the created image
	 * @throws NullPointerException if imageData is <code>null</code>
	 */
	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
	    Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength);
		return new Image(bitmap);
	}
	
	/**
	 * Creates a new, immutable image that is represented by the region 
	 * of a specified source image. 
	 *
	 * @param image source of pixels
	 * @param x the x position of the region rectangle
	 * @param y the y position of the region rectangle
	 * @param width the width of the region rectangle
	 * @param height the height of the region rectangle
	 * @param transform the transform to be applied to the region rectangle,
	 * a value from 0 to 7; any other value yields an image without a bitmap.
	 * @return the specified region of an image that has been transformed
	 * @throws IllegalArgumentException if <code>x,y</code> is outside the bounds of <code>image</code>
	 * @throws IllegalArgumentException if <code>x+width or y+height</code> is outside the bounds of <code>image</code>
	 * @throws IllegalArgumentException if <code>width</code> or <code>height</code> is zero or less
	 */
	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
	    Bitmap sourceBitmap = image.getBitmap();
	    Bitmap subBitmap = null;
	    // Each case resets m first, so the order of postConcat and postRotate within a case alone
	    // decides the transform. For example, case 4 mirrors first and then rotates 90 degrees.
	    Matrix m = new Matrix();
	    switch (transform) {
            case 0:
                // With no matrix, createBitmap may return the source bitmap itself when the region
                // covers the whole image.
                subBitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height);
                break;
            case 1:
                m.reset();
                m.postConcat(mirrorXMatrix);
                // The final true enables bilinear filtering. Rotations by 90 or 270 degrees swap
                // the result's width and height, so a 10x20 region becomes 20x10.
                subBitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height, m, true);
                break;
            case 2:
                m.reset();
                m.postConcat(mirrorYMatrix);
                subBitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height, m, true);
                break;
            case 3:
                m.reset();
                m.postRotate(180.0f);
                subBitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height, m, true);
                break;
            case 4:
                m.reset();
                m.postConcat(mirrorXMatrix);
                m.postRotate(90.0f);
                subBitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height, m, true);
                break;
            case 5:
                m.reset();
                m.postRotate(90.0f);
                subBitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height, m, true);
                break;
            case 6:
                m.reset();
                m.postRotate(270.0f);
                subBitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height, m, true);
                break;
            case 7:
                m.reset();
                m.postConcat(mirrorXMatrix);
                m.postRotate(270.0f);
                subBitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height, m, true);
                break;
            // A transform outside 0 to 7 leaves subBitmap null, so the returned Image breaks
            // getWidth, getHeight and getGraphics with a NullPointerException.
            default:
                break;
        }

	    return new Image(subBitmap);
	}
	
    public Graphics getGraphics() {
        // One Graphics object is cached per Image, so all callers share the same Canvas state.
        // Canvas.setBitmap throws if the bitmap is immutable, so only images from createImage(int,
        // int) can be drawn on.
        if (graphics == null) {
            android.graphics.Canvas canvas = new android.graphics.Canvas();
            canvas.setBitmap(bitmap);
            graphics = new Graphics(canvas);
        }
        return graphics;
    }

	/**
	 * Return the width in pixels of the image.
	 */
    public int getWidth() {
        return bitmap.getWidth();
    }

	/**
	 * Return the height in pixels of the image.
	 */
    public int getHeight() {
        return bitmap.getHeight();
    }

	/**
	 * Returns whether this image is mutable.
	 * Use createImage(int, int) to create mutable images.
     */
	public boolean isMutable() {
	    return bitmap.isMutable();
	}
	
	/**
	 * Creates a new immutable image from a decoded set
	 * of image data. The resulting format of the image must be among
	 * those supported by <code>Image</code>.
	 *
	 * @param stream the input stream representing image data.
	 * @return the created image
	 */
	public static Image createImage(InputStream stream) throws IOException {
        return new Image(BitmapFactory.decodeStream(stream));
	}
	
	/**
	 * Creates a new immutable image using the specified RGB data. Each
	 * element of the array contains an RGB value encoded as 
	 * (alpha << 24) | (red << 16) | (green << 8) | blue.
	 * The alpha values are always kept, whatever <code>processAlpha</code> is.
	 * @param rgb an array of integer RGB values.
	 * @param width the width of the image
	 * @param height the height of the image.
	 * @param processAlpha not used.
	 * @return the created image
	 * @throws IllegalArgumentException if <code>width</code> <= zero,
	 * <code>height</code> <= zero, or <code>width*height</code> is greater
	 * than <code>rgb.length</code>
	 * @throws NullPointerException if <code>rgb</code> is <code>null</code>
	 */
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
	    // ARGB_8888 keeps the alpha byte of each pixel, which is why processAlpha has no effect.
	    return new Image(Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888));
	}
	
	/**
	 * Fills rgbData[] with ARGB values from a region of the image,
     * starting at offset and advancing scanlength elements per row.
     * 
	 * @param rgbData an array to receive the pixels from the image.
	 * @param offset the starting offset into the array.
	 * @param scanlength the scanlength of the image.
	 * @param x the x coordinate of the first requested pixel.
	 * @param y the y coordinate of the first requested pixel.
	 * @param width the width of the region of pixels to be read.
	 * @param height the height of the region of pixels to be read.
     */
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
	
    public void destroy() {
        // After destroy the bitmap is null, so any later call except destroy throws a
        // NullPointerException. A second destroy does nothing.
        if ((bitmap != null) && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }            
    }	
}
