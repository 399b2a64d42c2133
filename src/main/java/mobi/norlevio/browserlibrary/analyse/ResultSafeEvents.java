package mobi.norlevio.browserlibrary.analyse;

import com.common.lib.analyse.event.EventReporter;
import com.common.lib.util.StringUtils;

import java.util.List;

import mobi.norlevio.browserlibrary.LibConstants;

import org.dragonboy.alog.ALog;

public class ResultSafeEvents {

    public static void logItemsShow( List<LibConstants.AnalyseDealResultEnum> analyseDealResultEnums) {
        // Sends one event per item, in list order. A null or empty list sends nothing.
        if (analyseDealResultEnums != null && analyseDealResultEnums.size()>0) {
            for (LibConstants.AnalyseDealResultEnum analyseDealResultEnum : analyseDealResultEnums) {
                ALog.d("Event", 4, "ItemsShowEvent: " + analyseDealResultEnum);
                // The label is the ordinal, so SCORE is sent as "3".
                EventReporter.getInstance().reportEvent("app_result_safe_show", StringUtils.valueOf(analyseDealResultEnum.ordinal()));
            }
        }
    }


    public static void logItemClick(LibConstants.AnalyseDealResultEnum clickType) {
        // clickType must not be null, since ordinal() is called on it.
        EventReporter.getInstance().reportEvent("app_result_safe_click", StringUtils.valueOf(clickType.ordinal()));
        ALog.d("Event", 4, "ItemsClickEvent:  clickType: " + clickType);
    }

    
    /**
     * 功能入口来源
     */
	public static void logFunctionFrom(int fromType, int sourceType) {
        // Sends two values in order: fromType, then sourceType.
        EventReporter.getInstance().reportValues("app_result_safe_function_from", StringUtils.valueOf(fromType), StringUtils.valueOf(sourceType));
		ALog.d("Event", 4, "functionFromEvent:  fromType: " + fromType + " sourctType:" +
                sourceType);
	}

	public static void logDialogShow(String type){
		ALog.d("Event", 4, "onResultSafeDialogShowEvent:  type: " + type);
		// The type string goes out as the event label unchanged.
		EventReporter.getInstance().reportEvent("app_result_safe_dialog_show", type);
	}

	public static void logDialogClick(String clickType){
		ALog.d("Event", 4, "onResultSafeDialogClickEvent:  clickType: " + clickType);
		EventReporter.getInstance().reportEvent("app_result_safe_dialog_click", clickType);
	}

	public static void logScoreShow(){
		ALog.d("Event", 4, "onScoreDialogShow");
		EventReporter.getInstance().reportEvent("app_score_show", "");
	}

	public static void logScoreClick(String clickType){
		ALog.d("Event", 4, "onScoreDialogClick");
		// The click type is reported but left out of the debug line.
		EventReporter.getInstance().reportEvent("app_score_click", clickType);
	}
}
