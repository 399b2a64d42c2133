package com.lorbevik.applock.widget.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3 x 3 pattern lock. A pattern is drawn by touching cells in one stroke; each cell counts once.
 */
public class PatternView extends View {

    public static class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * 1 to 9, row by row.
         */
        public int toNumber() {
            return row * 3 + column + 1;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternDetected(List<Cell> pattern);

        void onPatternComplete(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<Cell>();
    private final boolean[][] used = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable defaultCell, correctCell, errorCell;
    private boolean interactEnable = true;
    private boolean pathEnable = true;
    private boolean feedBackEnable = false;
    private boolean wrong = false;
    private float touchX, touchY;
    private boolean drawing = false;
    private OnPatternListener listener;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The drawables of a cell: untouched, touched and touched in a wrong pattern.
     */
    public void setMetrics(int defaultRes, int correctRes, int errorRes) {
        defaultCell = getResources().getDrawable(defaultRes);
        correctCell = getResources().getDrawable(correctRes);
        errorCell = getResources().getDrawable(errorRes);
        invalidate();
    }

    public void setInteractEnable(boolean enable) {
        interactEnable = enable;
    }

    public void setPathEnable(boolean enable) {
        pathEnable = enable;
    }

    public void setFeedBackEnable(boolean enable) {
        feedBackEnable = enable;
    }

    public void setOnPatternListener(OnPatternListener l) {
        listener = l;
    }

    public void setWrongFlag(boolean wrong) {
        this.wrong = wrong;
        invalidate();
    }

    public void reset() {
        pattern.clear();
        for (boolean[] row : used) {
            java.util.Arrays.fill(row, false);
        }
        drawing = false;
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    private Cell hit(float x, float y) {
        float cw = getWidth() / 3f;
        float ch = getHeight() / 3f;
        int col = (int) (x / cw);
        int row = (int) (y / ch);
        if (col < 0 || col > 2 || row < 0 || row > 2) {
            return null;
        }
        float dx = x - (col * cw + cw / 2f);
        float dy = y - (row * ch + ch / 2f);
        float radius = Math.min(cw, ch) / 3f;
        return dx * dx + dy * dy <= radius * radius ? new Cell(row, col) : null;
    }

    private void add(Cell cell) {
        if (cell == null || used[cell.row][cell.column]) {
            return;
        }
        used[cell.row][cell.column] = true;
        pattern.add(cell);
        if (feedBackEnable) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            listener.onPatternDetected(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactEnable || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                wrong = false;
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                add(hit(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    add(hit(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    add(hit(touchX, touchY));
                    if (!pattern.isEmpty() && listener != null) {
                        listener.onPatternComplete(new ArrayList<Cell>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 3f;
        float ch = getHeight() / 3f;
        int size = (int) (Math.min(cw, ch) / 2f);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                Drawable d = !used[r][c] ? defaultCell : (wrong ? errorCell : correctCell);
                if (d != null) {
                    int cx = (int) (c * cw + cw / 2f);
                    int cy = (int) (r * ch + ch / 2f);
                    d.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
                    d.draw(canvas);
                }
            }
        }
        if (pathEnable && pattern.size() > 0) {
            paint.setColor(wrong ? Color.RED : Color.WHITE);
            for (int i = 1; i < pattern.size(); i++) {
                Cell a = pattern.get(i - 1);
                Cell b = pattern.get(i);
                canvas.drawLine(a.column * cw + cw / 2f, a.row * ch + ch / 2f,
                        b.column * cw + cw / 2f, b.row * ch + ch / 2f, paint);
            }
            if (drawing) {
                Cell last = pattern.get(pattern.size() - 1);
                canvas.drawLine(last.column * cw + cw / 2f, last.row * ch + ch / 2f, touchX, touchY, paint);
            }
        }
    }
}
