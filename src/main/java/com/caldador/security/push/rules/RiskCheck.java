/*
 * Sends the risk notice given at construction without calling canCheck; sendPush does nothing with
 * a null notice.
 */
package com.caldador.security.push.rules;

import com.caldador.security.push.RiskNotice;

public class RiskCheck extends PushCheck
{

    private RiskNotice riskItem;

    public RiskCheck(RiskNotice riskItem)
    {
        this.riskItem = riskItem;
    }

    @Override
    public String getActionName()
    {
        return "PUSH_RISK_FOND";
    }

    @Override
    public void onAction()
    {
        sendPush(riskItem);
    }
}
