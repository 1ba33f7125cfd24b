package com.elralor.sdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds one AppEntry per app element, plus guide and help entries for device apps; device, os,
 * file and terminal state applies to the app elements inside them.
 */
public final class ConfigXmlParser extends XmlConfigParser {
    public final ArrayList applications = new ArrayList();
    public AppEntry currentApp = null;
    public Integer fileType = null;
    public final String localFolder;
    public final ArrayList guides = new ArrayList();
    public final ArrayList helpFiles = new ArrayList();
    public Integer deviceType = null;
    public String targetOs = null;
    public String terminalType = null;

    static {
        LogUtil.init(ConfigXmlParser.class);
    }

    public ConfigXmlParser(FileInputStream fileInputStream) {
        super(fileInputStream);
        new ArrayList();
        // Guide and help folder paths are built under the app files directory.
        this.localFolder = MeasurementScheduler.appContext.getFilesDir().getAbsolutePath();
        ExecutorService executorService = LogUtil.executor;
    }

    @Override
    public final void onEndTag(String str) {
        ExecutorService executorService = LogUtil.executor;
        // Before the entry is added, the enclosing file type, target OS and terminal type are
        // copied into it.
        if (str.equals("app")) {
            AppEntry appEntry = this.currentApp;
            Integer num = this.fileType;
            appEntry.getClass();
            appEntry.fileType = num;
            AppEntry appEntry2 = this.currentApp;
            String str2 = this.targetOs;
            appEntry2.getClass();
            appEntry2.targetOs = str2;
            AppEntry appEntry3 = this.currentApp;
            String str3 = this.terminalType;
            appEntry3.getClass();
            appEntry3.terminalType = str3;
            this.currentApp.getClass();
            this.applications.add(this.currentApp);
            AppEntry appEntry4 = this.currentApp;
            if (appEntry4 != null && appEntry4.getUrl() != null) {
                String url = appEntry4.getUrl();
                int index = 0;
                String deviceKey;
                // The device key is made of the first two dash-separated parts of the URL's last path segment.
                if (url != null && !url.isEmpty() && url.contains("/")) {
                    // For example, ".../abc-def-1.zip" gives last segment "abc-def-1.zip" and key
                    // "abc-def".
                    String[] segments = url.split("/");
                    String lastSegment = segments[segments.length - 1];
                    if (lastSegment.contains("-")) {
                        String[] nameParts = lastSegment.split("-");
                        deviceKey = nameParts[0] + "-" + nameParts[1];
                    } else {
                        deviceKey = null;
                    }
                } else {
                    deviceKey = null;
                }
                if (deviceKey != null && !deviceKey.isEmpty()) {
                    int intValue = appEntry4.fileType;
                    String rootFolder = this.localFolder;
                    // Type 11 (DevGuide) gives five guide folders and type 13 (DevHelpDL) one help
                    // folder; other types add no file entries.
                    if (intValue != 11) {
                        if (intValue == 13) {
                            int helpType = HelpFile.defaultType;
                            String helpFolder;
                            if (!deviceKey.isEmpty() && deviceKey.contains("-")) {
                                String[] keyParts = deviceKey.split("-");
                                Locale locale = Locale.US;
                                // For example, key "abc-def" gives
                                // <files>/config/Device/abc/def/Help/Download.
                                helpFolder = rootFolder + "/config/Device/" + keyParts[0] + "/" + keyParts[1] + "/Help/Download";
                                "createLocalFolderPath() end localFolderPath:".concat(helpFolder);
                            } else {
                                helpFolder = null;
                            }
                            if (helpFolder != null && !helpFolder.isEmpty()) {
                                HelpFile helpFile = new HelpFile();
                                this.helpFiles.add(helpFile);
                                ExecutorService executorService2 = LogUtil.executor;
                            }
                        } else {
                            ExecutorService executorService2 = LogUtil.executor;
                        }
                    } else {
                        int guideType = GuideFile.defaultType;
                        String[] guideFolders;
                        if (!deviceKey.isEmpty() && deviceKey.contains("-")) {
                            guideFolders = new String[5];
                            String[] keyParts = deviceKey.split("-");
                            Locale locale = Locale.US;
                            guideFolders[0] = rootFolder + "/config/Device/" + keyParts[0] + "/" + keyParts[1] + "/Guide/Advertise";
                            guideFolders[1] = rootFolder + "/config/Device/" + keyParts[0] + "/" + keyParts[1] + "/Guide/Pair";
                            guideFolders[2] = rootFolder + "/config/Device/" + keyParts[0] + "/" + keyParts[1] + "/Guide/Pin";
                            guideFolders[3] = rootFolder + "/config/Device/" + keyParts[0] + "/" + keyParts[1] + "/Guide/Tutorial";
                            guideFolders[4] = rootFolder + "/config/Device/" + keyParts[0] + "/" + keyParts[1] + "/Guide/Bg";
                        } else {
                            guideFolders = null;
                        }
                        if (guideFolders != null) {
                            String appTargetOs = appEntry4.targetOs;
                            // Guide entries are added only for apps targeting "Android", one per
                            // folder, so five per app.
                            if (appTargetOs != null && appTargetOs.equals("Android")) {
                                int length = guideFolders.length;
                                for (; index < length; index++) {
                                    String guideFolder = guideFolders[index];
                                    ExecutorService executorService2 = LogUtil.executor;
                                    GuideFile guideFile = new GuideFile();
                                    if (!guideFolder.contains("Advertise") && !guideFolder.contains("Pair") && !guideFolder.contains("Pin")
                                            && !guideFolder.contains("Tutorial")) {
                                        guideFolder.contains("Bg");
                                    }
                                    this.guides.add(guideFile);
                                }
                                ExecutorService executorService3 = LogUtil.executor;
                            }
                        }
                    }
                } else {
                    appEntry4.getUrl();
                }
            }
            // Type 1 (BatchDL) is cleared at the end of an app, not at the end of its file
            // element; other types stay until the file element ends.
            this.currentApp = null;
            Integer num2 = this.fileType;
            if (num2 == null || num2.intValue() != 1) {
                return;
            }
            this.fileType = null;
            return;
        }
        if (str.equals("device")) {
            this.deviceType = null;
            return;
        }
        if (str.equals("targetOS") || str.equals("os")) {
            this.targetOs = null;
            return;
        }
        if (str.equals("file")) {
            Integer num3 = this.fileType;
            // A BatchDL type is kept past its end tag and is cleared only by the next app end.
            if (num3 != null && num3.intValue() == 1) {
                return;
            }
            this.fileType = null;
            return;
        }
        if (str.equals("terminal")) {
            this.terminalType = null;
        }
    }

    @Override
    public final void onStartTag(String str) throws IOException, XmlPullParserException {
        ExecutorService executorService = LogUtil.executor;
        if (str.equals("fileVer")) {
            // The fileVer and Dltime values are read only to move past them; nothing is stored.
            readStringText();
            return;
        }
        if (str.equals("Dltime")) {
            readIntText();
            return;
        }
        if (str.equals("app")) {
            // A new app element replaces any current entry; entries are added to the list only at
            // the app end tag.
            this.currentApp = new AppEntry();
            return;
        }
        if (str.equals("device")) {
            this.deviceType = readIntAttribute("type");
            return;
        }
        if (str.equals("os") || str.equals("targetOS")) {
            this.targetOs = readStringAttribute("type");
            return;
        }
        if (str.equals("file")) {
            // An unknown file name fails the whole parse with XmlPullParserException; "deviceList"
            // and "Device" both map to 5.
            String fileName = readStringAttribute("name");
            // Map the file name to its config update type.
            Integer updateType;
            if (fileName.equals("BatchDL")) {
                updateType = 1;
            } else if (fileName.equals("residentArea")) {
                updateType = 8;
            } else if (fileName.equals("regionCommonInfo")) {
                updateType = 10;
            } else if (fileName.equals("deviceList")) {
                updateType = 5;
            } else if (fileName.equals("Common-Help")) {
                updateType = 14;
            } else if (fileName.equals("DevHelpDL")) {
                updateType = 13;
            } else if (fileName.equals("appUpdateNoticeMsg")) {
                updateType = 17;
            } else if (fileName.equals("regionalInfo")) {
                updateType = 9;
            } else if (fileName.equals("cooperateAppList")) {
                updateType = 12;
            } else if (fileName.equals("terminalCustomValue")) {
                updateType = 15;
            } else if (fileName.equals("noticeMessage")) {
                updateType = 16;
            } else if (fileName.equals("indexNameList")) {
                updateType = 19;
            } else if (fileName.equals("unitNameList")) {
                updateType = 20;
            } else if (fileName.equals("categoryNameList")) {
                updateType = 21;
            } else if (fileName.equals("Device")) {
                updateType = 5;
            } else if (fileName.equals("DevGuide")) {
                updateType = 11;
            } else if (fileName.equals("Image")) {
                updateType = 18;
            } else {
                updateType = null;
            }
            if (updateType == null) {
                "convertConfigUpdateType() XmlPullParserException fileName:".concat(fileName);
                throw new XmlPullParserException("convertConfigUpdateType()");
            }
            this.fileType = updateType;
            return;
        }
        if (str.equals("terminal")) {
            this.terminalType = readStringAttribute("type");
            return;
        }
        // These elements must sit inside an app, since currentApp is null otherwise and getClass
        // throws; the last one read sets the url.
        if (str.equals("fileUrl") || str.equals("newFileUrl") || str.equals("deviceimage") || str.equals("deviceGuideFiles")) {
            AppEntry appEntry = this.currentApp;
            String url = readStringText();
            appEntry.getClass();
            appEntry.url = url;
            return;
        }
        if (str.equals("minVer") || str.equals("maxVer") || str.equals("latestFileVer")) {
            // These values are read only to move past them; the entry does not store them.
            AppEntry appEntry = this.currentApp;
            readStringText();
            appEntry.getClass();
        } else if (str.equals("mandatory")) {
            AppEntry appEntry = this.currentApp;
            readBoolean();
            appEntry.getClass();
        } else if (str.equals("calculate")) {
            AppEntry appEntry = this.currentApp;
            readStringText();
            appEntry.getClass();
        }
    }
}
