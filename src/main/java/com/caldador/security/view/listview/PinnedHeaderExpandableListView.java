/*
 * An ExpandableListView that draws a floating "pinned" header view over its top edge and keeps
 * that header in step with the group at the top of the list. The adapter must also implement
 * HeaderAdapter; the list asks it for the header state, has it fill in the header's contents, and
 * keeps each group's expand status in it. Header position and visibility are recalculated in
 * onLayout and on every scroll by updatePinnedHeader, and dispatchDraw paints the header after the
 * list rows. Taps inside the header's bounds are intercepted: a tap in the right-edge strip goes
 * to checkViewClick, and any other tap expands or collapses the top group.
 */
package com.caldador.security.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.caldador.security.R;

public class PinnedHeaderExpandableListView extends ExpandableListView
		implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener
{

	// 回调接口
	public interface HeaderAdapter
	{

		/**
		 * getHeaderState returns one of these values: GONE hides the header, VISIBLE pins it at
		 * the top at full alpha, and PUSHED_UP shifts it up and fades it.
		 */
		int PINNED_HEADER_GONE = 0;

		int PINNED_HEADER_VISIBLE = 1;

		int PINNED_HEADER_PUSHED_UP = 2;

		int getHeaderState(int groupPosition, int childPosition);

		void configureHeader(View header, int groupPosition, int childPosition,
				int alpha);

		/**
		 * Status 1 means the group is expanded and 0 means collapsed, as onGroupClick and
		 * toggleFirstGroup use it.
		 */
		void setGroupClickStatus(int groupPosition, int status);

		int getGroupClickStatus(int groupPosition);

		void checkViewClick(int groupPosition);

	}

	// 悬浮头的View
	private View        headerView;
	/**
	 * When true (the default), the PUSHED_UP state hides the header instead of drawing it shifted.
	 */
	private boolean     headerEnabled   = true;
	/**
	 * -1 matches none of the states, so the first onLayout always lays out the header.
	 */
	private int         lastHeaderState = -1;
	// 适配器
	private HeaderAdapter headerAdapter;
	// Header状态
	private boolean headerVisible;

	// 宽高
	private int headerWidth;
	private int headerHeight;
	/**
	 * Width in pixels of the right-edge strip of the header that sends taps to checkViewClick.
	 */
	private int headerPadding = 0;
	// 触屏拦截
	private float downX;
	/**
	 * The down position is kept so ACTION_UP can tell a tap from a drag.
	 */
	private float downY;

	// 构造
	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initListeners();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initListeners();
	}

	public PinnedHeaderExpandableListView(Context context)
	{
		super(context);
		initListeners();
	}

	/*
     * 供外部设置Header
     */
	public void setHeaderView(View view)
	{
		headerView = view;
		// The strip width comes from a dimension resource and is set only when a header is
		// supplied.
		headerPadding=(int)getResources().getDimension(R.dimen.clean_check_right_length);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		headerView.setLayoutParams(params);
		if (headerView != null)
		{
			// The fading edge is turned off so the list does not fade under the pinned header.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	/*
     * 监听器
     */
	private void initListeners()
	{
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	/*
     * 供外部设置是否允许Header跟随移动
     */
	public void setHeaderEnabled(boolean enabled)
	{
		headerEnabled = enabled;
	}

	/*
     * 外部点击手动展开/折叠
     */
	public void toggleFirstGroup()
	{
		// The header always represents the group of the first visible flat position.
		long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);

		// 判断展开或者关闭
		Log.e("listView", "  groupPosition  " + groupPosition + " packedPosition " + packedPosition);
		// The stored status is first reset to the group's real expanded state, so the flip below
		// always inverts the real state.
		if (isGroupExpanded(groupPosition))
		{
			headerAdapter.setGroupClickStatus(groupPosition, 1);
		} else
		{
			headerAdapter.setGroupClickStatus(groupPosition, 0);
		}
		// 保证Header和对应Group位置关系
		if (headerAdapter.getGroupClickStatus(groupPosition) == 1)
		{
			collapseGroup(groupPosition);
			headerAdapter.setGroupClickStatus(groupPosition, 0);
		} else
		{
			expandGroup(groupPosition);
			headerAdapter.setGroupClickStatus(groupPosition, 1);
		}

		// Selecting the group scrolls it to the top, keeping the header aligned with its group.
		setSelectedGroup(groupPosition);
	}

	private void onHeaderClick()
	{
		long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
		Log.e("listView", " mAdapter.checkViewClick(groupPosition); ");
		headerAdapter.checkViewClick(groupPosition);
	}

	/*
     * 事件拦截Header范围内的滚动事件
     */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Interception only happens while the header is drawn; headerVisible is set by
		// updatePinnedHeader.
		if (headerVisible)
			switch (ev.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					downX = ev.getX();
					downY = ev.getY();
					// 拦截不透传
					if (downX <= headerWidth && downY <= headerHeight)
					{
						return true;
					}
					break;

				case MotionEvent.ACTION_UP:
					// 视图内点击时才触发
					float upX = ev.getX();
					float upY = ev.getY();
					float marginX = Math.abs(upX - downX);
					float marginY = Math.abs(upY - downY);
					if (upX <= headerWidth
							&& upY <= headerHeight
							&& marginX <= headerWidth
							&& marginY <= headerHeight)
					{
						// Example: with width 1080 and padding 48, both down and up at x of 1032
						// or more call checkViewClick, while a tap at x 500 toggles the group.
						if (downX>=headerWidth-headerPadding && upX>=headerWidth-headerPadding){
							if (headerView != null) onHeaderClick();
						}else {
							if (headerView != null) toggleFirstGroup();
						}
						return true;
					}
					break;
			}
		return super.dispatchTouchEvent(ev);
	}

	/*
     * 重写设置适配器，必须继承HeaderAdapter
     */
	@Override
	public void setAdapter(ExpandableListAdapter adapter)
	{
		super.setAdapter(adapter);
		// The adapter must implement HeaderAdapter, otherwise this cast throws ClassCastException.
		headerAdapter = (HeaderAdapter) adapter;
	}

	/*
     * 点击分组时的监听器，保证展开折叠时Header正确
     */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id)
	{
		Log.e("listView", "onGroupClick " + headerAdapter.getGroupClickStatus(groupPosition));
		// The stored status, not isGroupExpanded, decides the action; a status other than 0 or 1
		// does nothing.
		if (headerAdapter.getGroupClickStatus(groupPosition) == 0)
		{
			headerAdapter.setGroupClickStatus(groupPosition, 1);
			parent.expandGroup(groupPosition);
		} else if (headerAdapter.getGroupClickStatus(groupPosition) == 1)
		{
			headerAdapter.setGroupClickStatus(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		// Returning true consumes the click, so the default expand or collapse never runs on top
		// of the one done here.
		return true;
	}

	/*
     * 获取宽高
     */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Any exception is swallowed; the header size then keeps its earlier values.
		try
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (headerView != null)
			{
				measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
				headerWidth = headerView.getMeasuredWidth();
				headerHeight = headerView.getMeasuredHeight();
			}
		} catch (Exception e)
		{
		}

	}

	/*
     * 设置Header位置
     */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom)
	{
		try
		{
			super.onLayout(changed, left, top, right, bottom);
			if (headerAdapter != null)
			{
				long pos = getExpandableListPosition(getFirstVisiblePosition());
				int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
				int childPosition = ExpandableListView.getPackedPositionChild(pos);
				// 如果状态和之前不一致，重新布局
				int adapterLastHeaderState = headerAdapter.getHeaderState(groupPosition, childPosition);
				// The header is moved back to the top only when the adapter's state changes, and
				// updatePinnedHeader then refines its position.
				if (headerView != null && headerAdapter != null && adapterLastHeaderState != lastHeaderState)
				{
					lastHeaderState = adapterLastHeaderState;
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				updatePinnedHeader(groupPosition, childPosition);
			}
		} catch (Exception e)
		{

		}
	}

	/*
     * Header内容更新
     */
	public void updatePinnedHeader(int groupPosition, int childPosition)
	{
		// There is nothing to pin without a header, an adapter or at least one group.
		if (headerView == null || headerAdapter == null ||
				((ExpandableListAdapter) headerAdapter).getGroupCount() == 0)
			return;
		int state = headerAdapter.getHeaderState(groupPosition, childPosition);
		switch (state)
		{
			case HeaderAdapter.PINNED_HEADER_GONE:
				headerVisible = false;
				break;
			case HeaderAdapter.PINNED_HEADER_VISIBLE:
				headerAdapter.configureHeader(headerView, groupPosition, childPosition, 255);
				if (headerView.getTop() != 0)
				{
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
				// The bottom edge of the first visible row decides how far the header is pushed.
				int bottom = getChildAt(0).getBottom();
				int headerHeight = headerView.getHeight();
				int y;
				int alpha;
				if (bottom < headerHeight)
				{
					y = (bottom - headerHeight);
					// Example: header height 100 and row bottom 40 give y -60 and alpha 255*40/100
					// = 102.
					alpha = 255 * (headerHeight + y) / headerHeight;
				} else
				{
					y = 0;
					alpha = 255;
				}
				headerAdapter.configureHeader(headerView, groupPosition, childPosition, alpha);
				if (headerView.getTop() != y)
				{
					// The local headerHeight shadows the field, so this.headerHeight is used for
					// the measured height.
					headerView.layout(0, y, headerWidth, this.headerHeight + y);
				}
				headerVisible = true;
				if (headerEnabled)
				{
					headerVisible = false;
				}
				break;
		}
	}

	/*
     * 绘制视图
     */
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		// The header is drawn after the rows so it covers them.
		if (headerVisible)
			drawChild(canvas, headerView, getDrawingTime());
	}

	/*
     * 实现滚动监听
     */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The header is recalculated on every scroll callback, with the first visible item
		// converted to a group and child pair.
		long pos = getExpandableListPosition(firstVisibleItem);
		updatePinnedHeader(ExpandableListView.getPackedPositionGroup(pos), ExpandableListView.getPackedPositionChild(pos));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

}
