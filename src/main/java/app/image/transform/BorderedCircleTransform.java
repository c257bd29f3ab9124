/*
 * Crops a Picasso bitmap to its centred square, draws it as an anti-aliased circle through a
 * bitmap shader, then strokes a ring in the border colour. The fill is inset by the border width,
 * so the ring covers the strip up to the square's edge.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class BorderedCircleTransform implements Transformation {

    /** Hold copy of the original borderWidth*/
    public int borderWidth;
    public int borderColor;


    /**
     * Create a transformation that crops the image to a square-sized circle with a white border
     * of a specific width
     * @param borderWidth
     * Specify the width of the border
     */
    public BorderedCircleTransform(int borderWidth) {
        this.borderWidth = borderWidth;
        this.borderColor = Color.WHITE;
    }

    public BorderedCircleTransform(int borderWidth, int color) {
        this.borderWidth = borderWidth;
        this.borderColor = color;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        int dstWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // For a 200x100 source, dstWidth is 100, xTranslation 50 and yTranslation 0, so the shader
        // is shifted left by 50 to show the middle square.
        int xTranslation = (bitmap.getWidth() - dstWidth) / 2;
        int yTranslation = (bitmap.getHeight() - dstWidth) / 2;
        Bitmap output = Bitmap.createBitmap(dstWidth, dstWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        if (xTranslation != 0 || yTranslation != 0) {
            Matrix translationMatrix = new Matrix();
            translationMatrix.setTranslate(-xTranslation, -yTranslation);
            shader.setLocalMatrix(translationMatrix);
        }

        canvas.drawCircle(dstWidth / 2f, dstWidth / 2f, (dstWidth / 2f) - (borderWidth), paint);
        // The source is recycled only after the fill, because the shader reads the source while
        // drawing; the border below needs no source pixels.
        if (bitmap != output) {
            bitmap.recycle();
        }

        Paint borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        // A stroke is centred on its radius: with side 100 and border 4, the fill radius is 46 and
        // the ring sits at 48, spanning 46 to 50.
        canvas.drawCircle(dstWidth / 2f, dstWidth / 2f, (dstWidth / 2f) - (borderWidth / 2), borderPaint);
        return output;
    }

    @Override
    public String key() {
        return "BorderedCircleTransformation";
    }
}
