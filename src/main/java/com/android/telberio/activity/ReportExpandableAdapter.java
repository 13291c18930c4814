/*
 * Feeds an ExpandableListView from two arrays on ReportProcessActivity: titles supplies the groups
 * and details supplies the children, with details[g] holding the children of group g. Group views
 * are recycled through a ReportGroupViewHolder stored as the view tag. Each group's arrow comes
 * from entryCache, a per-group Boolean map that ReportGroupExpandListener sets to true when a
 * group expands. Child views are plain TextViews built fresh on every call. IDs are the positions
 * themselves, are reported as unstable, and no child is selectable.
 */
package com.android.telberio.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;

class ReportExpandableAdapter extends BaseExpandableListAdapter {
    
    /**
     * 引用的ReportProcessActivity实例的外部类引用。
     */
    final ReportProcessActivity activity;
    
    ReportExpandableAdapter(final ReportProcessActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回指定位置的孩子。
     *
     * @param groupPosition 组的位置。
     * @param childPosition 孩子的位置。
     * @return 返回孩子。
     */
    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // details needs at least as many rows as titles has entries, because the group count comes
        // from titles.length while children are read from details. For example, 3 titles with only
        // 2 detail rows throws for group 2.
        return activity.details[groupPosition][childPosition];
    }
    
    /**
     * 返回指定位置孩子的Id。
     *
     * @param groupPosition 组的位置。
     * @param childPosition 孩子的位置。
     * @return 返回孩子的Id。
     */
    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // A position-based ID is unique only within its group, which is consistent with
        // hasStableIds returning false.
        return childPosition;
    }
    
    /**
     * 返回每个孩子的View。
     *
     * @param groupPosition 组的位置。
     * @param childPosition 孩子的位置。
     * @param isLastChild 是否为最后一个孩子。
     * @param convertView 可重复利用的View。
     * @param parent View的父控件.
     * @return 返回孩子的View。
     */
    @Override
    public View getChildView(final int groupPosition, 
                             final int childPosition, 
                             final boolean isLastChild, 
                             final View convertView, 
                             final ViewGroup parent) {
        // convertView is ignored and a new TextView is created on each call, so child rows are not
        // recycled.
        final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
                AbsListView.LayoutParams.WRAP_CONTENT);
        final TextView textView = new TextView(activity);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels while the text size is in sp, so the padding does not scale
        // with screen density.
        textView.setPadding(5, 5, 5, 5);
        textView.setTextSize(14.0F);
        textView.setTextColor(0xffda4800);
        // toString is called on the array element, so a null entry in details throws here.
        String text = this.getChild(groupPosition, childPosition).toString();
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.expandable2);
        return textView;
    }
    
    /**
     * 返回指定组的孩子数。
     *
     * @param groupPosition 组的位置。
     * @return 返回指定组的孩子数。
     */
    @Override
    public int getChildrenCount(final int groupPosition) {
        return activity.details[groupPosition].length;
    }
    
    /**
     * 返回指定位置的组。
     *
     * @param groupPosition 组的位置。
     * @return 返回组。
     */
    @Override
    public Object getGroup(final int groupPosition) {
        return activity.titles[groupPosition];
    }
    
    /**
     * 返回组的个数。
     *
     * @return 返回组的个数。
     */
    @Override
    public int getGroupCount() {
        return activity.titles.length;
    }
    
    /**
     * 返回指定位置组的Id。
     *
     * @param groupPosition 组的位置。
     * @return 返回组的Id。
     */
    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }
    
    /**
     * 返回每个组的View。
     *
     * @param groupPosition 组的位置。
     * @param isExpanded 是否展开。
     * @param convertView 可重复利用的View。
     * @param parent View的父控件。
     * @return 返回每个组的View。
     */
    @Override
    public View getGroupView(final int groupPosition, 
                             final boolean isExpanded, 
                             View convertView, 
                             final ViewGroup parent) {
        // Holder pattern: a first inflation looks up the title and arrow views once and stores
        // them in the tag, and recycled views reuse that tag without calling findViewById.
        ReportGroupViewHolder holder = null;
        if (convertView == null) {
            holder = new ReportGroupViewHolder();
            // Inflating with a null parent drops the layout_ attributes of the layout's root
            // element.
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.expandable_group, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.expand_title);
            holder.arrowView = (ImageView)convertView.findViewById(R.id.expan_entry);
            convertView.setTag(holder);
        } else {
            holder = (ReportGroupViewHolder)convertView.getTag();
        }
        holder.titleView.setText(this.getGroup(groupPosition).toString());
        boolean result = false;
        // A missing entry counts as collapsed. True shows the off arrow and anything else shows
        // the on arrow. For example, after the expand listener stores true for group 1, the next
        // redraw of group 1 picks the off arrow.
        if (activity.entryCache.get(groupPosition) == null) {
            result = false;
        } else {
            result = (Boolean) activity.entryCache.get(groupPosition);
        }
        if (result) {
            holder.arrowView.setImageResource(R.drawable.functional_arrow_off);
        } else {
            holder.arrowView.setImageResource(R.drawable.functional_arrow_on);
            // Writes false back for collapsed or unseen groups, so every group drawn in this
            // branch ends up with an entry in entryCache.
            activity.entryCache.put(groupPosition, false);
        }
        return convertView;
    }
    
    /**
     * 返回是否稳定。
     *
     * @return 返回否稳定。
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    /**
     * 返回指定组的孩子是否可用。
     *
     * @param groupPosition 组的位置。
     * @param childPosition 孩子的位置。 
     * @return 返回指定孩子是否可用。
     */
    @Override
    public boolean isChildSelectable(final int groupPosition, 
                                     final int childPosition) {
        return false;
    }
}
