/*
 * Plain holder for one app row, read by AppsAdapter.getApps and shown by AppAdapter.
 */
package backpress;

public class AppModel {
    public String appName;
    public String appDownloadPath;
    public String appIconPath;
}
