package mivovo.videoplayer.hdvideo.player.hdvideoplayer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import common.util.PlayerHelper;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class ThemeChoiceRadioButton extends RadioButton {

    public int themeColor;

    public ThemeChoiceRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ThemeChoiceRadioButton);
        // First attribute of the styleable holds the swatch colour
        themeColor = styledAttributes.getColor(R.styleable.ThemeChoiceRadioButton_themeColor, 0);
        // A missing attribute leaves 0, which gives a fully transparent swatch.
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(themeColor);
        // Drawn after super.onDraw, so the swatch covers the standard button; the halves are
        // integer division, so a 41px width centres at 20.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, PlayerHelper.dpToPx(20.0f), paint);
        if (isChecked()) {
            // Drawn after the circle so the tick sits on top, offset by half its size so that it
            // is centred on the swatch.
            Bitmap check = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_check);
            canvas.drawBitmap(check, (getMeasuredWidth() / 2) - check.getWidth() / 2, (getMeasuredHeight() / 2) - check.getHeight() / 2, paint);
        }
    }

    @Override
    public void toggle() {
        super.toggle();
    }
}
