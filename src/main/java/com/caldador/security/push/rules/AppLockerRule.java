/*
 * Push rule registered under PUSH_APP_LOCKER; its action does nothing when triggered.
 */
package com.caldador.security.push.rules;

public class AppLockerRule extends PushCheck
{

    @Override
    public void onAction()
    {

    }

    @Override
    public String getActionName()
    {
        return "PUSH_APP_LOCKER";
    }
}
