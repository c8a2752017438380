package com.quabelor.app.widget.sticklistheaderlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView, wrapped in a FrameLayout, whose rows come from a {@link StickyListHeadersAdapter}.
 * The first row of each header id carries its section header above the item, so positions in the
 * wrapped list stay header views count + data index. The header of the top row's section is
 * pinned over the list and is pushed up by the next section.
 */
public class StickyListHeadersListView extends FrameLayout {

	/**
	 * Called when the pinned header is pushed up by the next section; offset is how far, from 0
	 * to the header's height.
	 */
	public interface OnStickyHeaderOffsetChangedListener {
		public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
	}

	private final ListView mList;
	private StickyListHeadersAdapter mAdapter;
	/** The pinned header, a child of this layout over the list. */
	private View mHeader;
	/**
	 * Holds the last offset reported, so the listener fires only on a change. It starts at 0, so
	 * nothing is reported until the header is first pushed.
	 */
	private int mHeaderOffset;
	private boolean mAreHeadersSticky = true;
	private boolean mDrawingListUnderStickyHeader = true;
	private OnStickyHeaderOffsetChangedListener mOnStickyHeaderOffsetChangedListener;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mList = new ListView(context);
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				updateHeader();
			}
		});
		// The list is added first, so the pinned header, added later, draws over it.
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getWrappedList() {
		return mList;
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		mAdapter = adapter;
		// The list gets a wrapper that places section headers inside rows. Positions, ids and
		// items stay those of the sticky adapter.
		mList.setAdapter(new WrapperAdapter(adapter));
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		// Header views shift list positions: data index = list position - getHeaderViewsCount().
		mList.addHeaderView(v, data, isSelectable);
	}

	public int getHeaderViewsCount() {
		return mList.getHeaderViewsCount();
	}

	/**
	 * The wrapped list is the parent passed to the listener; positions count the header views.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mList.setOnItemClickListener(listener);
	}

	public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
		mOnStickyHeaderOffsetChangedListener = listener;
	}

	public void setAreHeadersSticky(boolean areHeadersSticky) {
		mAreHeadersSticky = areHeadersSticky;
		// This takes effect at once rather than waiting for the next scroll.
		updateHeader();
	}

	/**
	 * When false the list starts below the pinned header instead of under it.
	 */
	public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
		mDrawingListUnderStickyHeader = drawingListUnderStickyHeader;
		updateHeader();
	}

	public void setFastScrollEnabled(boolean enabled) {
		mList.setFastScrollEnabled(enabled);
	}

	public void setSelector(int resID) {
		mList.setSelector(resID);
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
		mList.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
	}

	public void setDivider(Drawable divider) {
		mList.setDivider(divider);
	}

	public void setDividerHeight(int height) {
		mList.setDividerHeight(height);
	}

	private boolean isSectionStart(int position) {
		// Position 0 starts a section, and after that any change of header id starts one. Ids
		// 1,1,2,1 start sections at 0, 2 and 3, so an id that comes back counts as a new section.
		return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
	}

	/**
	 * Pins the header of the top row's section; hidden while a list header view is at the top.
	 */
	private void updateHeader() {
		// This is the data index of the top visible row. With 2 header views and first visible
		// position 5 it is 3; it is negative while a header view is on top.
		int first = mList.getFirstVisiblePosition() - mList.getHeaderViewsCount();
		// first >= getCount covers a footer on top or an adapter that shrank.
		if (!mAreHeadersSticky || mAdapter == null || first < 0 || first >= mAdapter.getCount()) {
			if (mHeader != null) {
				mHeader.setVisibility(View.GONE);
			}
			// Nothing is pinned, so no space is kept above the list.
			setListPaddingTop(0);
			return;
		}
		// The current pinned view is passed as convertView. An adapter that reuses it returns the
		// same view, and nothing is removed or re-added.
		View header = mAdapter.getHeaderView(first, mHeader, this);
		if (header != mHeader) {
			if (mHeader != null) {
				removeView(mHeader);
			}
			mHeader = header;
			addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		mHeader.setVisibility(View.VISIBLE);
		// The header may not be laid out yet, so it is measured here at this layout's exact width
		// and at the height it asks for.
		mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int headerHeight = mHeader.getMeasuredHeight();
		setListPaddingTop(mDrawingListUnderStickyHeader ? 0 : headerHeight);
		// The next section's first visible row pushes the pinned header up.
		int offset = 0;
		// Child 0 is the top row, whose header is pinned, so the search starts at child 1; child i
		// is data index first + i. The getCount bound keeps footers out.
		for (int i = 1; i < mList.getChildCount() && first + i < mAdapter.getCount(); i++) {
			if (isSectionStart(first + i)) {
				// With a 40 px header and the next section's row top at 25, the offset is 15. A
				// top at 40 or lower gives 0, and a top at 0 or higher up gives 40.
				offset = Math.max(0, Math.min(headerHeight, headerHeight - mList.getChildAt(i).getTop()));
				break;
			}
		}
		// The negative translation moves the header up without a new layout pass.
		mHeader.setTranslationY(-offset);
		// Scrolling within a section with no push reports nothing.
		if (offset != mHeaderOffset) {
			mHeaderOffset = offset;
			if (mOnStickyHeaderOffsetChangedListener != null) {
				mOnStickyHeaderOffsetChangedListener.onStickyHeaderOffsetChanged(this, mHeader, offset);
			}
		}
	}

	/** Sets the list's top padding only when it changes: setting it again restores the old scroll position at the next layout. */
	private void setListPaddingTop(int top) {
		// The other three paddings are set to 0, so this replaces any padding set on the wrapped
		// list.
		if (mList.getPaddingTop() != top) {
			mList.setPadding(0, top, 0, 0);
		}
	}

	/**
	 * Row of the wrapped list: the section header (shown on a section's first row) above the item.
	 */
	private static class WrapperView extends LinearLayout {
		/**
		 * The views held at the moment. They are compared by identity, so the same view is never
		 * added twice.
		 */
		View header;
		View item;

		WrapperView(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		void set(View header, View item) {
			// On a new row that is not a section start, header is null and equal to the held null,
			// so nothing is added.
			if (header != this.header) {
				if (this.header != null) {
					removeView(this.header);
				}
				this.header = header;
				// Index 0 keeps the header above the item in this vertical layout.
				addView(header, 0);
			}
			if (item != this.item) {
				if (this.item != null) {
					removeView(this.item);
				}
				this.item = item;
				addView(item);
			}
		}
	}

	/**
	 * Same positions, ids and view types as the sticky adapter; each view is a WrapperView.
	 */
	private class WrapperAdapter extends BaseAdapter {
		private final StickyListHeadersAdapter mDelegate;

		WrapperAdapter(StickyListHeadersAdapter delegate) {
			mDelegate = delegate;
			// The ListView observes only the wrapper, so the sticky adapter's change notices are
			// passed on to it.
			mDelegate.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return mDelegate.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mDelegate.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mDelegate.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mDelegate.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			// Types pass through unchanged: every row is a WrapperView, and a recycled row of the
			// same type holds an item view the delegate can reuse.
			return mDelegate.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mDelegate.getViewTypeCount();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mDelegate.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mDelegate.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are WrapperViews made here, so the cast holds.
			WrapperView row = convertView != null ? (WrapperView) convertView
					: new WrapperView(getContext());
			boolean sectionStart = isSectionStart(position);
			// The row's old header is offered for reuse. Away from a section start it is kept,
			// hidden, instead of removed.
			View header = sectionStart ? mDelegate.getHeaderView(position, row.header, row) : row.header;
			row.set(header, mDelegate.getView(position, row.item, row));
			if (header != null) {
				// A GONE header takes no height, so a row is only as tall as its item unless it
				// starts a section.
				header.setVisibility(sectionStart ? View.VISIBLE : View.GONE);
			}
			return row;
		}
	}
}
