/*
 * Sends the dangerous-install notice given at construction, skipping the canCheck gate; sendPush
 * ignores a null notice.
 */
package com.caldador.security.push.rules;

import com.caldador.security.push.DangerNotification;

public class NewInstallCheck extends PushCheck
{

    private DangerNotification newInstallItem;

    public NewInstallCheck(DangerNotification item)
    {
        this.newInstallItem = item;
    }

    @Override
    public String getActionName()
    {
        return "PUSH_NEW_INSTALL_DANGEROUS";
    }

    @Override
    public void onAction()
    {
        sendPush(newInstallItem);
    }
}
