/*
 * Builds a card with three shortcut slots, each bound to an entry of the model's function card
 * list. createView looks up three icon and three title views and fills them from the first three
 * FunctionCardBeans in bindCards. It also registers the card itself as the click listener on the
 * three arrow views. A click logs one analytics event and maps the tapped view to a slot index.
 * openFunction then uses that bean's type to launch one of five feature activities, with the
 * card-click intent type and the function-card source.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.activity.BatteryScanActivity;
import com.caldador.security.activity.CleanActivity;
import com.caldador.security.activity.CpuCoolActivity;
import com.caldador.security.activity.DeepScannerActivity;
import com.caldador.security.activity.PhoneBoostActivity;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.FunctionCardBean;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.view.card.model.FunctionCardData;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;

public class FunctionCard extends BaseCard<FunctionCardData> implements View.OnClickListener{

    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;

    private TextView desc1;
    private TextView desc2;
    private TextView desc3;

    private AppEntity.ProcessType functionType;


    public FunctionCard(Context context, FunctionCardData model) {
        super(context, model);
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void onCardRefresh() {
    }

    @Override
    protected void createView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_function, parent, false);
        functionType = model.getProcessType();
        icon1 = (ImageView) view.findViewById(R.id.iv_icon_one);
        icon2 = (ImageView) view.findViewById(R.id.iv_icon_two);
        icon3 = (ImageView) view.findViewById(R.id.iv_icon_three);
        desc1 = (TextView) view.findViewById(R.id.tv_desc_one);
        desc2 = (TextView) view.findViewById(R.id.tv_desc_two);
        desc3 = (TextView) view.findViewById(R.id.tv_desc_three);
        // bindCards must run after the six view lookups above, since it writes to those fields.
        bindCards();
        view.findViewById(R.id.iv_to_one).setOnClickListener(this);
        view.findViewById(R.id.iv_to_two).setOnClickListener(this);
        view.findViewById(R.id.iv_to_three).setOnClickListener(this);
        logLanguage();
    }

    /**
     * Writes the device language to the error-level log each time the view is created.
     */
    private void logLanguage() {
        Log.e("Language", DeviceUtils.getLanguage(context));
    }

    @Override
    public void onClick(View v) {
        // Logged once per click, before the id check, so all three arrows count the same.
        ResultSafeEvents.logItemClick(LibConstants.AnalyseDealResultEnum.FUNCTION_CARD);
        switch (v.getId()) {
            case R.id.iv_to_one:
                openFunction(0);
                break;
            case R.id.iv_to_two:
                openFunction(1);
                break;
            case R.id.iv_to_three:
                openFunction(2);
                break;
        }
    }

    /**
     * pos is the slot index from 0 to 2; for example, tapping iv_to_two gives 1, and if that
     * bean's type is 3, the battery scan opens. Types 0 to 4 map to deep scan, clean, phone boost,
     * battery scan and CPU cooling; any other value does nothing.
     */
    private void openFunction(int pos) {
        switch (((FunctionCardBean) model.getFunctionCards().get(pos)).getType()) {
            case 0:
                openDeepScan();
                break;
            case 1:
                openClean();
                break;
            case 2:
                openPhoneBoost();
                break;
            case 3:
                openBatteryScan();
                break;
            case 4:
                openCpuCool();
                break;
        }
    }

    private void openPhoneBoost(){
        // Every launcher sets the same two extras: INTNT_TYPE with the card-click action string,
        // and ProcessTypeSource as fromFunctionCard.
        Intent intent = new Intent(context, PhoneBoostActivity.class);
        intent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_CARD_CLICK");
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
        context.startActivity(intent);
    }

    /**
     *  清理
     * */
    private void openClean() {
        // Uses the same extras as openPhoneBoost, targeting CleanActivity.
        Intent intent = new Intent(context, CleanActivity.class);
        intent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_CARD_CLICK");
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
        context.startActivity(intent);
    }

    /**
     * 电池
     * */
    private void openBatteryScan() {
        Intent intent = new Intent(context, BatteryScanActivity.class);
        // The extras are put in the opposite order from the other launchers, which has no effect
        // because extras are keyed.
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
        intent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_CARD_CLICK");
        context.startActivity(intent);
    }

    /**
     * 恶意软件
     * */
    private void openDeepScan() {
        Intent intent = new Intent(context, DeepScannerActivity.class);
        intent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_CARD_CLICK");
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
        context.startActivity(intent);
    }

    /**
     * cpu降温
     * */
    private void openCpuCool() {
        Intent intent = new Intent(context, CpuCoolActivity.class);
        intent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_CARD_CLICK");
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
        context.startActivity(intent);
    }

    /**
     * Needs at least three entries in getFunctionCards, each a FunctionCardBean; slot i takes its
     * image and title ids from entry i. Entries past the third are never shown.
     */
    private void bindCards() {
        setIcons(((FunctionCardBean) model.getFunctionCards().get(0)).getImgId()
                , ((FunctionCardBean) model.getFunctionCards().get(1)).getImgId()
                , ((FunctionCardBean) model.getFunctionCards().get(2)).getImgId());
        setTitles(((FunctionCardBean) model.getFunctionCards().get(0)).getTitleId()
                , ((FunctionCardBean) model.getFunctionCards().get(1)).getTitleId()
                , ((FunctionCardBean) model.getFunctionCards().get(2)).getTitleId());
    }

    /**
     * Takes drawable resource ids; the order matches slots one, two and three.
     */
    private void setIcons(@DrawableRes int one, @DrawableRes int two, @DrawableRes int three) {
        icon1.setImageResource(one);
        icon2.setImageResource(two);
        icon3.setImageResource(three);
    }

    /**
     * Resolves each string resource id through the context before setting it, so each id must name
     * a valid string resource.
     */
    private void setTitles(@StringRes int one, @StringRes int two, @StringRes int three) {
        desc1.setText(context.getResources().getString(one));
        desc2.setText(context.getResources().getString(two));
        desc3.setText(context.getResources().getString(three));
    }

}
