/*
 * Language picker. The list is filled from R.array.language. Tapping a row saves the choice in
 * SettingsPrefs, with row 0 saved as "AUTO" and other rows saved by their shown name, then applies
 * the locale and restarts the app. Only the home item closes the screen.
 */
package com.caldador.security.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caldador.security.R;
import com.caldador.security.adapter.LanguageAdapter;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.utils.LocaleUtils;

public class LanguageSettingActivity extends ThemableActivity {
  private static final String TAG = "SettingActivity";
  private ListView lvLanguage;
  private LanguageAdapter languageAdapter;




  @Override protected boolean isHaveToolbar() {
    return true;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lauguage);
    initHeadView();
    initView();
  }

  public String getSettingName() {
    return getResources().getText(R.string.setting_language).toString();
  }
  public void initHeadView() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(getSettingName());

    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);//设置返回图标
  }

  private void initView() {
    lvLanguage = (ListView)findViewById(R.id.lv_language);
    lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
          // Expects the row tag to be a LanguageViewHolder; any exception in this block is caught
          // and ignored, so the tap then does nothing further.
          LanguageAdapter.LanguageViewHolder holder = (LanguageAdapter.LanguageViewHolder)view.getTag();
          String languageName = holder.languageName.getText().toString();
          // The first row stands for automatic selection, so its shown text is not stored.
          if(position==0){

            SettingsPrefs.getInstance().setAppLanguage(LanguageSettingActivity.this,"AUTO");
          }else {
            SettingsPrefs.getInstance().setAppLanguage(LanguageSettingActivity.this,languageName);
          }
          // The locale is applied before the restart so the restarted app uses the new choice.
          LocaleUtils.applyLocale(LanguageSettingActivity.this);
          LocaleUtils.restartApp(LanguageSettingActivity.this);
        } catch (Exception e) {

        }
      }
    });

    setLanguageAdapter();
  }

  private void setLanguageAdapter() {
    String[] list = getResources().getStringArray(R.array.language);
    languageAdapter = new LanguageAdapter(LanguageSettingActivity.this, list);
    lvLanguage.setAdapter(languageAdapter);
  }



  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Only the home item finishes; other items go to super alone.
    if (id == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }
}
