/*
 * Pairs an action name with a callback that carries out the action.
 */
package mobi.norlevio.browserlibrary.push.model.notification;

public interface PushActionHandler {

    public String getActionName();

    public void onAction();
}
