/*
 * ImageView that clips its drawing to the largest circle centred in the view.
 */
package lorbedex.com.carclean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @类说明: 圆形ImageView，图片裁剪成控件内最大的圆
 */
public class LD_CircleImageView extends ImageView {

    private Path path = new Path();

    public LD_CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset on each draw so circles from earlier sizes do not pile up; e.g. a 200 x 100 view
        // gets centre (100, 50) and radius 50.
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image itself is drawn inside the circle.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
