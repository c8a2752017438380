/*
 * Supplies the guide pager's pages, one per drawable in imageList, in insertion order.
 * instantiateItem inflates a page, shows its image, wires its buttons, adds it to the container
 * and returns the view itself as the page key. destroyItem removes that same view, and
 * isViewFromObject matches by identity. Both the enter button and the close button finish the host
 * activity and then start the next screen through TransactUtil.
 */
package com.quabelor.app.userguide;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quabelor.app.R;
import com.quabelor.app.common.util.TransactUtil;

import java.util.ArrayList;

public class UserGuideAdapter extends PagerAdapter {
    public static final boolean isCycle = false;
    private Activity context;
    private int pageCount;
    private ArrayList<Integer> imageList = new ArrayList<Integer>();
    LayoutInflater inflater;

    public UserGuideAdapter(Activity context) {
        this.context = context;

        // Two pages, so getCount returns 2; the second image also marks the page that shows the
        // enter button.
        imageList.add(R.drawable.user_guide_page01);
        imageList.add(R.drawable.user_guide_page02);

        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (object instanceof View) {
            View v = (View) object;
            container.removeView(v);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = getPageView(position);
        container.addView(item);
        return item;
    }

    private View getPageView(int position) {
        // Inflated with a null parent because instantiateItem adds the view to the container
        // itself.
        View pageView = inflater.inflate(R.layout.user_guide_page_item, null);
        ImageView imgPage = (ImageView) pageView.findViewById(R.id.imgPage);
        // The pager only asks for positions below getCount, so this index stays within imageList.
        int imgResId = imageList.get(position);
        imgPage.setImageResource(imgResId);


        ImageView btn_enter_main_page = (ImageView) pageView.findViewById(R.id.btn_enter_main_page);
        btn_enter_main_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();

                startActivity();
            }
        });
        // The choice goes by image rather than by position: only the page showing
        // user_guide_page02 gets the enter button, and every other page hides it with GONE.
        if (imgResId == R.drawable.user_guide_page02) {
            btn_enter_main_page.setVisibility(View.VISIBLE);
        } else {
            btn_enter_main_page.setVisibility(View.GONE);
        }

        // Unlike the enter button, the close button stays visible on each page and leaves the
        // guide the same way.
        ImageView btn_close_user_guide = (ImageView) pageView.findViewById(R.id.btn_close_user_guide);
        btn_close_user_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
                startActivity();
            }
        });

        return pageView;
    }

    private void startActivity() {
        TransactUtil.startMainActivityOrCommunityActivity(context);
    }

}
