package nativesdk.ad.adsdk.modules.activityad.imageloader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import nativesdk.ad.adsdk.common.utils.L;

/**
 * An ImageView that loads its picture from a URL in the background. When the view is given
 * another URL before the load ends (a recycled row), the late picture is dropped.
 */
public class BasicLazyLoadImageView extends ImageView {
    private String url;

    public BasicLazyLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void requestDisplayURL(final String url) {
        this.url = url;
        setImageDrawable(null);
        if (url == null || url.length() == 0) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(BasicLazyLoadImageView.this.url)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            L.e("icon load failed:", url, e);
            return null;
        }
    }
}
