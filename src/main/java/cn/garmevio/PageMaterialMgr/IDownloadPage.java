/*
 * Implemented by pages that switch their content by a download flag.
 */
package cn.garmevio.PageMaterialMgr;

public interface IDownloadPage {
    public void setPage(boolean isDownload);
}
