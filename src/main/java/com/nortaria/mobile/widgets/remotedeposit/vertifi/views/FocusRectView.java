package com.nortaria.mobile.widgets.remotedeposit.vertifi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPApplication;

/**
 * This custom view draws the camera focus indicator.
 */
public class FocusRectView extends View {

    // style data
    /** Width of view in physical pixels */
    private int mWidth;
    /** Height of view in physical pixels */
    private int mHeight;
    /** Stroke width in pixels */
    private float mStrokeWidth;
    /** Stroke width in inner rings pixels */
    private float mStrokeWidthInner;
    private float mRadius;
    private float mRadiusInner;

    // drawing data
    private Path mPathLine;
    private Paint mPaint;

    // application constants
    public static final int VIP_FOCUS_RECT_WIDTH = 72;       /* dp */
    public static final int VIP_FOCUS_RECT_HEIGHT = 72;      /* dp */
    private static final float VIP_FOCUS_RECT_STROKE_WIDTH = 2;    /* dp */
    private static final float VIP_FOCUS_RECT_STROKE_WIDTH_INNER = 3;    /* dp */
    private static final int VIP_FOCUS_RECT_ALPHA = 242;   /* 95% */
    private static final int VIP_FOCUS_RECT_ALPHA_INNER = 255;   /* 100% */

    /**
    - Provides methods that extend the default View class.
    - Initializes the style values from the screen density.
    @param   context     Window context.
    */
    public FocusRectView(Context context) {
        super(context);
        init(context);
    }

    /**
    - Provides methods that extend the default View class.
    - Initializes the style values from the screen density.
    @param   context     Window context.
    @param   attrs       Attributes of the view.
    */
    public FocusRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
    - Provides methods that extend the default View class.
    - Initializes the style values from the screen density.
    @param   context     Window context.
    @param   attrs       Attributes of the view.
    @param   defStyle    Default style.
    */
    public FocusRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
    - Initializes the style values from the screen density.
    @param   context     Window context.
    */
    private void init(Context context) {
        // Converts dp to whole pixels, truncating the fraction: at density 1.5 the 72 dp side
        // becomes 108 px.
        mWidth = (int) (VIP_FOCUS_RECT_WIDTH * VIPApplication.mScreenDensity);
        mHeight = (int) (VIP_FOCUS_RECT_HEIGHT * VIPApplication.mScreenDensity);
        mStrokeWidth = VIP_FOCUS_RECT_STROKE_WIDTH * VIPApplication.mScreenDensity;
        mStrokeWidthInner = VIP_FOCUS_RECT_STROKE_WIDTH_INNER * VIPApplication.mScreenDensity;
        // A stroke is centred on the circle path, so half its width comes off the radius to keep
        // the outer ring inside the view. At density 2 this gives (144 - 4) / 2 = 70 px, with the
        // outer edge at 72. Only the width is used, so the view must stay square.
        mRadius = (mWidth - mStrokeWidth) / 2;
        // The inner ring uses a fifth of the width, not a half: at density 2, (144 - 6) / 5 = 27.6
        // px.
        mRadiusInner = (mWidth - mStrokeWidthInner) / 5;
    }

    /**
    - Provides methods that extend the default View class.
    - Override the function that determines the size and position of the view.
    @param   widthMeasureSpec     Horizontal space requirements as imposed by
    the parent.
    @param   heightMeasureSpec    Vertical space requirements as imposed by
    the parent.
    */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is always the fixed dp size; the parent's measure specs are ignored.
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
    - Provides methods that extend the default View class.
    - Override the function that defines what and how the view is drawn.
    @param   canvas   The Canvas to draw on.
    */
    @Override
    protected void onDraw(Canvas canvas) {

        // Paint and path are created once, on the first draw, and reused on every later frame.
        if (mPaint == null) {
            mPaint = new Paint();
            mPathLine = new Path();
        }

        mPaint.setShadowLayer(1, 1, -1, Color.BLACK);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAlpha(VIP_FOCUS_RECT_ALPHA);
        canvas.drawCircle(mWidth / 2.0F, mHeight / 2.0F, mRadius, mPaint);

        // The inner ring and the crossbar reuse the same paint. Only stroke width and alpha
        // change, so the white color, stroke style and shadow carry over.
        mPaint.setStrokeWidth(mStrokeWidthInner);
        mPaint.setAlpha(VIP_FOCUS_RECT_ALPHA_INNER);
        canvas.drawCircle(mWidth / 2.0F, mHeight / 2.0F, mRadiusInner, mPaint);
        mPathLine.reset();
        // The bar is inset by one inner stroke width from each side of the inner circle. At
        // density 2 it runs from x 50.4 to 93.6 along the centre line.
        mPathLine.moveTo((mWidth / 2.0F) - mRadiusInner + mStrokeWidthInner, mHeight / 2.0F);
        mPathLine.lineTo((mWidth / 2.0F) + mRadiusInner - mStrokeWidthInner, mHeight / 2.0F);
        canvas.drawPath(mPathLine, mPaint);

        super.onDraw(canvas);
    }
}
