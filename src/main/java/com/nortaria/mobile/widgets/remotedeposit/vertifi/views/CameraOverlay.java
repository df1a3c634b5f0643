/*
 * Draws a document-capture overlay on top of a camera preview: bars filling the gaps outside the
 * viewport, a border around the viewport and, when corners are shown, a shaded matte with an
 * outlined quadrilateral built from four corner points that other code writes into the public
 * point fields. Each draw checks whether all four corners lie outside a central crop box and form
 * near-right angles. A match keeps that quadrilateral drawn for 1000ms and, in mode 0, schedules a
 * capture on the activity that fires on a later draw. In mode 1, a short tap inside the viewport
 * triggers the capture instead and turns touch off until setEnableTouch or a switch back to mode
 * 1. Layout values come from the activity's preview size and viewport fractions, and most are
 * computed once, on the first draw.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nortaria.mobile.orb.R;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPApplication;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.activities.VertifiCameraActivity;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.model.DepositModel;

/**
 * The view must be created with a VertifiCameraActivity as its context, because init casts the
 * context to that type and reads its preview size.
 */
public class CameraOverlay extends View implements View.OnTouchListener {

	private VertifiCameraActivity mCameraActivity;

	private DepositModel mDepositModel;

    private int mColorText;
    private int mColorLetterbox;
    private int mColorBorder;
    private int mColorCornerFill;
    private int mColorCornerStroke;
    private int mColorShadow;

    private Typeface mTypeFaceHelvetica;

	private int mTextSizeAction;
	private float mStrokeWidthBorder;
	private float mStrokeWidthCorners;

	private Bitmap mBitmapAction;

	private Paint mPaint;
	private Path mPathViewport;
	private Path mPathGrid;

	private String mActionText;

	private boolean mShowCorners;
	private int mCameraMode;
	
	/**
	 * Corner points in view pixels, set from outside this class; in onDraw a corner with x or y of
	 * 0 or less counts as not found.
	 */
	public Point mPointTL;
	public Point mPointTR;
	public Point mPointBL;
	public Point mPointBR;

	/**
	 * Copy of the last corner set that passed the full corner test; this is what gets drawn, and a
	 * top-left copy with x or y of 0 means nothing is drawn.
	 */
	private Point mLastKnownPointTL;
	private Point mLastKnownPointTR;
	private Point mLastKnownPointBL;
	private Point mLastKnownPointBR;

	private Point mPointStartTouch;
	private boolean mTouchEnabled;
	/**
	 * Wall-clock deadline in milliseconds until which the last good corners stay on screen; -1
	 * when none is pending.
	 */
	private long mTimeDeferredDisable;
	/**
	 * Deadline after which mode 0 captures; -1 means no capture is scheduled.
	 */
	private long mTimeDeferredTakePicture;
	
	private int mWidth;
	private int mHeight;

	private int mActionButtonY;
	private int mActionTextPadding;
	
	private Rect mRectLetterboxTop;
	private Rect mRectLetterboxBottom;
	private Rect mRectLetterboxLeft;
	private Rect mRectLetterboxRight;

	private Rect mCropBounds;

	private int mLeft;
	private int mTop;
	private int mRight;
	private int mBottom;
	
	/**
	 * Inclusive range in degrees that every corner angle must fall in for the four points to count
	 * as a rectangle.
	 */
	private final float VIP_CORNER_ANGLE_MIN = 85.0f;
	private final float VIP_CORNER_ANGLE_MAX = 95.0f;

	public CameraOverlay(Context context) {
		super(context);

		init(context);
	}

	public CameraOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public CameraOverlay(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);

			init(context);
	}
	
	private void init(Context context) {
        mCameraActivity = (VertifiCameraActivity)context;
        mDepositModel = DepositModel.sharedInstance();
        
        // render this view in a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	    setOnTouchListener(this);
		mActionText = "";
		mShowCorners = false;
        mCameraMode = 1; // manual

		mPointStartTouch = new Point(0, 0);
		mTouchEnabled = true;
		mTimeDeferredDisable = -1;
		mTimeDeferredTakePicture = -1;

		mTextSizeAction = (int)context.getResources().getDimension(R.dimen.fontAction);
		// Widths are given in dp and scaled to pixels; at density 3.0 the border is 6px and the
		// corner outline 18px.
		mStrokeWidthBorder = 2.0f * VIPApplication.mScreenDensity;
		mStrokeWidthCorners = 6.0f * VIPApplication.mScreenDensity;

		// sizePreview must already be set on the activity when the view is built; onMeasure
		// reports exactly this size.
		mWidth = mCameraActivity.sizePreview.width();
		mHeight = mCameraActivity.sizePreview.height();

		mPointTL = new Point();
		mPointTR = new Point();
		mPointBL = new Point();
		mPointBR = new Point();
		
		mLastKnownPointTL = new Point();
		mLastKnownPointTR = new Point();
		mLastKnownPointBL = new Point();
		mLastKnownPointBR = new Point();

		mColorText = ContextCompat.getColor(mCameraActivity, R.color.overlaytext);
		mColorLetterbox = ContextCompat.getColor(mCameraActivity, R.color.colorPrimary);
		mColorBorder = ContextCompat.getColor(mCameraActivity, R.color.overlayborder);
		mColorCornerFill = ContextCompat.getColor(mCameraActivity, R.color.overlaycornerfill);
		mColorCornerStroke = ContextCompat.getColor(mCameraActivity, R.color.overlaycornerstroke);
		mColorShadow = ContextCompat.getColor(mCameraActivity, R.color.overlayshadow);
	}

	/**
	 * Turns tap capture back on after onTouch switched it off for an accepted tap.
	 */
	public void setEnableTouch() {
		mTouchEnabled = true;
	}

    // allows changing of camera mode on the fly
    public void setCameraMode(int cameraMode) {
    	// Mode 2 hides corners and text only when the previous mode was not 0, so a mode 0 session
    	// keeps its corner display; touch is off in modes 0 and 2. Any other value changes only
    	// the stored mode and the reset below.
    	switch (cameraMode)
    	{
    		case 0: { // automatic
    			mShowCorners = true;
    	        mActionText = mCameraActivity.getResources().getString(R.string.camera_auto_message);
    	        mBitmapAction = BitmapFactory.decodeResource(mCameraActivity.getResources(), R.drawable.hold_steady);
    			mTouchEnabled = false;

    			break;
    		}
    		
			case 1: { // manual
                mShowCorners = true;
                mActionText = mCameraActivity.getResources().getString(R.string.camera_manual_message);
                mBitmapAction = BitmapFactory.decodeResource(mCameraActivity.getResources(), R.drawable.touch_app);
                mTouchEnabled = true;

                break;
			}

			case 2: {
                if (mCameraMode != 0)
                {
                    mShowCorners = false;
                    mActionText = "";
                }
                mTouchEnabled = false;

                break;
            }
    	}
    	
    	mCameraMode = cameraMode;
    	// Any mode change cancels a pending capture from mode 0.
    	mTimeDeferredTakePicture = -1;
    	invalidate();
    }

    public boolean isLiveCornersEnabled() {
	    return mShowCorners;
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// always cover the whole preview area
		setMeasuredDimension(mWidth, mHeight);
	}
	
	@Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true while disabled still consumes the event, so taps are swallowed rather
        // than passed on.
        if (!mTouchEnabled)
        	return true;

        switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN: {
        		mPointStartTouch.x = (int)event.getX();
        		mPointStartTouch.y = (int)event.getY();

        		break;
        	}
        	
            // Resetting to (0,0) makes the next ACTION_UP fail the strict viewport test as long as
            // mLeft and mTop are not negative.
            case MotionEvent.ACTION_CANCEL: {
                mPointStartTouch.x = 0;
                mPointStartTouch.y = 0;

                break;
            }

            // mLeft through mBottom stay 0 until the first onDraw, so no tap can pass this test
            // before the overlay has been drawn once.
            case MotionEvent.ACTION_UP: {
            	// only accept taps that started inside the viewport
                if (mPointStartTouch.x > mLeft && mPointStartTouch.x < mRight && mPointStartTouch.y > mTop && mPointStartTouch.y < mBottom) {
	                // stay within a 12dp tolerance
                    if (Math.abs(mPointStartTouch.x - (int)event.getX()) <= 12 * VIPApplication.mScreenDensity  &&
                            Math.abs(mPointStartTouch.y - (int)event.getY()) <= 12 * VIPApplication.mScreenDensity) {
	                    // Turned off before the call so one tap yields one capture until touch is
	                    // re-enabled.
	                    mTouchEnabled = false;
	                    mCameraActivity.onTakePicture(event, mCameraMode);
                    }
                }

                break;
            }
        }
        
        return true;
    }

	@Override
    protected void onDraw(Canvas canvas) {
        // mPaint doubles as the first-draw flag, so the viewport, crop box and letterbox
        // rectangles are computed once from the values at that moment.
        if (mPaint == null) {
       		mPaint = new Paint();

       		// rectViewportPreview holds fractions of the preview size; a width of 1000 with left
       		// 0.1 gives mLeft 100.
       		mLeft = (int)(mWidth * mCameraActivity.rectViewportPreview.left);
       		mRight = (int)(mWidth * mCameraActivity.rectViewportPreview.right);
       		mTop = (int)(mHeight * mCameraActivity.rectViewportPreview.top);
       		mBottom = (int)(mHeight * mCameraActivity.rectViewportPreview.bottom);

       		mCropBounds = new Rect();
       		// Inner box that each corner must lie beyond, toward its own side: inset 20%
       		// horizontally and 30% vertically. A viewport from x 100 to 900 gives left 260 and
       		// right 740.
       		mCropBounds.left = mLeft + (int)((mRight - mLeft) * .20);
       		mCropBounds.top = mTop + (int)((mBottom - mTop) * .30);
       		mCropBounds.bottom = mBottom - (int)((mBottom - mTop) * .30);
       		mCropBounds.right = mRight - (int)((mRight - mLeft) * .20);
       		
       		mPathGrid = new Path();
       		mPathViewport = new Path();
       		mPathViewport.addRect(new RectF(mLeft, mTop, mRight, mBottom), Path.Direction.CW);

            mTypeFaceHelvetica = Typeface.create("Helvetica", Typeface.NORMAL);
       		
       		// A rectangle is made only for a side that has a gap, and null ones are skipped when
       		// drawing; the left and right bars span only mTop to mBottom, so they do not overlap
       		// the top and bottom bars.
       		if (mTop > 0)
       			mRectLetterboxTop = new Rect(0, 0, mWidth, mTop);
       		if (mBottom < mHeight)
       			mRectLetterboxBottom = new Rect(0, mBottom, mWidth, mHeight);
       		if (mLeft > 0)
       			mRectLetterboxLeft = new Rect(0, mTop, mLeft, mBottom);
       		if (mRight < mWidth)
       			mRectLetterboxRight = new Rect(mRight, mTop, mWidth, mBottom);

       		mActionTextPadding = (int)(8.0 * VIPApplication.mScreenDensity);
       		// The text baseline sits one text size plus padding below the vertical centre, while
       		// the icon is drawn ending one padding above it, so the pair straddles the middle.
       		mActionButtonY = (mHeight / 2) + mTextSizeAction + mActionTextPadding;
       	}
       	
       	// draw surrounding letterbox gaps. when the camera resolution aspect ratio differs from
        // the aspect ratio of the device, there are some left/right or top/bottom gaps
       	mPaint.setStyle(Paint.Style.FILL);
       	mPaint.setColor(mColorLetterbox);
       	
       	if (mRectLetterboxTop != null)
       		canvas.drawRect(mRectLetterboxTop, mPaint);
       	if (mRectLetterboxBottom != null)
       		canvas.drawRect(mRectLetterboxBottom, mPaint);
       	if (mRectLetterboxLeft != null)
       		canvas.drawRect(mRectLetterboxLeft, mPaint);
       	if (mRectLetterboxRight != null)
       		canvas.drawRect(mRectLetterboxRight, mPaint);
       	
       	// One timestamp per frame keeps every deadline comparison below consistent within the
       	// frame.
       	long timeDraw = System.currentTimeMillis();

       	if (mShowCorners) {
    	    // A corner counts only if both coordinates are positive and it lies on or beyond the
    	    // crop box in its own direction, e.g. top-left must be at or left of the box's left
    	    // edge and at or above its top edge.
    	    int countCornersInCropBounds = 0;
            if (mPointTL.x > 0 && mPointTL.y > 0 && mPointTL.x <= mCropBounds.left && mPointTL.y <= mCropBounds.top)
                countCornersInCropBounds++;
            if (mPointBL.x > 0 && mPointBL.y > 0 && mPointBL.x <= mCropBounds.left && mPointBL.y >= mCropBounds.bottom)
                countCornersInCropBounds++;
            if (mPointTR.x > 0 && mPointTR.y > 0 && mPointTR.x >= mCropBounds.right && mPointTR.y <= mCropBounds.top)
                countCornersInCropBounds++;
            if (mPointBR.x > 0 && mPointBR.y > 0 && mPointBR.x >= mCropBounds.right && mPointBR.y >= mCropBounds.bottom)
                countCornersInCropBounds++;

            // determine angles of vertices to ensure that they form an approximate 90-degree rectangle
	    	double angleTL = onGetAngle(mPointTL, mPointTR, mPointBL);
	    	// When two points coincide the edge length is 0 and onGetAngle yields NaN, which fails
	    	// every range check, so points not yet set at (0,0) never pass.
	    	double angleTR = onGetAngle(mPointTR, mPointTL, mPointBR);
	    	double angleBL = onGetAngle(mPointBL, mPointTL, mPointBR);
	    	double angleBR = onGetAngle(mPointBR, mPointTR, mPointBL);	  

        	// defer turning off the grid for 1000ms
	    	if (countCornersInCropBounds == 4 && (angleTL >= VIP_CORNER_ANGLE_MIN && angleTL <= VIP_CORNER_ANGLE_MAX) && (angleTR >= VIP_CORNER_ANGLE_MIN && angleTR <= VIP_CORNER_ANGLE_MAX) && (angleBR >= VIP_CORNER_ANGLE_MIN && angleBR <= VIP_CORNER_ANGLE_MAX) && (angleBL >= VIP_CORNER_ANGLE_MIN && angleBL <= VIP_CORNER_ANGLE_MAX)) {
	    		// Each qualifying frame pushes this deadline 1000ms ahead, so the outline stays
	    		// while detection keeps succeeding.
	    		mTimeDeferredDisable = timeDraw + 1000;

	    		// The capture deadline is set only on the first qualifying frame and not pushed
	    		// ahead, so mode 0 captures about 1000ms after the first match.
	    		if (mCameraMode == 0 && mTimeDeferredTakePicture == -1)
	    			mTimeDeferredTakePicture = mTimeDeferredDisable;

	    		// keep a copy of the detected corners
	    		mLastKnownPointTL.x = mPointTL.x;
	    		mLastKnownPointTL.y = mPointTL.y;
	    		mLastKnownPointTR.x = mPointTR.x;
	    		mLastKnownPointTR.y = mPointTR.y;
	    		mLastKnownPointBL.x = mPointBL.x;
	    		mLastKnownPointBL.y = mPointBL.y;
	    		mLastKnownPointBR.x = mPointBR.x;
	    		mLastKnownPointBR.y = mPointBR.y;
	    	}

	    	// deferral expired and corners lost: clear the grid
	    	if (timeDraw >= mTimeDeferredDisable && countCornersInCropBounds < 4) {
		    	mLastKnownPointTL.x = 0;
	    		mLastKnownPointTL.y = 0;
	    		mLastKnownPointTR.x = 0;
	    		mLastKnownPointTR.y = 0;
	    		mLastKnownPointBL.x = 0;
	    		mLastKnownPointBL.y = 0;
	    		mLastKnownPointBR.x = 0;
	    		mLastKnownPointBR.y = 0;
	    		mTimeDeferredDisable = -1;
	    		mTimeDeferredTakePicture = -1;

	    		return;
	    	}

			// fill in selected area, punch out center
			if (mLastKnownPointTL.x != 0 && mLastKnownPointTL.y != 0) {
			    // show the action message and icon
                if (mActionText.length() > 0) {
                    mPaint.setAlpha(224);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(mColorText);
                    mPaint.setAntiAlias(true);
                    mPaint.setTypeface(mTypeFaceHelvetica);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    mPaint.setTextSize(mTextSizeAction);
                    // The shadow stays on mPaint for the matte and outline drawn next and is
                    // cleared only before the border.
                    mPaint.setShadowLayer(4.0f * VIPApplication.mScreenDensity, 1.0f, -1.0f, mColorShadow);

                    canvas.drawText(mActionText, mWidth / 2f, mActionButtonY, mPaint);
                    if (mBitmapAction != null)
                        canvas.drawBitmap(mBitmapAction, mWidth / 2f - mBitmapAction.getWidth() / 2f, mHeight / 2f - mBitmapAction.getHeight() - mActionTextPadding, mPaint);
                }

                // matte covering everything except focus area
				mPaint.setColor(mColorCornerFill);
				mPaint.setStyle(Paint.Style.FILL);

				mPathGrid.reset();
				mPathGrid.moveTo(mLastKnownPointTL.x, mLastKnownPointTL.y);
				mPathGrid.lineTo(mLastKnownPointTR.x, mLastKnownPointTR.y);
				mPathGrid.lineTo(mLastKnownPointBR.x, mLastKnownPointBR.y);
				mPathGrid.lineTo(mLastKnownPointBL.x, mLastKnownPointBL.y);
                mPathGrid.lineTo(mLastKnownPointTL.x, mLastKnownPointTL.y);
				mPathGrid.close();
				// Clipping out the quadrilateral makes the viewport fill cover only the area
				// around the document. The clip is never restored, so the outline and border drawn
				// afterwards also show only outside the quadrilateral.
				canvas.clipPath(mPathGrid, Region.Op.DIFFERENCE);
				canvas.drawPath(mPathViewport, mPaint);

				// draw focus area outline
				mPaint.setColor(mColorCornerStroke);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(mStrokeWidthCorners);

				// Each vertex moves half the stroke width outward on both axes, e.g. 9px for an
				// 18px stroke, so the outline sits around the corner points rather than inside the
				// clipped area.
				float delta = mStrokeWidthCorners / 2f;

				mPathGrid.reset();
				mPathGrid.moveTo(mLastKnownPointTL.x - delta, mLastKnownPointTL.y - delta);
				mPathGrid.lineTo(mLastKnownPointTR.x + delta, mLastKnownPointTR.y - delta);
				mPathGrid.lineTo(mLastKnownPointBR.x + delta, mLastKnownPointBR.y + delta);
				mPathGrid.lineTo(mLastKnownPointBL.x - delta, mLastKnownPointBL.y + delta);
				mPathGrid.lineTo(mLastKnownPointTL.x - delta, mLastKnownPointTL.y - delta);
				mPathGrid.close();
				canvas.drawPath(mPathGrid, mPaint);
			}
			
	    	// Needs a draw after the deadline in which all four corners still lie outside the crop
	    	// box; the angle test is not checked again here.
	    	if (mTimeDeferredTakePicture > 0 && timeDraw > mTimeDeferredTakePicture && countCornersInCropBounds == 4) {
    			// take picture in automatic mode once the corners have been held for 1000ms
	    		if (mCameraMode == 0)
	    			mCameraActivity.onTakePicture(null, mCameraMode);
	    	}
       	}
        
		// draw border
        mPaint.setStyle(Paint.Style.STROKE);
		// The border uses the same paint and path objects as the code above, so stroke width and
		// style are set again here.
		mPaint.setColor(mColorBorder);
		mPaint.setStrokeWidth(mStrokeWidthBorder);
        mPaint.clearShadowLayer();

        mPathGrid.reset();
		mPathGrid.moveTo(mLeft, mTop);
		mPathGrid.lineTo(mRight, mTop);
		mPathGrid.lineTo(mRight, mBottom);
		mPathGrid.lineTo(mLeft, mBottom);
        mPathGrid.lineTo(mLeft, mTop);
		mPathGrid.close();
		canvas.drawPath(mPathGrid, mPaint);

		super.onDraw(canvas);
    }
	
	// angle in degrees at vertex pc between the edges to its two neighbours
    private static double onGetAngle(Point pc, Point pclockwise, Point pcounterclockwise) {
 	   // The result is acos of the dot product of the two edge vectors over the product of their
 	   // lengths, in 0 to 180 degrees regardless of the order of the neighbours. For pc (0,0) with
 	   // neighbours (10,0) and (0,10), the dot product is 0, acos gives pi/2, and the result is
 	   // 90.
 	   double dot = (pclockwise.x - pc.x) * (pcounterclockwise.x - pc.x) + (pclockwise.y - pc.y) * (pcounterclockwise.y - pc.y);
 	   double lengths = Math.hypot(pclockwise.x - pc.x, pclockwise.y - pc.y) * Math.hypot(pcounterclockwise.x - pc.x, pcounterclockwise.y - pc.y);

 	   double angleRadians = Math.acos(dot / lengths);
 	   
 	   return angleRadians * (180.0 / Math.PI);
    }
}
