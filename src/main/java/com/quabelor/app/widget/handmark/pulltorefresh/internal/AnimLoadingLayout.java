/*
 * Draws a pull-to-refresh header in which a courier image slides in and a goods image flies toward
 * it. The constructor sizes the inherited header image, inserts the goods image beside the header
 * text and builds three animations, and this class listens to all of them. A pull puts the courier
 * back at its offscreen offset, slides it in and starts the goods flight. When that flight ends,
 * the courier switches to the refreshing drawable and the goods image is hidden and put back.
 * Refreshing slides the courier to the right end, and reset cancels all three animations before
 * putting the courier back.
 */
package com.quabelor.app.widget.handmark.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrozo.framework.core.util.FreeHandScreenUtil;
import com.quabelor.app.widget.handmark.pulltorefresh.PullToRefreshBase;
import com.quabelor.uiframework.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimLoadingLayout extends LoadingLayout implements Animator.AnimatorListener{

	/**
	 * Offscreen start offset in pixels that resetCourier applies before the first slide moves the
	 * courier to 0.
	 */
	int courier_translationX_default = -300;
	
	ImageView iv_goods;
	
	ObjectAnimator courier_animator1;
	ObjectAnimator courier_animator2;
	
	AnimatorSet goods_anim;
	
	/**
	 * End point for the second courier slide: the usable header width once both side paddings are
	 * removed.
	 */
	private float container_width;
	private int header_image_size;
	private int goods_image_size;
	
	public AnimLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		// The scrollDirection argument is not passed on; the base class always receives VERTICAL.
		super(context, mode, PullToRefreshBase.Orientation.VERTICAL, attrs);

		// Example: if getScreenWidthAveragePart returns 1080 and the side padding is 30, the width
		// is 1080 - 30 * 2 = 1020.
		container_width = FreeHandScreenUtil.getScreenWidthAveragePart(context, 1)  - getResources().getDimensionPixelSize(R.dimen.header_footer_left_right_padding) * 2;
		header_image_size = getResources().getDimensionPixelSize(R.dimen.ptr_header_anim_image_size);
		goods_image_size = getResources().getDimensionPixelSize(R.dimen.ptr_header_anim_goods_size);
		
		
		View inner = findViewById(R.id.fl_inner);
		// The inner frame is padded on the left, top and right only, and its bottom padding is 0.
		inner.setPadding(
				getResources().getDimensionPixelSize(R.dimen.header_footer_left_right_padding),
				getResources().getDimensionPixelSize(R.dimen.header_footer_top_bottom_padding),
				getResources().getDimensionPixelSize(R.dimen.header_footer_left_right_padding),
				0
				);
		
		setBackgroundResource(R.color.common_header_divider_color);
		
		/** 初始化配送员图像 */
		initCourierImageView();
		
		/** 初始化货物图像*/ 
		initGoodsImageView(context);
		
		/** 初始化图像动画*/
		initGoodsAnim();
		
		/** 初始化配送员动画1*/
		initCourierAnim1();
		
		/** 初始化配送员动画2*/
		initCourierAnim2();
	}
	
	/**
	 * 初始化配送员图像
	 */
	private void initCourierImageView(){
		ViewGroup.LayoutParams lp = mHeaderImage.getLayoutParams();
		lp.width = header_image_size;
		lp.height = header_image_size;
		mHeaderImage.setLayoutParams(lp);
	}
	
	/**
	 * 初始化货物图像
	 */
	private void initGoodsImageView(Context context){
		
		// The goods image goes into the same parent as the header text, at child index 1.
		ViewGroup vg = (ViewGroup) mHeaderText.getParent();
		
		iv_goods = new ImageView(context);
		
		FrameLayout.LayoutParams lp_goods = new FrameLayout.LayoutParams(goods_image_size,goods_image_size);
	
		iv_goods.setImageResource(R.drawable.ic_anim_pull_torefresh_0);
		iv_goods.setLayoutParams(lp_goods);
		// Starts hidden with alpha 0 at half of the width value. resetGoods writes these same
		// start values again.
		iv_goods.setTranslationX( FreeHandScreenUtil.getScreenWidthAveragePart(context, 1)/2.0f);
		iv_goods.setAlpha(0);
		
		vg.addView(iv_goods, 1);
		
		/**重置为默认值*/
		resetGoods();
	}
	
	/**
	 * 初始化图像动画
	 */
	private void initGoodsAnim(){
		// Each animator is given only an end value, so it runs from the property's value at start.
		// Example: a header image of 61 and goods of 20 give a Y end of 61/2 + 20 = 30 + 20 = 50
		// and an X end of 30, because of integer division.
		ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(iv_goods, "TranslationY", getResources().getDimensionPixelSize(R.dimen.ptr_header_anim_image_size)/2+goods_image_size );
		ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(iv_goods, "TranslationX", getResources().getDimensionPixelSize(R.dimen.ptr_header_anim_image_size)/2);
		
		// Alpha starts from the 0 written by resetGoods.
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iv_goods, "alpha", 200);
		
		goods_anim = new AnimatorSet();
		goods_anim.setDuration(1000);
		goods_anim.playTogether(translationYAnimator,translationXAnimator,alphaAnimator);
		
		// onAnimationStart shows the goods image when this set starts, and onAnimationEnd swaps
		// the courier drawable and resets the goods.
		goods_anim.addListener(this);
	}
	
	/**
	 * 初始化配送员动画1
	 */
	private void initCourierAnim1(){
		// Moves the courier from its reset offset of -300 to 0 in 300 ms.
		courier_animator1 = ObjectAnimator.ofFloat(mHeaderImage, "TranslationX",  0  ).setDuration(300);
		courier_animator1.addListener(this);
	}
	
	/**
	 * 初始化配送员动画2
	 */
	private void initCourierAnim2(){
		// Example: a width of 1020 and a header image of 60 give an end x of 960, so the courier's
		// right edge meets the end of the container.
		courier_animator2 = ObjectAnimator.ofFloat(mHeaderImage, "TranslationX",  container_width -getResources().getDimensionPixelSize(R.dimen.ptr_header_anim_image_size)   ).setDuration(1500);
		courier_animator2.addListener(this);
	}
	
	/**
	 * 重置货物
	 */
	private void resetGoods(){
		// Stays GONE until the next flight starts and onAnimationStart makes it visible.
		iv_goods.setVisibility(View.GONE);
		// Back to the start values, which the goods animation moves from on the next pull.
		iv_goods.setTranslationX(FreeHandScreenUtil.getScreenWidthAveragePart(getContext(), 1)/2.0f);
		iv_goods.setTranslationY(0);
		iv_goods.setAlpha(0);
	}
	
	/**
	 * 重置配送员
	 */
	private void resetCourier(){
		// Puts back the static drawable in place of the refreshing drawable set by refreshingImpl
		// or by the end of the goods flight.
		mHeaderImage.setImageResource(R.drawable.ic_anim_pull_torefresh_1);
		mHeaderImage.setTranslationX(courier_translationX_default);
	}
	

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.ic_anim_pull_torefresh_1;
	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		Log.i("PullToRefresh-LoadingLayout", "onLoadingDrawableSet");
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		Log.i("PullToRefresh-LoadingLayout", "onPullImpl");
	}

	// refreshing
	@Override
	protected void refreshingImpl() {
		// Starts the 1500 ms slide, which only resetImpl cancels.
		mHeaderImage.setImageResource(R.drawable.anim_pull_to_refresh);
		courier_animator2.start();
		Log.i("PullToRefresh-LoadingLayout", "refreshingImpl");
	}
	
	/**完成刷新*/
	@Override
	protected void resetImpl() {
		// Running animations stop first, or they would go on moving the reset images.
		goods_anim.cancel();
		courier_animator1.cancel();
		courier_animator2.cancel();
		// Runs after the cancels. A running set that is cancelled also reports its end, so the
		// goods image is reset and the refreshing drawable is set, and then this call puts the
		// static drawable back.
		resetCourier();
		Log.i("PullToRefresh-LoadingLayout", "resetImpl");
	}

	/** 下拉刷新*/
	@Override
	protected void pullToRefreshImpl() {
		Log.i("PullToRefresh-LoadingLayout", "pullToRefreshImpl");
		
		// The courier goes back to -300 with the static image before both animations start from
		// the current values.
		resetCourier();
		
		if( null != courier_animator1 ){
			courier_animator1.start();
		}
		
		// Runs alongside the courier slide and ends at 1000 ms, after the 300 ms slide.
		goods_anim.start();
	}

	@Override
	protected void releaseToRefreshImpl() {
		Log.i("PullToRefresh-LoadingLayout", "releaseToRefreshImpl");
		// Puts the courier at 0, the end of the first slide, whether or not that slide has
		// finished.
		mHeaderImage.setTranslationX(0);
	}

	/** AnimatorListener*/ 
	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Only the goods set triggers work here; the two courier animators end with no action.
		if( goods_anim == animator ){
			mHeaderImage.setImageResource(R.drawable.anim_pull_to_refresh);
			resetGoods();
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationStart(Animator animator) {
		// The goods image becomes visible at its reset position as the flight begins.
		if( goods_anim == animator ){
			iv_goods.setVisibility(View.VISIBLE);
		}
	}
	
}
