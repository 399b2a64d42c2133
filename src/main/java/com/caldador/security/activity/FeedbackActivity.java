/*
 * Feedback form. On submit the checks run in this order: the description must not be empty, the
 * email must not be empty, and the email must be valid; the first check that fails shows a toast.
 * When all pass, the text and email go into a SystemProtocol.Feedback sent through AppBizHandler.
 * Success shows a toast and closes the screen; an error shows a toast and leaves the form open.
 */
package com.caldador.security.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.common.lib.utils.EmailChecker;
import com.common.lib.utils.ToastUtils;
import com.caldador.security.R;
import com.caldador.security.net.bll.BizResponse;

import mobi.norlevio.browserlibrary.biz.AppBizHandler;
import mobi.norlevio.browserlibrary.dal.jsonbean.SystemProtocol;

import org.dragonboy.alog.ALog;

/**
 * 反馈页面Activity
 */
public class FeedbackActivity extends ThemableActivity implements View.OnClickListener{

    /** 智能反馈--用户输入 ： 问题描述 */
    private EditText mDesc;
    /** 智能反馈--用户输入 ： 邮箱 */
    private EditText mEmail;
    /** 提交按钮 */
    private Button mSubmit;

    /**
     * Built in onCreate from the application context; only submitIssue uses it.
     */
    private AppBizHandler mUserBizHandler;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initHeadView();
		mUserBizHandler =  new AppBizHandler(this.getApplication());
    }

    public void initHeadView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getSettingName());

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this line
        // must follow it.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);//设置返回图标

        mDesc = (EditText)this.findViewById(R.id.feedback_desc);
        mEmail = (EditText)this.findViewById(R.id.feedback_email);
        mSubmit = (Button)this.findViewById(R.id.feedback_submit);
        mSubmit.setOnClickListener(this);

    }

    @Override protected boolean isHaveToolbar() {
        return true;
    }

    public String getSettingName() {
        return getResources().getText(R.string.dw_fb).toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen; super is still called to get the return value.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击监听
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.feedback_submit:
                submitIssue();
               break;
            default:
               break;
        }
    }

    /**
     * 判断是否有错误 并提交问题
     */
    private void submitIssue(){
        String desc = mDesc.getText().toString();
        String email = mEmail.getText().toString();
        if(TextUtils.isEmpty(desc)){
            ToastUtils.show(this,R.string.lbl_feedback_no_empty);
        } else if(TextUtils.isEmpty(email)){
            // An empty email and an invalid email show the same message.
            ToastUtils.show(this,R.string.lbl_feedback_not_email);
        } else if(!EmailChecker.isValidEmail(email)){
            ToastUtils.show(this,R.string.lbl_feedback_not_email);
        } else {
			SystemProtocol.FeedbackContent fb = new SystemProtocol.FeedbackContent();
			fb.content=desc;
			fb.email=email;
			SystemProtocol.Feedback feedback = new SystemProtocol.Feedback();
			feedback.feedback=fb;
			mUserBizHandler.sendFeedback(feedback, new BizResponse() {
				@Override public void onResponse(Object result) {
					// Expects the response to be a String, since it is cast before use.
					showSuccess((String) result);
				}
				public void showSuccess(String resonseString){
					ALog.d("BaseActivity", 2, ""+resonseString.toString());
					ToastUtils.show(FeedbackActivity.this,R.string.lbl_feedback_success);
					// Only success closes the screen, so after an error the user can submit again.
					FeedbackActivity.this.finish();
				}
				@Override public void onError(String errorMsg) {
					// The form keeps its text on failure.
					ToastUtils.show(FeedbackActivity.this,R.string.lbl_feedback_failure);
				}
			});
        }
    }
}
