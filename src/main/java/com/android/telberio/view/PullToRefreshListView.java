/*
 * ListView with a pull-down refresh header and a load-more footer. Both are inflated from the same
 * layout and hidden by negative padding rather than removed. onTouchEvent runs a header state
 * machine (done, can-refresh, can-release, refreshing) while the header's top padding follows half
 * of each finger movement; releasing in can-release starts a refresh. onScroll sets loading and
 * calls onLoadMore when the footer comes into view, and the host ends this with finishLoadMore or
 * setNoMore. The list registers itself as its own scroll, click and long-click listener and
 * forwards events to the host's listeners.
 */
package com.android.telberio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.android.telberio.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener,
AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	static String TAG = "PullToRefreshListView";

	/**
	 * 当前刷新头的状态，可下拉
	 */
	private static final int H_CAN_REFRESH   = 0;
	/**
	 * 当前刷新头的状态，可松开
	 */
	private static final int H_CAN_RELEASE   = 1;
	/**
	 * 当前刷新图的状态，刷新中
	 */
	private static final int H_REFRESHING    = 2;
	/**
	 * 当前刷新图的状态，正常
	 */
	private static final int H_REFRESH_DONE  = 3;

	/**
	 * 当前的刷新等头的状态
	 */
	private int headerState = H_REFRESH_DONE;

	/**
	 * true 当前正在下拉状态，并且可被更新
	 * false 否则
	 */
	private boolean pulling = false;

	/**
	 * 上次触屏位置
	 */
	private int lastTouchY = 0;

	/**
	 * 正在开始滚动的第一个可见item的position
	 */
	private int firstVisibleItem = 0;

	// -----------------------------
	// 刷新头的UI 控件
	// -----------------------------

	/**
	 * 刷新头的视图
	 */
	LinearLayout headerView = null;
	/**
	 * 刷新头中的提示标签
	 */
	private TextView headerText = null;
	/**
	 * 刷新头中的箭头
	 */
	private ImageView headerArrow = null;
	/**
	 * 刷新头中的进度圈
	 */
	private ProgressBar headerProgress = null;

	/**
	 * 控制箭头是否已经变为向上的
	 */
	private boolean arrowFlipped = false;


	// -----------------------------
	// 底部的UI控件
	// -----------------------------

	/**
	 * 底部视图
	 */
	private LinearLayout footerView = null;

	/**
	 * true 正在加载更多的数据
	 * false 没有加载状态
	 */
	boolean loading = false;

	/**
	 * true 代表没有更多，
	 * false 代表可以加载更多数据
	 */
	private boolean noMore = false;

	/**
	 * 刷新头视图的高度
	 */
	private int headerHeight;

	/**
	 * The header animation in progress, kept so it can be stopped before a new one starts.
	 */
	private HeaderScrollRunnable scrollRunnable = null;

	/**
	 * Bound to the thread that builds the view. It runs the header scroll and the delayed footer
	 * task.
	 */
	private final Handler handler = new Handler();

	/**
	 * Receives onLoadMore; set through setRefreshListener.
	 */
	PullToRefreshListener loadMoreListener = null;

	/**
	 * Arrow turns: up over 250 ms when releasing would refresh, and back down over 200 ms.
	 * fillAfter keeps the final angle.
	 */
	private RotateAnimation flipUpAnim;
	private RotateAnimation flipDownAnim;

	private boolean pullEnabled = true;

	private boolean footerEnabled = true;
	
	private boolean footerAlwaysVisible = false;

	/**
	 * The host's listeners. The list itself stays registered with the superclass and forwards
	 * events to these.
	 */
	private OnScrollListener scrollListener = null;
	private OnItemClickListener itemClickListener = null;
	private OnItemLongClickListener itemLongClickListener = null;

	// 是否在拦截左右滑动
	private boolean intercepting;

	/**
	 * Position of the previous event in the current gesture, updated on each move.
	 */
	private float downX;
	private float downY;

	public PullToRefreshListView(Context context) {
		super(context);
		initViews();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private String getStringById(int id) {
		return this.getResources().getString(id);
	}

	private void initHeader(Context context) {
		this.headerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_item_view, null);

		this.headerText = (TextView) this.headerView.findViewById(R.id.tv_lable);
		this.headerArrow = (ImageView) this.headerView.findViewById(R.id.img_arrow);
		this.headerProgress = (ProgressBar) this.headerView.findViewById(R.id.progressbar_loading);

		this.headerText.setText(this.getStringById(R.string.refresh_can_refresh));
		this.headerArrow.setImageResource(R.drawable.list_pullrefresh_arrow);

		// Added as a non-selectable header, so it takes adapter position 0 and every data row sits
		// one position higher.
		this.addHeaderView(this.headerView, null, false);

		this.measureView(this.headerView);
		this.headerHeight = this.headerView.getMeasuredHeight();
		// Negative top padding equal to the measured height hides the header. 0 shows it fully,
		// and larger values stretch it while pulling.
		this.headerView.setPadding(0, -headerHeight, 0, 0);

		this.flipUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.flipUpAnim.setInterpolator(new LinearInterpolator());
		this.flipUpAnim.setDuration(250);
		this.flipUpAnim.setFillAfter(true);

		this.flipDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.flipDownAnim.setInterpolator(new LinearInterpolator());
		this.flipDownAnim.setDuration(200);
		this.flipDownAnim
		.setFillAfter(true);
		this.setHeaderDividersEnabled(true);
	}

	/**
	 * Measures a view before it is attached so its height is known. A fixed positive height is
	 * measured exactly; any other height is measured with no limit.
	 */
	private void measureView(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int heightSpec;

		if (lpHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		v.measure(widthSpec, heightSpec);
	}


	/**
	 * Animates the header's top padding toward margin, for example -headerHeight to hide it or 0
	 * to show it. Nothing is posted when the padding is already there.
	 */
	private final void smoothScrollHeader(int margin) {
		if (this.scrollRunnable != null) {
			this.scrollRunnable.stop();
		}

		int top = this.headerView.getPaddingTop();
		if (this.headerView.getPaddingTop() != margin) {
			this.scrollRunnable = new HeaderScrollRunnable(this, this.handler, top, margin);
			this.handler.post(this.scrollRunnable);
		}
	}

	/**
	 * The footer reuses the header layout with the arrow hidden and the spinner shown, and it is
	 * hidden with a bottom padding of -headerHeight. addFooterView calls this again, so each call
	 * inflates and adds a new footer and then applies the disabled and no-more states again.
	 */
	private void initFooter(Context context) {
		this.footerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_item_view, null);

		TextView text = (TextView) this.footerView.findViewById(R.id.tv_lable);
		ImageView arrow = (ImageView) this.footerView.findViewById(R.id.img_arrow);
		ProgressBar progress = (ProgressBar) this.footerView.findViewById(R.id.progressbar_loading);

		text.setText(this.getStringById(R.string.refresh_loading));
		arrow.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);

		super.addFooterView(this.footerView, null, false);
		this.setFooterDividersEnabled(true);
		if (!this.footerEnabled) {
			this.footerView.setPadding(0, 0, 0, -headerHeight);
		}
		if (this.noMore) {
			this.setNoMore();
		}
	}

	/**
	 * Returns the footer to its loading look after the no-more state. The click listener set by
	 * setNoMore stays attached.
	 */
	final void resetFooterState() {
		this.noMore = false;

		TextView text = (TextView) this.footerView.findViewById(R.id.tv_lable);
		ImageView arrow = (ImageView) this.footerView.findViewById(R.id.img_arrow);
		ProgressBar progress = (ProgressBar) this.footerView.findViewById(R.id.progressbar_loading);

		text.setText(this.getStringById(R.string.refresh_loading));
		arrow.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);

	}

	private void initViews() {
		// Registers on the superclass directly, because this class's setOnScrollListener only
		// stores the host's listener.
		super.setOnScrollListener(this);

		// initialize the header
		this.initHeader(this.getContext());

		// initialize the footer
		this.initFooter(this.getContext());
	}


	/**
	 * Hides the header at once, with no animation. The label and arrow are left for
	 * updateHeaderState to change.
	 */
	private void resetHeader() {
		this.headerView.setPadding(0, -headerHeight, 0, 0);
		this.headerState = H_REFRESH_DONE;
		this.pulling = false;
	}

	private void updateHeaderState() {
		switch (headerState) {
		case H_CAN_REFRESH:
			this.headerText.setText(this.getStringById(R.string.refresh_can_refresh));
			this.headerArrow.setVisibility(View.VISIBLE);
			this.headerProgress.setVisibility(View.GONE);

			this.headerArrow.clearAnimation();
			// The arrow flips back down only when coming from can-release, which the move handler
			// marks with arrowFlipped. Entering can-refresh from done skips the animation.
			if (this.arrowFlipped) {
				this.arrowFlipped = false;
				this.headerArrow.startAnimation(flipDownAnim);
			}
			break;
		case H_CAN_RELEASE:
			this.headerText.setText(this.getStringById(R.string.refresh_can_release));
			this.headerArrow.setVisibility(View.VISIBLE);
			this.headerProgress.setVisibility(View.GONE);

			this.headerArrow.clearAnimation();
			this.headerArrow.startAnimation(flipUpAnim);

			break;
		case H_REFRESHING:
			this.headerText.setText(this.getStringById(R.string.refresh_is_refreshing));
			this.headerArrow.clearAnimation();
			this.headerArrow.setVisibility(View.GONE);
			this.headerProgress.setVisibility(View.VISIBLE);
			break;
		case H_REFRESH_DONE:
			this.headerText.setText(this.getStringById(R.string.refresh_can_refresh));
			this.headerArrow.setVisibility(View.VISIBLE);
			this.headerProgress.setVisibility(View.GONE);

			this.headerArrow.clearAnimation();
			break;
		}
	}

	/**
	 * Hides the footer during the refresh unless it must stay visible, then posts LoadMoreRunnable
	 * to run 300 ms later. finishRefresh shows the footer again.
	 */
	private void scheduleFooterReset() {
		// before schedule the footer, set the footer padding to negative
		if (!this.footerAlwaysVisible) {
			this.footerView.setPadding(0, 0, 0, -this.headerHeight);
		}
		
		this.handler.postDelayed(new LoadMoreRunnable(this), 300L);
	}

	/**
	 * 结束更新列表
	 */
	public void finishRefresh() {
		this.resetHeader();

		// Undoes the hiding done by scheduleFooterReset, but not when the footer is disabled.
		if (!this.footerAlwaysVisible && this.footerEnabled) {
			this.footerView.setPadding(0, 0, 0, 0);
		}
	}

	/***
	 * 对可拉动控件开关设置.
	 * @param enabled
	 * 	</li>true - 可刷新</li>
	 * 	</li>false - 禁止刷新</li>
	 */
	public void setPullEnabled(boolean enabled) {
		this.pullEnabled = enabled;
		this.resetHeader();
	}

	@Override
	public void addFooterView(View v) {
		// The list's own footer is removed and added again after the caller's view, so it stays
		// the last footer.
		this.removeFooterView(footerView);
		super.addFooterView(v, null, true);

		this.initFooter(this.getContext());
	}

	@Override
	public void addFooterView(View v, Object data, boolean isSelectable) {
		this.removeFooterView(this.footerView);
		super.addFooterView(v, data, isSelectable);

		this.initFooter(this.getContext());
	}

	/**
	 * 加载更多数据结束
	 */
	public void finishLoadMore() {
		this.loading = false;
	}

	/**
	 * 设置底部是否可用
	 * @param enabled
	 */
	public void setFooterEnabled(boolean enabled) {

		this.footerEnabled = enabled;
		if (!enabled) {
			this.footerView.setPadding(0, 0, 0, -headerHeight);
		} else {
			this.footerView.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * 设置加载全部完成标志
	 */
	public void setNoMore() {
		this.noMore = true;
		this.loading = false;

		TextView text = (TextView) this.footerView.findViewById(R.id.tv_lable);
		ImageView arrow = (ImageView) this.footerView.findViewById(R.id.img_arrow);
		ProgressBar progress = (ProgressBar) this.footerView.findViewById(R.id.progressbar_loading);

		text.setText(this.getStringById(R.string.refresh_no_more));
		arrow.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		
		// The footer gets a click listener only in the no-more state.
		this.footerView.setOnClickListener(new RefreshClickListener(this));
	}

	public void startRefresh() {
		
		// A refresh is not started while a load-more is running, unless the footer is always
		// visible.
		if (!this.footerAlwaysVisible && this.loading) return;
		
		// Jumps to the first row so the header that is about to open is on screen.
		this.setSelection(0);

		this.smoothScrollHeader(0);
		this.headerState = H_REFRESHING;
		this.updateHeaderState();
		this.scheduleFooterReset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float currentX = ev.getX();
		float currentY = ev.getY();

		int action = ev.getAction();

		// horizontal movement detected, don't intercept it
		if (action == MotionEvent.ACTION_MOVE && this.intercepting) {
			// Once a move is judged horizontal, the rest of the gesture is left to the child views
			// until the next down event.
			return false;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.downX = currentX;
			this.downY = currentY;
			this.intercepting = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 向右或向左移动的时候去掉处理
			int _deltaX = (int) Math.abs(this.downX - currentX);
			int _deltaY = (int) Math.abs(this.downY - currentY);

			// Compared step by step, since downX and downY follow each event; a single step with
			// more sideways than vertical travel is enough.
			if (_deltaX > _deltaY) {
				this.intercepting = true;
			}
			this.downX = currentX;
			this.downY = currentY;

			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (this.itemClickListener != null) {
			// Position minus one skips the refresh header, so the host sees indices into its own
			// data.
			this.itemClickListener.onItemClick(parent, view, position - 1, id);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (this.itemLongClickListener != null) {
			return this.itemLongClickListener.onItemLongClick(parent, view, position - 1, id);
		}

		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.scrollListener != null) {
			this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		this.firstVisibleItem = firstVisibleItem;

		// No load-more while the footer is off, or while refreshing unless the footer is always
		// visible.
		if (!this.footerEnabled || (!this.footerAlwaysVisible && this.headerState == H_REFRESHING)) {
			return;
		}

		if (this.noMore) {
			// Leaving the no-more state needs the last visible row to be at least two rows above
			// the footer. For example, with 20 rows in total the last visible position must be 17
			// or less.
			if (view.getLastVisiblePosition() < totalItemCount - 2) {
				this.resetFooterState();
			}
		} else {
			// Fires when the footer, which is the last row, is visible. loading blocks repeats
			// until finishLoadMore or setNoMore clears it.
			if (view.getLastVisiblePosition() == totalItemCount - 1 &&
					loadMoreListener != null &&
					!loading) {
				this.loading = true;
				this.loadMoreListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean result = true;

		// When pulling is disabled or a load-more is pending, touches go straight to ListView and
		// the header is left alone.
		if (!this.pullEnabled) {
			// invok the original onTouchEvent() method
			result = super.onTouchEvent(ev);
			return result;
		} else if (!this.footerAlwaysVisible && this.loading) {
			// right now, we get a trigger of load more,
			// just skip the pull handling
			result = super.onTouchEvent(ev);
			return result;
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				this.lastTouchY = (int) ev.getY();
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				// Release decides the outcome. A short pull hides the header again, a pull past
				// the threshold starts a refresh, and a refresh already running snaps back fully
				// open.
				this.pulling = false;
				if (this.headerState == H_CAN_REFRESH) {
					this.smoothScrollHeader(-headerHeight);
					this.headerState = H_REFRESH_DONE;
				} else if (this.headerState == H_CAN_RELEASE) {
					this.smoothScrollHeader(0);
					this.headerState = H_REFRESHING;
					this.updateHeaderState();
					
					this.scheduleFooterReset();
					
				} else if (this.headerState == H_REFRESHING) {
					this.smoothScrollHeader(0);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// delta below is negative when the finger moves down, and padding changes by half
				// of it, rounded toward zero. Example: a header at -80 dragged down 30 px moves to
				// -80 - (-15) = -65.
				int touchY = (int) ev.getY();
				/** 当前实际移动的距离 */
				int delta = this.lastTouchY - touchY;
				this.lastTouchY = touchY;
				// Pulling starts only once the list shows its first row.
				if (this.firstVisibleItem == 0 && !this.pulling) {
					this.pulling = true;
				}
				if (this.pulling) {
					// 如果是空闲状态，主动更新刷新头
					if (this.headerState == H_REFRESH_DONE && delta < 0 &&
							this.firstVisibleItem == 0) {
						this.headerState = H_CAN_REFRESH;
						this.arrowFlipped = false;
						this.updateHeaderState();
					}
					if (this.headerState == H_CAN_REFRESH ||
							this.headerState == H_CAN_RELEASE) {
						// 如果不在顶部，不能再更新了，需要重置空闲状态
						if (this.firstVisibleItem != 0) {
							this.resetHeader();
							this.updateHeaderState();
							break;
						}
						// 刷新头已完全收起
						if ((this.headerView.getPaddingTop() + headerHeight) < 0) {
							// A top padding below -headerHeight means the header has been pushed
							// past fully hidden, so pulling ends.
							this.resetHeader();
							this.updateHeaderState();
							break;
						}
						// 如果有移动，自动将之置顶
						if (delta > 0) {
							// When the finger moves up the header shrinks; keeping the selection
							// at 0 stops the rows from scrolling at the same time.
							this.setSelection(0);
						}

						// 变化状态
						if (this.headerState == H_CAN_REFRESH &&
								this.headerView.getPaddingTop() > 10) {
							// 10 px of top padding is the line between can-refresh and
							// can-release. The move event that changes the state does not also
							// change the padding.
							this.headerState = H_CAN_RELEASE;
							this.updateHeaderState();
							break;
						} else if (this.headerState == H_CAN_RELEASE &&
								this.headerView.getPaddingTop() < 10) {
							this.headerState = H_CAN_REFRESH;
							this.arrowFlipped = true;
							this.updateHeaderState();
							break;
						}

						// Padding follows half the finger movement, so the header opens at half
						// the drag speed.
						int top = this.headerView.getPaddingTop() - (delta / 2);
						this.headerView.setPadding(0, top, 0, 0);
					}
					if (this.headerState == H_REFRESHING) {
						// If the list scrolls away from the top during a refresh, the header is
						// set fully open rather than following the finger.
						if (this.firstVisibleItem != 0) {
							this.headerView.setPadding(0, 0, 0, 0);
							break;
						}

						int top = this.headerView.getPaddingTop() - (delta / 2);
						this.headerView.setPadding(0, top, 0, 0);
					}
				}
				break;
			}
			}

			result = super.onTouchEvent(ev);
		}
		return result;
	}

	@Override
	public void setOnItemClickListener(
			android.widget.AdapterView.OnItemClickListener listener) {

		// The list stays the registered listener so it can shift positions before calling the
		// host.
		super.setOnItemClickListener(this);
		this.itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(
			android.widget.AdapterView.OnItemLongClickListener listener) {

		super.setOnItemLongClickListener(this);
		this.itemLongClickListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Only stored; the superclass keeps this list as its listener from initViews.
		this.scrollListener = listener;
	}

	/**
	 * 设置刷新监听事件
	 * @param listener
	 */
	public void setRefreshListener(PullToRefreshListener listener) {
		this.loadMoreListener = listener;
	}
	
}
