/*
 * Shows cities in a list with sticky headers and an index scroller, grouped by first letter.
 * setDatas sorts the cities by first letter and then rebuilds two parallel lists. One holds the
 * position where each letter group starts and the other holds that group's letter. Rows and
 * headers inflate the same layout: a row shows the city name and a header shows the letter.
 * getPositionForSection, getSectionForPosition and getSections answer from the two lists.
 */
package com.quabelor.app.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.InjectView;

import com.evrozo.framework.core.parent.viewholder.FreeHandInjectableViewHolder;
import com.quabelor.app.R;
import com.quabelor.app.common.entity.City;
import com.quabelor.app.parent.YiniuAdapter;
import com.quabelor.app.widget.sticklistheaderlistview.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市列表adapter，按首字母分组
 */
public class CityAdapter extends YiniuAdapter<City> implements StickyListHeadersAdapter,SectionIndexer {
    /**
     * Start position of each letter group in sorted order; entry k matches mSectionLetters entry
     * k.
     */
    private ArrayList<Integer> mSectionIndices = new ArrayList<Integer>();
    private ArrayList<Character> mSectionLetters = new ArrayList<Character>();
    /**
     * Set only by the constructor. In search mode, rows use a different left padding and hide the
     * divider.
     */
    private boolean isForSearch=false;
    /**
     * A row whose city name equals this value is drawn in the highlight colour.
     */
    private String curCommunityName;
    public CityAdapter(Context ctx) {
        super(ctx);
    }

    public CityAdapter(Context ctx, boolean isForSearchResult) {
        super(ctx);
        this.isForSearch=isForSearchResult;
    }

    @Override
    public void setDatas(List<City> datas){
        if (datas!=null){
            try{
                // Sorting comes before the section rebuild, so each letter forms one run in the
                // list.
                Collections.sort(datas, new CityComparator());
            }catch (Exception e){

            }
        }
        super.setDatas(datas);
        // The lists are cleared first and the letters are built last, because getSectionLetters
        // reads the indices that getSectionIndices has just filled.
        resetSectionIndices();
        getSectionIndices();
        getSectionLetters();
    }

    private void resetSectionIndices() {
        mSectionIndices.clear();
        mSectionLetters.clear();
    }

    /**
     * Starts a section wherever the first character changes. For the letters A, A, B, C, C the
     * indices are [0, 2, 3]. A city with no letter starts no section. If the first city has no
     * letter, no sections are built at all.
     */
    private void getSectionIndices() {
        City city=getItem(0);
        if (city==null||TextUtils.isEmpty(city.firstLetter)){
            return;
        }
        char lastFirstChar = city.firstLetter.charAt(0);
        mSectionIndices.add(0);
        for (int i = 1;i<getDatas().size();i++){
            City subCity=getDatas().get(i);
            if (subCity==null||TextUtils.isEmpty(subCity.firstLetter)){
                continue;
            }
            if (subCity.firstLetter.charAt(0)!=lastFirstChar){
                lastFirstChar=subCity.firstLetter.charAt(0);
                mSectionIndices.add(i);
            }
        }
    }

    /**
     * Takes the letter at each start index; for [0, 2, 3] above this gives ['A', 'B', 'C'].
     */
    private void getSectionLetters() {
        for (int i = 0;i<mSectionIndices.size();i++){
            City city=getDatas().get(mSectionIndices.get(i));
            if (city!=null&&!TextUtils.isEmpty(city.firstLetter)){
                mSectionLetters.add(city.firstLetter.charAt(0));
            }
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateConvertView(R.layout.city_list_item);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        City city = getItem(position);
        if (city==null){
            return convertView;
        }
        // Row views hide the group-name text, which only header views use.
        holder.tv_group_name.setVisibility(View.GONE);
        if (curCommunityName!=null&&curCommunityName.equals(city.getCityName())){
            holder.tv_name.setTextColor(getResources().getColor(R.color.color_no_1_red));
        }else{
            holder.tv_name.setTextColor(getResources().getColor(R.color.community_color_gray));
        }
        if (isForSearch){
            holder.tv_name.setText(city.getCityName());
            holder.tv_name.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_size_small), 0, 0, 0);
            holder.common_child_divider.setVisibility(View.GONE);
        }else{
            holder.tv_name.setText(city.getCityName());
            holder.tv_name.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_size_limitsmall),0,0,0);
            holder.common_child_divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setCurCommunityName(String curCommunityName) {
        this.curCommunityName = curCommunityName;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateConvertView(R.layout.city_list_item);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Header views hide the city name and show the letter instead.
        holder.tv_name.setVisibility(View.GONE);
        City city = getItem(position);
        if (city==null){
            return convertView;
        }
        holder.tv_group_name.setText(city.firstLetter);
        holder.common_child_divider.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        City city=getItem(position);
        if (city==null||TextUtils.isEmpty(city.firstLetter)){
            return 0;
        }
        return city.firstLetter.charAt(0);
    }

    /**
     * Section numbers are clamped into range, so with indices [0, 2, 3] section 5 gives position 3
     * and section -1 gives 0. At least one section must exist.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section >= mSectionIndices.size()) {
            section = mSectionIndices.size() - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.size(); i++) {
            if (position < mSectionIndices.get(i)) {
                return i - 1;
            }
        }
        return mSectionIndices.size() - 1;
    }

    @Override
    public Object[] getSections() {
        Character[] letters = null;
        if (mSectionLetters.size()>0){
            letters = new Character[mSectionLetters.size()];
            mSectionLetters.toArray(letters);
        }
        return letters;
    }

    /**
     * Only the section lists are cleared; the city data stays in the adapter.
     */
    public void clear(){
        resetSectionIndices();
        notifyDataSetChanged();
    }

    class ViewHolder extends FreeHandInjectableViewHolder{
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.tv_group_name)
        TextView tv_group_name;
        @InjectView(R.id.common_child_divider)
        View common_child_divider;

        public ViewHolder(View view){
            super(view);
        }

    }
}
