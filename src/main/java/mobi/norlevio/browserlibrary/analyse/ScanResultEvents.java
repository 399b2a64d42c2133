package mobi.norlevio.browserlibrary.analyse;

import com.common.lib.analyse.event.EventReporter;
import com.common.lib.util.StringUtils;

import java.util.List;

import mobi.norlevio.browserlibrary.LibConstants;

import org.dragonboy.alog.ALog;
import org.json.JSONObject;

/**
 * Scan result page and app locker events. Debug lines go through ALog.e.
 */
public class ScanResultEvents {
	
	
	//---------------------------------ResultPage–-----------------------------------------
	/**
	 * 扫描结果界面的出现
	 */
    public static void logResultShow(){
        ALog.e("Event", 0, "analyse_scan_result_show");
        EventReporter.getInstance().reportEvent("app_scan_result_show","");
    	
    }
    
    /**
     * card
     */
    public static void logCardsShow(List<LibConstants.AnalyseScanResultEnum> cards){
    	// Sends one event per card, in list order. A null or empty list sends nothing.
    	if(cards!=null && cards.size() > 0){
			for (LibConstants.AnalyseScanResultEnum card : cards) {
				ALog.e("Event", 0, "analyse_scan_result_card_show!cardType:  " + card);
				// The label is the ordinal, so BROWSING is sent as "3".
				EventReporter.getInstance().reportEvent("app_scan_result_card_show", StringUtils.valueOf(card.ordinal()));
			}
		}
    }
    
    
    public static void logCardClick(LibConstants.AnalyseScanResultEnum card){
    	ALog.e("Event", 0, "analyse_scan_result_card_click!cardType:  " + card);
    	// card must not be null, since ordinal() is called on it.
    	EventReporter.getInstance().reportEvent("app_scan_result_card_click", StringUtils.valueOf(card.ordinal()));
    }
    
    /**
     * dialog
     */
    public static void logDialogClick(String dataType,String clickType){
    	ALog.e("Event", 0, "analyse_scan_result_dialog_click!dataType:  " + dataType + 
    			"  clickType:  " + clickType);
    	// dataType and clickType go out as two labels, in that order.
    	EventReporter.getInstance().reportLabels("app_scan_result_dialog_click",dataType,clickType);
    	
    }
    
    /**
     * ScanAppProcess
     */
    public static void logAppProcess(String dataType,String clickType,List<String> listPackage){
		JSONObject object = new JSONObject();
		// If put throws, the object stays empty and "{}" is still reported below.
		try {
			object.put("packageName", listPackage);
			ALog.e("Event", 0, "analyse_scan_result_app_process!dataType:  " + dataType + 
	    			"  clickType:  " + clickType + "  " + object.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The first argument is always empty, and the JSON text is the detail payload.
		EventReporter.getInstance().reportDetail("", "app_scan_result_app_process", dataType,clickType, object.toString());

    }
    
    /**
     * 卸载结果
     */
    public static void logUninstallResult(String dataType,String result,String packageName){
    	
    	ALog.e("Event", 0, "analyse_scan_result_uninstall_result!dataType:  " + dataType + 
    			"  result:  " + result + "  packageName:  "+packageName);
    	// The package name is the detail payload, after dataType and result.
    	EventReporter.getInstance().reportDetail("", "app_scan_result_uninstall_result",dataType,result, packageName);
    }

    public static void logProcess(){
    	ALog.e("Event",0,"analyse_scan_result_process!");
    	EventReporter.getInstance().reportEvent("app_scan_result_process", "");
    }


    
    //---------------------------------AppLocker–-----------------------------------------
    /**
     * dialog事件
     */
    public static void logDialogShow(String clickObjectType){
    	ALog.e("Event", 0, "app_scan_result_dialog_show!Type:  " + clickObjectType);
    	// The type goes out unchanged as the event label.
    	EventReporter.getInstance().reportEvent("app_scan_result_dialog_show",clickObjectType);

    }

    public static void logLockerUsage(String clickObjectType){
    	ALog.e("Event", 0, "app_locker_usage_pv!from:  " + clickObjectType);
    	EventReporter.getInstance().reportEvent("app_locker_usage_pv", clickObjectType);
    }

}
