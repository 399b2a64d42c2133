package com.caldador.security.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.security.R;

/**
 * The risk notice's page: the app ("PKG_KEY"), the permissions it asks for, and its uninstall.
 */
public class PermissionDetailActivity extends ThemableActivity {

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.result_card_permission);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        final String pkg = getIntent().getStringExtra("PKG_KEY");
        PackageManager pm = getPackageManager();
        StringBuilder permissions = new StringBuilder();
        try {
            PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
            ((ImageView) findViewById(R.id.iv_icon)).setImageDrawable(info.applicationInfo.loadIcon(pm));
            ((TextView) findViewById(R.id.tv_name)).setText(info.applicationInfo.loadLabel(pm));
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    permissions.append(permission.substring(permission.lastIndexOf('.') + 1)).append('\n');
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // uninstalled since the notice was shown
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_permissions)).setText(permissions);
        findViewById(R.id.btn_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
