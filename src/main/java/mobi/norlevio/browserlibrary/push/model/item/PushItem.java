/*
 * Contract for a displayable push item: its content, an enabled flag, and a shown count held below
 * a limit.
 */
package mobi.norlevio.browserlibrary.push.model.item;

public interface PushItem {

    public boolean isEnabled();

    public int getLimit() ;

    /**
     * 展现次数
     */
    public int getCount();

    /**
     * 记录展现
     */
    public void recordShown();

    public String getContent();

}
