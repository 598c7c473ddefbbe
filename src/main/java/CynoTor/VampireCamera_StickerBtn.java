package CynoTor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telmelix.vampire.face.maker.R;
import com.telmelix.vampire.face.maker.VampireCamera_activities.VampireCamera_EditorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for overall sticker editing operations (translation, scale, rotation, deletion) .
 * Stickers are added with addSticker(Bitmap, Bitmap, int).
 */
public class VampireCamera_StickerBtn extends View {

    /**
     * Zero: any change in finger distance is applied; Math.sqrt(diff * diff) is just |diff|.
     */
    private final float DISTANCE_THRESHOLD = 0;
    private float lastX, lastY;
    private float scaleOffset;
    private boolean scaling, dragging;// flag for scaling and dragging
    private List<Sticker> stickers = new ArrayList<>();
    private int focusIndex = -1;
    private RectF bounds;

    // icons
    private Bitmap rotateBitmap, cancelBitmap;
    private float rotateWidth, rotateHeight, cancelWidth, cancelHeight;
    private boolean deletePressed = false;


    /**
     * Degrees turned around the centre since the last event; crossing ±180° gives e.g. -358, which
     * rotates like +2.
     */
    private float angleDelta(MotionEvent event) {
        float a1 = angleToCenter(lastX, lastY);
        float a2 = angleToCenter(event.getX(), event.getY());
        return a2 - a1;
    }

    /**
     * Loads the rotate and delete handle icons.
     */
    private void loadIcons() {
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_refreshing);
        rotateWidth = rotateBitmap.getWidth();
        rotateHeight = rotateBitmap.getHeight();
        cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cancel_button);
        cancelWidth = cancelBitmap.getWidth();
        cancelHeight = cancelBitmap.getHeight();
    }

    /**
     * Scans top-most first, so overlapping stickers yield the visible one; a hit moves it to the
     * end.
     */
    private boolean hitSticker(double x, double y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (isPointInSticker(x, y, stickers.get(i))) {
                setFocusSticker(i);
                return true;
            }
        }
        // A miss deselects all, yet focusIndex stays on the last sticker.
        setFocusSticker(-1);
        return false;
    }

    /**
     * This method is to check whether point(x,y) is in the given sticker.
     * We use geometric method to do this.
     * Explanation: rather than use the whole rectangle of the bitmap, we try to
     * shrink the check area to the testable(white) area consisting of two isosceles triangle.
     * So we can greatly reduce "false positive" cases.
     */
    private boolean isPointInSticker(double x, double y, Sticker sticker) {
        boolean r1, r2;

        // Points refresh only in onDraw, so this tests the sticker as last drawn.
        float[] pxy = sticker.getMappedPoints();
        PointD center = GeometryUtils.midpoint(pxy[0], pxy[1], pxy[2], pxy[3]);
        // pr is the centre's distance to the top-edge midpoint, half the height; points within
        // that circle hit at once.
        double pr = GeometryUtils.distance(center.getX(), center.getY(), pxy[8], pxy[9]);
        // pw is the centre's distance to the right-edge midpoint, half the width.
        PointD side = GeometryUtils.midpoint(pxy[2], pxy[3], pxy[4], pxy[5]);
        double pw = GeometryUtils.distance(side.getX(), side.getY(), pxy[8], pxy[9]);
        double p2c = GeometryUtils.distance(x, y, pxy[8], pxy[9]);

        if (p2c <= pr)// inside radius
            return true;

        double p2c0 = GeometryUtils.distance(center.getX(), center.getY(), x, y);
        double ps = (pr + p2c + p2c0) / 2;// hero formula
        double area = Math.sqrt(ps * (ps - pr) * (ps - p2c) * (ps - p2c0));// use hero formula to calculate area
        // 2 * area / pr is the distance from the centre–top-midpoint line: pr 50 and offset 30
        // give area 750, and 1500 / 50 = 30, which passes when pw is at least 30.
        r1 = ((2 * area / pr) <= pw);// area = 1/2 * ah * pr, ah is the shortest distance of area to O, ah <= pw
        if (!r1) {
            return false;
        }

        // test the other triangle
        center = side;
        // pw is the centre-to-side length here, and the distance from that line must stay
        // within pr.
        p2c0 = GeometryUtils.distance(center.getX(), center.getY(), x, y);
        ps = (pw + p2c + p2c0) / 2;// hero formula
        area = Math.sqrt(ps * (ps - pw) * (ps - p2c) * (ps - p2c0));// use hero formula to calculate area
        r2 = ((2 * area / pw) <= pr);// area = 1/2 * ah * pw, ah is the shortest distance of area to O, ah <= pr

        if (r1 && r2)
            return true;
        else
            return false;
    }

    private boolean isOnRotateHandle(float x, float y) {
        // Centred on corner 4/5, where onDraw draws the icon; the delete handle likewise uses
        // corner 0/1. Both answer only while the icons are drawn, on a selected sticker.
        float cX = stickers.get(focusIndex).getMappedPoints()[4];
        float cY = stickers.get(focusIndex).getMappedPoints()[5];
        RectF rect = new RectF(cX - rotateWidth / 2, cY - rotateHeight / 2,
                cX + rotateWidth / 2, cY + rotateHeight / 2);
        return stickers.get(focusIndex).isSelected() && rect.contains(x, y);
    }

    private boolean isOnDeleteHandle(float x, float y) {
        float cX = stickers.get(focusIndex).getMappedPoints()[0];
        float cY = stickers.get(focusIndex).getMappedPoints()[1];
        RectF rect = new RectF(cX - cancelWidth / 2, cY - cancelHeight / 2,
                cX + cancelWidth / 2, cY + cancelHeight / 2);
        if (stickers.get(focusIndex).isSelected() && rect.contains(x, y))
            return true;
        else
            return false;
    }

    private void deleteFocusSticker() {
        // New focus is the last sticker (-1 when empty), not marked selected, so it has no outline
        // until tapped.
        stickers.remove(focusIndex);
        focusIndex = stickers.size() - 1;

        if (stickers.size() == 0) VampireCamera_EditorActivity.stickerView.setVisibility(View.GONE);
        invalidate();
    }

    private boolean isInBounds(float dx, float dy) {
        // Checks where the centre would land, so the centre can't be dragged off the view.
        float x = dx + stickers.get(focusIndex).getMappedPoints()[8];
        float y = dy + stickers.get(focusIndex).getMappedPoints()[9];
        if (bounds.contains(x, y))
            return true;
        else
            return false;
    }

    private float distanceToCenter(float x, float y) {
        return (float) GeometryUtils.distance(x, y, stickers.get(focusIndex).getMappedPoints()[8],
                stickers.get(focusIndex).getMappedPoints()[9]);
    }

    private float angleToCenter(float x, float y) {
        double dx = x - stickers.get(focusIndex).getMappedPoints()[8];
        double dy = y - stickers.get(focusIndex).getMappedPoints()[9];
        double rad = Math.atan2(dy, dx);
        return (float) Math.toDegrees(rad);
    }


    private void setFocusSticker(int i) {
        // An i matching no index keeps end at the last one. With an empty list remove(-1) throws.
        int end = stickers.size() - 1;
        for (int k = 0; k < stickers.size(); k++) {
            if (k == i) {
                stickers.get(k).setSelected(true);
                end = k;
            } else {
                stickers.get(k).setSelected(false);
            }
        }
        // The focused sticker goes last: drawn on top, hit-tested first.
        Sticker item = stickers.remove(end);
        stickers.add(item);
        focusIndex = stickers.size() - 1;
    }

    public VampireCamera_StickerBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VampireCamera_StickerBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadIcons();
    }

    /**
     * clear focus on all stickers.
     */
    public void refocusTopSticker() {
        // With no stickers remove(-1) throws; the catch swallows it and focusIndex is left as it
        // was.
        try {
            int end = stickers.size() - 1;
            for (int k = 0; k < stickers.size(); k++) {
                stickers.get(k).setSelected(false);
            }
            // Focus lands on the last sticker while none is selected; its handles answer no touch
            // until it is selected again.
            Sticker item = stickers.remove(end);
            stickers.add(item);
            focusIndex = stickers.size() - 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a new sticker, centred in a square of the given size, and focuses it.
     */
    public void addSticker(Bitmap bitmap, Bitmap maskBitmap, int canvasSize) {
        // The result is unused but cached; this throws ClassCastException unless the view's
        // context is an Activity.
        GeometryUtils.getScreenSize(getContext());
        // canvasSize serves as both sides, centring the bitmap in a canvasSize square.
        Sticker sticker = new Sticker(bitmap, canvasSize, canvasSize);
        stickers.add(sticker);
        focusIndex = stickers.size() - 1;
        // Selects the new sticker and deselects the rest.
        setFocusSticker(focusIndex);
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (bounds == null) {
            bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (stickers.size() <= 0) {
            return true;
        }
        if (focusIndex < 0) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();

        float dist;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Handles win over the body, and rotate over delete where they overlap.
                if (isOnRotateHandle(x, y)) {
                    scaling = true;
                    lastX = x;
                    lastY = y;
                    dist = distanceToCenter(stickers.get(focusIndex).getMappedPoints()[0],
                            stickers.get(focusIndex).getMappedPoints()[1]);
                    // Keeps the first move from jumping: corner 100 from centre, finger at 110
                    // gives 10; a finger at 160 then targets 150, factor 1.5.
                    scaleOffset = distanceToCenter(x, y) - dist;
                    return true;
                } else if (isOnDeleteHandle(x, y)) {
                    deletePressed = true;
                    return true;
                } else if (hitSticker(x, y)) {
                    lastX = x;
                    lastY = y;
                    dragging = true;
                }
                invalidate();
                return true;


            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    // rotation
                    float dAng = angleDelta(event);
                    // Rotating about the centre keeps distances to it, so the stale mapped points
                    // still give the right dist.
                    stickers.get(focusIndex).getMatrix().postRotate(dAng,
                            stickers.get(focusIndex).getMappedPoints()[8],
                            stickers.get(focusIndex).getMappedPoints()[9]);

                    // scaling
                    dist = distanceToCenter(stickers.get(focusIndex).getMappedPoints()[0],
                            stickers.get(focusIndex).getMappedPoints()[1]);
                    float scale = distanceToCenter(x, y) - scaleOffset;
                    float diff = dist - scale;
                    if (Math.sqrt(diff * diff) > DISTANCE_THRESHOLD) {
                        float factor = scale / dist;
                        // Out-of-range steps are dropped, not clamped: 4.8 × 1.1 = 5.28 is
                        // rejected and the scale stays 4.8.
                        float curScale = stickers.get(focusIndex).getScale() * factor;
                        // keep the sticker scale between 0.5x and 5x
                        if (curScale >= 0.5f && curScale <= 5.0f) {
                            stickers.get(focusIndex).getMatrix().postScale(factor, factor,
                                    stickers.get(focusIndex).getMappedPoints()[8],
                                    stickers.get(focusIndex).getMappedPoints()[9]);
                            stickers.get(focusIndex).setScale(curScale);
                        }
                    }
                    invalidate();
                } else if (dragging) {
                    float dx = x - lastX;
                    float dy = y - lastY;

                    scaling = false;
                    // small or out-of-bounds moves keep the last position, so they accumulate
                    if (!(Math.sqrt(dx * dx + dy * dy) > 2) || !isInBounds(dx, dy)) {
                        return true;
                    }
                    stickers.get(focusIndex).getMatrix().postTranslate(dx, dy);
                    postInvalidate();
                } else {
                    return true;
                }
                lastX = x;
                lastY = y;
                return true;

            case MotionEvent.ACTION_UP:
                // Deletes only if both down and up hit the handle; then falls through to reset the
                // gesture.
                if (isOnDeleteHandle(x, y) && deletePressed) {
                    deleteFocusSticker();
                }
            case MotionEvent.ACTION_CANCEL:
                lastX = 0;
                lastY = 0;
                scaling = false;
                dragging = false;
                deletePressed = false;
                break;

        }
        return true;// no default
    }

    /**
     * @return num of stickers added on this layout
     */
    public int getTotalSize() {
        return stickers.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stickers.size() <= 0) return;
        for (int i = 0; i < stickers.size(); i++) {
            // Map first; the outline, handles and later touch hit tests all read these points.
            stickers.get(i).getMatrix().mapPoints(stickers.get(i).getMappedPoints(),
                    stickers.get(i).getOriginalPoints());

            canvas.drawBitmap(stickers.get(i).getBitmap(), stickers.get(i).getMatrix(), null);

            if (stickers.get(i).isSelected()) {
                //  draw paint for sticker
                canvas.drawLine(stickers.get(i).getMappedPoints()[0],
                        stickers.get(i).getMappedPoints()[1],
                        stickers.get(i).getMappedPoints()[2],
                        stickers.get(i).getMappedPoints()[3], stickers.get(i).getPaint());
                canvas.drawLine(stickers.get(i).getMappedPoints()[2],
                        stickers.get(i).getMappedPoints()[3],
                        stickers.get(i).getMappedPoints()[4],
                        stickers.get(i).getMappedPoints()[5], stickers.get(i).getPaint());
                canvas.drawLine(stickers.get(i).getMappedPoints()[4],
                        stickers.get(i).getMappedPoints()[5],
                        stickers.get(i).getMappedPoints()[6],
                        stickers.get(i).getMappedPoints()[7], stickers.get(i).getPaint());
                canvas.drawLine(stickers.get(i).getMappedPoints()[6],
                        stickers.get(i).getMappedPoints()[7],
                        stickers.get(i).getMappedPoints()[0],
                        stickers.get(i).getMappedPoints()[1], stickers.get(i).getPaint());

                //  draw icons
                canvas.drawBitmap(rotateBitmap, stickers.get(i).getMappedPoints()[4] - rotateWidth / 2,
                        stickers.get(i).getMappedPoints()[5] - rotateHeight / 2, null);
                canvas.drawBitmap(cancelBitmap, stickers.get(i).getMappedPoints()[0] - cancelWidth / 2,
                        stickers.get(i).getMappedPoints()[1] - cancelHeight / 2, null);
            }
        }
    }

}
