/*
 * Wraps the caller's adapter in MenuAdapter so that each row becomes a MenuLayout. In a MenuLayout
 * the row view fills the width and a strip of menu buttons sits to its right, revealed by
 * scrolling the layout. Both touch methods share one set of state: touchDown records the row and
 * start point, startSwipe decides when a horizontal drag takes over, dragTo follows the finger and
 * finishSwipe snaps the row open or closed. openPosition is the single record of the open row;
 * getView applies it again to recycled rows, and data changes reset it through closeAll.
 */
package com.pritefen.overtimeDiary.View.Views.SwipeMenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可侧滑出菜单的 ListView。
 * setAdapter 会把每一行包成“原来的行 + 菜单”：行向左滑动露出 SwipeMenuCreator 生成的菜单项，
 * 点击菜单项回调 OnMenuItemClickListener 并收起该行。同一时间只展开一行，普通的行点击照常。
 */
public class SwipeMenuListView extends ListView {
    /**
     * May be null; buildMenu then creates empty menus, getMenuWidth returns 0 and no swipe can
     * start.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private MenuAdapter menuAdapter;
    /**
     * Distance in pixels a finger must travel before a movement counts as a drag.
     */
    private int touchSlop;
    /** 展开的行的位置，-1 表示没有展开的行 */
    private int openPosition = -1;
    /** 本次触摸按下的行 */
    private MenuLayout touchView;
    /**
     * downX and downY are in list coordinates; downScrollX is the row's scroll at the press, so
     * dragging an open row starts from its current offset.
     */
    private float downX;
    private float downY;
    private int downScrollX;
    /**
     * Set once startSwipe accepts the gesture; cleared by finishSwipe or the next touchDown.
     */
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置生成每行菜单的 creator，已显示的行立即换用新菜单
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Rows that are off screen are rebuilt later in getView, because their stored creator no
        // longer matches.
        openPosition = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuLayout) {
                // buildMenu stores the new creator in the row, so getView does not rebuild it a
                // second time.
                buildMenu((MenuLayout) child);
                ((MenuLayout) child).close();
            }
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * 包装调用者的 adapter，使每一行带上侧滑菜单
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters the closeAll observer, so the old adapter's changes no longer reset this
        // list.
        if (menuAdapter != null) {
            menuAdapter.release();
        }
        openPosition = -1;
        // A null adapter is passed straight to ListView; callers reach their own adapter through
        // getWrappedAdapter.
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A clickable row may consume the down event, so the list records it here while still
            // letting the event through to the row.
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the row: the row receives a
                // cancel and later events go to onTouchEvent, where dragTo moves the row.
                if (startSwipe(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 没有 MOVE 直接抬起也按滑动处理
                if (startSwipe(ev)) {
                    // Example: the last move seen was within the slop but the up arrives 30 px to
                    // the left; startSwipe accepts it and finishSwipe opens the row.
                    finishSwipe(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        // Otherwise ListView's own interception, such as vertical scrolling, applies.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When no child takes the down event, it passes through both methods; the second
                // touchDown call produces the same state as the first.
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    // Returning true while swiping keeps ListView from scrolling or selecting
                    // rows.
                    dragTo(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel only ends a swipe already in progress, while an up may also start one.
                // For a cancel, finishSwipe uses only the half-width rule.
                if (swiping || (ev.getActionMasked() == MotionEvent.ACTION_UP && startSwipe(ev))) {
                    finishSwipe(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 记下按下的位置和行；按在别的行上时收起已展开的行
     */
    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        touchView = null;
        // pointToPosition returns an adapter position, and subtracting the first visible position
        // turns it into a child index.
        int position = pointToPosition((int) downX, (int) downY);
        if (position != INVALID_POSITION) {
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child instanceof MenuLayout) {
                touchView = (MenuLayout) child;
            }
        }
        // Touching another row or empty space closes the open row. Touching the open row itself
        // keeps it open, so it can be dragged shut or its menu tapped.
        if (openPosition != -1 && (touchView == null || touchView.position != openPosition)) {
            closeAll();
        }
        // Example: an open row with a 200 px menu gives 200, so a drag starts from the revealed
        // state.
        downScrollX = touchView == null ? 0 : touchView.getScrollX();
    }

    /**
     * 横向移动超过阈值且大于纵向移动时开始侧滑，返回是否处于侧滑中
     */
    private boolean startSwipe(MotionEvent ev) {
        // Once accepted, the swipe lasts for the rest of the gesture.
        if (swiping) {
            return true;
        }
        // Rows without menu items never swipe.
        if (touchView == null || touchView.getMenuWidth() <= 0) {
            return false;
        }
        // Example with a slop of 8: dx -12 and dy 5 start a swipe; dx -12 and dy 15 are left to
        // vertical scrolling; dx +12 on a closed row is ignored.
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // 关着的行只响应向左滑
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy) || (dx > 0 && downScrollX == 0)) {
            return false;
        }
        swiping = true;
        // 取消列表自己的按下、长按状态，外层也不要再拦截
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        // The copy from obtain must be recycled once ListView has handled it.
        cancel.recycle();
        // Removes the row's pressed highlight, which the cancel sent to the list does not always
        // clear.
        touchView.setPressed(false);
        if (getParent() != null) {
            // Parents such as a ScrollView stop intercepting for the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void dragTo(MotionEvent ev) {
        // Example: downScrollX 0, downX 300 and the finger at 220 give 80. The clamp keeps the
        // value between 0 and the menu width, so a closed row cannot be dragged to the right.
        int x = downScrollX + (int) (downX - ev.getX());
        x = Math.max(0, Math.min(touchView.getMenuWidth(), x));
        touchView.scrollTo(x, 0);
    }

    /**
     * 抬起时：向左滑过阈值则展开，向右则收起，否则按露出的多少决定
     */
    private void finishSwipe(MotionEvent ev) {
        // Cleared first, so an early return for a missing row still ends the swipe.
        swiping = false;
        if (touchView == null) {
            return;
        }
        float dx = ev.getX() - downX;
        boolean open;
        // Example with a slop of 8 and a 150 px menu: an up with dx -20 opens the row and dx +20
        // closes it. Within ±8, or on a cancel, a scroll of 90 opens it and 60 closes it.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx < -touchSlop) {
            open = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > touchSlop) {
            open = false;
        } else {
            open = touchView.getScrollX() > touchView.getMenuWidth() / 2;
        }
        if (open) {
            // Any other open row is closed first, so at most one row is open.
            if (openPosition != touchView.position) {
                closeAll();
            }
            touchView.open();
            openPosition = touchView.position;
        } else {
            touchView.close();
            // openPosition is cleared only when it referred to this row.
            if (openPosition == touchView.position) {
                openPosition = -1;
            }
        }
    }

    /**
     * 收起所有展开的行
     */
    private void closeAll() {
        // Only visible children are closed here; recycled rows close in getView, because
        // openPosition is now -1.
        openPosition = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuLayout) {
                ((MenuLayout) child).close();
            }
        }
    }

    /**
     * 菜单项被点击：收起该行并回调
     */
    private void clickMenuItem(MenuLayout layout, int index) {
        // position is the adapter position that getView last bound to this row.
        int position = layout.position;
        layout.close();
        if (openPosition == position) {
            openPosition = -1;
        }
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(position, layout.menu, index);
        }
    }

    /**
     * 用当前的 creator 为该行生成菜单，每个菜单项是一个 TextView
     */
    private void buildMenu(final MenuLayout layout) {
        // Each row gets a fresh SwipeMenu, and the creator runs once for every build.
        SwipeMenu menu = new SwipeMenu(getContext());
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setText(item.getTitle());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            tv.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                tv.setBackgroundDrawable(item.getBackground());
            }
            // The loop index is copied into a final variable for the listener; it matches the
            // item's place in getMenuItems.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMenuItem(layout, index);
                }
            });
            // 不可获取焦点，否则 ListView 的行点击会失效
            tv.setFocusable(false);
            // A width of 0 or less falls back to wrapping the text.
            int width = item.getWidth() > 0 ? item.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
            menuView.addView(tv, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The creator is stored with the row, so getView can tell when it has been replaced.
        layout.setMenu(menu, menuView, menuCreator);
    }

    /**
     * 菜单项点击回调，index 为菜单项添加的顺序
     */
    public interface OnMenuItemClickListener {
        /**
         * position is the row's adapter position, menu is that row's SwipeMenu, and index is the
         * item's place in it.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * 一行：调用者的行视图占满宽度，菜单接在它右边，scrollTo 露出菜单
     */
    private static class MenuLayout extends ViewGroup {
        private View contentView;
        private LinearLayout menuView;
        private SwipeMenu menu;
        private SwipeMenuCreator creator;
        /**
         * Adapter position last bound by getView.
         */
        private int position;
        /**
         * Kept so that onLayout can apply the open offset again after a layout pass.
         */
        private boolean opened;

        MenuLayout(Context context) {
            super(context);
        }

        /**
         * A View can have only one parent, so the content is removed from any previous parent
         * first. Index 0 keeps it ahead of the menu in child order.
         */
        void setContentView(View content) {
            if (contentView != null) {
                removeView(contentView);
            }
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentView = content;
            addView(content, 0);
        }

        void setMenu(SwipeMenu menu, LinearLayout menuView, SwipeMenuCreator creator) {
            if (this.menuView != null) {
                removeView(this.menuView);
            }
            this.menu = menu;
            this.menuView = menuView;
            this.creator = creator;
            addView(menuView);
        }

        /**
         * Uses the measured width once there is one. Before the first measure it adds up the item
         * widths, counting wrap-content items as 0; for example, items of 150 and -1 give 150.
         */
        int getMenuWidth() {
            if (menuView == null) {
                return 0;
            }
            if (menuView.getMeasuredWidth() > 0) {
                return menuView.getMeasuredWidth();
            }
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += Math.max(0, item.getWidth());
            }
            return width;
        }

        void open() {
            opened = true;
            // Scrolling by the menu width slides the content left by exactly that width and brings
            // the menu into view.
            scrollTo(getMenuWidth(), 0);
        }

        void close() {
            opened = false;
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (contentView == null) {
                setMeasuredDimension(0, 0);
                return;
            }
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // The content's requested height is resolved against the height spec the list gives
            // the row.
            int lpHeight = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lpHeight);
            int childWidthSpec;
            // With an UNSPECIFIED width the content takes its natural width; otherwise it is
            // forced to exactly the row width, so the menu always starts past the right edge.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            }
            contentView.measure(childWidthSpec, childHeightSpec);
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? contentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
            int height = contentView.getMeasuredHeight();
            if (menuView != null) {
                // The menu takes its natural width at exactly the row height, so the MATCH_PARENT
                // buttons match the row.
                menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            // The menu is not counted in the width; it lies outside the row's bounds and only
            // shows when the row is scrolled.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            if (contentView != null) {
                contentView.layout(0, 0, width, height);
            }
            if (menuView != null) {
                // Example: a 720 px row with a 300 px menu places the menu from 720 to 1020.
                menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
            }
            if (opened) {
                // open() may have run in getView before measurement, using the summed item widths;
                // repeating it here uses the measured width.
                scrollTo(getMenuWidth(), 0);
            }
        }
    }

    /**
     * 包装调用者的 adapter：数量、数据、刷新都交给它，只把行视图包进 MenuLayout
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        /**
         * Any data change closes all rows, because the positions may no longer match the data.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                closeAll();
            }

            @Override
            public void onInvalidated() {
                closeAll();
            }
        };

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // The observer stays registered until setAdapter calls release.
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuLayout layout = null;
            View contentConvert = null;
            // Recycled views are MenuLayouts, so their inner content is passed to the caller's
            // adapter for its own recycling.
            if (convertView instanceof MenuLayout) {
                layout = (MenuLayout) convertView;
                contentConvert = layout.contentView;
            }
            View content = adapter.getView(position, contentConvert, parent);
            if (layout == null) {
                layout = new MenuLayout(getContext());
            }
            // When the adapter returns a different view, that view replaces the old content.
            if (layout.contentView != content) {
                layout.setContentView(content);
            }
            // The menu is built on first use and again whenever the creator has changed.
            if (layout.menu == null || layout.creator != menuCreator) {
                buildMenu(layout);
            }
            layout.position = position;
            // A recycled layout may still carry another row's open state, so it is reset from
            // openPosition every time.
            if (position == openPosition) {
                layout.open();
            } else {
                layout.close();
            }
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers from ListView go straight to the caller's adapter, so its change
            // notifications reach the list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are passed through, so a recycled MenuLayout always holds content of the
            // same type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
