package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Utility class for common image-related tasks. Includes methods for scaling,
 * rotating, and creating translucent images.
 */
public final class ImageUtils {

    /**
     * Holds static helpers only, so instances are never made.
     */
    private ImageUtils() {
    }

    /**
     * Creates an image the size of the given resource, with the alpha of
     * every pixel taken from the low byte of the given value.
     * 
     * @param path Path to the image resource.
     * @param color Value whose low byte becomes the alpha.
     * @return A new image of the resource's size.
     */
    public static Image createTintedImage(String path, int color) {
        // A new int array is all zeros, so every pixel ends up black, with only the alpha taken
        // from the given value.
        int[] rgbData = new int [ImageCache.getInstance().getImage(path).getWidth() * ImageCache.getInstance().getImage(path).getHeight()];

        for (int i = 0; i < rgbData.length; i++) {
            // Set the alpha from the given value, keeping the colour bits.
            rgbData[i] = ((color << 24) & 0xff000000) | (rgbData[i] & 0x00ffffff);
        }
        // The true flag keeps the per-pixel alpha in the created image.
        return Image.createRGBImage(rgbData, ImageCache.getInstance().getImage(path).getWidth(), ImageCache.getInstance().getImage(path).getHeight(), true);
    }

    /**
     * Scales an image.
     * 
     * @param image Image to scale.
     * @param newWidth New width.
     * @param newHeight New height.
     * @param filter Not used.
     * @return A scaled copy of the image.
     */
    public static Image scaleImage(Image image, int newWidth, int newHeight, boolean filter) {
        // Scale the image horizontally.
        int oldWidth = image.getWidth();
        int oldHeight = image.getHeight();

        Image newImage = image;

        if (oldWidth != newWidth) {
            newImage = Image.createImage(newWidth, oldHeight);
            Graphics g = newImage.getGraphics();
            // The ratio of old to new width is kept in 16.16 fixed point. For example, 100 to 50
            // gives 2 << 16 = 131072. A newWidth of 0 throws ArithmeticException.
            int stepSize = (oldWidth << 16) / newWidth;
            // Starting at half a step samples the middle of each source span. With the numbers
            // above, column 0 shows source column 1 and column 1 shows source column 3.
            int errorTerm = stepSize / 2;

            for (int x = 0; x < newWidth; x++) {
                // The clip is one column wide, and the image is shifted so that the wanted source
                // column lands in it.
                g.setClip(x, 0, 1, oldHeight);
                g.drawImage(image, x - (errorTerm >> 16), 0, Graphics.LEFT | Graphics.TOP);
                errorTerm += stepSize;
            }
        }

        // Scale the image vertically.
        Image newImage2 = newImage;

        // This pass reads newImage, the horizontally scaled copy, so the horizontal pass must run
        // first.
        if (oldHeight != newHeight) {
            newImage2 = Image.createImage(newWidth, newHeight);
            Graphics g = newImage2.getGraphics();
            int stepSize = (oldHeight << 16) / newHeight;
            int errorTerm = stepSize / 2;

            for (int y = 0; y < newHeight; y++) {
                g.setClip(0, y, newWidth, 1);
                g.drawImage(newImage, 0, y - (errorTerm >> 16), Graphics.LEFT | Graphics.TOP);
                errorTerm += stepSize;
            }
        }


       


        // newImage2 is always newWidth by newHeight, so the array fits exactly.
        int[] rgbData = new int [newWidth * newHeight];

        newImage2.getRGB(rgbData, 0, newImage2.getWidth(), 0, 0, newImage2.getWidth(), newImage2.getHeight());

        for (int i = 0; i < rgbData.length; i++) {
            int pixel = rgbData[i] & 0x00ffffff;
            int alpha = pixel >> 24;


            if (alpha > 250) rgbData[i] = 0;
        }
        return Image.createRGBImage(rgbData, newImage2.getWidth(), newImage2.getHeight(), true);
    }
    private static final int FIXED_ONE = FixedMath.toFixed(256);

    public static Image rotateImage(Image srcImage, int angle) {
        int width= srcImage.getWidth();
        int height=srcImage.getHeight();
        int[] srcData = new int [width * height];
        srcImage.getRGB(srcData, 0, width, 0, 0, width, height);

        int[] destData = new int [width * height];

        // Create the rotation matrix.
        int scaledAngle = FixedMath.toRadians(FixedMath.toFixed(angle));
        int a = FixedMath.toInt(FixedMath.mul(FIXED_ONE, FixedMath.cos(scaledAngle)));
        int b = FixedMath.toInt(FixedMath.mul(FIXED_ONE, FixedMath.sin(scaledAngle)));

        // Rows are counted from the image centre, so the rotation turns about the middle.
        int y = -(height >> 1);

        for(int i = 0; i < height; i++) {
            int dataOffset = i * width;
            // u and v are source coordinates with 8 fraction bits, which is why they are shifted
            // right by 8 below.
            int u = (y * a) - ((width >> 1) * b) + ((width >> 1) << 8);
            int v = ((y * b) + ((width >> 1) * a)) + ((height >> 1) << 8);

            for(int x = 0; x < width; x++) {

                int m = u >> 8;
                int n = v >> 8;

                // Samples that fall outside the source repeat its edge pixels and never leave a
                // pixel transparent.
                if (m < 0) m = 0;
                if (n < 0) n = 0;
                if (m > (width - 1)) m = width - 1;
                if (n > (height - 1)) n = height - 1;

                destData[dataOffset++] = srcData[m + (n * width)];

                // One step right in the destination moves the source point by (b, -a).
                u += b;
                v -= a;
            }

            y++;
        }

        return Image.createRGBImage(destData, width, height,true);
    }

}
