/*
 * Fills a list with language names and marks the one matching the saved app language with a check
 * image, reading the saved setting afresh for each row. Rows are reused through a holder stored as
 * the view's tag.
 */
package com.caldador.security.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.settings.SettingsPrefs;

public class LanguageAdapter extends BaseAdapter {
    private String[] languages;
    private LayoutInflater inflater;
    private Context context;

    public LanguageAdapter(Context context, String[] languages) {
        this.context = context;
        this.languages = languages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.languages.length;
    }

    @Override
    public Object getItem(int position) {
        return this.languages[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the array reference is set once in the
        // constructor.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parentView) {
        LanguageViewHolder holder = null;
        if (convertView == null) {
            holder = new LanguageViewHolder();
            // With no parent passed, the root layout parameters from the row layout are not
            // applied; the lint warning for that is suppressed above.
            convertView = inflater.inflate(R.layout.list_item_language, null);
            holder.languageName = (TextView) convertView.findViewById(R.id.tvLanguage);
            holder.languageFlag = (ImageView) convertView.findViewById(R.id.ivLanguage);

            convertView.setTag(holder);
        } else {
            // A reused row already carries its holder in the tag, so no lookups are repeated.
            holder = (LanguageViewHolder) convertView.getTag();
        }

        String language = this.languages[position];
        holder.languageName.setText(language);

        String currentLang = SettingsPrefs.getInstance().getAppLanguage(context);
        // the first entry stands for the automatic language
        if ("AUTO".equals(currentLang) && position == 0) {
            holder.languageFlag.setImageResource(R.drawable.language_green_check);
        } else if (currentLang.equals(language)) {
            holder.languageFlag.setImageResource(R.drawable.language_green_check);
        } else {
            // The transparent image clears a check left on a reused row.
            holder.languageFlag.setImageResource(R.color.transparent);
        }

        return convertView;
    }

    public final class LanguageViewHolder {
        public TextView languageName;
        public ImageView languageFlag;
    }
}
