// Replaces the carousel library cn.lightsky.infiniteindicator (not served by any registry): a paged, self-scrolling carousel.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class InfiniteIndicatorLayout extends RelativeLayout {

	public enum IndicatorPosition {
		Center_Bottom, Right_Bottom, Right_Top
	}

	private static final long INTERVAL = 3000;
	/** Pages a looping carousel offers in each direction. */
	private static final int LOOP = 1000;

	private final ViewPager pager;
	private final List<BaseSliderView> sliders = new ArrayList<BaseSliderView>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * This stub only stores the position and draws no page indicator, while the library's layout
	 * places its indicator there.
	 */
	private IndicatorPosition indicatorPosition = IndicatorPosition.Center_Bottom;
	private boolean infinite = true;
	private boolean stopScrollWhenTouch;
	private boolean autoScroll;

	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return infinite && sliders.size() > 1 ? sliders.size() * LOOP : sliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = sliders.get(position % sliders.size()).getView();
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	private final Runnable next = new Runnable() {
		public void run() {
			if (autoScroll && adapter.getCount() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
				handler.postDelayed(this, INTERVAL);
			}
		}
	};

	public InfiniteIndicatorLayout(Context context) {
		this(context, null);
	}

	public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(adapter);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void addSlider(BaseSliderView slider) {
		sliders.add(slider);
		adapter.notifyDataSetChanged();
	}

	/** Drops every slide. */
	public void removeRecyleAdapter() {
		sliders.clear();
		adapter.notifyDataSetChanged();
	}

	public void setIndicatorPosition(IndicatorPosition position) {
		indicatorPosition = position;
	}

	public void setStopScrollWhenTouch(boolean stop) {
		stopScrollWhenTouch = stop;
	}

	public void setInfinite(boolean infinite) {
		this.infinite = infinite;
		adapter.notifyDataSetChanged();
	}

	/** Shows the first slide, in the middle of the loop so that both directions page. */
	public void initFirstPage() {
		int count = sliders.size();
		pager.setCurrentItem(infinite && count > 1 ? count * (LOOP / 2) : 0, false);
	}

	public void startAutoScroll() {
		handler.removeCallbacks(next);
		autoScroll = true;
		handler.postDelayed(next, INTERVAL);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(next);
	}

	public ViewPager getmViewPager() {
		return pager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch && autoScroll) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				handler.removeCallbacks(next);
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				handler.postDelayed(next, INTERVAL);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
