package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 九宫格图案。格子从左到右、从上到下编号1..9，图案是依次划过的格子编号组成的字符串。
 * 按下时清除旧图案（onPatternCleared），抬起时交出图案（onPatternEntered）。
 */
public class LockPatternModuleSaver extends View {

	public enum DisplayMode { Correct, Wrong }

	private PatternListener listener;
	private DisplayMode mode = DisplayMode.Correct;
	/* 隐藏轨迹：正确状态下不显示划过的格子和连线 */
	private boolean hideLine;
	private StringBuilder pattern = new StringBuilder();
	private boolean drawing;
	private float touchX, touchY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternModuleSaver(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		this.mode = mode;
		invalidate();
	}

	public void setHideLine(boolean hide) {
		hideLine = hide;
		invalidate();
	}

	public void clearPattern() {
		pattern.setLength(0);
		mode = DisplayMode.Correct;
		invalidate();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	public void release() {
		listener = null;
		pattern.setLength(0);
	}

	/* 正方形，边长取可用宽高中较小的 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
		setMeasuredDimension(size, size);
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 3f * 0.3f;
	}

	private float centerX(int cell) {
		return ((cell - 1) % 3 + 0.5f) * getWidth() / 3f;
	}

	private float centerY(int cell) {
		return ((cell - 1) / 3 + 0.5f) * getHeight() / 3f;
	}

	/* 手指所在的格子，不在任何格子的圆内时为0 */
	private int cellAt(float x, float y) {
		float r = radius();
		for (int cell = 1; cell <= 9; cell++) {
			float dx = x - centerX(cell), dy = y - centerY(cell);
			if (dx * dx + dy * dy <= r * r) {
				return cell;
			}
		}
		return 0;
	}

	private void addCell(float x, float y) {
		int cell = cellAt(x, y);
		if (cell > 0 && pattern.indexOf(String.valueOf(cell)) < 0) {
			pattern.append(cell);
		}
		touchX = x;
		touchY = y;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			drawing = true;
			addCell(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				for (int i = 0; i < event.getHistorySize(); i++) {
					addCell(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				addCell(event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				drawing = false;
				addCell(event.getX(), event.getY());
				if (pattern.length() > 0 && listener != null) {
					listener.onPatternEntered(pattern.toString());
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			drawing = false;
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean show = !hideLine || mode == DisplayMode.Wrong;
		int color = mode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
		float r = radius();
		paint.setStyle(Paint.Style.STROKE);
		for (int cell = 1; cell <= 9; cell++) {
			boolean on = show && pattern.indexOf(String.valueOf(cell)) >= 0;
			paint.setColor(on ? color : Color.LTGRAY);
			canvas.drawCircle(centerX(cell), centerY(cell), r, paint);
		}
		if (!show || pattern.length() == 0) {
			return;
		}
		paint.setColor(color);
		float x = 0, y = 0;
		for (int i = 0; i < pattern.length(); i++) {
			int cell = pattern.charAt(i) - '0';
			if (i > 0) {
				canvas.drawLine(x, y, centerX(cell), centerY(cell), paint);
			}
			x = centerX(cell);
			y = centerY(cell);
		}
		if (drawing) {
			canvas.drawLine(x, y, touchX, touchY, paint);
		}
	}
}
