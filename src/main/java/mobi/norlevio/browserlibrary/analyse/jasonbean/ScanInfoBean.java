package mobi.norlevio.browserlibrary.analyse.jasonbean;

import java.util.List;

/**
 * The data of a scan-info event, sent as JSON.
 */
public class ScanInfoBean {
    private int isFirstScan;
    private int fileNum;
    private int scanFinish;
    private int virusNum;
    private List<?> virusInfos;

    public void setIsFirstScan(int isFirstScan) {
        this.isFirstScan = isFirstScan;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public void setScanFinish(int scanFinish) {
        this.scanFinish = scanFinish;
    }

    public void setVirusNum(int virusNum) {
        this.virusNum = virusNum;
    }

    public void setVirusInfos(List<?> virusInfos) {
        this.virusInfos = virusInfos;
    }
}
