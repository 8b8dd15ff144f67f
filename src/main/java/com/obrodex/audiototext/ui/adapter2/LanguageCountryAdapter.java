/*
 * Binds a sorted list of language entries to list rows. Each row shows a localized name, a flag
 * drawable and, when needed, a letter header. The constructor copies the given entries into a list
 * the adapter owns, and getView fills each row from that list, reusing a recycled row's holder
 * through the view's tag. The header is decided by getSectionChar and getPositionForSection: a row
 * shows its sort letter only when it is the first entry of its section.
 */
package com.obrodex.audiototext.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrodex.audiototext.cache.prefs.LanguageManager;
import com.obrodex.audiototext.data.items.LanguageBean;
import com.obrodex.audiototext.permission.ResourceIdUtil;
import com.lordatia.audiototext.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageCountryAdapter extends BaseAdapter {
    /**
     * Owned copy of the entries, filled once by addAll in the constructor, so later changes to the
     * caller's list are not seen here.
     */
    private final List<LanguageBean> languages = new ArrayList<>(20);
    private final Context context;
    private final LanguageManager nameFormatter;

    public LanguageCountryAdapter(Context context, List<LanguageBean> items) {
        super();
        this.context = context;
        this.languages.addAll(items);
        this.nameFormatter = new LanguageManager();
    }

    @Override
    public LanguageBean getItem(int position) {
        return languages.get(position);
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LanguageBean cityItem = languages.get(position);
        // A new row is inflated and its views are looked up only once; the holder is stored in the
        // view's tag so a recycled row skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_language_country_select, null);
            holder.cityNameText = convertView
                    .findViewById(R.id.tv_city_name);
            holder.flagImage = convertView
                    .findViewById(R.id.flagImage);
            ImageView selectImage = convertView
                    .findViewById(R.id.selectImage);

            convertView.setTag(holder);
            holder.categoryText = convertView
                    .findViewById(R.id.tv_catagory);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The letter header is shown only on the first item of its section.
        int section = getSectionChar(position);
        // Example: sort letters A, A, B give sections 'A', 'A', 'B'; row 1 finds first position 0,
        // so its header is hidden, while rows 0 and 2 show theirs.
        if (position == getPositionForSection(section)) {
            holder.categoryText.setVisibility(View.VISIBLE);
            holder.categoryText.setText(cityItem.getSortLetters());
        } else {
            holder.categoryText.setVisibility(View.GONE);
        }
        String name = nameFormatter.getLanguageName(context, cityItem);
        holder.cityNameText.setText(name);
        holder.flagImage.setImageResource(ResourceIdUtil.getDrawableId(cityItem.getFlagId()));
        return convertView;
    }

    /**
     * Returns the entry's first sort character as an int, with its case unchanged; the entry's
     * sort letters must not be empty.
     */
    public int getSectionChar(int position) {
        char l = languages.get(position).getSortLetters().charAt(0);
        return l;
    }

    /**
     * Scans from the start for the first entry whose upper-cased first sort letter equals section
     * and returns its index, or -1 when nothing matches, so each call costs time in proportion to
     * the list length.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            int d = languages.get(i).getSortLetters().toUpperCase(Locale.ROOT).charAt(0);
            if (d == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    final static class ViewHolder {

        TextView cityNameText;

        TextView categoryText;

        ImageView flagImage;
    }
}
