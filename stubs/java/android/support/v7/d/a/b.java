// Stand-in for the support library's drawer indicator drawable: three solid bars, turned by the
// drawer's position.
package android.support.v7.d.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class b extends Drawable {
    private final Paint paint = new Paint();
    private float position;

    public b() {
        paint.setColor(0xFFFFFFFF);
    }

    public void setPosition(float position) {
        this.position = position;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float w = getBounds().width(), h = getBounds().height();
        canvas.save();
        canvas.rotate(90 * position, getBounds().centerX(), getBounds().centerY());
        for (int i = 1; i <= 3; i++) {
            canvas.drawRect(getBounds().left + w / 5, getBounds().top + h * i / 4 - h / 16,
                    getBounds().right - w / 5, getBounds().top + h * i / 4 + h / 16, paint);
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
