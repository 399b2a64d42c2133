package com.lorbevik.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.util.AnalyticsEvents;
import com.lorbevik.applock.util.EncodeUtil;

/**
 * SET: choose a question and store its answer. ANSWER: the stored question is asked; the right
 * answer opens SetPwdActivity to set the password anew.
 */
public class SetSecurityQuestionActivity extends LockBaseActivity {

    /**
     * The extra EXTRA_QUESTION_TYPE holds the ordinal; SET is the default.
     */
    public enum QUESTION_TYPE {
        SET, ANSWER
    }

    private QUESTION_TYPE type;
    private Spinner questionView;
    private EditText answerView;
    private TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_activity_question);
        type = QUESTION_TYPE.values()[getIntent().getIntExtra("EXTRA_QUESTION_TYPE", QUESTION_TYPE.SET.ordinal())];
        questionView = (Spinner) findViewById(ResourceIds.ViewIds.question_spinner);
        answerView = (EditText) findViewById(ResourceIds.ViewIds.question_answer);
        hintView = (TextView) findViewById(ResourceIds.ViewIds.question_hint);
        ArrayAdapter<CharSequence> questions = ArrayAdapter.createFromResource(this,
                ResourceIds.ArrayIds.locker_security_questions, android.R.layout.simple_spinner_item);
        questions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionView.setAdapter(questions);
        if (type == QUESTION_TYPE.ANSWER) {
            questionView.setSelection(PreferenceManager.getInstance().getSecurityChosenQuestion());
            questionView.setEnabled(false);
            hintView.setText(ResourceIds.StringIds.question_hint_answer);
        } else {
            questionView.setSelection(PreferenceManager.getInstance().getSecurityChosenQuestion());
            hintView.setText(ResourceIds.StringIds.question_hint_set);
        }
        findViewById(ResourceIds.ViewIds.question_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    private void onConfirm() {
        String answer = answerView.getText().toString().trim();
        if (answer.length() == 0) {
            hintView.setText(ResourceIds.StringIds.question_empty);
            return;
        }
        int from = getIntent().getIntExtra("TYPE_FROM", 0);
        if (type == QUESTION_TYPE.SET) {
            PreferenceManager.getInstance().setSecurityChosenQuestion(questionView.getSelectedItemPosition());
            PreferenceManager.getInstance().setSecurityQuestion(answer);
            PreferenceManager.getInstance().setSetQuestionFrom(from);
            setResult(RESULT_OK);
            finish();
        } else if (EncodeUtil.encode(answer).equals(PreferenceManager.getInstance().getSecurityQuestion())) {
            AnalyticsEvents.logResetPwd("0");
            Intent intent = new Intent(this, SetPwdActivity.class);
            intent.putExtra("TYPE_FROM", from);
            intent.putExtra(SetPwdActivity.EXTRA_LOCK_TYPE, PreferenceManager.getInstance().getLockType());
            intent.putExtra(SetPwdActivity.EXTRA_CHANGE_PWD, true);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else {
            AnalyticsEvents.logResetPwd("1");
            answerView.setText("");
            hintView.setText(ResourceIds.StringIds.question_wrong);
        }
    }
}
