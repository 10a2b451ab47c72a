/*
 * Tracks drags in onTouchEvent and grows the header by a fraction of the finger's travel. On
 * release, it either starts a refresh with the header held at full height, or animates the header
 * back to zero through a Scroller that computeScroll applies frame by frame. Load-more is guarded
 * by enablePullLoad, loading and refreshing, so no load starts while a load or refresh is running.
 * stopRefresh and stopLoadMore clear those flags and reset the hints. The list is its own scroll
 * listener and forwards each event to the screen's listener.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

/**
 * ListView with pull-down refresh and load-more. The refresh header is always the first header
 * row (so with one header of its own a screen's adapter index is position - 2). Pulling the
 * header past its height and letting go calls onRefresh; scrolling to the end, or tapping the
 * footer, calls onLoadMore while loading is enabled; the screen ends them with stopRefresh and
 * stopLoadMore. When loading is switched off after being on, a "no more data" footer shows.
 */
public class BaseListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger travel is divided by this: a 90 px drag grows the header by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;
    /**
     * Milliseconds the header takes to settle after release.
     */
    private static final int SCROLL_DURATION = 300;

    /**
     * -1 means no drag is being tracked; otherwise this holds the raw Y of the last touch event.
     */
    private float lastY = -1;
    private Scroller scroller;
    private OnScrollListener userScrollListener;
    private IXListViewListener listViewListener;

    private LinearLayout headerView;
    private View headerContent;
    private TextView headerHint;
    private ProgressBar headerProgress;
    /**
     * Both the release threshold and the height held while refreshing: 60 dp in pixels, e.g. 165
     * px at density 2.75.
     */
    private int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean refreshing;

    private LinearLayout footerView;
    private View footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;
    /**
     * Shown only when loading is switched from enabled to disabled.
     */
    private baseListViewNoDataFooter noDataFooter;
    private boolean enablePullLoad;
    private boolean loading;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public BaseListView(Context context) {
        super(context);
        initView(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super because this class overrides setOnScrollListener to store the screen's
        // listener; without it, the list would never receive its own scroll events.
        super.setOnScrollListener(this);
        headerHeight = (int) (context.getResources().getDisplayMetrics().density * 60);

        // The header row keeps a zero-height container; pulling grows it to show the hint.
        headerView = new LinearLayout(context);
        headerContent = LayoutInflater.from(context).inflate(R.layout.aifa_listview_refresh_header, null);
        headerHint = (TextView) headerContent.findViewById(R.id.xlistview_header_hint_textview);
        headerProgress = (ProgressBar) headerContent.findViewById(R.id.xlistview_header_progressbar);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so taps on the header row never reach the item click listener.
        addHeaderView(headerView, null, false);

        // The footer row is a container too, so hiding its content leaves no blank row.
        footerView = new LinearLayout(context);
        footerContent = LayoutInflater.from(context).inflate(R.layout.aifa_listview_refresh_footer, null);
        footerHint = (TextView) footerContent.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgress = (ProgressBar) footerContent.findViewById(R.id.xlistview_footer_progressbar);
        footerView.addView(footerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        noDataFooter = new baseListViewNoDataFooter(context);
        noDataFooter.hide();
        // Two footer rows are added, so getFooterViewsCount is 2 in the end-of-list check.
        addFooterView(noDataFooter, null, false);

        // Starts with the pull hint, and the footer content stays hidden until
        // setPullLoadEnable(true).
        showHeaderState();
        footerContent.setVisibility(View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // This list listens to its own scrolling; the screen's listener is called from here.
        userScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        // The no-data footer appears only on the on-to-off change; disabling while already off, or
        // before ever enabling, leaves it hidden.
        if (!enable && enablePullLoad) {
            noDataFooter.show();
        } else if (enable) {
            noDataFooter.hide();
        }
        enablePullLoad = enable;
        if (enable) {
            // Enabling clears loading, so a later stopLoadMore for an earlier request does
            // nothing.
            loading = false;
            footerContent.setVisibility(View.VISIBLE);
            showFooterState();
        } else {
            footerContent.setVisibility(View.GONE);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            showHeaderState();
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            showFooterState();
        }
    }

    private void startLoadMore() {
        // Stops a second load, a load during a refresh, or a load while loading is disabled.
        if (!enablePullLoad || loading || refreshing) return;
        loading = true;
        showFooterState();
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private void showHeaderState() {
        if (refreshing) {
            headerHint.setText("正在刷新...");
            headerProgress.setVisibility(View.VISIBLE);
        } else if (getHeaderHeight() > headerHeight) {
            headerHint.setText("松开刷新");
            headerProgress.setVisibility(View.GONE);
        } else {
            headerHint.setText("下拉刷新");
            headerProgress.setVisibility(View.GONE);
        }
    }

    private void showFooterState() {
        if (loading) {
            footerHint.setText("正在加载...");
            footerProgress.setVisibility(View.VISIBLE);
        } else {
            footerHint.setText("查看更多");
            footerProgress.setVisibility(View.GONE);
        }
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // Clamped so that dragging back up can never give a negative height.
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    private void resetHeaderHeight() {
        int height = getHeaderHeight();
        // While refreshing, the header settles at full height so the progress stays visible;
        // otherwise it collapses. A release at 200 px with a 165 px threshold scrolls by -35.
        int finalHeight = refreshing ? headerHeight : 0;
        // Nothing to animate when the header is already at its target.
        if (height == finalHeight) return;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the scroller's current Y as the header height until the animation
            // ends.
            setHeaderHeight(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN was seen, the first event seeds lastY, so its delta is zero instead of a
        // jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulls only while the header row is the first visible row and either the header
                // is already open or the finger moves down. Moving up with the header open shrinks
                // it.
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Header at 0 with a 36 px downward move becomes 20 px.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / PULL_RATIO));
                    showHeaderState();
                    // Keeps the list pinned to its top row while the header grows.
                    setSelection(0);
                    // Consumes the move, so ListView does not also scroll its rows.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // A refresh starts only when released past full height; a shorter pull just
                    // collapses.
                    if (enablePullRefresh && !refreshing && getHeaderHeight() > headerHeight) {
                        refreshing = true;
                        showHeaderState();
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    // Runs in both cases: settling at full height for a refresh, or collapsing to
                    // zero.
                    resetHeaderHeight();
                }
                break;
        }
        // Other events, and releases, still reach ListView for clicks and flings.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and both footers. With 10 data rows the count is 13, so the
        // threshold is 13 - 1 - 2 = 10, the last data row. Reaching it while idle starts a load.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
            startLoadMore();
        }
        // The screen's listener gets every state change after the load check.
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
