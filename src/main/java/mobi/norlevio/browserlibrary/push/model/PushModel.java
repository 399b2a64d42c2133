/*
 * Shows a push item's content in a ToastWindow when the item allows it, then records the showing
 * on the item.
 */
package mobi.norlevio.browserlibrary.push.model;

import android.content.Context;
import android.text.TextUtils;

import mobi.norlevio.browserlibrary.push.model.item.PushItem;
import mobi.norlevio.browserlibrary.push.view.ToastWindow;

/**
 * 如果数据没有问题，直接展现
 */
public class PushModel extends BasePushModel {
    Context context;

    /**
     * Hidden so that a model is always built with a context and an item.
     */
    private PushModel(){}

    public PushModel(Context context,PushItem item){
        this.context = context;
        this.item = item ;
    }

    /**
     * Shows only when the item is present, has non-empty content, is enabled and has been shown
     * fewer times than its limit, so count 2 with limit 3 passes but 3 with 3 does not; returns
     * whether it showed.
     */
    public boolean show(){
        boolean canShow = item!= null && !TextUtils.isEmpty(item.getContent()) && item.isEnabled() && item.getCount()<item.getLimit();
        if(canShow){
            new ToastWindow(context,item.getContent()).show();

            if(item != null){
                item.recordShown();
            }
        }
        return canShow;
    }

}
