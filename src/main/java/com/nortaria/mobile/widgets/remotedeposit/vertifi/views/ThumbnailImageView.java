package com.nortaria.mobile.widgets.remotedeposit.vertifi.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.nortaria.mobile.orb.R;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPApplication;

/**
 * This custom view is drawn as an ImageView giving touch events and indicating
 * the user needs to press it in order to perform the action.
 */
public class ThumbnailImageView extends AppCompatImageView {

    // style data
    private Paint mPaint;
    private Typeface mTypeFaceRoboto;
    private Bitmap mBitmapAction;
    private float mMargin;
    private int mColorAccent;
    private int mColorText;
    private int mColorShadow;
    private int mTextSizeAction;

    // working variables
    private boolean tapEnabled;
    private Handler handlerTapImage;


    /**
     * - Provides methods that extend the default ImageView class.
     * @param context      Context to provide restrictions/information based
     *                     when this instance is used.
     */
    public ThumbnailImageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * - Provides methods that extend the default ImageView class.
     * @param context      Context to provide restrictions/information based
     *                     when this instance is used.
     * @param attrs        Provides attribute overriding.
     */
    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * - Provides methods that extend the default ImageView class.
     * @param context      Context to provide restrictions/information based
     *                     when this instance is used.
     * @param attrs        Provides attribute overriding.
     * @param defStyle     Provides base attributes, if a style is not
     *                     specified.
     */
    public ThumbnailImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * - Establishes what is available for background images and what to do when
     * touched.
     * @param context      Context to provide restrictions/information based
     *                     when this instance is used.
     */
    private void init(Context context) {
        tapEnabled = false;
        handlerTapImage = null;

        // Taps are ignored until tapEnabled is set. A tap clears the flag before posting message
        // 0, so repeated taps send only one message until the flag is set again. With no handler,
        // the flag stays set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tapEnabled) {
                    return;
                }
                // call the listener
                if (handlerTapImage != null) {
                    tapEnabled = false;
                    handlerTapImage.sendEmptyMessage(0);
                }
            }
        });

        mBitmapAction = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera);
        mColorAccent = ContextCompat.getColor(context, R.color.colorAccent);
        mColorText = VIPViewUtils.getThemedColor(context, android.R.attr.textColorPrimary);
        mColorShadow = VIPViewUtils.getThemedColor(context, android.R.attr.textColorSecondaryInverse);
        // getDimension returns pixels for the current density; the fraction is truncated.
        mTextSizeAction = (int)context.getResources().getDimension(R.dimen.fontMedium);
    }

    /**
     * - Provides methods that extend the default ImageView class.
     * - Override the function that determines the size and position of the view
     * based on the enforced height and width.
     * @param widthMeasureSpec     Horizontal space requirements as imposed by
     *                             the parent.
     * @param heightMeasureSpec    Vertical space requirements as imposed by the
     *                             parent.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int imageWith = View.MeasureSpec.getSize(widthMeasureSpec);
        int imageHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Width wins when both sizes are given, and the height is 0.4375 of it: 320 gives 140.
        if (imageWith > 0) {
            int measuredWidth = imageWith;
            int measuredHeight = (int) (measuredWidth * 0.4375F);
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else if (imageHeight > 0) {
            int measuredHeight = imageHeight;
            // Here the width is 2.2 times the height: 100 gives 220. The two ratios are not exact
            // inverses, so the shape differs slightly between branches.
            int measuredWidth = (int) (measuredHeight * 2.2F);
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * - Provides methods that extend the default ImageView class.
     * - Override the function that defines what and how the view is drawn based
     * on usage.
     * @param canvas   The canvas to draw on.
     */
    @Override
    public void draw(Canvas canvas) {
        // The image is drawn first so the label and icon sit on top of it.
        super.draw(canvas);

        // These are created once, on the first draw. The margin is 4 dp, which is 12 px at density
        // 3.
        if (mPaint == null) {
            mPaint = new Paint();
            mTypeFaceRoboto = Typeface.create("sans-serif", Typeface.NORMAL);
            mMargin = 4 * VIPApplication.mScreenDensity;
        }

        // The label and camera icon show only while no image is set.
        if (getDrawable() == null) {
            // show action

            // text
            mPaint.setAlpha(255);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColorText);
            mPaint.setAntiAlias(true);
            mPaint.setTypeface(mTypeFaceRoboto);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(mTextSizeAction);
            mPaint.setShadowLayer(4 * VIPApplication.mScreenDensity, 0, 0, mColorShadow);
            // The content description must be set, because it supplies the label. The baseline is
            // raised by half the gap between icon height and text size so the text sits roughly
            // level with the icon. Height 140, margin 12, icon 72 and text 42 give 140 - 12 - 15 =
            // 113.
            canvas.drawText(getContentDescription().toString(),
                    mMargin,
                    this.getHeight() - mMargin - ((mBitmapAction.getHeight() - mTextSizeAction) / 2.0F),
                    mPaint);

            // action image
            mPaint.setColor(mColorAccent);
            // Alpha is set after setColor because setColor overwrites it; 127 draws the icon at
            // about half opacity.
            mPaint.setAlpha(127);

            canvas.drawBitmap(mBitmapAction,
                    this.getWidth() - mBitmapAction.getWidth() - mMargin,
                    this.getHeight() - mBitmapAction.getHeight() - mMargin,
                    mPaint);
        }
    }
}
